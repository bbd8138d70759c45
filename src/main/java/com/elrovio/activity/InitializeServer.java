/*
 * A started service that, on each start command, runs a background thread doing two steps in
 * order. It rebuilds the local T_ENUM table from SyncHelper.GetEnmus for the current person
 * number. It then sends the JPush registration ID together with that person number to the server
 * through ConvertToBean.
 */
package com.elrovio.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.JPushInterface;

import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.net.ConvertToBean;

import java.util.HashMap;

public class InitializeServer extends Service{
	@Override
	public IBinder onBind(Intent arg0) {
		// Only started, never bound, so no binder is offered.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		new Thread(){
			
			@Override
			public void run() {
				initlizeData();
				initlizeRegisterId_Tags();
			}
		}.start();
		
		
		// START_STICKY asks the system to recreate the service after killing it. The intent is not
		// read, so a restart simply repeats both steps.
		return START_STICKY;
	}
	

	void initlizeData(){
		SyncHelper.RelocateTable(getApplicationContext(),"T_ENUM",SyncHelper.GetEnmus(((MyApplication)getApplication()).Getlocaldata().personno));	
	}
	
	void initlizeRegisterId_Tags(){
		String registerid=JPushInterface.getRegistrationID(getApplicationContext());
		MyApplication.WriteLog("getRegistrationID:"+registerid);
		
		HashMap<String, String> propertys=new HashMap<String, String>();
		propertys.put("personno",((MyApplication) getApplication()).Getlocaldata().personno);
		propertys.put("registerid",registerid);
		new ConvertToBean(getApplicationContext()).Bind_RegisterID_PersonNo("Bind_RegisterID_PersonNo",propertys);
	}
}
