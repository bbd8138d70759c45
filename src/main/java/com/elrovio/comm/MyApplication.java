/*
 * Holds the salesman's settings in the private preferences file named by PREFS: Getlocaldata reads
 * all of them into a Localdata, and the Save methods write one key each. WriteLog sends a message
 * to logcat and, with a timestamp, to the saved log.
 */
package com.elrovio.comm;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import com.elrovio.model.Localdata;

import java.util.Calendar;

/**
 * The application: keeps the salesman's local settings in SharedPreferences and the handler that
 * the customer screen publishes.
 */
public class MyApplication extends Application {
	public static final String PREFS = "localdata";
	/** The registration code the server sent for the trial sign-in. */
	public String key_code = "";
	public Handler handler;

	public Localdata Getlocaldata() {
		SharedPreferences sp = getSharedPreferences(PREFS, MODE_PRIVATE);
		Localdata data = new Localdata();
		data.imei = sp.getString("imei", "");
		data.personno = sp.getString("personno", "");
		data.current_custom_code = sp.getString("current_custom_code", "");
		data.current_custom_attended = sp.getString("current_custom_attended", "");
		data.current_area = sp.getString("current_area", "");
		data.current_area_code = sp.getString("current_area_code", "");
		data.CURRENT_FUNC = sp.getString("CURRENT_FUNC", "");
		data.CURRENT_VERSION_TYPE = sp.getString("CURRENT_VERSION_TYPE", "0");
		// SELECTED_YEAR falls back to the current calendar year rather than "", and
		// CURRENT_VERSION_TYPE above falls back to "0".
		data.SELECTED_YEAR = sp.getString("SELECTED_YEAR",
				String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
		data.print_device = sp.getString("print_device", "");
		data.CURRENT_PARAMS = sp.getInt("CURRENT_PARAMS", 0);
		data.CURRENT_COMM_CODE = sp.getString("CURRENT_COMM_CODE", "");
		data.CURRENT_COMM_NAME = sp.getString("CURRENT_COMM_NAME", "");
		data.CURRENT_COMM_NUM1 = sp.getString("CURRENT_COMM_NUM1", "");
		data.CURRENT_COMM_NUM2 = sp.getString("CURRENT_COMM_NUM2", "");
		return data;
	}

	public void Savelocaldata(String key, String value) {
		// commit writes synchronously, so a following Getlocaldata on any screen sees the new
		// value.
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public void SavelocalInt(String key, int value) {
		getSharedPreferences(PREFS, MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void WriteLog(String msg) {
		// Concatenating with "" turns a null message into the text null.
		Log.i("elrovio", "" + msg);
		LogCommandHelper.SaveLog(LogCommandHelper.GetTime() + " " + msg + "\n");
	}
}
