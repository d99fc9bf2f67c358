/*
 * Loading dialog that adds nothing to ProgressDialog; createDialog is a static factory with the
 * same effect as the constructor.
 */
package com.example.sanjialvyou.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载等待框
 */
public class CustomProgressDialog extends ProgressDialog {

	public CustomProgressDialog(Context context) {
		super(context);
	}

	/**
	 * Each call returns a new dialog, which the caller shows and dismisses.
	 */
	public static CustomProgressDialog createDialog(Context context) {
		return new CustomProgressDialog(context);
	}
}
