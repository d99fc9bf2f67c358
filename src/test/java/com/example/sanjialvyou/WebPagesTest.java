package com.example.sanjialvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.example.sanjialvyou.activity.AboutWeActivity;
import com.example.sanjialvyou.activity.DianPingActivity;
import com.example.sanjialvyou.activity.DingzhiActivity;
import com.example.sanjialvyou.activity.LvyouquanActivity;
import com.example.sanjialvyou.activity.MenshiActivity;
import com.example.sanjialvyou.activity.MyMoneyActivity;
import com.example.sanjialvyou.activity.OrderListActivity;
import com.example.sanjialvyou.activity.PersonalMsgActivity;
import com.example.sanjialvyou.activity.QianZhengActivity;
import com.example.sanjialvyou.activity.QianZhengMsgActivity;
import com.example.sanjialvyou.activity.ShaixuanActivity;
import com.example.sanjialvyou.application.Data;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class WebPagesTest extends WithServer {
	private static final String B64 = "MTM5MDAwMDAwMDE=";

	@Test
	public void personalPagesLoadTheirUrlWithOneAppuid() {
		Data.islogin = true;
		Data.mobile = "13900000001";
		Object[][] pages = { { OrderListActivity.class, Data.orderlist + B64 },
				{ QianZhengActivity.class, Data.qianzhengdingdan + B64 }, { MyMoneyActivity.class, Data.mymoney + B64 },
				{ LvyouquanActivity.class, Data.lvyouquan + B64 }, { DianPingActivity.class, Data.dianping + B64 },
				{ AboutWeActivity.class, Data.aboutwe }, { MenshiActivity.class, Data.menshi } };
		for (Object[] entry : pages) {
			@SuppressWarnings("unchecked")
			Activity screen = start((Class<Activity>) entry[0], new Intent());
			assertEquals(entry[1], loaded(screen));
			tap(page(screen), Data.URL + "Home/Index/back/1");
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void listPagesLoadTheirUrlAndLinksInPlace() {
		Activity shaixuan = start(ShaixuanActivity.class, new Intent().putExtra("parameter", "free_list"));
		assertEquals(Data.shaixuan + "free_list", loaded(shaixuan));
		assertEquals(Data.dingzhi, loaded(start(DingzhiActivity.class, new Intent())));
		String gzwx = Data.URL + "Home/Index/gzwx.html";
		Activity weixin = start(QianZhengMsgActivity.class, new Intent().putExtra("url", gzwx));
		assertEquals(gzwx, loaded(weixin));

		String line = Data.URL + "Home/Index/exit_content/id/3";
		tap(page(shaixuan), line);
		assertEquals(line, loaded(shaixuan));
		assertFalse(shaixuan.isFinishing());
		tap(page(shaixuan), Data.URL + "Home/Index/back/1");
		assertTrue(shaixuan.isFinishing());
	}

	@Test
	public void personalInfoKeepsTheNickNameAndReloadsWithAppuid() {
		Data.islogin = true;
		Data.mobile = "13900000001";
		PersonalMsgActivity info = start(PersonalMsgActivity.class, new Intent());
		assertEquals(Data.my_msg + B64, loaded(info));
		tap(page(info), Data.URL + "Home/Index/back/%E5%B0%8F%E7%BA%A2");
		assertEquals("小红", Data.userName);
		assertEquals("小红", RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", 0)
				.getString("userName", ""));
		assertFalse(info.isFinishing());
		String edit = Data.URL + "Home/Index/edit";
		tap(page(info), edit);
		assertEquals(edit + "?appuid=" + B64, loaded(info));
		tap(page(info), Data.URL + "Home/Index/back/1");
		assertTrue(info.isFinishing());
	}
}
