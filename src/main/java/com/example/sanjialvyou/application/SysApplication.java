/*
 * Process-wide registry of activities. getInstance creates the single instance on first use, and
 * addActivity appends to that instance's list.
 */
package com.example.sanjialvyou.application;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 保存打开的Activity
 */
public class SysApplication {
	/**
	 * A LinkedList keeps activities in the order they were added and accepts the same activity
	 * twice.
	 */
	private List<Activity> mList = new LinkedList<Activity>();
	private static SysApplication instance;

	private SysApplication() {
	}

	/**
	 * synchronized so that two threads calling at the same time cannot create two instances.
	 * addActivity itself is not synchronized.
	 */
	public synchronized static SysApplication getInstance() {
		if (null == instance) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		mList.add(activity);
	}
}
