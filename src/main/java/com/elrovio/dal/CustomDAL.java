package com.elrovio.dal;

import android.app.Application;

// SKELETON: filled in by the data-layer work.
public class CustomDAL {
	public static void markcustom_ordercount(Application application, String custom_code) { }
}
