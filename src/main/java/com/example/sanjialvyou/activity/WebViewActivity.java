/*
 * Shows a detail page in a WebView, picking the page address from the "url" intent extra. onCreate
 * splits that extra on "/" and sets type from its shape. init then joins a Data base address to
 * the last segment and loads it. MyWebViewClient catches every link the page opens and, by the
 * link's text, goes back, opens the share dialog, opens OrderMsgActivity or loads the link in
 * place. weburl is shared between loading and sharing, because shared links are built from it.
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
import com.example.sanjialvyou.util.UTF8ToGBK;

public class WebViewActivity extends Activity {
	private ShareSdkUtil util;
	
	private WebView webView;//展示页面
	private String url;//影片原始url
	private String[] strs;//url切割后的数组
	/**
	 * Besides 0 and 1, the code uses 2 for a single-segment url, 3 for news_content and 4 for
	 * yl_content; a url that matches none of them keeps 0.
	 */
	private int type=0;//类型（区分电视栏目0、意见反馈1）
	/**
	 * Read only when type is 2; true takes the xiangqing_tv base and false takes the xiangqing_msg
	 * base.
	 */
	private boolean isvedio;
	/**
	 * Also the base of the share link built in shouldOverrideUrlLoading, so it must be set before
	 * any page link is handled.
	 */
	private String weburl="";//转换后的网页地址  
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_xiangqing);
		util=new ShareSdkUtil(this);
		url=getIntent().getStringExtra("url");
		//切割字符串
		if(url!=null&&!url.equals("")){
			// For example "a/tv_content/b/123" gives ["a","tv_content","b","123"]; the type comes
			// from the third segment from the end and the id from the last.
			strs=url.split("/");
			if(strs!=null&&strs.length!=0){
				// A url with no "/" such as "123" splits into one element, so the single segment
				// serves as the id.
				if(strs.length==1){//影片页
					type=2;
					isvedio=getIntent().getBooleanExtra("isvedio",false);
				}else if(strs[strs.length-3].equals("tv_content")){//电视栏目
					type=0;
				}else if(strs[strs.length-3].equals("exit_content")){//意见反馈
					type=1;
				}else if(strs[strs.length-3].equals("news_content")){//资讯
					type=3;
				}else if(strs[strs.length-3].equals("yl_content")){//邮轮
					type=4;
				}
			}
		}
		init();
	}
	@SuppressLint("JavascriptInterface") private void init(){
		webView=(WebView)findViewById(R.id.xiangqing_webview);
		webView.setWebChromeClient(new WebChromeClient());
		webView.getSettings().setJavaScriptEnabled(true); 
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); 
		webView.getSettings().setDomStorageEnabled(true); 
		webView.getSettings().setDefaultTextEncodingName("utf-8") ;
		//webview与js,设置共享的对象
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// Exposes this activity to page scripts under the name local_obj, only from API 17 on.
			webView.addJavascriptInterface(this, "local_obj");
		}
		// Continuing the example, type 0 with strs ending in "123" gives Data.xiangqing_tv +
		// "123".
		if (type==0) {
			weburl=Data.xiangqing_tv+strs[strs.length-1];//拼装网页地址
		}else if (type==1) {
			weburl=Data.xiangqing_msg+strs[strs.length-1];//拼装网页地址
		}else if (type==3) {
			weburl=Data.xiangqing_zixun+strs[strs.length-1];//拼装网页地址
		}else if (type==2) {
			if (isvedio) {
				weburl=Data.xiangqing_tv+strs[strs.length-1];//拼装网页地址
			}else {
				weburl=Data.xiangqing_msg+strs[strs.length-1];//拼装网页地址
			}
		}else if (type==4) {
			weburl=Data.xiangqing_youlun+strs[strs.length-1];//拼装网页地址
		}
		webView.loadUrl(weburl);
		// From here on every link the page opens goes through MyWebViewClient instead of an
		// outside browser.
		webView.setWebViewClient(new MyWebViewClient());//全部点击操作都在当前页面打开
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Forwards the lifecycle so the WebView pauses and resumes its own work with the activity;
		// these WebView calls are used only from API 11.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {  
			webView.onPause();  
        } 
	}
	@Override
	protected void onResume() {
		super.onResume();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
	}
	 public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The link is split on "/" so its trailing segments can be matched by position from
            // the end.
            String[] msg = url.split("/");
            
            // Any link containing "back" steps back in the WebView history, or closes the activity
            // when there is none. Checking then carries on, so the same link can also match the
            // share or order tests below.
            if(url.contains("back") ){
            	if (webView.canGoBack()) {
            		webView.goBack();
    				
        		}else{
        			finish();
        		}
            }              
          // For example "x/share/a/b/Title" has "share" fourth from the end, so a share is
          // started. The last segment is passed through UTF8ToGBK as the share title.
          if(msg.length>=4&&msg[msg.length-4].equals("share")){//截取分享网址，进行分享
        	 
          // Adds share=true as a new query or as an extra parameter, depending on whether weburl
          // already has a "?".
          if(weburl.contains("?")){
        	  util.showShare(weburl+"&share=true", UTF8ToGBK.UTF8ToGBK(msg[msg.length-1]));
          }else{
        	  util.showShare(weburl+"?share=true", UTF8ToGBK.UTF8ToGBK(msg[msg.length-1]));
          }
			}
          
          // When logged in, the order page gets the phone number encoded by MyBase64.encryptBASE64
          // as appuid; otherwise it opens with the link unchanged.
          if (msg[msg.length-3].equals("order_choice") ) {
			if (Data.islogin) {
				Intent intent=new Intent(WebViewActivity.this, OrderMsgActivity.class);
				intent.putExtra("url", url+"?appuid="+MyBase64.encryptBASE64(Data.mobile));
				
				startActivity(intent);
			}else {
				Intent intent=new Intent(WebViewActivity.this, OrderMsgActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
			}
          
          
            // Only http links that contain line_param load in place. Because the method returns
            // true, every other link is consumed and not loaded.
            if (url.contains("http") && url.contains("line_param")) {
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
	        // Turns a 0–100 percentage into the window progress scale: 50 becomes 5000 out of
	        // 10000.
	        WebViewActivity.this.setProgress(newProgress * 100);
	    }
	}
}
