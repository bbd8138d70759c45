/*
 * Runs after login. It stores the imei and personno extras in local data, creates the database on
 * the main thread and starts InitializeServer. A worker thread then downloads the base tables, and
 * the handler on the main thread opens MainActivity and finishes, so Back does not return to this
 * screen.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;

/**
 * 加载数据：保存登录信息，启动枚举同步服务，下载客户、品类、商品到本地后进入主界面
 */
public class LoadingActivity extends Activity {

	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				startActivity(new Intent(LoadingActivity.this, MainActivity.class));
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.loading);
		MyApplication app = (MyApplication) getApplication();
		app.Savelocaldata("imei", getIntent().getStringExtra("imei"));
		app.Savelocaldata("personno", getIntent().getStringExtra("personno"));
		// 先在主线程建好数据库，免得服务和下面的线程同时建库
		new DBHelper(this).close();
		startService(new Intent(this, InitializeServer.class));
		new Thread() {
			public void run() {
				// personno is read back from local data, so the Savelocaldata calls above must run
				// before this thread starts.
				SyncHelper.RelocateBaseTables(getApplicationContext(), ((MyApplication) getApplication()).Getlocaldata().personno);
				// Message 1 is sent once RelocateBaseTables returns. The handler moves to the main
				// screen from the main thread.
				handler1.sendEmptyMessage(1);
			}
		}.start();
	}
}
