/*
 * Runs the sync layer against a local TestServer rule: order previews and recorded receipts, order
 * history and cancelling, exchange and return receipts, the customer download into the local
 * T_SCM_CUSTOM table, registration codes, and the background service that fills T_ENUM. The rows
 * helper reads local tables back as pipe-joined text, so whole rows can be compared at once. One
 * test points Constants.SERVER_URL at a closed port to check that each call yields an empty or
 * null result instead of throwing.
 */
package com.elrovio.comm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import com.elrovio.TestServer;
import com.elrovio.activity.InitializeServer;
import com.elrovio.net.ConvertToBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SyncHelperTest {
	@Rule
	public TestServer server = new TestServer();
	Application app = RuntimeEnvironment.getApplication();

	/** Rows of a local table as "col1|col2|..." texts; null when the table is missing or locked. */
	List<String> rows(String table) {
		DBHelper h = new DBHelper(app);
		try {
			// The db field is read directly, so this relies on a fresh DBHelper holding an open
			// handle. A missing table makes rawQuery throw, and the method then returns null.
			Cursor c = h.db.rawQuery("SELECT * FROM " + table, null);
			List<String> out = new ArrayList<String>();
			while (c.moveToNext()) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++)
					sb.append(i > 0 ? "|" : "").append(c.getString(i));
				out.add(sb.toString());
			}
			c.close();
			return out;
		} catch (Exception e) {
			return null;
		} finally {
			// Closing in finally releases the handle even when the query fails, so the repeated
			// polling below does not leave handles open.
			h.close();
		}
	}

	@Test
	public void registrationCodeOnlyForValidMobile() {
		// A mobile number of 11 digits starting with 1 yields a six-digit code. The ten-digit
		// number starting with 2 and the empty string both yield "".
		assertTrue(SyncHelper.getRegisteMessage(app, "13812345678").matches("\\d{6}"));
		assertEquals("", SyncHelper.getRegisteMessage(app, "2381234567"));
		assertEquals("", SyncHelper.getRegisteMessage(app, ""));
	}

	@Test
	public void receiptsRecordHistoryCancelAndReport() {
		// After the comma, the whole part counts cases and the decimal part counts single units.
		// So 2.6 of P001 is 2 cases of 12 plus 6, making 30 units, and 0.5 of P002 is 5 units;
		// 75.00 plus 15.00 gives the 90.00 total.
		String lines = "P001,2.6;P002,0.5"; // 30 x 2.5 + 5 x 3.0
		// The last argument "0" only builds the receipt text; the empty history right after shows
		// that nothing was recorded.
		String preview = SyncHelper.Get_Order_Resut_View("06d0001", "C003", lines, Constants.GetTime(), "0");
		assertTrue(preview, preview.startsWith("订货单\n客户：家家乐超市\n") && preview.endsWith("\n合计：90.00"));
		assertEquals(0, SyncHelper.GetHistory_Order("06d0001", "C003", 0).size());
		// A quantity that does not parse makes the whole view come back empty.
		assertEquals("", SyncHelper.Get_Order_Resut_View("06d0001", "C003", "P001,x", Constants.GetTime(), "0"));

		// With "1" the order is sent and recorded, and the receipt carries the order number the
		// server assigned.
		String receipt = SyncHelper.Get_Order_Resut_View("06d0001", "C003", lines, Constants.GetTime(), "1");
		List<Map<String, Object>> history = SyncHelper.GetHistory_Order("06d0001", "C003", 0);
		assertEquals(1, history.size());
		String no = (String) history.get(0).get("F_SELL_ORDER_NO");
		assertTrue(receipt.contains("单号：" + no + "\n"));
		// F_DELETED reads True while the order stands; cancelling turns it to False.
		assertEquals("True|01|已下单", history.get(0).get("F_DELETED") + "|" + history.get(0).get("F_STATUS") + "|"
				+ history.get(0).get("F_KEY_VALUE"));
		HashMap<String, String> p = new HashMap<String, String>();
		p.put("orderno", no);
		// The detail rows keep cases and units apart (2 and 6), mirroring the quantity text that
		// was sent.
		assertEquals("P001 2 6|P002 0 5", details(new ConvertToBean(null).getOrder_Details("GetHistory_Order_detials", p)));
		// the customer's month report sees it, until it is cancelled
		java.util.Calendar now = java.util.Calendar.getInstance();
		p.put("person", "06d0001");
		p.put("custom_code", "C003");
		p.put("year", String.valueOf(now.get(java.util.Calendar.YEAR)));
		p.put("month", String.valueOf(now.get(java.util.Calendar.MONTH) + 1));
		List<com.elrovio.model.Month_Complete> month = new ConvertToBean(null).get_Custom_Month_Purchase("Get_Custom_Month_Purchase", p);
		assertEquals("矿泉水 2 6 75.00|绿茶 0 5 15.00", report(month));

		// cancelOrder answers "1". The cancelled order stays in the history but drops out of the
		// month report.
		assertEquals("1", SyncHelper.cancelOrder("06d0001", no));
		assertEquals("False", SyncHelper.GetHistory_Order("06d0001", "C003", 0).get(0).get("F_DELETED"));
		assertEquals("", report(new ConvertToBean(null).get_Custom_Month_Purchase("Get_Custom_Month_Purchase", p)));
		// C001 has 11 seeded orders: the page from offset 10 holds the oldest
		List<Map<String, Object>> page2 = SyncHelper.GetHistory_Order("06d0001", "C001", 10);
		// Appending "+" whenever the page holds more than one row makes this single assertion
		// check two things: the page holds exactly one order, and that order is the oldest one.
		assertEquals("2015-03-12 09:30:00", page2.get(0).get("F_SELL_ORDER_DATE") + (page2.size() == 1 ? "" : "+"));
	}

	static String details(List<com.elrovio.model.Order_Model> li) {
		StringBuilder sb = new StringBuilder();
		for (com.elrovio.model.Order_Model m : li)
			sb.append(sb.length() > 0 ? "|" : "").append(m.F_COMM_CODE + " " + m.F_NUM1 + " " + m.F_NUM2);
		return sb.toString();
	}

	static String report(List<com.elrovio.model.Month_Complete> li) {
		StringBuilder sb = new StringBuilder();
		for (com.elrovio.model.Month_Complete m : li)
			sb.append(sb.length() > 0 ? "|" : "").append(m.F_COMM_NAME + " " + m.F_NUM1 + " " + m.F_NUM2 + " " + m.F_SALE_COUNT);
		return sb.toString();
	}

	@Test
	public void exchangeAndBackReceipts() {
		// The total of 6.00 equals one case of P002 (12 x 3.0) less one case of P001 (12 x 2.5),
		// using the prices and case size seen above.
		String ex = SyncHelper.ExchangeComms("C001", "06d0001", "P001,1.0", "P002,1.0", "0");
		assertTrue(ex, ex.contains("退回：\n矿泉水 1件0个") && ex.contains("换出：\n绿茶 1件0个") && ex.endsWith("合计：6.00"));
		assertTrue(SyncHelper.BackComms("C001", "06d0001", "P003,0.4", "1").endsWith("合计：22.00"));
	}

	@Test
	public void relocateTableReplacesRowsAndKeepsThemOnFailure() {
		Map<String, Object> added = new HashMap<String, Object>();
		added.put("F_CUSTOM_NAME", "新开超市");
		added.put("F_AREA_NAME", "城南区");
		// The new customer gets the next code after the six seeded ones; an empty map yields "".
		assertEquals("C007", SyncHelper.Add_Custom("06d0001", added));
		assertEquals("", SyncHelper.Add_Custom("06d0001", new HashMap<String, Object>()));
		assertEquals("城东区", SyncHelper.GetCUSTOM_AREA("06d0001").get(0).get("F_AREA_NAME"));
		// RelocateTable writes the downloaded list into the local table. The seven rows are the
		// six seeded customers plus C007, in code order.
		SyncHelper.RelocateTable(app, "T_SCM_CUSTOM", SyncHelper.GetCustoms("06d0001"));
		List<String> customs = rows("T_SCM_CUSTOM");
		assertEquals(7, customs.size());
		assertEquals("C001|东方超市|东新路12号|陈明|13800000001|1|30.2741|120.1551|1|2|1|城东区|2", customs.get(0));
		// Fields the new customer never received come back as empty text or 0.
		assertEquals("C007|新开超市||||0|||0|1|0|城南区|0", customs.get(6));
		server.stop();
		// With the server stopped the download fails, and the rows written before must survive
		// unchanged rather than be cleared.
		SyncHelper.RelocateTable(app, "T_SCM_CUSTOM", SyncHelper.GetCustoms("06d0001"));
		assertEquals(customs, rows("T_SCM_CUSTOM"));
	}

	@Test
	public void unreachableServerGivesEmptyResults() {
		// Nothing listens on port 1 of the loopback address, so every request fails at connect.
		Constants.SERVER_URL = "http://127.0.0.1:1/";
		assertNull(SyncHelper.GetHistory_Order("06d0001", "C001", 0));
		assertEquals("", SyncHelper.Get_Order_Resut_View("06d0001", "C001", "P001,1.0", Constants.GetTime(), "0"));
		assertEquals(0, new ConvertToBean(null).get_Members("Get_Members", new HashMap<String, String>()).size());
		assertNull(new ConvertToBean(null).intilizeData("Get_Intilize_ChatTalbes", new HashMap<String, String>()));
	}

	@Test
	public void initializeServerReplacesEnums() throws Exception {
		((MyApplication) app).Savelocaldata("personno", "06d0001");
		// The service is driven through create and startCommand by hand; its table only fills
		// later, which is why the test polls.
		Robolectric.buildService(InitializeServer.class).create().startCommand(0, 1);
		// rows returns null until T_ENUM exists, so the condition checks for null before size.
		TestServer.waitUntil(() -> rows("T_ENUM") != null && rows("T_ENUM").size() == 3);
		assertEquals("F01|销量上报|FUNCTION", rows("T_ENUM").get(0));
	}
}
