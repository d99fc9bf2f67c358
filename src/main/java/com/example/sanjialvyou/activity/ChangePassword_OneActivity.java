/*
 * Shows the first screen of the change-password flow by inflating its layout; no input handling or
 * requests are wired up here.
 */
package com.example.sanjialvyou.activity;

import android.app.Activity;
import android.os.Bundle;

import com.example.sanjialvyou.R;

public class ChangePassword_OneActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changepassword_one);
	}

}
