/*
 * Supplies the shop information page address, Data.menshi, to the shared web page screen.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;

/**
 * 门市信息
 */
public class MenshiActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.menshi;
	}
}
