/*
 * Stand-in for the WeChat pay SDK, a billing service that is not rebuilt here. It takes the
 * app's ids (weixin.Constants) and the order code, and answers unpaid: only a test's own call to
 * setPaid changes that answer.
 */
package wxpay;

import android.content.Context;

public class WXPayApi {
	private static boolean paid = false;

	/** For tests only: the answer every later pay call gives. */
	public static void setPaid(boolean answer) {
		paid = answer;
	}

	public WXPayApi(Context context, String appId) {
	}

	/** Returns whether the order was paid. */
	public boolean pay(String mchId, String apiKey, String orderCode) {
		return paid;
	}
}
