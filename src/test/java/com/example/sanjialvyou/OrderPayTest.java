package com.example.sanjialvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.example.sanjialvyou.activity.LoginActivity;
import com.example.sanjialvyou.activity.OrderMsgActivity;
import com.example.sanjialvyou.activity.PayActivity;
import com.example.sanjialvyou.activity.PayActivity_Faile;
import com.example.sanjialvyou.activity.PayActivity_Success;
import com.example.sanjialvyou.activity.PersonalActivity;
import com.example.sanjialvyou.activity.WebViewActivity;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import wxpay.WXPayApi;

public class OrderPayTest extends WithServer {
	private static final String B64 = "MTM5MDAwMDAwMDE=";
	private static final String PAY = "testapp://app/pay/status/1/order/SJ2026001/name/%E4%B8%9C%E4%BA%AC6%E6%97%A5%E6%B8%B8"
			+ "/k/v/date/2026-12-20/num/2/contact/%E5%BC%A0%E4%B8%89/phone/13900000001";

	private static Intent next(Activity screen) {
		return shadowOf(screen).getNextStartedActivity();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void detailPageToOrderToPayToTheFailurePage() {
		Data.islogin = true;
		Data.mobile = "13900000001";
		WebViewActivity detail = start(WebViewActivity.class, new Intent().putExtra("url", "1001").putExtra("isvedio", true));
		assertEquals(Data.xiangqing_tv + "1001", loaded(detail));
		String choice = Data.URL + "Home/Index/order_choice/id/1001";
		tap(page(detail), choice);
		Intent toOrder = next(detail);
		assertEquals(OrderMsgActivity.class.getName(), toOrder.getComponent().getClassName());

		OrderMsgActivity order = start(OrderMsgActivity.class, toOrder);
		assertEquals(choice + "?appuid=" + B64, loaded(order));
		tap(page(order), PAY);
		Intent toPay = next(order);
		assertEquals(PayActivity.class.getName(), toPay.getComponent().getClassName());

		PayActivity pay = start(PayActivity.class, toPay);
		Intent result = next(pay);
		assertEquals(PayActivity_Faile.class.getName(), result.getComponent().getClassName());
		assertEquals(PAY, result.getStringExtra("url"));
		assertTrue(pay.isFinishing());

		PayActivity_Faile faile = start(PayActivity_Faile.class, result);
		assertEquals("东京6日游", text(faile, R.id.pay_faile_name));
		assertEquals("2026-12-20", text(faile, R.id.pay_faile_date));
		assertEquals("2", text(faile, R.id.pay_faile_number));
		assertEquals("张三", text(faile, R.id.pay_faile_lianxiren));
		assertEquals("13900000001", text(faile, R.id.pay_faile_phone));
		faile.findViewById(R.id.pay_faile_tohome).performClick();
		Intent home = next(faile);
		assertEquals(Content_MainFargment.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		faile.findViewById(R.id.pay_faile_toagain).performClick();
		assertTrue(faile.isFinishing());
	}

	@Test
	public void paidOrderOpensTheSuccessPage() {
		WXPayApi.setPaid(true);
		PayActivity pay = start(PayActivity.class, new Intent().putExtra("url", PAY));
		Intent result = next(pay);
		assertEquals(PayActivity_Success.class.getName(), result.getComponent().getClassName());
		PayActivity_Success success = start(PayActivity_Success.class, result);
		assertEquals("SJ2026001", text(success, R.id.pay_success_ordercode));
		assertEquals("东京6日游", text(success, R.id.pay_success_name));
		assertEquals("张三", text(success, R.id.pay_success_lianxiren));
		success.findViewById(R.id.pay_success_tophone).performClick();
		assertEquals(Intent.ACTION_DIAL, next(success).getAction());
		success.findViewById(R.id.pay_success_done).performClick();
		assertTrue(success.isFinishing());
	}

	@Test
	public void detailPageSharesGoesBackAndLoadsLineParams() {
		WebViewActivity detail = start(WebViewActivity.class,
				new Intent().putExtra("url", Data.URL + "Home/Index/exit_content/id/7"));
		assertEquals(Data.xiangqing_msg + "7", loaded(detail));
		tap(page(detail), Data.URL + "Home/Index/share/id/7/%E4%B8%9C%E4%BA%AC");
		Intent chooser = next(detail);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("东京 " + Data.xiangqing_msg + "7?share=true", shared.getStringExtra(Intent.EXTRA_TEXT));
		String param = Data.URL + "Home/Index/line_param/id/7";
		tap(page(detail), param);
		assertEquals(param, loaded(detail));
		tap(page(detail), Data.URL);
		assertEquals(param, loaded(detail));
		tap(page(detail), Data.URL + "Home/Index/back");
		assertTrue(detail.isFinishing());
	}

	@Test
	public void orderPageLogsInFirstThenForcesLoginInThePage() {
		String url = Data.URL + "Home/Index/order_choice/id/1001";
		OrderMsgActivity order = start(OrderMsgActivity.class, new Intent().putExtra("url", url));
		assertEquals(url, loaded(order));
		tap(page(order), Data.URL + "Home/Index/loginfirst");
		ShadowActivity.IntentForResult toLogin = shadowOf(order).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
		Data.islogin = true;
		Data.mobile = "13900000001";
		shadowOf(order).receiveResult(toLogin.intent, 2001, null);
		assertEquals("javascript:forcelogin('" + B64 + "')", loaded(order));

		tap(page(order), PAY.replace("/status/1/", "/status/0/"));
		assertEquals(PayActivity_Faile.class.getName(), next(order).getComponent().getClassName());
		String other = Data.URL + "Home/Index/order_next";
		tap(page(order), other);
		assertEquals(other, loaded(order));
		tap(page(order), Data.URL + "Home/Index/back/2");
		assertEquals(PersonalActivity.class.getName(), next(order).getComponent().getClassName());
		assertTrue(order.isFinishing());
	}
}
