package com.elrovio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** J10: pushes arrive as the host's broadcast to the manifest's JPReceiver. */
@RunWith(RobolectricTestRunner.class)
public class JPReceiverTest {
	static void push(String msg) throws Exception {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, URLEncoder.encode(msg, "utf-8")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the last notification opens. */
	static Intent opened() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
	}

	@Test
	public void newsIsStoredAndNotified_orderBecomesCurrentAndIsSpoken_malformedIgnored() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		push("hello");
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications().size());

		push("news={\"data_id\":\"N1\",\"senderNAME\":\"总部\",\"title\":\"新品上市\",\"message\":\"a=b\",\"created_date\":\"2024-05-01\"}");
		Cursor c = new DBHelper(app).db.rawQuery("select title, message from tb_push_data where data_id='N1'", null);
		assertTrue(c.moveToFirst());
		assertEquals("新品上市", c.getString(0));
		assertEquals("a=b", c.getString(1));
		assertEquals(Message_System_list_Activity.class.getName(), opened().getComponent().getClassName());
		assertEquals("0", opened().getStringExtra("system_msgtype"));

		push("orders={\"F_CUSTOM_CODE\":\"C002\",\"F_CUSTOM_NAME\":\"华联便利店\",\"F_CO_ADDRESS\":\"解放路1号\"}");
		assertEquals(OrderActivity.class.getName(), opened().getComponent().getClassName());
		assertEquals("C002", ((MyApplication) app).Getlocaldata().current_custom_code);
		assertEquals("speak[xiaoyan]: 您有新订单了来自华联便利店地址解放路1号",
				ShadowLog.getLogsForTag("SpeechStandIn").get(0).msg);
		assertEquals("播放完成", ShadowToast.getTextOfLatestToast());
	}
}
