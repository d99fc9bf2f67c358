/*
 * Supplies the about-us page address, Data.aboutwe, to the shared web page screen, which loads it
 * when created.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;

/**
 * 关于我们
 */
public class AboutWeActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.aboutwe;
	}
}
