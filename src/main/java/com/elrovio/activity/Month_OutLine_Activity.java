/*
 * Monthly market-coverage report: supplies its title and a new Month_OutLine_Fragment to the
 * shared month screen.
 */
package com.elrovio.activity;

import android.support.v4.app.Fragment;

import com.elrovio.report.Month_OutLine_Fragment;

/** 月度铺市 */
public class Month_OutLine_Activity extends MonthReportActivity {

	@Override
	String getReportTitle() {
		return "月度铺市";
	}

	@Override
	Fragment newReportFragment() {
		return new Month_OutLine_Fragment();
	}
}
