package com.example.sanjialvyou;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import travelserver.TravelServer;
import wxpay.WXPayApi;

/** Starts the server stand-in on 127.0.0.1 for each test and points Data.ip at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {
	protected TravelServer server;

	@Before
	public void startServer() throws Exception {
		server = new TravelServer(0, Paths.get("stubs/navigation.txt"));
		server.start();
		Data.ip = server.url() + "handler/wb_handler.asmx/";
		Data.islogin = false;
		Data.type = 0;
		Data.userID = Data.userName = Data.mobile = null;
		WXPayApi.setPaid(false);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper, where the server's answers arrive, until the condition holds. */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	/** Posts a form to the server as the app does and returns the answer. */
	protected String post(String action, String form) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(Data.ip + action).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** Registers a user on the server with the SMS code it logged. */
	protected void register(String mobile, String password) throws Exception {
		post("get_code", "mobile=" + mobile);
		post("user_register", "mobile=" + mobile + "&code=" + server.sentCode(mobile) + "&password=" + password);
	}

	protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Starts the app as the launcher does. */
	protected static Content_MainFargment launch() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.example.sanjialvyou");
		return start(Content_MainFargment.class, intent);
	}

	protected static WebView page(Activity screen) {
		return (WebView) screen.findViewById(R.id.xiangqing_webview);
	}

	protected static String loaded(Activity screen) {
		return shadowOf(page(screen)).getLastLoadedUrl();
	}

	/** Lets the page's WebViewClient route a tapped link, as the WebView does. */
	protected static void tap(WebView webView, String url) {
		shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, url);
	}
}
