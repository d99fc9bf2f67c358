/*
 * Robolectric tests of the main screen against the WithServer server. They cover the home web
 * page, the section links that reopen the main screen, pull-to-refresh, the left menu filled from
 * the server and its routing, a server refusal, and the menu header. Results are read through
 * shadows: the last URL the home WebView loaded, and the next activity started.
 */
package com.example.sanjialvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.sanjialvyou.activity.DingzhiActivity;
import com.example.sanjialvyou.activity.LoginActivity;
import com.example.sanjialvyou.activity.PersonalActivity;
import com.example.sanjialvyou.activity.QianZhengMsgActivity;
import com.example.sanjialvyou.activity.ShaixuanActivity;
import com.example.sanjialvyou.activity.WebViewActivity;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.application.UILApplication;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;
import com.handmark.pulltorefresh.library.PullToRefreshWebView;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends WithServer {

	private static PullToRefreshWebView home(Content_MainFargment main) {
		// The home page is a PullToRefreshWebView; getRefreshableView returns the WebView inside
		// it.
		return (PullToRefreshWebView) main.findViewById(R.id.webView);
	}

	private static String homeUrl(Content_MainFargment main) {
		return shadowOf(home(main).getRefreshableView()).getLastLoadedUrl();
	}

	private static String nextScreen(android.app.Activity activity) {
		// Takes the started intent off the queue, and throws if nothing was started.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void startShowsHomePageAndMenuButtonTogglesMenu() {
		Content_MainFargment main = launch();
		assertTrue(main.getApplication() instanceof UILApplication);
		assertEquals(Data.shouye, homeUrl(main));
		assertTrue(Data.shouye.startsWith("https://"));
		View menu = main.findViewById(R.id.content_main_menu);
		// The menu starts hidden, and each BtnToggle call flips it.
		assertEquals(View.GONE, menu.getVisibility());
		main.BtnToggle(null);
		assertEquals(View.VISIBLE, menu.getVisibility());
		main.BtnToggle(null);
		assertEquals(View.GONE, menu.getVisibility());
	}

	@Test
	public void homeLinksOpenSectionsThatRouteAndRefreshAlike() {
		Content_MainFargment main = launch();
		// Links and pages are paired by index, and tapping link i sets Data.type to i + 2. For
		// example, "tv_home" gives type 2 and Data.TV, and "internal_list" gives type 5 and
		// Data.guoneiyou. Each tap starts a new main screen whose home view shows that page.
		String[] links = { "tv_home", "sale_list", "exit_list", "internal_list" };
		String[] pages = { Data.TV, Data.xiangyouhui, Data.chujingyou, Data.guoneiyou };
		Content_MainFargment section = null;
		for (int i = 0; i < links.length; i++) {
			tap(home(main).getRefreshableView(), Data.URL + "Home/Index/" + links[i]);
			assertEquals(i + 2, Data.type);
			Intent next = shadowOf(main).getNextStartedActivity();
			section = start(Content_MainFargment.class, next);
			assertEquals(pages[i], homeUrl(section));
		}
		String detail = Data.URL + "Home/Index/exit_content/id/7";
		// A detail link inside a section opens WebViewActivity, with the tapped address as its
		// "url" extra.
		tap(home(section).getRefreshableView(), detail);
		Intent opened = shadowOf(section).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals(detail, opened.getStringExtra("url"));

		WebView page = home(section).getRefreshableView();
		// Loading a blank page first means the final assertion passes only if the refresh reloaded
		// the section page.
		page.loadUrl("about:blank");
		// The page takes the touch down, so the pull view intercepts the drag, as on a device.
		PullToRefreshWebView pull = home(section);
		shadowOf(Looper.getMainLooper()).idle();
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 10, 0));
		pull.onInterceptTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 50, 30, 0));
		// Moves from y 40 to 400 in steps of 10, and the ACTION_UP at 400 then releases the pull.
		for (int y = 40; y <= 400; y += 10) {
			pull.onTouchEvent(MotionEvent.obtain(0, y, MotionEvent.ACTION_MOVE, 50, y, 0));
		}
		pull.onTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 50, 400, 0));
		// The refresh reloads this section's own page, Data.guoneiyou from the last loop step, not
		// the blank page.
		assertEquals(Data.guoneiyou, homeUrl(section));
	}

	@Test
	public void leftMenuShowsServerLinesAndOpensScreens() throws Exception {
		Content_MainFargment main = launch();
		main.BtnToggle(null);
		final ExpandableListView list = (ExpandableListView) main.findViewById(R.id.left_menu_listview);
		// The list fills after the server reply: three lines in group 0, two in group 1, and seven
		// groups in all.
		waitFor(() -> list.getExpandableListAdapter().getChildrenCount(0) == 3);
		assertEquals(2, list.getExpandableListAdapter().getChildrenCount(1));
		assertEquals(7, list.getExpandableListAdapter().getGroupCount());

		// Flat position 0 is group 0's header, and clicking it expands the group.
		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		View line = list.getExpandableListAdapter().getChildView(0, 0, false, null, list);
		assertEquals("日本东京大阪6日游", ((TextView) line.findViewById(R.id.product_name)).getText().toString());
		TextView price = (TextView) line.findViewById(R.id.product_money);
		assertEquals("¥4999", price.getText().toString());
		assertEquals(main.getResources().getColor(R.color.color_tvremai), price.getCurrentTextColor());
		// With group 0 open, flat position 1 is its first line. It opens WebViewActivity with the
		// line id "1001" as url and isvedio set to true.
		list.performItemClick(null, 1, 0);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("url"));
		assertTrue(detail.getBooleanExtra("isvedio", false));

		// getFlatListPosition is needed because group 0 is open. Group 0 sits at position 0, its
		// three lines at 1 to 3 and group 1 at 4, so group 2 is at position 5.
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(2)), 0);
		Intent shaixuan = shadowOf(main).getNextStartedActivity();
		assertEquals(ShaixuanActivity.class.getName(), shaixuan.getComponent().getClassName());
		assertEquals("exit_list", shaixuan.getStringExtra("parameter"));
		// Opening a section hides the menu again.
		assertEquals(View.GONE, main.findViewById(R.id.content_main_menu).getVisibility());
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(5)), 0);
		assertEquals(DingzhiActivity.class.getName(), nextScreen(main));
		list.performItemClick(null, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(6)), 0);
		Intent weixin = shadowOf(main).getNextStartedActivity();
		assertEquals(QianZhengMsgActivity.class.getName(), weixin.getComponent().getClassName());
		assertEquals(Data.URL + "Home/Index/gzwx.html", weixin.getStringExtra("url"));
	}

	@Test
	public void leftMenuToastsTheServersRefusal() throws Exception {
		// Port 0 lets the system choose a free port, which getAddress reads back. Every path
		// answers ret "-1" with a msg, and the menu request's refusal must show that msg in a
		// toast.
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		refusing.createContext("/", exchange -> {
			byte[] body = "{\"ret\":\"-1\",\"msg\":\"导航暂不可用\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		refusing.start();
		try {
			Data.ip = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/";
			launch();
			waitFor(() -> "导航暂不可用".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Runs in finally, so the server stops even when the wait fails.
			refusing.stop(0);
		}
	}

	@Test
	public void menuHeaderShowsSavedUserOrLoginPrompt() {
		Content_MainFargment main = launch();
		assertEquals("点击登录", ((TextView) main.findViewById(R.id.left_menu_username)).getText().toString());
		main.findViewById(R.id.left_menu_login).performClick();
		assertEquals(LoginActivity.class.getName(), nextScreen(main));

		RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", 0).edit()
				.putString("isMemory", "yes").putString("mobile", "13800000000").putString("userName", "").commit();
		main = launch();
		assertEquals("13800000000", ((TextView) main.findViewById(R.id.left_menu_username)).getText().toString());
		main.findViewById(R.id.left_menu_login).performClick();
		assertEquals(PersonalActivity.class.getName(), nextScreen(main));
	}
}
