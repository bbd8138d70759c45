/*
 * Lists customers of the current area, filtered by type and search text, with each customer's
 * distance from the device's last known location. The filter starts from CustomViewActivity's
 * static CUSTOM_TYPE and CUSTOM_WHERE. It changes when CustomViewActivity posts messages to the
 * handler that onCreate published as send_handler, and each message reloads the list. Tapping a
 * row saves that customer's code and attended flag to local data as the current customer.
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
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.elrovio.comm.ComparatorCustomList;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.PrepareLaction;
import com.elrovio.dal.CustomDAL;
import com.elrovio.model.ParamsInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 客户列表（CustomViewActivity 中的 "map" 和 "list" 页）：当前区域、类型、检索条件下的客户，按距离由近到远
 */
public class Custom_Activity extends Activity implements AdapterView.OnItemClickListener {
	ListView listView;
	List<Map<String, Object>> customList;
	int type;
	String where;

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ParamsInfo pi = (ParamsInfo) msg.obj;
			switch (msg.what) {
			// Only type 4 takes its search text from the message; the other types use the shared
			// CustomViewActivity.CUSTOM_WHERE.
			case 3:// 按类型：1所有 2计划拜访 5有订单 4扫码客户
				type = pi.CUSTOM_TYPE;
				where = type == 4 ? pi.CUSTOM_WHERE : CustomViewActivity.CUSTOM_WHERE;
				loadList();
				break;
			case 4:// 按检索内容（在最后所选的类型下）
				type = CustomViewActivity.CUSTOM_TYPE;
				where = pi.CUSTOM_WHERE;
				loadList();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_view);
		listView = (ListView) findViewById(R.id.mystoreListView);
		listView.setOnItemClickListener(this);
		type = CustomViewActivity.CUSTOM_TYPE;
		where = CustomViewActivity.CUSTOM_WHERE;
		// The handler is stored in a static field, so only the instance whose onCreate ran last
		// receives filter messages.
		CustomViewActivity.send_handler = handler;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 新建客户后返回时也刷新
		loadList();
	}

	void loadList() {
		MyApplication app = (MyApplication) getApplication();
		// A null filter is sent to the query as an empty string.
		customList = CustomDAL.getCustomList(app, app.Getlocaldata().current_area, type, where == null ? "" : where);
		Location location = getLastLocation();
		if (location != null) {
			for (Map<String, Object> custom : customList) {
				// A row whose F_LAT or F_LON does not parse stays in the list with no Distance or
				// DistanceText. That includes a missing key, which "" + null turns into "null".
				try {
					double d = PrepareLaction.GetDistance(location.getLatitude(), location.getLongitude(),
							Double.parseDouble("" + custom.get("F_LAT")), Double.parseDouble("" + custom.get("F_LON")));
					custom.put("Distance", d);
					// Whole metres below 1000, kilometres with one decimal above. For example,
					// 850.7 shows "850米" because the cast truncates, and 2340 shows "2.3公里".
					custom.put("DistanceText", d >= 1000 ? String.format("%.1f公里", d / 1000) : (int) d + "米");
				} catch (NumberFormatException e) {
				}
			}
			// Sorting happens only when a location was found. Without one, rows keep the order
			// CustomDAL returned and show no distance.
			Collections.sort(customList, new ComparatorCustomList());
		}
		listView.setAdapter(new SimpleAdapter(this, customList, R.layout.list_custom_item,
				new String[] { "F_CUSTOM_NAME", "F_CO_ADDRESS", "DistanceText" },
				new int[] { R.id.tv_name, R.id.tv_address, R.id.tv_juli }));
	}

	Location getLastLocation() {
		LocationManager lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
		try {
			// A GPS fix is preferred and the network fix is the fallback; both may be null. Any
			// exception, such as a SecurityException when location permission is missing, is
			// logged and treated as no location.
			Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			if (location == null)
				location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			return location;
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
			return null;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes customList, the same list the current adapter was built from, so a
		// reload replaces both together.
		Map<String, Object> custom = customList.get(position);
		MyApplication app = (MyApplication) getApplication();
		app.Savelocaldata("current_custom_code", "" + custom.get("F_CUSTOM_CODE"));
		app.Savelocaldata("current_custom_attended", "" + custom.get("F_ATTENDED"));
		Toast.makeText(this, "当前客户：" + custom.get("F_CUSTOM_NAME"), Toast.LENGTH_SHORT).show();
	}
}
