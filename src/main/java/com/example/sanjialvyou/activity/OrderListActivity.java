/*
 * Opens the order list: the Base64 form of Data.mobile is appended to Data.orderlist, and the
 * shared web page screen loads it.
 */
package com.example.sanjialvyou.activity;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.util.MyBase64;

/**
 * 我的订单
 */
public class OrderListActivity extends QianZhengMsgActivity {

	@Override
	protected String getUrl() {
		return Data.orderlist + MyBase64.encryptBASE64(Data.mobile);
	}
}
