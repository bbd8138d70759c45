/*
 * Robolectric tests that drive the app's push receiver end to end. `push` delivers a message the
 * way the host broadcasts it. The tests then check what the receiver leaves behind: the
 * notification's target screen and extras (via `opened`), rows in the app database, follow-up
 * broadcasts, saved local data, speech-stub log lines and toasts. `chat` builds the one-message
 * chat payload that the first test sends.
 */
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

import com.elrovio.TestServer;
import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.dal.IM_MSG_DAL;
import com.elrovio.model_chat.MsgMainModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Pushes arrive as the host's broadcast to the manifest's JPReceiver. */
@RunWith(RobolectricTestRunner.class)
public class JPReceiverTest {
	/**
	 * JUnit makes a new test instance per test method, so each test gets its own server rule.
	 */
	@Rule
	public TestServer server = new TestServer();

	static void push(String msg) throws Exception {
		// The text is URL-encoded as UTF-8 before it goes into the extra. Idling the main looper
		// afterwards runs the queued receiver, and anything it posts, before the caller asserts.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_MESSAGE, URLEncoder.encode(msg, "utf-8")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The screen the last notification opens. */
	static Intent opened() {
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		// Reads the most recently posted notification, so it throws IndexOutOfBoundsException when
		// none was posted.
		return shadowOf(all.get(all.size() - 1).contentIntent).getSavedIntent();
	}

	static String chat(String id, String group, String type, String sender, String name, String text) {
		// For group "G002" the session and main ids become "SG002", while F_GROUP_ID stays "G002".
		// Both time fields are fixed.
		return "chat=[{\"F_ID\":\"" + id + "\",\"F_SESSION_ID\":\"S" + group + "\",\"F_MAIN_ID\":\"S" + group
				+ "\",\"F_MSG_ID\":\"" + id + "\",\"F_GROUP_ID\":\"" + group + "\",\"F_MSG_TYPE\":\"" + type
				+ "\",\"F_SENDER\":\"" + sender + "\",\"F_SENDER_NAME\":\"" + name + "\",\"F_MSG_CONTENT\":\""
				+ text + "\",\"F_CREATE_TIME\":\"2026-12-05 08:00:00\",\"F_LAST_TIME\":\"2026-12-05 08:00:00\"}]";
	}

	@Test
	public void chatOfAnUnknownGroupSyncsItsMembersStoresAndShowsInChatList() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		((MyApplication) app).Savelocaldata("personno", "06d0001");
		push(chat("M100", "G002", "Single", "06d0002", "李娜", "到了吗？"));
		// Index 0 is the push broadcast sent by `push` itself, so index 1 is the first broadcast
		// that follows it.
		assertEquals("com.elrovio.ChatReceiver", shadowOf(app).getBroadcastIntents().get(1).getAction());
		assertEquals(Chat_MainActivity.class.getName(), opened().getComponent().getClassName());
		// The F_MSG_ID extra carries the group id "G002", not the message id "M100".
		assertEquals("G002", opened().getStringExtra("F_MSG_ID"));
		assertEquals("Single", opened().getStringExtra("F_MSG_TYPE"));
		// The member row is polled for rather than asserted at once, so the test does not assume
		// it is stored when `push` returns.
		TestServer.waitUntil(() -> "李娜".equals(IM_MSG_DAL.getMemberInfo_By_Grp_id(app, "G002").F_SENDER_NAME));
		List<MsgMainModel> chats = IM_MSG_DAL.getMsg_Main_(app, "06d0001");
		assertEquals(1, chats.size());
		assertEquals("李娜", chats.get(0).F_SUBJECT);
		assertEquals("到了吗？", chats.get(0).F_CONTENT);
	}

	@Test
	public void newsIsStoredAndNotified_orderBecomesCurrentAndIsSpoken_malformedThrows() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		push("news={\"data_id\":\"N1\",\"senderNAME\":\"总部\",\"title\":\"新品上市\",\"message\":\"a=b\",\"created_date\":\"2024-05-01\"}");
		Cursor c = new DBHelper(app).db.rawQuery("select title, message from tb_push_data where data_id='N1'", null);
		assertTrue(c.moveToFirst());
		assertEquals("新品上市", c.getString(0));
		assertEquals("a=b", c.getString(1));
		assertEquals(Message_System_list_Activity.class.getName(), opened().getComponent().getClassName());
		assertEquals("0", opened().getStringExtra("system_msgtype"));

		push("orders={\"F_CUSTOM_CODE\":\"C002\",\"F_CUSTOM_NAME\":\"华联便利店\",\"F_CO_ADDRESS\":\"解放路1号\"}");
		assertEquals(OrderActivity.class.getName(), opened().getComponent().getClassName());
		// The order push's F_CUSTOM_CODE becomes the app's current customer.
		assertEquals("C002", ((MyApplication) app).Getlocaldata().current_custom_code);
		// The speech stub logs "speak[voice]: text". "xiaoyan" is the voice the app set, and the
		// spoken text joins the customer name and address.
		assertEquals("speak[xiaoyan]: 您有新订单了来自华联便利店地址解放路1号",
				ShadowLog.getLogsForTag("SpeechStandIn").get(0).msg);
		// The stub calls onCompleted right after speaking, and the app answers it with this toast.
		assertEquals("播放完成", ShadowToast.getTextOfLatestToast());

		// a message without "=" has no command: the receiver's substring throws, as written
		try {
			push("hello");
			fail();
		} catch (StringIndexOutOfBoundsException expected) {
		}
	}
}
