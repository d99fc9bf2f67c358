/*
 * Robolectric tests of the account flows against the server that WithServer provides: login,
 * sign-up, both forgot-password steps, the personal centre and settings. Each test drives screens
 * by typing into fields and clicking views. Dialogs show local input checks, and toasts carry
 * server replies. Tests also check result codes, started activities, Data fields and the
 * "saveUser" preferences. Server replies are asynchronous, so outcomes that depend on a reply are
 * awaited with waitFor, while local checks are asserted at once.
 */
package com.example.sanjialvyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.sanjialvyou.activity.AboutWeActivity;
import com.example.sanjialvyou.activity.ChangePassword_OneActivity;
import com.example.sanjialvyou.activity.DianPingActivity;
import com.example.sanjialvyou.activity.ForgetPassword_OneActivity;
import com.example.sanjialvyou.activity.ForgetPassword_TwoActivity;
import com.example.sanjialvyou.activity.LoginActivity;
import com.example.sanjialvyou.activity.LvyouquanActivity;
import com.example.sanjialvyou.activity.MenshiActivity;
import com.example.sanjialvyou.activity.MyMoneyActivity;
import com.example.sanjialvyou.activity.OrderListActivity;
import com.example.sanjialvyou.activity.PersonalActivity;
import com.example.sanjialvyou.activity.PersonalMsgActivity;
import com.example.sanjialvyou.activity.QianZhengActivity;
import com.example.sanjialvyou.activity.QianZhengMsgActivity;
import com.example.sanjialvyou.activity.RegisterActivity;
import com.example.sanjialvyou.activity.SetActivity;
import com.example.sanjialvyou.application.Data;
import com.example.sanjialvyou.baseactivity.Content_MainFargment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends WithServer {
	/**
	 * Eleven digits, which the login form accepts; a seven-digit number such as "1390000" is
	 * rejected locally.
	 */
	private static final String MOBILE = "13900000001";

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Clicks, then takes the next started activity off the queue, so a later call only sees what a
	 * later click started. It reads the queue at once, so it misses screens started after a server
	 * reply; tests that need those click directly and wait.
	 */
	private static String click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		return next == null ? null : next.getComponent().getClassName();
	}

	private static void assertDialog(String message) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(message, shadowOf(dialog).getMessage().toString());
		// Dismissing the dialog means a following assertDialog cannot pass on this same dialog.
		dialog.dismiss();
	}

	private static SharedPreferences saved() {
		// The preference file the app saves the logged-in user into, opened in private mode.
		return RuntimeEnvironment.getApplication().getSharedPreferences("saveUser", 0);
	}

	private static void waitForToast(String text) throws Exception {
		// Only the latest toast is compared, and it is polled until the server reply has been
		// handled.
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Asks the screen's get-code button for a code and returns the one the server logged. */
	private String askCode(Activity screen) throws Exception {
		type(screen, R.id.forgetpassword_one_phone, MOBILE);
		screen.findViewById(R.id.forgetpassword_one_yanzheng).performClick();
		// Waiting for the sent-code toast makes sure the server has handled the request before its
		// code is read.
		waitForToast("已将验证码发送您的手机");
		return server.sentCode(MOBILE);
	}

	@Test
	public void loginChecksInputThenKeepsTheUser() throws Exception {
		register(MOBILE, "secret1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.login_phone, "1390000");
		click(login, R.id.login_denglu);
		assertDialog("请填写正确的手机号");
		type(login, R.id.login_phone, MOBILE);
		click(login, R.id.login_denglu);
		assertDialog("请填写密码");
		type(login, R.id.login_password, "12345");
		click(login, R.id.login_denglu);
		assertDialog("设定至少6位密码");
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		type(login, R.id.login_password, "secret1");
		click(login, R.id.login_denglu);
		// Login finishes only after the reply arrives, so the wait has to come before the result
		// code 2001 is read.
		waitFor(login::isFinishing);
		assertEquals(2001, shadowOf(login).getResultCode());
		assertTrue(Data.islogin);
		assertEquals(MOBILE, Data.mobile);
		assertEquals("yes", saved().getString("isMemory", ""));
		assertEquals(MOBILE, saved().getString("mobile", ""));
		// The saved userID has to match the one now held in Data.
		assertEquals(Data.userID, saved().getString("userID", ""));
	}

	@Test
	public void refusedLoginShowsTheServersMsg() throws Exception {
		register(MOBILE, "secret1");
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.login_phone, MOBILE);
		type(login, R.id.login_password, "wrong-one");
		click(login, R.id.login_denglu);
		waitForToast("手机号或密码错误");
		assertFalse(login.isFinishing());
		assertFalse(Data.islogin);
		assertEquals(ForgetPassword_OneActivity.class.getName(), click(login, R.id.login_forgetpassword));
	}

	@Test
	public void registerLogsTheNewUserInAndClosesLogin() throws Exception {
		LoginActivity login = start(LoginActivity.class, new Intent());
		login.findViewById(R.id.login_toregister).performClick();
		// Login opens sign-up for a result with request code 1001. The same intent is used later
		// to hand result 1002 back.
		ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
		assertEquals(1001, toRegister.requestCode);
		RegisterActivity register = start(RegisterActivity.class, toRegister.intent);
		register.findViewById(R.id.register_xieyi).performClick();
		Intent agreement = shadowOf(register).getNextStartedActivity();
		assertEquals(QianZhengMsgActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(Data.xieyi, agreement.getStringExtra("url"));

		String code = askCode(register);
		type(register, R.id.forgetpassword_one_code, code);
		click(register, R.id.forgetpassword_one_next);
		// A valid code with no password fails locally, before any request is sent.
		assertDialog("请填写密码");
		type(register, R.id.register_password, "secret2");
		type(register, R.id.forgetpassword_one_code, "wrong");
		click(register, R.id.forgetpassword_one_next);
		// With a password filled in, the local checks pass, so the wrong code is refused by the
		// server and shown as a toast.
		waitForToast("验证码不正确");
		type(register, R.id.forgetpassword_one_code, code);
		click(register, R.id.forgetpassword_one_next);
		waitFor(register::isFinishing);
		assertEquals(1002, shadowOf(register).getResultCode());
		assertTrue(Data.islogin);
		assertEquals(MOBILE, saved().getString("mobile", ""));
		// Confirms that the server now accepts the new password; ret "1" marks success.
		assertTrue(post("user_login", "username=" + MOBILE + "&password=secret2").contains("\"ret\":\"1\""));

		// Delivering 1002 makes LoginActivity finish too, so a completed sign-up closes both
		// screens.
		shadowOf(login).receiveResult(toRegister.intent, 1002, null);
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgottenPasswordStepOneChecksPhoneAndCode() throws Exception {
		register(MOBILE, "oldpass1");
		ForgetPassword_OneActivity one = start(ForgetPassword_OneActivity.class, new Intent());
		type(one, R.id.forgetpassword_one_phone, "139");
		one.findViewById(R.id.forgetpassword_one_yanzheng).performClick();
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		String code = askCode(one);
		assertEquals("60s后重新发送", ((TextView) one.findViewById(R.id.forgetpassword_one_yanzheng)).getText().toString());
		click(one, R.id.forgetpassword_one_next);
		// An empty code is refused locally with a dialog; a wrong code is refused by the server
		// with a toast.
		assertDialog("验证码不正确");
		type(one, R.id.forgetpassword_one_code, "wrong");
		click(one, R.id.forgetpassword_one_next);
		waitForToast("验证码不正确");

		type(one, R.id.forgetpassword_one_code, code);
		// performClick is used instead of click because step two starts only after the server
		// reply. peek leaves that intent queued until the wait ends, and get then takes it.
		one.findViewById(R.id.forgetpassword_one_next).performClick();
		waitFor(() -> shadowOf(one).peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult two = shadowOf(one).getNextStartedActivityForResult();
		assertEquals(ForgetPassword_TwoActivity.class.getName(), two.intent.getComponent().getClassName());
		assertEquals(MOBILE, two.intent.getStringExtra("mobile"));
		// Result 11 from step two closes step one.
		shadowOf(one).receiveResult(two.intent, 11, null);
		assertTrue(one.isFinishing());
	}

	@Test
	public void forgottenPasswordStepTwoSetsTheNewPassword() throws Exception {
		register(MOBILE, "oldpass1");
		// These two requests carry out step one for MOBILE directly against the server before step
		// two opens.
		post("get_code", "mobile=" + MOBILE);
		post("exist_mobile", "mobile=" + MOBILE + "&code=" + server.sentCode(MOBILE));
		ForgetPassword_TwoActivity two = start(ForgetPassword_TwoActivity.class,
				new Intent().putExtra("mobile", MOBILE));
		// Three refused pairs: both empty, five characters, and two different values. Each pair
		// must add exactly one dialog, counted from the list of shown dialogs, since none is
		// dismissed in this loop.
		String[][] refused = { { "", "" }, { "12345", "12345" }, { "newpass1", "newpass2" } };
		for (String[] entry : refused) {
			int shown = ShadowDialog.getShownDialogs().size();
			type(two, R.id.forgetpassword_two_password, entry[0]);
			type(two, R.id.forgetpassword_two_queren_password, entry[1]);
			click(two, R.id.forgetpassword_two_sure);
			assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
		}
		// Only the confirmation is retyped. The password field still holds "newpass1" from the
		// last refused pair, so the two fields now match.
		type(two, R.id.forgetpassword_two_queren_password, "newpass1");
		click(two, R.id.forgetpassword_two_sure);
		waitFor(two::isFinishing);
		assertEquals(11, shadowOf(two).getResultCode());
		// The new password logs in, and the old one now gets ret "-1".
		assertTrue(post("user_login", "username=" + MOBILE + "&password=newpass1").contains("\"ret\":\"1\""));
		assertTrue(post("user_login", "username=" + MOBILE + "&password=oldpass1").contains("\"ret\":\"-1\""));
	}

	/** Waits for the failure toast of a request the server could not answer; the loading dialog is gone. */
	private static void assertFailureShown() throws Exception {
		waitForToast("网络连接失败");
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Clearing toasts stops the next waitForToast from matching this same toast.
		ShadowToast.reset();
	}

	@Test
	public void failedRequestsCloseTheLoadingDialogAndSaySo() throws Exception {
		// Every request under this prefix fails. Each of the four request sites must then close
		// its loading dialog and show the failure toast.
		Data.ip = server.url() + "missing/";
		LoginActivity login = start(LoginActivity.class, new Intent());
		type(login, R.id.login_phone, MOBILE);
		type(login, R.id.login_password, "secret1");
		click(login, R.id.login_denglu);
		assertFailureShown();
		ForgetPassword_OneActivity one = start(ForgetPassword_OneActivity.class, new Intent());
		type(one, R.id.forgetpassword_one_phone, MOBILE);
		one.findViewById(R.id.forgetpassword_one_yanzheng).performClick();
		assertFailureShown();
		type(one, R.id.forgetpassword_one_code, "1234");
		click(one, R.id.forgetpassword_one_next);
		assertFailureShown();
		ForgetPassword_TwoActivity two = start(ForgetPassword_TwoActivity.class,
				new Intent().putExtra("mobile", MOBILE));
		type(two, R.id.forgetpassword_two_password, "newpass1");
		type(two, R.id.forgetpassword_two_queren_password, "newpass1");
		click(two, R.id.forgetpassword_two_sure);
		assertFailureShown();
	}

	@Test
	public void personalCentreSendsLoggedOutUsersToLogin() {
		PersonalActivity personal = start(PersonalActivity.class, new Intent());
		assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_tologin).getVisibility());
		assertEquals(View.GONE, personal.findViewById(R.id.personal_mobile).getVisibility());
		for (int id : new int[] { R.id.personal_dingdanguanli, R.id.personal_qianzheng, R.id.personal_wodelijin,
				R.id.personal_lvyouquan, R.id.personal_dianping, R.id.personal_tologin }) {
			assertEquals(LoginActivity.class.getName(), click(personal, id));
		}
		assertEquals(AboutWeActivity.class.getName(), click(personal, R.id.personal_mysanjia));
		assertEquals(MenshiActivity.class.getName(), click(personal, R.id.personal_menshi));
		assertEquals(SetActivity.class.getName(), click(personal, R.id.personal_set));
		personal.findViewById(R.id.personal_kefu).performClick();
		assertEquals(Intent.ACTION_CALL, shadowOf(personal).getNextStartedActivity().getAction());
	}

	@Test
	public void personalCentreOpensPagesAndLogsOut() {
		// commit writes the values before returning, so the screens started next read them.
		saved().edit().putString("isMemory", "yes").putString("mobile", MOBILE).putString("userName", "小明").commit();
		// The main screen is started first and shows the saved userName in its menu header.
		Content_MainFargment main = start(Content_MainFargment.class, new Intent());
		assertEquals("小明", ((TextView) main.findViewById(R.id.left_menu_username)).getText().toString());
		PersonalActivity personal = start(PersonalActivity.class, new Intent());
		assertEquals("小明", ((TextView) personal.findViewById(R.id.personal_mobile)).getText().toString());
		assertEquals(OrderListActivity.class.getName(), click(personal, R.id.personal_dingdanguanli));
		assertEquals(QianZhengActivity.class.getName(), click(personal, R.id.personal_qianzheng));
		assertEquals(MyMoneyActivity.class.getName(), click(personal, R.id.personal_wodelijin));
		assertEquals(LvyouquanActivity.class.getName(), click(personal, R.id.personal_lvyouquan));
		assertEquals(DianPingActivity.class.getName(), click(personal, R.id.personal_dianping));
		assertEquals(PersonalMsgActivity.class.getName(), click(personal, R.id.personal_message));

		personal.findViewById(R.id.personal_zhuxiao).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming the logout dialog; idling the main looper lets the queued work finish before
		// the logged-out state is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(Data.islogin);
		assertEquals("", saved().getString("isMemory", ""));
		assertEquals(View.VISIBLE, personal.findViewById(R.id.personal_tologin).getVisibility());
		// A new main screen shows the login prompt once the saved user is gone.
		main = start(Content_MainFargment.class, new Intent());
		assertEquals("点击登录", ((TextView) main.findViewById(R.id.left_menu_username)).getText().toString());
	}

	@Test
	public void settingsOpenChangePassword() {
		SetActivity set = start(SetActivity.class, new Intent());
		assertEquals(ChangePassword_OneActivity.class.getName(), click(set, R.id.set_changepassword));
		// Starting ChangePassword_OneActivity checks that it builds without throwing.
		start(ChangePassword_OneActivity.class, new Intent());
	}
}
