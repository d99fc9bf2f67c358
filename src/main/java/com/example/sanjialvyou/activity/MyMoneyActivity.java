/*
 * Opens the gift money page: the Base64 form of Data.mobile is appended to Data.mymoney, and the
 * shared web page screen loads it.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

/**
 * 我的礼金
 */
public class MyMoneyActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.mymoney + MyBase64.encryptBASE64(Data.mobile);
	}
}
