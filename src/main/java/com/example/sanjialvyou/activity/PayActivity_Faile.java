/*
 * Shows the payment-failure screen from a slash-separated "url" extra. onCreate splits that string
 * on "/" into msg before init runs, because init indexes msg directly. init copies fixed positions
 * of msg into text views, passing positions 9, 15 and 17 through UTF8ToGBK.UTF8ToGBK. onClick then
 * routes taps: back and toagain close this screen, done and tohome return to Content_MainFargment,
 * and tophone starts an outside intent.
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

public class PayActivity_Faile extends Activity implements
		android.view.View.OnClickListener {
	private TextView tv_done, tv_tohome, tv_why, tv_name, tv_date, tv_number,
			tv_lianxiren, tv_phone, tv_tophone, tv_toagain;
	private ImageView img_back;
	private String[] msg;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_faile);
		url = getIntent().getStringExtra("url");
		msg = url.split("/");
		init();
	}

	private void init() {
		img_back = (ImageView) findViewById(R.id.pay_faile_back);
		img_back.setOnClickListener(this);
		tv_done = (TextView) findViewById(R.id.pay_faile_done);
		tv_done.setOnClickListener(this);
		tv_tohome = (TextView) findViewById(R.id.pay_faile_tohome);
		tv_tohome.setOnClickListener(this);

		tv_why = (TextView) findViewById(R.id.pay_faile_why);
		tv_name = (TextView) findViewById(R.id.pay_faile_name);
		tv_date = (TextView) findViewById(R.id.pay_faile_date);
		tv_number = (TextView) findViewById(R.id.pay_faile_number);
		tv_lianxiren = (TextView) findViewById(R.id.pay_faile_lianxiren);
		tv_phone = (TextView) findViewById(R.id.pay_faile_phone);
		if (msg[5].equals("")) {
			tv_why.setText("");
		} else {
			tv_why.setText("");

		}

		tv_name.setText(UTF8ToGBK.UTF8ToGBK(msg[9]));
		tv_date.setText(msg[13]);
		tv_number.setText(UTF8ToGBK.UTF8ToGBK(msg[15]));
		tv_lianxiren.setText(UTF8ToGBK.UTF8ToGBK(msg[17]));
		tv_phone.setText(msg[19]);

		tv_tophone = (TextView) findViewById(R.id.pay_faile_tophone);
		tv_tophone.setOnClickListener(this);
		tv_toagain = (TextView) findViewById(R.id.pay_faile_toagain);
		tv_toagain.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_faile_back:

			finish();
			break;
		case R.id.pay_faile_done:
			Intent intent = new Intent(PayActivity_Faile.this,
					Content_MainFargment.class);
			// CLEAR_TOP finishes every activity above an existing Content_MainFargment in this
			// task, so this screen and the ones between are removed from the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.pay_faile_toagain:

			finish();
			break;
		case R.id.pay_faile_tohome:

			Intent intent_home = new Intent(PayActivity_Faile.this,
					Content_MainFargment.class);
			intent_home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent_home);
			break;
		case R.id.pay_faile_tophone:
			Intent intent2 = new Intent("", Uri.parse(""));
			intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent2);
			break;
		}
	}
}
