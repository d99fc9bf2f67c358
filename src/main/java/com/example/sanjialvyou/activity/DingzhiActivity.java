/*
 * Supplies the fixed custom-tour page address, Data.dingzhi, to the shared web page screen.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;

/**
 * 定制游
 */
public class DingzhiActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.dingzhi;
	}
}
