/*
 * Builds the main grid's function list in a fixed order and hides 销量上报 unless the local T_ENUM
 * table grants it.
 */
package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.FunctionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面功能表：名称（Constants.FuncImages 的键）和要打开的界面类名。
 */
public class FunctionDAL {
	/** The main grid's functions: name (a key of Constants.FuncImages) and the activity class it starts. */
	public static List<FunctionModel> getFunctions(Application application) {
		// Looked up once before the loop; a missing T_ENUM or a query error counts as no
		// permission.
		boolean truck = ifhaveTruck(application);
		String[][] funcs = {
				{ "在线订单", "OrderActivity" },
				{ "销量上报", "OrderActivity" },
				{ "历史订单", "HistoryOrderActivity" },
				{ "消息中心", "Message_MainActivity" },
				{ "月度订单", "Month_Order_acitivity" },
				{ "月度铺市", "Month_OutLine_Activity" },
				{ "客户进货", "Month_Purchase_acitivity" },
				{ "数据同步", "SyncActivity" } };
		List<FunctionModel> list = new ArrayList<FunctionModel>();
		for (String[] f : funcs) {
			// 销量上报 只给有车销权限的人
			if (f[0].equals("销量上报") && !truck)
				continue;
			FunctionModel model = new FunctionModel();
			model.Functionname = f[0];
			// Stored as a full class name in the activity package, for example
			// com.elrovio.activity.SyncActivity; 在线订单 and 销量上报 map to the same activity.
			model.Functionintent = "com.elrovio.activity." + f[1];
			list.add(model);
		}
		return list;
	}

	/** 枚举表 T_ENUM 有 销量上报（FUNCTION）时为 true；表不存在时为 false。 */
	public static boolean ifhaveTruck(Application application) {
		boolean have = false;
		DBHelper db = new DBHelper(application);
		try {
			if (!db.isTableExist("T_ENUM"))
				return false;
			db.open();
			Cursor cs = db.db.rawQuery("select count(1) from T_ENUM where F_KEY_VALUE=? and F_KEY_TYPE=?",
					new String[] { "销量上报", "FUNCTION" });
			// count(1) yields one row, so moveToFirst succeeds whenever the query runs, and have
			// becomes true for any count above zero.
			if (cs.moveToFirst())
				have = cs.getInt(0) > 0;
			cs.close();
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
		return have;
	}
}
