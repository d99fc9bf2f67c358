/*
 * Settings screen with a change-password entry that opens ChangePassword_OneActivity; it keeps no
 * state of its own.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.sanjialvyou.R;

/**
 * 设置
 */
public class SetActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		findViewById(R.id.set_changepassword).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SetActivity.this,
								ChangePassword_OneActivity.class);
						startActivity(intent);
					}
				});
	}
}
