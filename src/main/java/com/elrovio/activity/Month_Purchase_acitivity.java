/*
 * Customer purchase report: supplies its title and a new Month_Purchase_Fragment to the shared
 * month screen.
 */
package com.elrovio.activity;

import android.support.v4.app.Fragment;

import com.elrovio.report.Month_Purchase_Fragment;

/** 客户进货 */
public class Month_Purchase_acitivity extends MonthReportActivity {

	@Override
	String getReportTitle() {
		return "客户进货";
	}

	@Override
	Fragment newReportFragment() {
		return new Month_Purchase_Fragment();
	}
}
