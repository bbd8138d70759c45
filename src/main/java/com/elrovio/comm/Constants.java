package com.elrovio.comm;

import android.content.Context;

public class Constants {
	/** The company server; every call is POST {SERVER_URL}{method}. */
	public static String SERVER_URL = "http://127.0.0.1:8090/";

	/** Function name -> drawable name in R.drawable, read by FunctionAdapter. */
	public static String[][] FuncImages = {
			{ "在线订单", "onlineorder" },
			{ "销量上报", "saleout" },
			{ "历史订单", "historyorder" },
			{ "消息中心", "sys_message" },
			{ "月度订单", "report" },
			{ "月度铺市", "jhfx" },
			{ "客户进货", "shopping" },
			{ "数据同步", "refreshcomm" } };

	public static String GetTime() {
		return LogCommandHelper.GetTime();
	}

	public static String getVerName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}
}
