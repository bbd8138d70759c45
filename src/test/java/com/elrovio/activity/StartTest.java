/*
 * Tests start-up. Trial registration asks the TestServer for SMS codes and accepts only the latest
 * one, then starts LoadingActivity with the returned person number. Loading creates the database,
 * has InitializeServer fill the local tables and opens MainActivity. The main screen's function
 * grid starts the chosen function's screen.
 */
package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.dal.CustomDAL;
import com.elrovio.dal.FunctionDAL;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Trial registration, loading and the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Rule
	public TestServer server = new TestServer();
	MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Test
	public void registrationTakesTheCodeFromTheServer() throws Exception {
		ActivityController<MobileRegisteActivity> c = Robolectric.buildActivity(MobileRegisteActivity.class).setup();
		MobileRegisteActivity a = c.get();
		assertEquals("当前版本:1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
		final Button getCode = (Button) a.findViewById(R.id.getnumber_btn);
		Button go = (Button) a.findViewById(R.id.login_login_btn);
		EditText code = (EditText) a.findViewById(R.id.login_passwd_edit);
		// With the code field empty the trial is refused.
		go.performClick();
		assertEquals("请输入验证码后进行体验", ShadowToast.getTextOfLatestToast());

		PrintStream out = System.out;
		final ByteArrayOutputStream console = new ByteArrayOutputStream();
		// The server prints each SMS it "sends", so System.out is captured to learn the codes, and
		// it is restored in finally even if a wait fails.
		System.setOut(new PrintStream(console, true, "UTF-8"));
		try {
			((EditText) a.findViewById(R.id.login_user_edit)).setText("13800138000");
			getCode.performClick();
			TestServer.waitUntil(() -> getCode.getText().toString().endsWith("秒后重新"));
			// recLen 1 makes the next tick end the countdown instead of waiting out the whole
			// count.
			a.recLen = 1; // the minute is over: a second code counts down again
			TestServer.waitUntil(() -> getCode.getText().toString().equals("重新获取"));
			getCode.performClick();
			// The second request restarts the countdown at 59.
			TestServer.waitUntil(() -> getCode.getText().toString().equals("59秒后重新"));
		} finally {
			System.setOut(out);
		}
		TestServer.awaitThreads(MobileRegisteActivity.class); // the requests' threads have ended
		// All request threads have ended, so both SMS lines are in the captured output.
		Matcher sms = Pattern.compile("SMS to 13800138000: (\\d+)").matcher(console.toString("UTF-8"));
		// After the second find, group(1) holds the later code.
		assertTrue(sms.find() && sms.find()); // the second code counts

		// Appending a digit makes the code wrong.
		code.setText(sms.group(1) + "9");
		go.performClick();
		assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
		code.setText(sms.group(1));
		go.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("06d0001", next.getStringExtra("personno"));
		// The trial registration stores version type "0".
		assertEquals("0", app.Getlocaldata().CURRENT_VERSION_TYPE);
		c.pause().stop().destroy();
		try {
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so reaching
			// the catch shows that destroy stopped the countdown.
			a.timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 0);
			fail("the countdown goes on after the screen closed");
		} catch (IllegalStateException expected) {
		}
	}

	@Test
	public void loadingFillsTheTablesAndOpensTheMainScreen() throws Exception {
		Intent start = new Intent(app, LoadingActivity.class).putExtra("imei", "8X8X8X").putExtra("personno", "06d0001");
		// Only create runs here, so the database check comes before start and resume.
		ActivityController<LoadingActivity> ctl = Robolectric.buildActivity(LoadingActivity.class, start).create();
		assertTrue(app.getDatabasePath(DBHelper.DB_NAME).exists());// 建库先于服务和线程，两者不会同时建库
		final LoadingActivity loading = ctl.start().resume().visible().get();
		// the host's part: run the service that LoadingActivity started
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(InitializeServer.class.getName(), service.getComponent().getClassName());
		// Nothing runs the started service by itself, so it is created and started by hand with
		// flags 0 and startId 1.
		Robolectric.buildService(InitializeServer.class, service).create().startCommand(0, 1);
		TestServer.waitUntil(() -> loading.isFinishing());
		Intent main = shadowOf(loading).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The test server supplies six customers.
		assertEquals(6, CustomDAL.getAllCustoms(app).size());

		// The truck check is awaited before MainActivity is built.
		TestServer.waitUntil(() -> FunctionDAL.ifhaveTruck(app));
		MainActivity m = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals(2, m.getTabHost().getTabWidget().getTabCount());
		// The embedded activity registered under "custom" must have its layout inflated.
		CustomViewActivity custom = (CustomViewActivity) m.getLocalActivityManager().getActivity("custom");
		assertTrue(custom.findViewById(R.id.frameLayout1) != null);
		GridView grid = (GridView) m.findViewById(R.id.MainActivityGrid);
		assertEquals(8, grid.getAdapter().getCount());

		// a function starts its screen and becomes the current function
		grid.performItemClick(null, 0, 0);
		// The function screen is started through the application context, so the application's
		// shadow records it.
		assertEquals(OrderActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		assertEquals("在线订单", app.Getlocaldata().CURRENT_FUNC);
	}
}
