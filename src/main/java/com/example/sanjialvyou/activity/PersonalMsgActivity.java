/*
 * Hosts a WebView for the signed-in user's profile pages, first loading Data.my_msg followed by
 * the Base64 form of Data.mobile. MyWebViewClient intercepts every navigation. A URL ending in
 * back/1 closes the screen, while back/<name> stores the name in Data.userName and the "saveUser"
 * preferences. URLs ending in edit, revise or member_content are reloaded through appendUid.
 * JavaScript is enabled, and on API 17 and later this activity is exposed to pages as local_obj.
 */
package com.example.sanjialvyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;
import com.example.sanjialvyou.util.UTF8ToGBK;

public class PersonalMsgActivity extends Activity  {
	private WebView webView;
	private String isMemory = "";
	private String FILE = "saveUser";
	private SharedPreferences sp = null;
	static String YES="yes";
	static String NO="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_xiangqing);
		init();
	}
	@SuppressLint("JavascriptInterface")
	private void init(){
 		webView=(WebView) findViewById(R.id.xiangqing_webview);
  		webView.setWebChromeClient(new WebChromeClient());
  		webView.getSettings().setJavaScriptEnabled(true);
  		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
  		webView.getSettings().setDomStorageEnabled(true);
  		webView.getSettings().setDefaultTextEncodingName("utf-8");
  		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
  			webView.addJavascriptInterface(this, "local_obj");
  		}
  		webView.loadUrl(Data.my_msg+MyBase64.encryptBASE64(Data.mobile));
  		webView.setWebViewClient(new MyWebViewClient());
	}

	private String appendUid(String url) {
		Uri base = Uri.parse(Data.my_msg);
		Uri target = Uri.parse(url);
		String baseHost = base.getHost();
		String baseScheme = base.getScheme();
		if (baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
				&& baseScheme != null && baseScheme.equalsIgnoreCase(target.getScheme())) {
			return url + "?appuid=" + MyBase64.encryptBASE64(Data.mobile);
		}
		return url;
	}

	public class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String [] msg=url.split("/");
			if (msg[msg.length-2].equals("back")) {
				if (msg[msg.length-1].equals("1")) {
					finish();
				}else {
					Data.userName = UTF8ToGBK.UTF8ToGBK(msg[msg.length-1]);
					if (sp == null){
						sp = PersonalMsgActivity.this.getSharedPreferences(FILE, Context.MODE_PRIVATE);
					}
					Editor edit = sp.edit();
					edit.putString("userName", UTF8ToGBK.UTF8ToGBK(msg[msg.length-1]));
					edit.putString("isMemory", YES);
					edit.commit();
				}
			}
			if (msg[msg.length-1].equals("edit")) {
				webView.loadUrl(appendUid(url));
			}
			if (msg[msg.length-1].equals("revise")) {
				webView.loadUrl(appendUid(url));
			}
			if (msg[msg.length-1].equals("member_content")) {
				webView.loadUrl(appendUid(url));
			}
			// Returning true stops the WebView from loading the URL itself, so any URL not matched
			// above leads nowhere.
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {			
		}
		/**
		 * Scales a 0–100 percentage to the activity's 0–10000 progress range, so 45 becomes 4500.
		 */
		public void onProgressChanged(WebView view, int newProgress) {
			PersonalMsgActivity.this.setProgress(newProgress * 100);
		};
	}
}
