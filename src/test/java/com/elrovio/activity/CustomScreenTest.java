package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CustomScreenTest {
	@Rule
	public TestServer server = new TestServer();
	MyApplication app;
	ActivityController<? extends Activity> main;

	@Before
	public void setUp() throws Exception {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.Savelocaldata("personno", "06d0001");
		SyncHelper.RelocateTable(app, "T_SCM_CUSTOM", SyncHelper.GetCustoms("06d0001"));
		Location here = new Location(LocationManager.GPS_PROVIDER);// 家家乐超市门口
		here.setLatitude(30.2705);
		here.setLongitude(120.1620);
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
		CustomViewActivity.CUSTOM_TYPE = 1;
		CustomViewActivity.CUSTOM_WHERE = "";
	}

	/** The main screen as a new user sees it, once the area list has arrived. */
	CustomViewActivity open() throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup();
		CustomViewActivity cv = (CustomViewActivity) ((ActivityGroup) main.get()).getLocalActivityManager()
				.getActivity("custom");
		TestServer.waitUntil(() -> "城东区".equals(cv.left_btn.getText().toString()));
		return cv;
	}

	static List<String> names(CustomViewActivity cv) {
		shadowOf(Looper.getMainLooper()).idle();
		Adapter a = ((Custom_Activity) cv.getLocalActivityManager().getCurrentActivity()).listView.getAdapter();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			names.add((String) ((Map<?, ?>) a.getItem(i)).get("F_CUSTOM_NAME"));
		return names;
	}

	@Test
	public void customerTab() throws Exception {
		CustomViewActivity cv = open();
		TestServer.awaitThreads(CustomViewActivity.class); // the area list's thread has ended
		assertEquals("城东区", app.Getlocaldata().current_area);
		assertEquals(3, cv.list_area.getAdapter().getCount());
		assertEquals(Arrays.asList("家家乐超市", "华联便利店", "东方超市"), names(cv));

		assertEquals(View.VISIBLE, cv.helpImageView.getVisibility());
		cv.helpImageView.performClick();
		assertEquals(View.GONE, cv.helpImageView.getVisibility());

		Activity map = cv.getLocalActivityManager().getCurrentActivity();
		cv.mapButton.performClick();
		shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Activity list = cv.getLocalActivityManager().getActivity("list");
		assertTrue(list != map);
		assertSame(list.getWindow().getDecorView(), cv.container.getChildAt(0));
		assertEquals(3, names(cv).size());

		cv.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertEquals("你确定退出吗？", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(app.getMainLooper()).idle();
		assertTrue(main.get().isFinishing());

		CustomViewActivity again = open();// 帮助提示只出现一次
		assertEquals(View.GONE, again.helpImageView.getVisibility());
	}

	@Test
	public void filtersByTypeAreaAndSearch() throws Exception {
		CustomViewActivity cv = open();
		cv.refresh_plan(null);
		assertEquals(Arrays.asList("家家乐超市", "东方超市"), names(cv));
		cv.refresh_have_orders(null);
		assertEquals(Arrays.asList("东方超市"), names(cv));
		cv.refresh_all(null);
		cv.etSearch.setText("便利");
		assertEquals(Arrays.asList("华联便利店"), names(cv));
		cv.etSearch.setText("");
		cv.list_area.performItemClick(null, 1, 1);
		assertEquals("城西区", app.Getlocaldata().current_area);
		assertEquals(Arrays.asList("新世纪商场", "好又多商店"), names(cv));

		Custom_Activity child = (Custom_Activity) cv.getLocalActivityManager().getCurrentActivity();
		child.listView.performItemClick(null, 0, 0);
		assertEquals("C004", app.Getlocaldata().current_custom_code);
		assertEquals("1", app.Getlocaldata().current_custom_attended);
	}

	@Test
	public void scanShowsCustomer() throws Exception {
		CustomViewActivity cv = open();
		cv.refresh_custom(null);
		Intent scan = shadowOf(app).getNextStartedActivity();
		CameraTestActivity cam = Robolectric.buildActivity(CameraTestActivity.class, scan).setup().get();
		byte[] frame = new byte[cam.width * cam.height * 3 / 2];
		shadowOf(cam.mCamera).invokePreviewCallback(frame);// 空帧：继续扫
		assertTrue(!cam.isFinishing());
		BitMatrix qr = new QRCodeWriter().encode("C004", BarcodeFormat.QR_CODE, cam.width, cam.height);
		for (int y = 0; y < cam.height; y++)
			for (int x = 0; x < cam.width; x++)
				frame[y * cam.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
		shadowOf(cam.mCamera).invokePreviewCallback(frame);
		assertTrue(cam.isFinishing());
		ShadowActivity shadowCam = shadowOf(cam);
		assertEquals("C004", shadowCam.getResultIntent().getStringExtra("Code"));
		cv.onActivityResult(0, shadowCam.getResultCode(), shadowCam.getResultIntent());
		assertEquals(Arrays.asList("新世纪商场"), names(cv));
		cv.etSearch.setText("华联");// 检索回到所选类型（所有客户）之下
		assertEquals(Arrays.asList("华联便利店"), names(cv));
	}

	@Test
	public void addCustomer() throws Exception {
		CustomViewActivity cv = open();
		cv.Add_custom(null);
		Custom_Add_Edit_Activity add = Robolectric
				.buildActivity(Custom_Add_Edit_Activity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		add.save_custom(null);
		assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
		add.etName.setText("新开超市");
		add.etAddress.setText("庆春路7号");
		add.etPerson.setText("钱多");
		add.etPhone.setText("13900000009");
		add.save_custom(null);
		TestServer.waitUntil(add::isFinishing);
		assertTrue(SyncHelper.GetCustoms("06d0001").toString().contains("新开超市"));
		main.pause().resume();
		assertTrue(names(cv).contains("新开超市"));
	}

	@Test
	public void visitReport() throws Exception {
		CustomViewActivity cv = open();
		cv.refresh_visit(null);
		ReportActivity r = Robolectric.buildActivity(ReportActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
		assertEquals("计划拜访 3 家，已拜访 2 家", ((TextView) r.findViewById(R.id.plan_num)).getText().toString());
		Adapter a = ((android.widget.ListView) r.findViewById(R.id.listView1)).getAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++)
			rows.add(((Map<?, ?>) a.getItem(i)).get("F_CUSTOM_NAME") + " " + ((Map<?, ?>) a.getItem(i)).get("STATE"));
		assertEquals(Arrays.asList("东方超市 已拜访", "家家乐超市 未拜访", "新世纪商场 已拜访"), rows);
	}
}
