/*
 * Opens the visa order page: the Base64 form of Data.mobile is appended to Data.qianzhengdingdan,
 * and the shared web page screen loads it.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

/**
 * 签证订单
 */
public class QianZhengActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.qianzhengdingdan + MyBase64.encryptBASE64(Data.mobile);
	}
}
