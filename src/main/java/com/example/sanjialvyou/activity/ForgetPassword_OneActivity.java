/*
 * Runs the first step of password recovery: the user enters an 11-character phone number, asks the
 * server for a verification code, then submits the phone number and code. onClick sends taps
 * either to getcode_phone or, once yanzheng passes, to next, which posts to the server and on a
 * positive reply opens ForgetPassword_TwoActivity with the phone number. A background TimeThread
 * and the handler h share time, isgoon and isclick to run a one-minute resend countdown on the
 * code button. When the second step reports result 11, this screen closes too.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
 * 忘记密码页面 获取验证码
 * 
 * 
 */
public class ForgetPassword_OneActivity extends Activity implements
		View.OnClickListener {
	private ImageView img_back;
	private TextView textView_yanzheng, textView_next;
	private EditText editText_phone, editText_code;
	private CustomProgressDialog progressDialog;
	/**
	 * Gates code requests: getcode_phone clears it when a code is sent, and h sets it again when
	 * the countdown ends, so taps during the countdown do nothing.
	 */
	private boolean isclick = true;
	/**
	 * Protected so a subclass can show a different layout; init still looks up the
	 * forgetpassword_one view ids, so any replacement layout must contain them.
	 */
	protected int layout = R.layout.forgetpassword_one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		init();
	}

	/**
	 * Must run after setContentView, because findViewById searches only the layout that has
	 * already been inflated.
	 */
	private void init() {
		img_back = (ImageView) findViewById(R.id.forgetpassword_one_back);
		textView_yanzheng = (TextView) findViewById(R.id.forgetpassword_one_yanzheng);
		textView_next = (TextView) findViewById(R.id.forgetpassword_one_next);
		img_back.setOnClickListener(this);
		textView_yanzheng.setOnClickListener(this);
		textView_next.setOnClickListener(this);

		editText_phone = (EditText) findViewById(R.id.forgetpassword_one_phone);
		editText_code = (EditText) findViewById(R.id.forgetpassword_one_code);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpassword_one_back:
			finish();
			break;
		case R.id.forgetpassword_one_yanzheng:
			// Only the raw length is checked, so any 11 characters pass; a shorter or longer entry
			// gets a toast instead of a request.
			if (editText_phone.getText().toString().length() == 11) {
				// While isclick is false a countdown is running, and the tap is ignored without
				// any message.
				if (isclick)
					getcode_phone();

			} else {
				Toast.makeText(getApplicationContext(), "手机号不正确", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.forgetpassword_one_next:
			if (yanzheng()) {
				next();
			}

			break;
		}
	}

	/**
	 * The default submission uses the exist_mobile action with empty params; a subclass can call
	 * the two-argument form with another action and extra params.
	 */
	protected void next() {
		next("exist_mobile", new RequestParams());
	}

	/** 提交手机号和验证码，成功后执行nextSuccess **/
	protected void next(String action, RequestParams pm) {
		String url = Data.ip + action;
		// The trimmed phone number and code are added to the caller's params before the post to
		// Data.ip plus the action name.
		pm.put("mobile", editText_phone.getText().toString().trim());
		pm.put("code", editText_code.getText().toString().trim());
		RequstClient.post(url, pm, new AsyncHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String datas = new String(responseBody);
				try {
					// getMsg decides whether the reply counts as success; otherwise the server's
					// own message from getfaild is shown and the flow does not move on.
					if (SetGetJson.getMsg(datas)) {
						nextSuccess(datas);
					} else {
						Toast.makeText(getApplicationContext(),
								SetGetJson.getfaild(datas), Toast.LENGTH_SHORT).show();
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
				Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				startProgressDialog();
			}
		});
	}

	/**
	 * Passes the trimmed number as the mobile extra that ForgetPassword_TwoActivity reads, and
	 * uses request code 10 so onActivityResult can match its reply.
	 */
	protected void nextSuccess(String datas) {
		Intent intent = new Intent(
				ForgetPassword_OneActivity.this,
				ForgetPassword_TwoActivity.class);
		intent.putExtra("mobile", editText_phone.getText()
				.toString().trim());
		startActivityForResult(intent, 10);
	}

	/**
	 * Runs before next: the phone number must be exactly 11 characters and the code non-empty.
	 * Only the first failing rule is shown in a dialog, and false is returned.
	 */
	protected boolean yanzheng() {
		if (editText_phone.getText().toString().length() != 11) {
			dialog("手机号不正确");
			return false;
		}
		if (editText_code.getText().toString().equals("")) {
			dialog("验证码不正确");
			return false;
		}
		return true;
	}

	protected void dialog(String data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(data);
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	private void getcode_phone() {
		String url = Data.ip + "get_code";
		RequestParams pm = new RequestParams();
		pm.put("mobile", editText_phone.getText().toString().trim());
		pm.put("token", "YOUR_API_TOKEN");
		RequstClient.post(url, pm, new AsyncHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String datas = new String(responseBody);
				try {
					if (SetGetJson.getMsg(datas)) {
						Toast.makeText(getApplicationContext(), "已将验证码发送您的手机",
								Toast.LENGTH_SHORT).show();
						// Starts the countdown: further requests are blocked, time is reset to 60
						// and "60s" is shown at once, because the thread's first update arrives a
						// second later.
						isclick = false;
						time = 60;
						textView_yanzheng.setText(time+"s后重新发送");
						new Thread(new TimeThread()).start();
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
				Toast.makeText(getApplicationContext(), "网络连接失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				startProgressDialog();
			}
		});
	}

	/**
	 * Seconds left on the resend countdown; TimeThread decrements it off the main thread and
	 * getcode_phone resets it.
	 */
	private int time = 60;

	/** 每秒倒数一次，通过 h 刷新按钮文字 */
	class TimeThread implements Runnable {
		@Override
		public void run() {
			// Trace from 60: each one-second pass decrements time and posts 59, 58 … 0. The pass
			// after 0 clears isgoon and posts once more, so the button resets about 61 seconds
			// after the code was sent.
			while (isgoon) {
				Message msg = Message.obtain();
				try {

					Thread.sleep(1000);
					if (time > 0) {
						time--;
						msg.obj = time;
						// h ignores any message whose what differs from this value.
						msg.what = 2014;
						h.sendMessage(msg);
					} else if (time == 0) {
						// Clearing isgoon ends this loop and also tells h, which reads the same
						// flag, to restore the button text instead of showing a count.
						isgoon = false;

						msg.obj = time;
						msg.what = 2014;
						h.sendMessage(msg);
						break;
					}

				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shared run flag: it is true while counting, and h sets it back to true after handling the
	 * final message so the next countdown's loop can run.
	 */
	private boolean isgoon = true;

	/**
	 * Created along with the activity, so handleMessage runs on the main thread, where the button
	 * text may be changed.
	 */
	Handler h = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 2014) {
				if (isgoon) {
					// msg.obj holds the remaining seconds, boxed as an Integer by TimeThread.
					textView_yanzheng.setText(msg.obj + "s后重新发送");
				} else {
					textView_yanzheng.setText("获取验证码");
					isclick = true;
					isgoon=true;
				}

			}
		};
	};

	/**
	 * Creates the dialog only when none exists; stopProgressDialog dismisses it and nulls the
	 * field, so each later request builds a new one.
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(ForgetPassword_OneActivity.this);
			progressDialog.setMessage("努力加载中...");
		}
		progressDialog.show();
	}

	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 11 is what ForgetPassword_TwoActivity sets after the new password is accepted, so
		// both recovery screens then close. Any other result, such as backing out, leaves this
		// screen open.
		if (requestCode == 10) {
			if (resultCode == 11) {
				finish();
			}
		}
	}
}
