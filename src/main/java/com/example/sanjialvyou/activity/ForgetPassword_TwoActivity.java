/*
 * Completes password recovery: the user types a new password twice, and it is posted to the
 * find_pwd action together with the phone number received from ForgetPassword_OneActivity. onClick
 * sends the confirm tap through yanzheng and then sure, and a waiting dialog is shown while the
 * request runs. On a positive reply the screen returns result 11, which makes the first recovery
 * screen finish as well, and then closes.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.dialog.CustomProgressDialog;
import com.example.sanjialvyou.json.SetGetJson;
import com.example.sanjialvyou.util.AsyncHandler;
import com.example.sanjialvyou.util.RequstClient;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

/**
 * 忘记密码页面 设置新密码
 * 
 * 
 */
public class ForgetPassword_TwoActivity extends Activity implements
		View.OnClickListener {
	private ImageView img_back;
	private TextView textView_sure;
	private EditText editText_password, editText_surepassword;
	/**
	 * Read once from the mobile extra in onCreate; it is null if the screen was opened without
	 * that extra, and it is sent unchanged as the mobile parameter.
	 */
	private String mobile;
	private CustomProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forgetpassword_two);
		mobile = getIntent().getStringExtra("mobile");
		init();
	}

	private void init() {
		img_back = (ImageView) findViewById(R.id.forgetpassword_two_back);
		textView_sure = (TextView) findViewById(R.id.forgetpassword_two_sure);
		img_back.setOnClickListener(this);
		textView_sure.setOnClickListener(this);

		editText_password = (EditText) findViewById(R.id.forgetpassword_two_password);
		editText_surepassword = (EditText) findViewById(R.id.forgetpassword_two_queren_password);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpassword_two_back:
			finish();
			break;
		case R.id.forgetpassword_two_sure:
			if (yanzheng()) {
				sure();
			}
			break;
		}
	}

	private void sure() {
		String url = Data.ip + "find_pwd";
		RequestParams pm = new RequestParams();
		pm.put("mobile", mobile);
		// Only the password field is trimmed and sent; the confirmation field is used just for
		// validation.
		pm.put("password", editText_password.getText().toString().trim());
		pm.put("token", "YOUR_API_TOKEN");
		RequstClient.post(url, pm, new AsyncHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String datas = new String(responseBody);
				try {
					if (SetGetJson.getMsg(datas)) {
						// setResult must come before finish so the caller receives 11. The toast
						// uses the application context, so it still appears after this activity
						// closes.
						setResult(11);
						finish();
						Toast.makeText(getApplicationContext(),
								"\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getApplicationContext(),
								SetGetJson.getfaild(datas), Toast.LENGTH_SHORT)
								.show();
					}
					stopProgressDialog();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				stopProgressDialog();
				Toast.makeText(getApplicationContext(), "网络连接失败",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				startProgressDialog();
			}
		});
	}

	/**
	 * Rules run in order and stop at the first failure: non-empty after trimming, then at least 6
	 * characters after trimming, then an exact untrimmed match with the confirmation. For example,
	 * "abcdef " typed in both fields passes, and "abcdef" is sent.
	 */
	private boolean yanzheng() {
		if (editText_password.getText().toString().trim().equals("")) {
			dialog("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd");
			return false;
		}
		if (editText_password.getText().toString().trim().length() < 6) {
			dialog("\ufffd\u8da8\ufffd\ufffd\ufffd\ufffd6\u03bb\ufffd\ufffd\ufffd\ufffd");
			return false;
		}
		if (!editText_surepassword.getText().toString()
				.equals(editText_password.getText().toString())) {
			dialog("\u0237\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04aa\ufffd\ufffd\u052d\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd");
			return false;
		}
		return true;
	}

	private void dialog(String data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(data);
		builder.setTitle("\ufffd\ufffd\u02be");
		builder.setPositiveButton("\u0237\ufffd\ufffd",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	/**
	 * Builds the dialog only when none exists; the success and failure callbacks both call
	 * stopProgressDialog, which drops it so the next request creates a fresh one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(ForgetPassword_TwoActivity.this);
			progressDialog.setMessage("\ufffd\ufffd\ufffd\u06bc\ufffd\ufffd\ufffd\ufffd\ufffd...");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
