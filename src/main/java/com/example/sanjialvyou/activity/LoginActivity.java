/*
 * Signs a user in with phone number and password: onClick validates the fields with yanzheng and,
 * if they pass, denglu posts them to the user_login action. A positive reply goes to saveUser,
 * which fills the login fields on Data and stores the same values in the saveUser preferences
 * file; the screen then returns result 2001 and closes. It also opens registration and password
 * recovery, and closes itself when registration comes back with result 1002.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText editText_phone, editText_password;
	private TextView textView_denglu, textView_zhuce, textView_forgetpassword;
	private ImageView imageView_back;
	private CustomProgressDialog progressDialog;
	/**
	 * YES is the value saveUser writes under the isMemory key.
	 */
	static String YES = "yes", NO = "no";

	private String isMemory = "";// 用于保存是否记住用户
	/**
	 * Name of the private preferences file that saveUser writes the logged-in user to.
	 */
	private static String FILE = "saveUser";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		init();
	}

	private void init() {
		editText_phone = (EditText) findViewById(R.id.login_phone);
		editText_password = (EditText) findViewById(R.id.login_password);
		textView_denglu = (TextView) findViewById(R.id.login_denglu);
		textView_zhuce = (TextView) findViewById(R.id.login_toregister);
		textView_forgetpassword = (TextView) findViewById(R.id.login_forgetpassword);
		imageView_back = (ImageView) findViewById(R.id.login_back);
		textView_denglu.setOnClickListener(this);
		textView_zhuce.setOnClickListener(this);
		textView_forgetpassword.setOnClickListener(this);
		imageView_back.setOnClickListener(this);
	}

	/**
	 * The phone rule uses the untrimmed length, so a 12-character entry made of 11 digits plus a
	 * trailing space is rejected, even though denglu sends the trimmed text.
	 */
	private boolean yanzheng() {
		if (editText_phone.getText().toString().length() != 11) {
			dialog("请填写正确的手机号");
			return false;
		}
		String error = checkPassword(editText_password);
		if (error != null) {
			dialog(error);
			return false;
		}
		return true;
	}

	/**
	 * 密码不合格时返回提示，合格返回null（登录、注册共用）
	 */
	static String checkPassword(EditText password) {
		// The empty test is untrimmed but the length test is trimmed, so six spaces pass the first
		// check, trim to length 0, and get the 6-character message.
		if (password.getText().toString().equals("")) {
			return "请填写密码";
		}

		if (password.getText().toString().trim().length() < 6) {
			return "设定至少6位密码";
		}
		return null;
	}

	private void dialog(String data) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			finish();
			break;
		case R.id.login_toregister:
			Intent intent = new Intent(this, RegisterActivity.class);
			// Request code 1001 lets onActivityResult recognise the result coming back from
			// registration.
			startActivityForResult(intent, 1001);
			break;
		case R.id.login_forgetpassword:
			Intent intent_fogetpassword = new Intent(this,
					ForgetPassword_OneActivity.class);
			// Started without a result request; ForgetPassword_OneActivity and its second step
			// close themselves on success and return here.
			startActivity(intent_fogetpassword);
			break;
		case R.id.login_denglu:
			if (yanzheng()) {
				denglu();
			}

			break;

		}
	}

	private void denglu() {
		String url = Data.ip + "user_login";
		RequestParams pm = new RequestParams();
		pm.put("username", editText_phone.getText().toString().trim());
		pm.put("password", editText_password.getText().toString().trim());
		RequstClient.post(url, pm, new AsyncHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				String datas = new String(responseBody);
				try {
					if (SetGetJson.getMsg(datas)) {
						saveUser(LoginActivity.this, datas);
						// 2001 tells the caller, if it asked for a result, that the user is now
						// signed in.
						setResult(2001);
						finish();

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
	 * 保存登录用户（登录、注册成功后调用）
	 */
	static void saveUser(Context context, String datas) {
		// The reply's data field is itself parsed as a JSON object. optString gives an empty
		// string for a missing key, and if parsing throws, the three values stay null. Either way
		// Data.islogin is set to true and the values are stored.
		String userName = null, userID = null, mobile = null;// 保存用户信息
		try {
			JSONObject object = new JSONObject(datas);
			String data = object.optString("data");
			JSONObject object_two = new JSONObject(data);
			userID = object_two.optString("user_id");
			userName = object_two.optString("nick_name");
			mobile = object_two.optString("mobile");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Data.islogin = true;
		Data.userID = userID;
		Data.userName = userName;
		Data.mobile = mobile;
		// commit writes synchronously before returning, so the stored user is already saved by the
		// time the login screen finishes.
		SharedPreferences.Editor edit = context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
		edit.putString("userID", userID);
		edit.putString("userName", userName);
		edit.putString("mobile", mobile);
		edit.putString("isMemory", YES);
		edit.commit();
	}

	/**
	 * 等待框
	 */
	private void startProgressDialog() {
		if (progressDialog == null) {
			progressDialog = CustomProgressDialog
					.createDialog(LoginActivity.this);
			progressDialog.setMessage("正在加载中...");
		}
		progressDialog.show();
	}

	/**
	 * Nulling the field after dismiss makes the next startProgressDialog call build a new dialog.
	 */
	private void stopProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			// Only result 1002 from the screen started with code 1001 closes login; any other
			// result keeps it open.
			if (resultCode == 1002) {
				finish();
			}
		}
	}
}
