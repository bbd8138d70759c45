package com.elrovio.dal;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// SKELETON: filled in by the data-layer work.
public class CustomDAL {
	/**
	 * Rows of T_SCM_CUSTOM (every column, keyed by column name) in the area named area_name, by type:
	 * 1 all, 2 planned visits (type = '2'), 5 with orders (F_ORDER_COUNT above 0), 4 the one customer
	 * whose code is where (any area); for 1, 2 and 5 a non-empty where narrows by name, code or
	 * address containing it. Empty list when the table is missing.
	 */
	public static List<Map<String, Object>> getCustomList(Application application, String area_name, int type, String where) { return new ArrayList<Map<String, Object>>(); }
	/** All of T_SCM_CUSTOM, for the visit report. */
	public static List<Map<String, Object>> getAllCustoms(Application application) { return new ArrayList<Map<String, Object>>(); }
	/** Adds a row (keys are T_SCM_CUSTOM columns); creates the table when missing. */
	public static void Insert(Application application, Map<String, Object> custom) { }
	public static void markcustom_ordercount(Application application, String custom_code) { }
}
