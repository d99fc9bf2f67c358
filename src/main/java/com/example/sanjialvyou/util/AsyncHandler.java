/*
 * Turns the HTTP library's success, failure and start callbacks into abstract methods, so every
 * concrete subclass must implement all three.
 */
package com.example.sanjialvyou.util;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class AsyncHandler extends AsyncHttpResponseHandler
{
	@Override
    public abstract void onSuccess(int i, Header[] headers, byte[] bytes);

    @Override
    public abstract void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable);

    @Override
    public abstract void onStart();
}
