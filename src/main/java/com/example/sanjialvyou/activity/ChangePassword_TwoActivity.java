/*
 * Shows the screen for setting a new password during a password change; it only inflates the
 * changepassword_two layout and attaches no listeners.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.sanjialvyou.R;

/**
 * 修改密码,设置新密码的act
 * 
 */
public class ChangePassword_TwoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_two);
	}

}
