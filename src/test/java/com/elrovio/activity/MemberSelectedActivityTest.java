/*
 * Drives group creation end to end against the TestServer rule. The message centre's create-group
 * button starts the member picker, where two colleagues are ticked and the group is created, which
 * closes the picker. A manual sync of the chat list must then show a row whose name joins both
 * colleague names with "、". The personno saved first is the user every request is made as.
 */
package com.elrovio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.view.MyListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Ticked colleagues make a group (named after them when no name is typed) that the chat list shows. */
@RunWith(RobolectricTestRunner.class)
public class MemberSelectedActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void createdGroupAppearsInChatListAfterRefresh() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).Savelocaldata("personno", "06d0001");
		// setup() runs create through resume, so the create-group button is laid out and
		// clickable.
		Message_MainActivity a = Robolectric.buildActivity(Message_MainActivity.class).setup().get();
		a.findViewById(R.id.tv_create_group).performClick();
		// Robolectric only records started activities, so the picker is built from the intent the
		// click recorded.
		Member_SelectedActivity m = Robolectric.buildActivity(Member_SelectedActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) m.findViewById(R.id.listview);
		// The colleague list loads asynchronously; two rows come back from the test server.
		TestServer.waitUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		assertEquals("李娜", MessageMainActivityTest.row(lv, 0, R.id.tv_name));
		lv.performItemClick(null, 0, 0);
		lv.performItemClick(null, 1, 0);
		m.create_group(null);
		// The picker finishing is the sign that the group was created.
		TestServer.waitUntil(m::isFinishing);

		MyListView chats = MessageMainActivityTest.list(a, R.id.left_frame);
		chats.tongbudata();
		// Rows 1 to 3 are read, and the new group may be any of them, so the names are joined with
		// ";" and searched rather than read at one position.
		TestServer.waitUntil(() -> chats.getAdapter().getCount() == 4);
		String names = "";
		for (int i = 1; i < 4; i++)
			names += MessageMainActivityTest.row(chats, i, R.id.tv_name) + ";";
		assertTrue(names, names.contains("李娜、王强;"));
	}
}
