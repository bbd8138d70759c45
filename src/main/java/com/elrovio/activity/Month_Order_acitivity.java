package com.elrovio.activity;

import android.support.v4.app.FragmentActivity;

// SKELETON: filled in by the reports work.
public class Month_Order_acitivity extends FragmentActivity {
	public String currentMonth;
}
