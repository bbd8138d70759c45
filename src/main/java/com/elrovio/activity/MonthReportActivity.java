/*
 * Base for the monthly report screens: each subclass supplies a title and a new report fragment.
 * currentMonth holds "1" to "12". The year lives in local data as SELECTED_YEAR, so the year
 * picker and these screens share it. Each month step or first creation replaces the fragment, and
 * onResume refreshes the label.
 */
package com.elrovio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.elrovio.comm.MyApplication;

import java.util.Calendar;

/**
 * 月度报表的公共界面：标题、年月、上月/下月、选择年份，下方放报表 Fragment。
 * Fragment 在 onResume 时按 currentMonth 和 SELECTED_YEAR 重新加载。
 */
abstract class MonthReportActivity extends FragmentActivity {
	public String currentMonth;
	TextView txt_month;

	/** 标题和报表 */
	abstract String getReportTitle();

	abstract Fragment newReportFragment();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jixiao);
		((TextView) findViewById(R.id.title_txt)).setText(getReportTitle());
		txt_month = (TextView) findViewById(R.id.txt_month);
		// Calendar.MONTH is zero-based, so January becomes "1".
		currentMonth = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		// The month label is filled by onResume, which always follows onCreate.
		showReport();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 从选择年份返回时年份可能已变
		showMonth();
	}

	void showMonth() {
		txt_month.setText(((MyApplication) getApplication()).Getlocaldata().SELECTED_YEAR + "年" + currentMonth + "月");
	}

	/** 换上新的 Fragment，它在 onResume 时加载 */
	void showReport() {
		// replace removes the previous report fragment, so only one report is in the frame at a
		// time.
		getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout1, newReportFragment()).commit();
	}

	void stepMonth(int step) {
		int month = Integer.parseInt(currentMonth) + step;
		if (month < 1 || month > 12) {
			// 跨年
			MyApplication app = (MyApplication) getApplication();
			// Stepping back from month 1 gives 0, so the year drops by one and the month becomes
			// 12. Stepping forward from 12 gives 13, so the year rises by one and the month
			// becomes 1.
			int year = Integer.parseInt(app.Getlocaldata().SELECTED_YEAR) + (month < 1 ? -1 : 1);
			app.Savelocaldata("SELECTED_YEAR", String.valueOf(year));
			month = month < 1 ? 12 : 1;
		}
		currentMonth = String.valueOf(month);
		showMonth();
		showReport();
	}

	public void btnprevious(View v) {
		stepMonth(-1);
	}

	public void btnnext(View v) {
		stepMonth(1);
	}

	public void select_years(View v) {
		startActivity(new Intent(this, SelectYearsPopupWindow.class));
	}

	public void login_back(View v) {
		finish();
	}
}
