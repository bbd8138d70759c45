package com.elrovio.activity;

import android.app.Activity;

// SKELETON: filled in by the orders work.
public class DeviceListActivity extends Activity {
	public static String EXTRA_DEVICE_ADDRESS = "device_address";
}
