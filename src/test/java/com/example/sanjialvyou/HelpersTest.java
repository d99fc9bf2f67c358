/*
 * Robolectric tests, run without a server, that call helper classes directly and assert on what
 * they return. They cover SetGetJson's ret checks and its mapping between JSON and beans,
 * SharedPreferencesUtil, UTF8ToGBK, and the touch band of MyViewPage.
 */
package com.example.sanjialvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.example.sanjialvyou.bean.ImModel;
import com.example.sanjialvyou.json.SetGetJson;
import com.example.sanjialvyou.util.SharedPreferencesUtil;
import com.example.sanjialvyou.util.UTF8ToGBK;
import com.example.sanjialvyou.view.MyViewPage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

	/** A bean as SetGetJson fills it: private fields with String setters. */
	public static class Line implements ImModel {
		/**
		 * The tests read these fields directly, which is possible because Line is nested in the
		 * test class.
		 */
		private String line_id;
		private String line_name;

		public void setLine_id(String line_id) {
			this.line_id = line_id;
		}

		public void setLine_name(String line_name) {
			this.line_name = line_name;
		}
	}

	@Test
	public void setGetJsonChecksRetAndMsg() {
		// getMsg is true only for ret "1", and malformed JSON gives false instead of throwing.
		// getfaild returns msg, or "" for bad JSON. getRet is true for ret "0".
		assertTrue(SetGetJson.getMsg("{\"ret\":\"1\"}"));
		assertFalse(SetGetJson.getMsg("{\"ret\":\"-1\",\"msg\":\"x\"}"));
		assertFalse(SetGetJson.getMsg("not json"));
		assertEquals("手机号不正确", SetGetJson.getfaild("{\"ret\":\"-1\",\"msg\":\"手机号不正确\"}"));
		assertEquals("", SetGetJson.getfaild("not json"));
		assertTrue(SetGetJson.getRet("{\"ret\":\"0\"}"));
		assertFalse(SetGetJson.getRet("{\"ret\":\"1\"}"));
	}

	@Test
	public void setGetJsonTurnsJsonIntoBeansAndBack() {
		// getListjson builds one bean per element of the "data" array; a field missing from an
		// element becomes "", not null.
		List<Line> lines = SetGetJson.getListjson(new Line(),
				"{\"data\":[{\"line_id\":\"1\",\"line_name\":\"东京\"},{\"line_id\":\"2\"}]}");
		assertEquals(2, lines.size());
		assertEquals("东京", lines.get(0).line_name);
		assertEquals("", lines.get(1).line_name);
		// getListjsonitem reads the "waterData" array instead.
		List<Line> water = SetGetJson.getListjsonitem(new Line(), "{\"waterData\":[{\"line_id\":\"5\"}]}");
		assertEquals("5", water.get(0).line_id);
		// When there is no "data" key, the result is null rather than an empty list.
		assertNull(SetGetJson.getListjson(new Line(), "{\"other\":[]}"));

		// A JSON null value is also turned into "".
		Line one = (Line) SetGetJson.getjson(new Line(), "{\"data\":{\"line_id\":\"3\",\"line_name\":null}}");
		assertEquals("3", one.line_id);
		assertEquals("", one.line_name);
		// getjsonZhuce reads its object from "info" instead of "data".
		Line info = (Line) SetGetJson.getjsonZhuce(new Line(), "{\"info\":{\"line_id\":\"4\"}}");
		assertEquals("4", info.line_id);
		// setjson works the other way, writing each field as a request parameter, including empty
		// ones.
		String params = SetGetJson.setjson(one).toString();
		assertTrue(params.contains("line_id=3"));
		assertTrue(params.contains("line_name="));
	}

	@Test
	public void sharedPreferencesUtilKeepsValues() {
		// Wraps the preference file named "config", so values written through the wrapper are
		// visible through the plain SharedPreferences API.
		SharedPreferencesUtil prefs = SharedPreferencesUtil.GetSharePreFerences(RuntimeEnvironment.getApplication(), "config");
		prefs.PutString("city", "上海");
		prefs.PutInt("count", 3);
		prefs.PutBoolean("first", true);
		prefs.PutLong("time", 42L);
		assertEquals("上海", prefs.GetString("city", ""));
		assertEquals(3, prefs.GetInt("count", 0));
		assertTrue(prefs.GetBoolean("first", false));
		assertEquals(Long.valueOf(42L), prefs.GetLong("time", 0));
		assertEquals("上海", RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).getString("city", ""));
		// Clear removes every key, so reads fall back to the default.
		prefs.Clear();
		assertEquals("none", prefs.GetString("city", "none"));
	}

	@Test
	public void utf8ToGbkDecodesUrlText() {
		// %XX sequences are decoded as UTF-8, and "+" becomes a space.
		assertEquals("张三 a b", UTF8ToGBK.UTF8ToGBK("%E5%BC%A0%E4%B8%89%20a+b"));
	}

	@Test
	public void myViewPageIgnoresTouchesAboveItsBand() {
		Context context = RuntimeEnvironment.getApplication();
		MyViewPage pager = new MyViewPage(context);
		// An adapter with two pages gives the pager something to scroll, so it can accept a touch.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}
		});
		int width = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
		// Mirrors the band that MyViewPage computes: for a 480-pixel-wide display it is 144 + 200
		// = 344.
		int band = (int) (0.3 * width) + 200;
		// A touch exactly at y = band is refused by both handlers, and one pixel lower it is
		// accepted.
		assertFalse(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, band, 0)));
		assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, band, 0)));
		assertTrue(pager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, band + 1, 0)));
	}
}
