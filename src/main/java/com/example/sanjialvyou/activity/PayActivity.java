/*
 * Starts a WeChat payment from the "url" extra and then hands over to a result screen. It passes
 * the url's eighth slash-separated segment, with the app, merchant and key constants, to
 * WXPayApi.pay. When pay returns true it starts PayActivity_Success, otherwise PayActivity_Faile;
 * either screen gets the same url, and this screen closes at once.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.sanjialvyou.weixin.Constants;

import wxpay.WXPayApi;

/**
 * 微信支付：支付url中的订单，按结果打开支付成功或失败页面
 */
public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("url");
		String[] msg = url.split("/");
		WXPayApi api = new WXPayApi(this, Constants.APP_ID);
		Intent intent;
		if (api.pay(Constants.MCH_ID, Constants.API_KEY, msg[7])) {
			intent = new Intent(PayActivity.this, PayActivity_Success.class);
		} else {
			intent = new Intent(PayActivity.this, PayActivity_Faile.class);
		}
		// Both result screens receive the original url unchanged.
		intent.putExtra("url", url);
		startActivity(intent);
		// Finishing here means pressing back on the result screen does not come back to this
		// screen.
		finish();
	}
}
