/*
 * Application subclass whose onCreate only calls the superclass and adds no startup work.
 */
package com.example.sanjialvyou.application;

import android.annotation.TargetApi;
import android.app.Application;
import android.os.Build;

public class UILApplication extends Application {

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)	
	@Override
	public void onCreate() {
		super.onCreate();
		
	}

}
