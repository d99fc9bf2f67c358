/*
 * Static wrapper around one shared AsyncHttpClient. get and post pass the request to it and return
 * at once; results arrive later through the handler given by the caller.
 */
package com.example.sanjialvyou.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 网络请求，全部接口共用一个AsyncHttpClient
 */
public class RequstClient {

	/**
	 * Created when the class loads and shared by every caller of get and post.
	 */
	private static AsyncHttpClient mClient = new AsyncHttpClient();

	public static void get(String url, AsyncHttpResponseHandler handler) {
		mClient.get(url, handler);
	}

	public static void post(String url, RequestParams params,
			AsyncHttpResponseHandler handler) {
		mClient.post(url, params, handler);
	}
}
