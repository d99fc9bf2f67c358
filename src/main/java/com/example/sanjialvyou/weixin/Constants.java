/*
 * Holds the WeChat app ID, merchant number and API key as compile-time string constants.
 */
package com.example.sanjialvyou.weixin;

public class Constants {
	//应用APP ID
	public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    // 商户号
	public static final String MCH_ID = "YOUR_MCH_ID";
    // API密钥
	public static final String API_KEY = "YOUR_API_KEY";
}
