/*
 * Lists the planned-visit customers from the local customer table, each labelled visited or not
 * visited, and shows a summary count above the list; the rows and both counts come from one pass
 * in onCreate.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elrovio.dal.CustomDAL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拜访报告：本地客户表中计划拜访的客户及其拜访状态
 */
public class ReportActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_store_view);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		int visited = 0;
		for (Map<String, Object> custom : CustomDAL.getAllCustoms(getApplication())) {
			// Only rows whose type is the text "2" are planned visits and the rest are skipped, so
			// rows.size() is the planned count; for example, 3 planned rows with 1 marked "1" show
			// 计划拜访 3 家，已拜访 1 家.
			if (!"2".equals(custom.get("type")))
				continue;
			boolean isVisit = "1".equals(custom.get("F_ISVISIT"));
			if (isVisit)
				visited++;
			Map<String, Object> row = new HashMap<String, Object>();
			row.put("F_CUSTOM_NAME", custom.get("F_CUSTOM_NAME"));
			row.put("STATE", isVisit ? "已拜访" : "未拜访");
			rows.add(row);
		}
		((TextView) findViewById(R.id.plan_num)).setText("计划拜访 " + rows.size() + " 家，已拜访 " + visited + " 家");
		((ListView) findViewById(R.id.listView1)).setAdapter(new SimpleAdapter(this, rows,
				R.layout.list_custom_item2, new String[] { "F_CUSTOM_NAME", "STATE" },
				new int[] { R.id.tv_cus_name, R.id.tv_attend }));
	}

	public void login_back(View v) {
		finish();
	}
}
