package com.elrovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

public class SyncActivity extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_data);
	}
	
	/**
	 * Takes a View so a layout onClick attribute can bind it.
	 */
	public void login_back(View v){
		finish();
	}
	
	void syncbtn_start(View view){
		
	}
	
}
