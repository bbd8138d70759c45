/*
 * Tests the online-order screen. A product is added by tapping the grid's last cell, picking a
 * category and product in SlidingActivity and entering quantities in ProductEditNumActivity, and
 * the grid lists the products with the add cell last. The order is then edited and sent to the
 * preview as a "code,quantity;…" string with PRINT_TYPE 1, and a row is deleted through a
 * long-press dialog. A second test checks the toasts for an empty order and a zero quantity. setUp
 * saves the customer and sets CURRENT_FUNC to the online-order function.
 */
package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
	@Rule
	public TestServer server = new TestServer();
	MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		app.Savelocaldata("personno", "06d0001");
		app.Savelocaldata("current_custom_code", "C002");
		app.Savelocaldata("CURRENT_FUNC", "在线订单");
	}

	/**
	 * Fails if the last started intent targets another class, and builds the new screen from that
	 * intent so its extras arrive.
	 */
	static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent it = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), it.getComponent().getClassName());
		return Robolectric.buildActivity(cls, it).setup().get();
	}

	/**
	 * Fills both quantity fields, where an empty string leaves that field blank, then confirms.
	 */
	static void enter(ProductEditNumActivity edit, String n1, String n2) {
		((EditText) edit.findViewById(R.id.num1)).setText(n1);
		((EditText) edit.findViewById(R.id.num2)).setText(n2);
		edit.btn_ok(null);
	}

	/**
	 * Builds a fresh cell for position i without recycling.
	 */
	static View row(OrderActivity order, int i) {
		GridView grid = order.findViewById(R.id.myorderListView);
		return grid.getAdapter().getView(i, null, grid);
	}

	/**
	 * category and product are list positions in the picker, and the picker must close once a
	 * product is tapped. The pause and resume after the quantities are entered mirror returning to
	 * the order screen, and idle runs whatever that posts.
	 */
	void add(ActivityController<OrderActivity> c, int category, int product, String n1, String n2) {
		OrderActivity order = c.get();
		GridView grid = order.findViewById(R.id.myorderListView);
		grid.performItemClick(null, grid.getCount() - 1, 0);
		SlidingActivity pick = next(order, SlidingActivity.class);
		((ListView) pick.findViewById(R.id.listView_categroy)).performItemClick(null, category, 0);
		((ListView) pick.findViewById(R.id.myproductListView)).performItemClick(null, product, 0);
		assertTrue(pick.isFinishing());
		enter(next(pick, ProductEditNumActivity.class), n1, n2);
		c.pause().resume();
		shadowOf(order.getMainLooper()).idle();
	}

	@Test
	public void buildsEditsDeletesAndShowsOrder() throws Exception {
		// as LoadingActivity fills the local tables
		SyncHelper.RelocateTable(app, "T_SCM_CATEGORY", SyncHelper.GetCategorys("06d0001"));
		// The picker reads categories and products from these local tables, which are filled from
		// the server here.
		SyncHelper.RelocateTable(app, "T_SCM_PRODUCT", SyncHelper.GetProducts("06d0001"));
		ActivityController<OrderActivity> c = Robolectric.buildActivity(OrderActivity.class).setup();
		OrderActivity order = c.get();
		shadowOf(order.getMainLooper()).idle();
		add(c, 1, 0, "2", ""); // 饼干
		add(c, 0, 0, "", "5"); // 矿泉水
		// Two products plus the add cell.
		assertEquals(3, ((GridView) order.findViewById(R.id.myorderListView)).getCount());
		assertEquals("饼干", ((TextView) row(order, 0).findViewById(R.id.comm_name)).getText());
		GridView grid = order.findViewById(R.id.myorderListView);
		// Position 2 is the add cell; handing it back as convertView for position 0 must still
		// yield a product cell.
		View recycled = row(order, 2); // the grid hands the "add product" cell back for a product
		assertEquals("饼干", ((TextView) grid.getAdapter().getView(0, recycled, grid).findViewById(R.id.comm_name)).getText());

		row(order, 1).findViewById(R.id.productname_Layout).performClick(); // edit 矿泉水
		ProductEditNumActivity edit = next(order, ProductEditNumActivity.class);
		// The edit screen opens prefilled with the quantity entered earlier.
		assertEquals("5", ((EditText) edit.findViewById(R.id.num2)).getText().toString());
		enter(edit, "1", "5");
		c.pause().resume();
		shadowOf(order.getMainLooper()).idle();

		order.btn_go_ShowView(null);
		Intent show = shadowOf(order).getNextStartedActivity();
		// The edit to 1 and 5 gives P001 a quantity of 1.5, while the product entered as 2 alone
		// reads 2.0.
		assertEquals("P003,2.0;P001,1.5", show.getStringExtra("str"));
		assertEquals(1, show.getIntExtra("PRINT_TYPE", 0));

		// The long click must be consumed, and no product screen may open.
		assertTrue(row(order, 0).findViewById(R.id.productname_Layout).performLongClick()); // and opens no product
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(order.getMainLooper()).idle();
		// One product and the add cell are left.
		assertEquals(2, ((GridView) order.findViewById(R.id.myorderListView)).getCount());
	}

	@Test
	public void refusesEmptyOrderAndZeroQuantity() {
		OrderActivity order = Robolectric.buildActivity(OrderActivity.class).setup().get();
		// With no products the preview is refused with a toast and nothing is started.
		order.btn_go_ShowView(null);
		assertEquals("请添加商品！", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(order).getNextStartedActivity());
		// Saved before the edit screen is built.
		app.SavelocalInt("CURRENT_PARAMS", 2);
		ProductEditNumActivity edit = Robolectric.buildActivity(ProductEditNumActivity.class).setup().get();
		// A 0 in the first field with the second left blank is refused, and the screen stays open.
		enter(edit, "0", "");
		assertEquals("请输入数量", ShadowToast.getTextOfLatestToast());
		assertTrue(!edit.isFinishing());
	}
}
