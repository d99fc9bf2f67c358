/*
 * Shows a web page inside R.layout.webview_xiangqing. onCreate sets the layout, then init
 * configures the WebView and loads whatever getUrl returns: the "url" extra here, or a fixed or
 * built address in subclasses. Every link the page follows stays in the same WebView, except an
 * address containing "back/1", which closes the screen. Subclasses override only getUrl, so the
 * WebView setup and link handling live in one place.
 */
package com.example.sanjialvyou.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sanjialvyou.R;

/**
 * 展示"url"网页，链接在当前页面打开，back/1关闭；其它网页页面继承它并提供自己的地址
 */
public class QianZhengMsgActivity extends Activity {
	private WebView webView;//展示页面

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview_xiangqing);
		// init has to run after setContentView, because it looks the WebView up by id in that
		// layout.
		init();
	}

	/** 要展示的网页地址 **/
	protected String getUrl() {
		// Returns null when the extra is missing. The value is read once, in init.
		return getIntent().getStringExtra("url");
	}

	@SuppressLint("JavascriptInterface")
	private void init() {
		webView = (WebView) findViewById(R.id.xiangqing_webview);
		webView.setWebChromeClient(new WebChromeClient());
		// JavaScript, automatic window opening and DOM storage are switched on, so page scripts
		// can run, open windows and use web storage.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		// getUrl is called only here, after the layout exists, so an override can read intent
		// extras.
		webView.loadUrl(getUrl());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.contains("back/1")) {
					finish();
				} else {
					webView.loadUrl(url);
				}
				return true;
			}
		});
	}
}
