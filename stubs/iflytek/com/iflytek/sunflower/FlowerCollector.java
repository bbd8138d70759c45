/* Stand-in for the iFlytek usage statistics collector (not served by any registry): it only logs. */
package com.iflytek.sunflower;

import android.content.Context;
import android.util.Log;

public class FlowerCollector {
	public static void onResume(Context context) {
		Log.d("FlowerCollector", "onResume");
	}

	public static void onPageStart(String page) {
		Log.d("FlowerCollector", "page " + page);
	}
}
