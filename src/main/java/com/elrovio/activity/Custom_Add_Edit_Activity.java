/*
 * Creates a customer from the form: name, address, contact and phone, plus the current area, fixed
 * default flags and, if known, the last device coordinates. The map is sent to the server on a
 * worker thread. The code the server returns is put into the same map, which is then posted to the
 * handler on the main thread. The handler writes the customer to the local table only when a code
 * came back, then closes. On failure the form stays open with its values, so the user can save
 * again.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.dal.CustomDAL;

import java.util.HashMap;
import java.util.Map;

/**
 * 新增客户：先提交服务器，拿到客户编号后写入本地客户表
 */
public class Custom_Add_Edit_Activity extends Activity {
	EditText etName;
	EditText etAddress;
	EditText etPerson;
	EditText etPhone;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			@SuppressWarnings("unchecked")
			Map<String, Object> custom = (Map<String, Object>) msg.obj;
			// The worker thread stores "" for a null code, and a missing key would become "null"
			// through concatenation; either is treated as a failed add.
			String code = "" + custom.get("F_CUSTOM_CODE");
			if (code.length() == 0 || "null".equals(code)) {
				Toast.makeText(Custom_Add_Edit_Activity.this, "添加客户失败，请检查网络", Toast.LENGTH_SHORT).show();
				return;
			}
			// The inserted map holds the server's F_CUSTOM_CODE together with every field set in
			// save_custom.
			CustomDAL.Insert(getApplication(), custom);
			Toast.makeText(Custom_Add_Edit_Activity.this, "添加客户成功", Toast.LENGTH_SHORT).show();
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_detail_view);
		etName = (EditText) findViewById(R.id.et_CustomName);
		etAddress = (EditText) findViewById(R.id.et_Address);
		etPerson = (EditText) findViewById(R.id.et_Person);
		etPhone = (EditText) findViewById(R.id.et_Phone);
	}

	/* 保存 */
	public void save_custom(View v) {
		String name = etName.getText().toString().trim();
		// Only the name is required; the other fields may be saved empty.
		if (name.length() == 0) {
			Toast.makeText(this, "请输入客户名称", Toast.LENGTH_SHORT).show();
			return;
		}
		final MyApplication app = (MyApplication) getApplication();
		final Map<String, Object> custom = new HashMap<String, Object>();
		custom.put("F_CUSTOM_NAME", name);
		custom.put("F_CO_ADDRESS", etAddress.getText().toString().trim());
		custom.put("F_CONTACT_PERSON", etPerson.getText().toString().trim());
		custom.put("F_CONTACT_TEL", etPhone.getText().toString().trim());
		custom.put("F_AREA_NAME", app.Getlocaldata().current_area);
		custom.put("type", "1");
		custom.put("F_ISVIP", "0");
		custom.put("F_ISVISIT", "0");
		custom.put("F_ATTENDED", "0");
		custom.put("F_ORDER_COUNT", "0");
		try {
			LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			// Without a location the map carries no F_LAT or F_LON keys at all.
			if (location != null) {
				custom.put("F_LAT", "" + location.getLatitude());
				custom.put("F_LON", "" + location.getLongitude());
			}
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		}
		// The network call runs off the main thread. The handler reads the map only after the
		// thread has finished writing it and sent the message.
		new Thread() {
			@Override
			public void run() {
				String code = SyncHelper.Add_Custom(app.Getlocaldata().personno, custom);
				custom.put("F_CUSTOM_CODE", code == null ? "" : code);
				handler.sendMessage(handler.obtainMessage(1, custom));
			}
		}.start();
	}

	public void login_back(View v) {
		finish();
	}
}
