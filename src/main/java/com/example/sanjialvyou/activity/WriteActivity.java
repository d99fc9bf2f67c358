/*
 * Loads the page given in the "url" intent extra in a WebView and adds the logged-in user's
 * encoded phone number as appuid. Links from the page go through MyWebViewClient. There they can
 * go back, open the personal page, or send the user to login and then to a pay success or failure
 * screen. Any other link loads in place. Login uses request code 1001: on result 2001 with a
 * logged-in user, onActivityResult calls the page's forcelogin script with the encoded number.
 */
package com.example.sanjialvyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.sharesdk.onekeyshare.ShareSdkUtil;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

public class WriteActivity extends Activity {

	private WebView webView;//展示页面
	/**
	 * Read in onCreate and used as-is by init, so the intent must carry it.
	 */
	private String url;//意见反馈url
	private ShareSdkUtil util;
	private String url_write;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_xiangqing);
		util=new ShareSdkUtil(this);
		url=getIntent().getStringExtra("url");
		init();
	}
	@SuppressLint("JavascriptInterface") private void init(){
		webView=(WebView)findViewById(R.id.xiangqing_webview);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.getSettings().setDefaultTextEncodingName("utf-8") ;
		webView.getSettings().setDomStorageEnabled(true); 
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new InJavaScriptLocalObj(),"local_obj");
		}
		// The client is set before the first load, so all later links go through it.
		webView.setWebViewClient(new MyWebViewClient());//全部点击操作都在当前页面打开
		// The contains check keeps appuid from being added twice when the incoming url already
		// carries one.
		if (Data.islogin && !url.contains("?appuid=")) {
			webView.loadUrl(url+"?appuid="+MyBase64.encryptBASE64(Data.mobile));
		}else {
			webView.loadUrl(url);	
		}
	}
	/**
	 * Registered as local_obj; showSource only prints the HTML it receives.
	 */
	final class InJavaScriptLocalObj {  
        public void showSource(String html) {  
              System.out.println("---\ufffd\ufffd\ufffd\ufffdhtml----==="+html); 
        }  
	}  
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1001 (the login started for "loginfirst") with result 2001 is acted on;
		// other codes are ignored.
		switch (requestCode) {
		case 1001:
			switch (resultCode) {
			case 2001:
				if (Data.islogin) {
					webView.getSettings().setJavaScriptEnabled(true);
					// Hands the encoded phone number to the page's forcelogin function so the page
					// sees the login without reloading.
					webView.loadUrl("javascript:forcelogin('"+MyBase64.encryptBASE64(Data.mobile)+"')");
				}
				break;
			}	
			break;
		}			
	}
	public class MyWebViewClient extends WebViewClient {
		
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            
            String[] msg = url.split("/");
            // The tests run in order and only the first match acts. "back/1" goes back in history
            // or closes the activity; "back/2" opens PersonalActivity and closes this one.
            if(url.contains("back/1") ){
            	if (webView.canGoBack()) {
    				webView.goBack();
    			
        		}else{
        			finish();
        		}
            }else if(url.contains("back/2")){
            	Intent intent=new Intent(WriteActivity.this, PersonalActivity.class);
				startActivity(intent);
				WriteActivity.this.finish();
            }else if (url.contains("loginfirst")) {
				
            	Intent intent=new Intent(WriteActivity.this, LoginActivity.class);
             	// Result code 1001 ties the login result back to onActivityResult.
             	startActivityForResult(intent, 1001);
   		}else if(msg[0].equals("testapp:")&&msg[3].equals("pay")){
   			if (msg[5].equals("1")) {
				Intent intent=new Intent(WriteActivity.this,PayActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
   			}else {
				Intent intent=new Intent(WriteActivity.this,PayActivity_Faile.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
   		}
            else{
            	// Any other link loads in this WebView; returning true stops the WebView from
            	// handling it again.
            	webView.loadUrl(url);
            }
            // Return true here to indicate that we handled it.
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
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				
			}

	    public void onProgressChanged(WebView view, int newProgress) {
	        // Multiplies 0–100 by 100 to fit the window progress range of 0–10000.
	        WriteActivity.this.setProgress(newProgress * 100);
	    }
	}
}
