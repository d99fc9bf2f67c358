/*
 * Loads the filter list for the section named by the "parameter" extra; for example, "exit_list"
 * gives Data.shaixuan + "exit_list".
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;

/**
 * 筛选列表（出境游、国内游、自由行）
 */
public class ShaixuanActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		// If the extra is missing, string concatenation appends "null".
		return Data.shaixuan + getIntent().getStringExtra("parameter");
	}
}
