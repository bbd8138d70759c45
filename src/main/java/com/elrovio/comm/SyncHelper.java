package com.elrovio.comm;

import android.app.Application;
import android.content.Context;

import java.util.List;
import java.util.Map;

// SKELETON: filled in by the net-layer work.
public class SyncHelper {
	public static String getRegisteMessage(Application application, String mobile) { return ""; }
	public static List<Map<String, Object>> GetEnmus(String personno) { return null; }
	public static void RelocateTable(Context context, String table, List<Map<String, Object>> rows) { }
	public static List<Map<String, Object>> GetCUSTOM_AREA(String personno) { return null; }
	public static List<Map<String, Object>> GetHistory_Order(String personno, String custom_code, int offset) { return null; }
	public static String cancelOrder(String personno, String order_no) { return ""; }
	public static String Get_Order_Resut_View(String personno, String custom_code, String str, String time, String flag) { return ""; }
	public static String Get_Truck_Resut_View(String personno, String custom_code, String str, String flag, String orderno) { return ""; }
	public static String ExchangeComms(String custom_code, String personno, String str, String str1, String flag) { return ""; }
	public static List<Map<String, Object>> GetCustoms(String personno) { return null; }
	public static List<Map<String, Object>> GetCategorys(String personno) { return null; }
	public static List<Map<String, Object>> GetProducts(String personno) { return null; }
	/** Sends a new customer (T_SCM_CUSTOM columns) to the server; returns its new code, "" on failure. */
	public static String Add_Custom(String personno, Map<String, Object> custom) { return ""; }
	public static String BackComms(String custom_code, String personno, String str, String flag) { return ""; }
}
