/*
 * Opens the travel voucher page: the Base64 form of Data.mobile is appended to Data.lvyouquan, and
 * the shared web page screen loads it.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

/**
 * 我的旅游券
 */
public class LvyouquanActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.lvyouquan + MyBase64.encryptBASE64(Data.mobile);
	}
}
