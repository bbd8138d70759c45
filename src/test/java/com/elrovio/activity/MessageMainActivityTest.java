/*
 * Tests the message centre, whose chat page (left frame) and system page (center frame) both sync
 * from the TestServer on opening. A pull-down on the chat list shows the header progress bar and
 * hides it again when the refresh ends. Tapping a system row leads through the news list to a
 * BrowseActivity that loads a page under the server's news/ path. A second test holds each refresh
 * task back until the screen is destroyed and then lets it finish. row and list are shared with
 * the member picker test.
 */
package com.elrovio.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.Constants;
import com.elrovio.comm.MyApplication;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.view.MyListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The message centre refreshes both lists from the server; a news row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MessageMainActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Before
	public void setUp() throws Exception {
		((MyApplication) RuntimeEnvironment.getApplication()).Savelocaldata("personno", "06d0001");
	}

	/**
	 * Builds a fresh view from the adapter with no convertView, so the text reflects the adapter's
	 * data at that position whatever the list currently shows.
	 */
	static String row(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Both fragments hold a list with the same id, so the lookup is narrowed to the fragment's
	 * container first.
	 */
	static MyListView list(Message_MainActivity a, int fragment) {
		return (MyListView) a.findViewById(fragment).findViewById(R.id.listview_groupmsg);
	}

	@Test
	public void pullRefreshesChats_systemListOpensNewsPage() throws Exception {
		Message_MainActivity a = Robolectric.buildActivity(Message_MainActivity.class).setup().get();
		MyListView chat = list(a, R.id.left_frame), sys = list(a, R.id.center_frame);
		// 打开时两页都从服务器同步
		TestServer.waitUntil(() -> sys.getAdapter().getCount() == 4 && chat.getAdapter().getCount() == 3);
		assertEquals("公司消息", row(sys, 1, R.id.tv_name));
		MsgMainModel untyped = new MsgMainModel(); // a message whose type the server left out
		untyped.F_SUBJECT = "通知";
		Message_System_Fragment f = (Message_System_Fragment) a.getSupportFragmentManager().findFragmentById(R.id.center_frame);
		// The adapter is called directly with a model that has only a subject, and it must still
		// render that subject.
		View v = f.new MyAdatper(Arrays.asList(untyped)).getView(0, null, sys);
		assertEquals("通知", ((TextView) v.findViewById(R.id.text_myExam_content)).getText().toString());
		// The pull is only made once the opening refresh is over, so a visible bar afterwards can
		// only come from the gesture.
		TestServer.waitUntil(() -> chat.findViewById(R.id.head_progressBar).getVisibility() == View.GONE);

		long t = SystemClock.uptimeMillis();
		// Down at y 0, then move and up at y 300: a 300-pixel pull from the top, all three events
		// sharing one timestamp.
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 300 }, { MotionEvent.ACTION_UP, 300 } })
			chat.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		assertEquals(View.VISIBLE, chat.findViewById(R.id.head_progressBar).getVisibility());
		TestServer.waitUntil(() -> chat.findViewById(R.id.head_progressBar).getVisibility() == View.GONE);
		assertEquals(3, chat.getAdapter().getCount());
		// The two rows may come back in either order, so both concatenations are accepted.
		assertTrue((row(chat, 1, R.id.tv_name) + row(chat, 2, R.id.tv_name)).matches("销售一组李娜|李娜销售一组"));

		a.tab_system(null);
		assertTrue(sys.isShown());
		sys.performItemClick(null, 1, 0);
		Message_System_list_Activity news = Robolectric.buildActivity(Message_System_list_Activity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		ListView lv = (ListView) news.findViewById(R.id.listview_);
		// Waits until row 1 exists before clicking it.
		TestServer.waitUntil(() -> lv.getAdapter().getCount() > 1);
		lv.performItemClick(null, 1, 0);
		BrowseActivity b = Robolectric.buildActivity(BrowseActivity.class, shadowOf(news).getNextStartedActivity())
				.setup().get();
		// The browser's title must equal the clicked news row's text.
		assertEquals(row(lv, 1, R.id.textView1), ((TextView) b.findViewById(R.id.textView_title)).getText().toString());
		assertTrue(shadowOf((WebView) b.findViewById(R.id.webView1)).getLastLoadedUrl()
				.startsWith(Constants.SERVER_URL + "news/"));
	}

	@Test
	public void refreshesEndingAfterTheScreenClosed() throws Exception {
		List<Runnable> tasks = new ArrayList<Runnable>();
		// Each AsyncTask's runnable is collected instead of executed, so no refresh completes
		// while the activity is alive.
		ShadowPausedAsyncTask.overrideExecutor(tasks::add); // the refreshes wait until the screen is gone
		ActivityController<Message_MainActivity> c = Robolectric.buildActivity(Message_MainActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idle();
		// One refresh task per page.
		assertEquals(2, tasks.size());
		c.pause().stop().destroy();
		for (Runnable t : tasks)
			t.run();
		// Idling delivers the finished refreshes to the destroyed activity; the test passes as
		// long as nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
