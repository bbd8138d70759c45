/*
 * Monthly order report: supplies its title and a new Month_Order_Fragment to the shared month
 * screen.
 */
package com.elrovio.activity;

import android.support.v4.app.Fragment;

import com.elrovio.report.Month_Order_Fragment;

/** 月度订单 */
public class Month_Order_acitivity extends MonthReportActivity {

	@Override
	String getReportTitle() {
		return "月度订单";
	}

	@Override
	Fragment newReportFragment() {
		return new Month_Order_Fragment();
	}
}
