package com.elrovio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.view.MyListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A chat row opens the conversation; a pushed message of it reloads the view. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void showsGroupConversationOnBothSidesAndReloadsOnPush() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).Savelocaldata("personno", "06d0001");
		Message_MainActivity a = Robolectric.buildActivity(Message_MainActivity.class).setup().get();
		MyListView chats = MessageMainActivityTest.list(a, R.id.left_frame);
		TestServer.waitUntil(() -> chats.getAdapter().getCount() == 3);
		chats.performItemClick(null, MessageMainActivityTest.row(chats, 1, R.id.tv_name).equals("销售一组") ? 1 : 2, 0);
		Chat_MainActivity c = Robolectric.buildActivity(Chat_MainActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		assertEquals("销售一组", ((TextView) c.findViewById(R.id.title_txt)).getText().toString());
		ListView lv = (ListView) c.findViewById(R.id.message_chat_listview);
		assertEquals("张伟:大家好，本周重点推绿茶|李娜:收到|王强:东方超市需要补货", rows(lv));

		JPReceiverTest.push(JPReceiverTest.chat("M100", "G001", "Group", "06d0003", "王强", "已补货"));
		assertEquals("张伟:大家好，本周重点推绿茶|李娜:收到|王强:东方超市需要补货|王强:已补货", rows(lv));
	}

	/** Each message as sender:text; own messages must sit on the right (chatting_item_msg_text). */
	static String rows(ListView lv) {
		String s = "";
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			String name = ((TextView) v.findViewById(R.id.tv_name)).getText().toString();
			assertEquals(name.equals("张伟") ? R.id.chart_to_container : R.id.chart_from_container, v.getId());
			s += (i == 0 ? "" : "|") + name + ":" + ((TextView) v.findViewById(R.id.tv_chatcontent)).getText();
		}
		return s;
	}
}
