/*
 * Hosts two tabs: CustomViewActivity embedded as the customer tab, and a grid of functions read
 * from FunctionDAL. The grid is reloaded on every resume. A tap records the function name as
 * CURRENT_FUNC and starts the activity named by its Functionintent. From onCreate until onDestroy,
 * an "ONLINE_ORDER_ACTION_UPDATE" broadcast finishes this activity.
 */
package com.elrovio.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TabHost;

import com.elrovio.comm.FunctionAdapter;
import com.elrovio.comm.MyApplication;
import com.elrovio.dal.FunctionDAL;
import com.elrovio.model.FunctionModel;

import java.util.List;

/**
 * 主界面：客户页（CustomViewActivity）和功能页（功能九宫格）两个标签
 */
public class MainActivity extends TabActivity implements AdapterView.OnItemClickListener {

	GridView gridView;
	List<FunctionModel> functions;

	// 客户页的退出对话框发送该广播，收到后关闭主界面
	BroadcastReceiver exitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		gridView = (GridView) findViewById(R.id.MainActivityGrid);
		gridView.setOnItemClickListener(this);
		TabHost tabHost = getTabHost();
		tabHost.addTab(tabHost.newTabSpec("custom").setIndicator("客户")
				.setContent(new Intent(this, CustomViewActivity.class)));
		// This tab's content is the grid view already in this layout, not a separate activity.
		tabHost.addTab(tabHost.newTabSpec("function").setIndicator("功能")
				.setContent(R.id.MainActivityGrid));
		registerReceiver(exitReceiver, new IntentFilter("ONLINE_ORDER_ACTION_UPDATE"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 枚举同步完成后功能列表可能变化（销量上报），每次回到主界面重新读取
		functions = FunctionDAL.getFunctions(getApplication());
		gridView.setAdapter(new FunctionAdapter(this, functions, false));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// functions is the same list the current adapter was built from in onResume, so a grid
		// position maps to the right entry.
		FunctionModel function = functions.get(position);
		((MyApplication) getApplication()).Savelocaldata("CURRENT_FUNC", function.Functionname);
		// setClassName with a context resolves the class in this app's package, so Functionintent
		// must hold a full class name of an activity in this app.
		startActivity(new Intent().setClassName(this, function.Functionintent));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(exitReceiver);
		super.onDestroy();
	}
}
