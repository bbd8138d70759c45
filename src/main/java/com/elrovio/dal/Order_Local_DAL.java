/*
 * Stores and edits a customer's pending order lines in the local table T_LOCAL_ORDER, keyed by
 * customer code and product code. Insert updates or adds the line for each pair, UpdateLocal_Order
 * and DeleteLocal_Order touch one pair, and DeleteLocal_Order_ByCode clears the customer. Every
 * method opens its own DBHelper, logs and swallows any error, and closes it in finally.
 */
package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.LogCommandHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.Order_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地订单 T_LOCAL_ORDER：每个客户每个商品一行，数量为文本（F_NUM1 箱，F_NUM2 个）。
 */
public class Order_Local_DAL {

	/** 客户的本地订单行，按插入顺序；NULL 列读作 ""。 */
	public static List<Order_Model> getLocalOrderby_custom_code(Application application, String custom_code) {
		List<Order_Model> results = new ArrayList<Order_Model>();
		DBHelper db = new DBHelper(application);
		try {
			String sql = "select * from T_LOCAL_ORDER where F_CUSTOM_CODE=? order by rowid";
			// String.valueOf turns a null code into the text "null" rather than passing a null
			// bind argument.
			Cursor cs = db.db.rawQuery(sql, new String[] { String.valueOf(custom_code) });
			while (cs.moveToNext()) {
				Order_Model p = new Order_Model();
				// Columns are found by name, so the column order in the table does not matter;
				// each NULL is read as "".
				int i = cs.getColumnIndex("F_CUSTOM_CODE");
				p.F_CUSTOM_CODE = cs.isNull(i) ? "" : cs.getString(i);
				i = cs.getColumnIndex("F_COMM_CODE");
				p.F_COMM_CODE = cs.isNull(i) ? "" : cs.getString(i);
				i = cs.getColumnIndex("F_COMM_NAME");
				p.F_COMM_NAME = cs.isNull(i) ? "" : cs.getString(i);
				i = cs.getColumnIndex("F_NUM1");
				p.F_NUM1 = cs.isNull(i) ? "" : cs.getString(i);
				i = cs.getColumnIndex("F_NUM2");
				p.F_NUM2 = cs.isNull(i) ? "" : cs.getString(i);
				i = cs.getColumnIndex("F_DATE");
				p.F_DATE = cs.isNull(i) ? "" : cs.getString(i);
				results.add(p);
			}
			cs.close();
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
		return results;
	}

	/**
	 * 添加订单行；客户已有该商品时只改它的数量（订单界面一个商品一格）。
	 */
	public static void Insert(Application application, Order_Model model) {
		DBHelper db = new DBHelper(application);
		try {
			Cursor cs = db.db.rawQuery("select count(1) from T_LOCAL_ORDER where F_CUSTOM_CODE=? and F_COMM_CODE=?",
					new String[] { String.valueOf(model.F_CUSTOM_CODE), String.valueOf(model.F_COMM_CODE) });
			cs.moveToFirst();
			// count(1) always returns one row, so its value decides between update and insert.
			boolean exists = cs.getInt(0) > 0;
			cs.close();
			if (exists) {
				// An existing line only gets its quantities replaced; its name and F_DATE stay as
				// first inserted.
				db.db.execSQL("update T_LOCAL_ORDER set F_NUM1=?,F_NUM2=? where F_CUSTOM_CODE=? and F_COMM_CODE=?",
						new Object[] { model.F_NUM1, model.F_NUM2, model.F_CUSTOM_CODE, model.F_COMM_CODE });
			} else {
				// A new line with no F_DATE gets the current time from LogCommandHelper.GetTime.
				db.db.execSQL("insert into T_LOCAL_ORDER(F_CUSTOM_CODE,F_COMM_CODE,F_COMM_NAME,F_NUM1,F_NUM2,F_DATE) values(?,?,?,?,?,?)",
						new Object[] { model.F_CUSTOM_CODE, model.F_COMM_CODE, model.F_COMM_NAME, model.F_NUM1,
								model.F_NUM2, model.F_DATE == null ? LogCommandHelper.GetTime() : model.F_DATE });
			}
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	/** 删除客户订单中的一个商品。 */
	public static void DeleteLocal_Order(Application application, Order_Model model) {
		DBHelper db = new DBHelper(application);
		try {
			// Removes only the matching customer and product pair; the customer's other products
			// stay.
			db.db.execSQL("delete from T_LOCAL_ORDER where F_CUSTOM_CODE=? and F_COMM_CODE=?",
					new Object[] { String.valueOf(model.F_CUSTOM_CODE), String.valueOf(model.F_COMM_CODE) });
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	/** Sets F_NUM1 and F_NUM2 of the customer's line for model.F_COMM_CODE. */
	public static void UpdateLocal_Order(Application application, Order_Model model) {
		DBHelper db = new DBHelper(application);
		try {
			// Unlike Insert, a missing line is not created, so updating a product not yet ordered
			// changes nothing.
			db.db.execSQL("update T_LOCAL_ORDER set F_NUM1=?,F_NUM2=? where F_CUSTOM_CODE=? and F_COMM_CODE=?",
					new Object[] { model.F_NUM1, model.F_NUM2, String.valueOf(model.F_CUSTOM_CODE),
							String.valueOf(model.F_COMM_CODE) });
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	/** 删除客户的全部本地订单行。 */
	public static void DeleteLocal_Order_ByCode(Application application, String custom_code) {
		DBHelper db = new DBHelper(application);
		try {
			// Clears every line of that customer, whatever the product.
			db.db.execSQL("delete from T_LOCAL_ORDER where F_CUSTOM_CODE=?",
					new Object[] { String.valueOf(custom_code) });
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}
}
