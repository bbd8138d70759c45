/*
 * Keeps a local log of method calls in one table. Insert appends a row with a user id, method
 * name, exception text and the current time. getLocal_Method reads every row back as a map keyed
 * by column name, and Delete empties the table. Each method opens its own DBHelper.
 */
package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;

import com.elrovio.comm.Constants;
import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Method_Action_DAL {
	/**
	 * 保存方法调用日志
	 * 
	 * @param Uid
	 * @param Method
	 * @param Exception
	 */
	public static void Insert(Application application, String Uid,
			String Method, String Exception) {
		DBHelper db = new DBHelper(application);
		try {
			String sql = "insert into T_METHOD_ACTION_LOG(F_UID,F_METHOD,F_EXCEPTION,F_DATE) values(?,?,?,?)";
			// String.valueOf stores a null argument as the text "null". The date is taken from
			// Constants.GetTime at the moment of insert.
			db.db.execSQL(sql, new Object[] { String.valueOf(Uid),
					String.valueOf(Method), String.valueOf(Exception),
					String.valueOf(Constants.GetTime()) });
		} catch (Exception e) {
			// Failures are written through MyApplication.WriteLog instead of being thrown to the
			// caller.
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}

	/**
	 * 获取本地方法调用日志
	 * 
	 * @param application
	 * @return
	 */
	public static List<Map<String, Object>> getLocal_Method(
			Application application) {
		List<Map<String, Object>> listdata = new ArrayList<Map<String, Object>>();
		DBHelper db = new DBHelper(application);
		try {
			String Sql = "Select * From T_METHOD_ACTION_LOG";
			Cursor cursor = db.db.rawQuery(Sql, new String[0]);
			while (cursor.moveToNext()) {
				// Each row becomes a map holding the four log columns, with NULL values replaced
				// by "", so callers can read every key without null checks.
				Map<String, Object> row = new HashMap<String, Object>();
				int F_Uid_index = cursor.getColumnIndex("F_UID");
				row.put("F_UID", cursor.isNull(F_Uid_index) ? "" : cursor
						.getString(F_Uid_index));
				int F_METHOD_index = cursor.getColumnIndex("F_METHOD");
				row.put("F_METHOD", cursor.isNull(F_METHOD_index) ? "" : cursor
						.getString(F_METHOD_index));
				int F_Exception_index = cursor.getColumnIndex("F_EXCEPTION");
				row.put("F_EXCEPTION", cursor.isNull(F_Exception_index) ? "" : cursor
						.getString(F_Exception_index));
				int F_date_index = cursor.getColumnIndex("F_DATE");
				row.put("F_DATE", cursor.isNull(F_date_index) ? "" : cursor
						.getString(F_date_index));
				listdata.add(row);
			}
			cursor.close();
		} catch (Exception e) {
			// 出错时返回已读取的部分
		} finally {
			db.close();
		}
		// The method never returns null; an empty table gives an empty list.
		return listdata;
	}

	public static void Delete(Application application) {
		DBHelper db = new DBHelper(application);
		try {
			String sql = "delete from T_METHOD_ACTION_LOG";
			// Exceptions are swallowed, so the caller cannot tell whether the table was actually
			// cleared.
			db.ExecSql(sql);
		} catch (Exception e) {
			
		}
	}
}
