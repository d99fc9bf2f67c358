/*
 * Opens the review page: the Base64 form of the logged-in Data.mobile is appended to
 * Data.dianping, and the shared web page screen loads the result.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

/**
 * 我的点评
 */
public class DianPingActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.dianping + MyBase64.encryptBASE64(Data.mobile);
	}
}
