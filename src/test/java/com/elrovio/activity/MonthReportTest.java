/*
 * Tests the monthly report screens for orders, purchases and the outline. Each opens on a month of
 * SELECTED_YEAR, lists rows and shows a total in textView1. The previous and next buttons step the
 * month across a year boundary. A year chosen in SelectYearsPopupWindow is used for the next load
 * once the report resumes. The personno and current_custom_code saved in setUp select whose data
 * the server returns, and open, loaded and drag are the shared steps.
 */
package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** 月度报表和选择年份 */
@RunWith(RobolectricTestRunner.class)
public class MonthReportTest {
	@Rule
	public TestServer server = new TestServer();
	MyApplication app;

	@Before
	public void setUp() throws Exception {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		app.Savelocaldata("personno", "06d0001");
		app.Savelocaldata("current_custom_code", "C001");
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** 等报表加载完，返回第 row 行的 comm_name */
	static String loaded(MonthReportActivity a, int row) throws Exception {
		// progressBar1 going GONE marks the end of a load, so rows are read only afterwards.
		TestServer.waitUntil(() -> a.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
		ListView list = (ListView) a.findViewById(R.id.listView1);
		return text(list.getAdapter().getView(row, null, list), R.id.comm_name);
	}

	static <T extends MonthReportActivity> ActivityController<T> open(Class<T> c, String month) {
		// currentMonth is set between create and start, so it is already in place when start and
		// resume run.
		ActivityController<T> ctl = Robolectric.buildActivity(c).create();
		ctl.get().currentMonth = month;
		return ctl.start().resume().visible();
	}

	@Test
	public void reportsShowMonthRowsAndTotal() throws Exception {
		// With year 2015 and month "8" the header reads "2015年8月".
		app.Savelocaldata("SELECTED_YEAR", "2015");
		Month_Order_acitivity order = open(Month_Order_acitivity.class, "8").get();
		assertEquals("矿泉水", loaded(order, 0));
		assertEquals("2015年8月", text(order.getWindow().getDecorView(), R.id.txt_month));
		assertEquals("￥237.0", text(order.getWindow().getDecorView(), R.id.textView1));
		// Steps back to July; the reload is awaited before the header and total are checked.
		order.findViewById(R.id.btnprevious).performClick();
		loaded(order, 0);
		assertEquals("2015年7月", text(order.getWindow().getDecorView(), R.id.txt_month));
		// July has no orders, and the empty total still shows one decimal place.
		assertEquals("￥0.0", text(order.getWindow().getDecorView(), R.id.textView1));

		Month_Purchase_acitivity purchase = open(Month_Purchase_acitivity.class, "5").get();
		assertEquals("绿茶", loaded(purchase, 0));
		assertEquals("￥108.0", text(purchase.getWindow().getDecorView(), R.id.textView1));
		Month_OutLine_Activity outline = open(Month_OutLine_Activity.class, "5").get();
		assertEquals("饮料", loaded(outline, 0));
		assertEquals("￥252.0", text(outline.getWindow().getDecorView(), R.id.textView1));
	}

	@Test
	public void monthStepCrossesYear() {
		app.Savelocaldata("SELECTED_YEAR", "2015");
		Month_Order_acitivity a = open(Month_Order_acitivity.class, "1").get();
		// Previous from January of 2015 must go to December of 2014, and next must come back.
		a.findViewById(R.id.btnprevious).performClick();
		assertEquals("2014年12月", text(a.getWindow().getDecorView(), R.id.txt_month));
		a.findViewById(R.id.btnnext).performClick();
		assertEquals("2015年1月", text(a.getWindow().getDecorView(), R.id.txt_month));
	}

	@Test
	public void yearPickedReachesNextLoad() throws Exception {
		// No SELECTED_YEAR is saved here, so the year that gets used comes from the popup.
		ActivityController<Month_Order_acitivity> ctl = open(Month_Order_acitivity.class, "5");
		Month_Order_acitivity report = ctl.get();
		loaded(report, 0);
		report.findViewById(R.id.select_years).performClick();
		// The report is paused by hand, as it would be when the popup covers it, and resumed after
		// the popup closes so the reload picks up the chosen year.
		ctl.pause();
		SelectYearsPopupWindow pop = Robolectric.buildActivity(SelectYearsPopupWindow.class,
				shadowOf(report).getNextStartedActivity()).setup().get();
		// 600 ms 后默认选中 2015
		TestServer.waitUntil(() -> {
			// Advances the paused main looper 100 ms on each poll so the delayed default selection
			// gets to run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			return "2015".equals(pop.selectYearString);
		});
		// 拖过大半行，松手后对齐到下一行 2016，再拖回 2015
		View sel = pop.findViewById(R.id.VerticalScrollPager1);
		// A negative dy moves the finger up; 60 back down returns to 2015.
		drag(sel, -70);
		assertEquals("2016", pop.selectYearString);
		drag(sel, 60);
		assertEquals("2015", pop.selectYearString);
		// button2 confirms the year and closes the popup.
		pop.findViewById(R.id.button2).performClick();
		assertTrue(pop.isFinishing());
		ctl.resume();
		loaded(report, 0);
		assertEquals("2015年5月", text(report.getWindow().getDecorView(), R.id.txt_month));
		// May 2015 with the year from the popup gives the same total as the earlier May outline.
		assertEquals("￥252.0", text(report.getWindow().getDecorView(), R.id.textView1));
	}

	/**
	 * Down at (100, 100), then move and up at 100 + dy, 5 s and 10 s after the down, making a slow
	 * drag, e.g. 70 px over 5 s for dy −70; the 500 ms idle runs the view's posted work before the
	 * selection is read.
	 */
	static void drag(View v, int dy) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5000, MotionEvent.ACTION_MOVE, 100, 100 + dy, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10000, MotionEvent.ACTION_UP, 100, 100 + dy, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}
}
