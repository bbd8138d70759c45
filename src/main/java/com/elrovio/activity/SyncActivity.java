/*
 * Refreshes base data on demand: the button shows a progress bar, starts InitializeServer and runs
 * SyncHelper.RelocateBaseTables on a worker thread with the current personno. The result comes
 * back as message 1 or 2 to handler1, which hides the bar and shows the matching toast.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;

public class SyncActivity extends Activity{
	ProgressBar progressBar;

	/**
	 * Created with the activity on the main thread, so the view and toast calls here run on the UI
	 * thread.
	 */
	Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			progressBar.setVisibility(View.GONE);
			// 1 同步完成，2 连不上服务器（本地表不变）
			Toast.makeText(SyncActivity.this, msg.what == 1 ? "同步完成" : "无法连接服务器，数据未同步",
					Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_data);
		progressBar = (ProgressBar) findViewById(R.id.sync_progressbar);
	}
	
	public void login_back(View v){
		finish();
	}
	
	/** 同步枚举和客户、品类、商品，同 LoadingActivity */
	public void syncbtn_start(View view){
		progressBar.setVisibility(View.VISIBLE);
		startService(new Intent(this, InitializeServer.class));
		new Thread() {
			public void run() {
				boolean ok = SyncHelper.RelocateBaseTables(getApplicationContext(),
						((MyApplication) getApplication()).Getlocaldata().personno);
				handler1.sendEmptyMessage(ok ? 1 : 2);
			}
		}.start();
	}
	
}
