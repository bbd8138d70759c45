package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HistoryOrderActivityTest {
	@Rule
	public TestServer server = new TestServer();

	MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void pagesExpandsCancelsAndOpensTruckOrder() throws Exception {
		app.Savelocaldata("personno", "06d0001");
		app.Savelocaldata("current_custom_code", "C001");
		app.Savelocaldata("current_custom_attended", "1");
		SyncHelper.RelocateTable(app, "T_ENUM", SyncHelper.GetEnmus("06d0001")); // as InitializeServer does
		HistoryOrderActivity h = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
		GridView grid = h.findViewById(R.id.myorderListView);
		TestServer.waitUntil(() -> grid.getAdapter() != null);
		assertEquals(11, grid.getCount()); // a page of 10 and "more"
		View row = grid.getAdapter().getView(0, null, grid);
		assertEquals(String.format("%tY-%<tm-12 已下单", java.util.Calendar.getInstance()), text(row, R.id.textview_orderdate) + " " + text(row, R.id.textview_orderstatus));
		row.findViewById(R.id.go_orderditial_layout).performClick();
		assertEquals("饼干1件0个，合计55.00", text(row, R.id.textView1));
		assertEquals("<<收起", text(row, R.id.bbar_textview));

		grid.performItemClick(null, 10, 0);
		TestServer.waitUntil(() -> grid.getCount() == 12);

		h.onItemLongClick(grid, row, 0, 0);
		shadowOf(h.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(h.getMainLooper()).runOneTask(); // the confirm, and nothing after it
		TestServer.awaitThreads(HistoryOrderActivity.class); // the cancel and its reload have ended
		assertEquals(12, grid.getAdapter().getCount()); // the rows shown change only on the UI thread
		View pbar = h.findViewById(R.id.progressBar1);
		TestServer.waitUntil(() -> pbar.getVisibility() == View.GONE && grid.getCount() == 11);
		assertEquals("已撤销", text(grid.getAdapter().getView(0, null, grid), R.id.textview_orderstatus));

		grid.getAdapter().getView(1, null, grid).findViewById(R.id.btn_go_truck).performClick();
		Intent it = shadowOf(h).getNextStartedActivity();
		assertEquals("SO0013", it.getStringExtra("ONLINE_ORDER_NO"));
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class, it).setup().get();
		GridView lines = order.findViewById(R.id.myorderListView);
		TestServer.waitUntil(() -> lines.getAdapter() != null);
		TestServer.awaitThreads(OrderActivity.class); // the online order's thread has ended
		server.stop();
		order.btn_go_ShowView(null);
		Intent show = shadowOf(order).getNextStartedActivity();
		assertEquals("P001,2.6;P002,0.5", show.getStringExtra("str"));
		assertEquals(2, show.getIntExtra("PRINT_TYPE", 0));
	}

	static Map<String, Object> order(String deleted, String status, String name) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("F_SELL_ORDER_NO", "SO1");
		m.put("F_SELL_ORDER_DATE", "2026-01-02 03:04:05");
		m.put("F_ORDER_CONTENT", "");
		m.put("F_DELETED", deleted);
		m.put("F_STATUS", status);
		m.put("F_KEY_VALUE", name);
		return m;
	}

	@Test
	public void rowStatusAndTruckButtonFollowOrderAndPerson() {
		HistoryOrderActivity h = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
		HistoryOrderActivity.MyAdatper a = h.new MyAdatper(Arrays.asList(order("True", "02", "已完成"),
				order("False", "01", "已下单"), order("True", "01", "已下单")));
		String seen = "";
		for (String attended : new String[] { "1", "0" }) {
			app.Savelocaldata("current_custom_attended", attended);
			for (boolean truck : new boolean[] { false, true }) {
				h.ifdriverBoolean = truck;
				for (int i = 0; i < 3; i++) {
					View row = a.getView(i, null, null);
					seen += text(row, R.id.textview_orderstatus)
							+ (row.findViewById(R.id.btn_go_truck).getVisibility() == View.VISIBLE ? "+ " : " ");
				}
			}
		}
		// the truck button only for a person with the truck function at an attended customer
		assertEquals("已完成 已撤销 已下单 已完成+ 已撤销+ 已下单+ 已完成 已撤销 已下单 已完成 已撤销 已下单 ", seen);
	}
}
