/*
 * Reuses the forgot-password step-one screen for sign-up. The parent supplies the phone,
 * verification code and request handling; this class adds a password field, an agreement link, its
 * own request name and its own success handling. Validation runs the parent's checks first and
 * then LoginActivity's password rule. On success it stores the user the way login does and returns
 * result 1002 to its caller.
 */
package com.example.sanjialvyou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.application.Data;
import com.loopj.android.http.RequestParams;

/**
 * 注册页面 获取验证码同忘记密码页面，注册成功后同登录保存用户
 * 
 * 
 */
public class RegisterActivity extends ForgetPassword_OneActivity {
	/**
	 * Password input in R.layout.register.
	 */
	private EditText editText_password;

	public RegisterActivity() {
		// The inherited layout field is set before onCreate, so it already holds R.layout.register
		// when super.onCreate runs.
		layout = R.layout.register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Looked up after super.onCreate, since the field only exists once the layout is set.
		editText_password = (EditText) findViewById(R.id.register_password);
		findViewById(R.id.register_xieyi).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The user agreement opens in the plain web page screen, with Data.xieyi
						// as its "url" extra.
						Intent intent = new Intent(RegisterActivity.this,
								QianZhengMsgActivity.class);
						intent.putExtra("url", Data.xieyi);
						startActivity(intent);
					}
				});
	}

	@Override
	protected boolean yanzheng() {
		if (!super.yanzheng()) {
			return false;
		}
		// checkPassword returns an error text, or null when the field passes.
		String error = LoginActivity.checkPassword(editText_password);
		if (error != null) {
			dialog(error);
			return false;
		}
		return true;
	}

	@Override
	protected void next() {
		RequestParams pm = new RequestParams();
		pm.put("password", editText_password.getText().toString().trim());
		next("user_register", pm);
	}

	@Override
	protected void nextSuccess(String datas) {
		LoginActivity.saveUser(this, datas);
		setResult(1002);
		finish();
	}
}
