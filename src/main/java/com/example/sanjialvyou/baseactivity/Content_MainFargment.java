/*
 * Main screen. onCreate places ShouYeFragment in the content frame and Left_Fargment in the menu
 * container within one transaction. BtnToggle then switches the menu container between visible and
 * gone. The container view is looked up once and kept for every toggle.
 */
package com.example.sanjialvyou.baseactivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.example.sanjialvyou.R;
import com.example.sanjialvyou.fargment.ShouYeFragment;

/**
 * 主界面：首页（按Data.type展示栏目）和左侧菜单
 */
public class Content_MainFargment extends FragmentActivity {
	private View menu;// 左侧菜单

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content_main);
		menu = findViewById(R.id.content_main_menu);
		// Both replace calls share one commit, so the home page and the menu are added together.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content_main_frame, new ShouYeFragment())
				.replace(R.id.content_main_menu, new Left_Fargment()).commit();
	}

	/** 显示或隐藏左侧菜单 **/
	public void BtnToggle(View v) {
		// Any state other than VISIBLE, including INVISIBLE, becomes VISIBLE on the next call.
		if (menu.getVisibility() == View.VISIBLE) {
			menu.setVisibility(View.GONE);
		} else {
			menu.setVisibility(View.VISIBLE);
		}
	}
}
