package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.DBfinal;
import com.elrovio.comm.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 本地客户表 T_SCM_CUSTOM（DBHelper.onCreate 不建它，同步时由 DBfinal.SQL_CUSTOM 建）。
 */
public class CustomDAL {
	/**
	 * Rows of T_SCM_CUSTOM (every column, keyed by column name) in the area named area_name, by type:
	 * 1 all, 2 planned visits (type = '2'), 5 with orders (F_ORDER_COUNT above 0), 4 the one customer
	 * whose code is where (any area); for 1, 2 and 5 a non-empty where narrows by name, code or
	 * address containing it. Empty list when the table is missing.
	 */
	public static List<Map<String, Object>> getCustomList(Application application, String area_name, int type, String where) {
		List<String> args = new ArrayList<String>();
		String sql;
		if (type == 4) {
			sql = "select * from T_SCM_CUSTOM where F_CUSTOM_CODE=?";
			args.add(String.valueOf(where));
		} else {
			sql = "select * from T_SCM_CUSTOM where F_AREA_NAME=?";
			args.add(String.valueOf(area_name));
			if (type == 2) {
				sql += " and type='2'";
			} else if (type == 5) {
				sql += " and cast(F_ORDER_COUNT as integer)>0";
			}
			if (where != null && !where.equals("")) {
				sql += " and (F_CUSTOM_NAME like ? or F_CUSTOM_CODE like ? or F_CO_ADDRESS like ?)";
				String like = "%" + where + "%";
				args.add(like);
				args.add(like);
				args.add(like);
			}
		}
		return query(application, sql, args.toArray(new String[0]));
	}

	/** All of T_SCM_CUSTOM, for the visit report. */
	public static List<Map<String, Object>> getAllCustoms(Application application) {
		return query(application, "select * from T_SCM_CUSTOM", new String[0]);
	}

	/** Adds a row (keys are T_SCM_CUSTOM columns); creates the table when missing. */
	public static void Insert(Application application, Map<String, Object> custom) {
		DBHelper db = new DBHelper(application);
		try {
			if (!db.isTableExist("T_SCM_CUSTOM")) {
				db.ExecSql(DBfinal.SQL_CUSTOM);
			}
			db.open();
			String cols = "", marks = "";
			Object[] values = new Object[custom.size()];
			int i = 0;
			for (Map.Entry<String, Object> e : custom.entrySet()) {
				cols += (i == 0 ? "" : ",") + "\"" + e.getKey() + "\"";
				marks += (i == 0 ? "" : ",") + "?";
				values[i++] = e.getValue() == null ? null : String.valueOf(e.getValue());
			}
			db.db.execSQL("insert into T_SCM_CUSTOM(" + cols + ") values(" + marks + ")", values);
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	/** 下单后客户的订单数加一（F_ORDER_COUNT 是文本）。 */
	public static void markcustom_ordercount(Application application, String custom_code) {
		DBHelper db = new DBHelper(application);
		try {
			db.db.execSQL("update T_SCM_CUSTOM set F_ORDER_COUNT=cast(ifnull(F_ORDER_COUNT,0) as integer)+1 where F_CUSTOM_CODE=?",
					new Object[] { String.valueOf(custom_code) });
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	private static List<Map<String, Object>> query(Application application, String sql, String[] args) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		DBHelper db = new DBHelper(application);
		try {
			if (!db.isTableExist("T_SCM_CUSTOM")) {
				return list;
			}
			db.open();
			Cursor cs = db.db.rawQuery(sql, args);
			while (cs.moveToNext()) {
				Map<String, Object> row = new HashMap<String, Object>();
				for (int i = 0; i < cs.getColumnCount(); i++) {
					row.put(cs.getColumnName(i), cs.isNull(i) ? "" : cs.getString(i));
				}
				list.add(row);
			}
			cs.close();
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
		return list;
	}
}
