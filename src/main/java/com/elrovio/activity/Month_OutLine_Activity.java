package com.elrovio.activity;

import android.support.v4.app.FragmentActivity;

// SKELETON: filled in by the reports work.
public class Month_OutLine_Activity extends FragmentActivity {
	public String currentMonth;
}
