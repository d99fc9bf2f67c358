/*
 * Shows the payment-success screen from the same slash-separated "url" extra as the failure
 * screen. It splits the extra in onCreate so init can fill text views from fixed positions,
 * including position 7 as the order code. Back and done both just finish, tohome clears back to
 * Content_MainFargment, and tophone opens the dialer.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;
import com.example.sanjialvyou.util.UTF8ToGBK;

public class PayActivity_Success extends Activity implements
		android.view.View.OnClickListener {
	private TextView tv_done, tv_tohome, tv_name, tv_date, tv_ordercode,
			tv_number, tv_lianxiren, tv_phone, tv_tophone;
	private ImageView img_back;
	private String[] msg;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		url = getIntent().getStringExtra("url");
		msg = url.split("/");
		init();
	}

	private void init() {
		img_back = (ImageView) findViewById(R.id.pay_success_back);
		img_back.setOnClickListener(this);

		tv_done = (TextView) findViewById(R.id.pay_success_done);
		tv_done.setOnClickListener(this);
		tv_tohome = (TextView) findViewById(R.id.pay_success_tohome);
		tv_tohome.setOnClickListener(this);

		tv_name = (TextView) findViewById(R.id.pay_success_name);
		tv_date = (TextView) findViewById(R.id.pay_success_date);
		tv_number = (TextView) findViewById(R.id.pay_success_count);
		tv_lianxiren = (TextView) findViewById(R.id.pay_success_lianxiren);
		tv_phone = (TextView) findViewById(R.id.pay_success_phone);
		tv_ordercode = (TextView) findViewById(R.id.pay_success_ordercode);

		tv_name.setText(UTF8ToGBK.UTF8ToGBK(msg[9]));
		tv_date.setText(msg[13]);
		tv_number.setText(UTF8ToGBK.UTF8ToGBK(msg[15]));
		tv_lianxiren.setText(UTF8ToGBK.UTF8ToGBK(msg[17]));
		tv_ordercode.setText(msg[7]);
		tv_phone.setText(msg[19]);
		tv_tophone = (TextView) findViewById(R.id.pay_success_tophone);
		tv_tophone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_success_back:
			finish();
			break;
		case R.id.pay_success_done:
			finish();
			break;
		case R.id.pay_success_tohome:

			Intent intent = new Intent(PayActivity_Success.this,
					Content_MainFargment.class);
			// As on the failure screen, CLEAR_TOP finishes whatever sits above an existing
			// Content_MainFargment in this task.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);			
			startActivity(intent);
			break;
		case R.id.pay_success_tophone:
			// ACTION_DIAL only opens the dialer with the Uri's number filled in. Unlike
			// ACTION_CALL it needs no call permission.
			Intent intent1 = new Intent(Intent.ACTION_DIAL, Uri.parse(""));
			intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent1);
			break;
		
		}
	}
}
