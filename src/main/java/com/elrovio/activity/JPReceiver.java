/*
 * Receives JPush broadcasts, logs registration, notification and connection events, and handles
 * custom messages. A custom message is URL-decoded and split at its first "=" into a command and a
 * JSON body. "news" stores the item and shows a notification. "orders" notifies, saves the
 * customer code and speaks an announcement through iFlytek text-to-speech. "chat" stores the
 * message, syncs its group in the background, broadcasts to the chat screen and notifies. The
 * fields hold the context and helpers set during the current onReceive.
 */
package com.elrovio.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.sunflower.FlowerCollector;
import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.dal.IM_MSG_DAL;
import com.elrovio.dal.PushDataDAL;
import com.elrovio.model.CustomModel;
import com.elrovio.model.PushDataModel;
import com.elrovio.model_chat.Chat_Server_Json_Model;
import com.elrovio.model_chat.Msg_Json_Model;
import com.elrovio.net.ConvertToBean;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

public class JPReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	Context context;
	DBHelper da = null;
	PushDataDAL pushDataDAL = null;
	PushDataModel pushDataInfo = null;
	private SpeechSynthesizer mTts;
	private String voicer = "xiaoyan";
	private String mEngineType = "cloud";
	private Toast mToast;
	private int mPercentForBuffering = 0;
	private int mPercentForPlaying = 0;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Stored because the notify methods and the speech code all use this field, not a
		// parameter.
		this.context = context;
		Bundle bundle = intent.getExtras();
		Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction()
				+ ", extras: " + printBundle(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
			Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: "+ bundle.getString(JPushInterface.EXTRA_MESSAGE));

			String pushstr = null;
			try {
				// If decoding fails, pushstr stays null.
				pushstr = URLDecoder.decode(bundle.getString(JPushInterface.EXTRA_MESSAGE), "utf-8");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
			
			Log.d(TAG, pushstr);
			// Example: "news={...}" gives the command "news" and the body "{...}". A payload
			// without "=" makes substring throw here.
			String cmdstr = pushstr.substring(0, pushstr.indexOf("="));
			String objectstr = pushstr.substring(pushstr.indexOf("=") + 1,
					pushstr.length());
			Log.d(TAG, cmdstr);
			
			// Only "news" is trimmed and matched ignoring case. "orders" and "chat" must match
			// exactly.
			if (cmdstr.trim().equalsIgnoreCase("news")) {
				// 根据JSON协议解析，取得自定义字段内容
				Gson gson = new Gson();
				PushDataModel pdm = gson.fromJson(objectstr, PushDataModel.class);
				notify_news(pdm);
				Log.d(TAG, pdm.title);
				
			} else if (cmdstr.equals("orders")) {
				Gson gson = new Gson();
				CustomModel customModel = gson.fromJson(objectstr, CustomModel.class);
				notify_order(customModel);
				
				
			} else if (cmdstr.equals("chat")) {

				Gson gson = new Gson();
				Type listType = new TypeToken<List<Chat_Server_Json_Model>>() {
				}.getType();
				
				List<Chat_Server_Json_Model> comms = gson.fromJson(objectstr,listType);
												
				// Only the first element is used. A null list skips the chat handling, but an
				// empty list throws at get(0).
				Chat_Server_Json_Model model = comms==null ?  null : comms.get(0) ;
														
				if (model!=null)
					notify_chat(model);
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
			Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			
			Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
			//统计点击打开通知条数
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
			
		} else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification ID is read as an int and the connection flag as a boolean, because
		// these two extras are not strings. Every other key is read with getString.
		for (String key : bundle.keySet()) {
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}
			else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	public void notify_news(PushDataModel pushDataInfo) {
		// The item is stored only if tb_push_data exists, but the notification below is shown
		// either way.
		da = new DBHelper(context);
		pushDataDAL = new PushDataDAL((MyApplication) context.getApplicationContext());
		this.pushDataInfo = pushDataInfo;
		 // 插入广播信息数据  
        if (da.isTableExist("tb_push_data")) { 
            pushDataDAL.Insert(pushDataInfo); 
        } 	
		
        
		Notifier notifier = new Notifier(context);
		
		notifier.notify_news(pushDataInfo.data_id, pushDataInfo.senderNAME,pushDataInfo.title,pushDataInfo.message,pushDataInfo.created_date);
	}
	
	
	public void notify_order(CustomModel model) {
		
		Notifier notifier = new Notifier(context);
		notifier.notify_order(model.F_CO_ADDRESS,model.F_CUSTOM_NAME,model.F_CUSTOM_CODE);
		
		
		((MyApplication)context.getApplicationContext()).Savelocaldata("current_custom_code", model.F_CUSTOM_CODE);
		
		play_speak_order("您有新订单了来自"+model.F_CUSTOM_NAME+"地址"+model.F_CO_ADDRESS);
		
	}
	
	public void notify_chat(final Chat_Server_Json_Model model) {
		 da = new DBHelper(context);
		 
		 //新消息来了，就必需把对应的群/组信息同步到本地
		 new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					HashMap<String, String> propertys=new HashMap<String, String>();
					propertys.put("group_id", model.F_GROUP_ID);
					List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> list=new ConvertToBean(context).get_Group_Members("Get_GroupsInfo_By_Group_id",propertys);
					IM_MSG_DAL.lacal_sync_msg_group(context.getApplicationContext(),list);
					return null;
				}
				@Override
				protected void onPostExecute(Void result) {   
					
				}
				
			}.execute();
		 
		 // The message is stored before the broadcast, so the chat screen can read it when the
		 // broadcast arrives.
		 IM_MSG_DAL.lacal_insert_msg_Single(context, model);
		 
		 Intent mIntent = new Intent("com.elrovio.ChatReceiver");
		 context.getApplicationContext().sendBroadcast(mIntent);
		
		 
		 Notifier notifier = new Notifier(context);		 
		 notifier.notify_chat(model);
	}
	

	/**
	 * 播放信息
	 * 
	 */
	void play_speak_order(String speakstr) {
		// A new synthesizer is created for each announcement and is destroyed in onCompleted,
		// whether speaking ends with an error or not.
		mTts = SpeechSynthesizer.createSynthesizer(context, mTtsInitListener);
		FlowerCollector.onResume(context);
		FlowerCollector.onPageStart("TtsDemo");
		// Must follow createSynthesizer, because setParam sets values on the new mTts.
		setParam();
		mTts.startSpeaking(speakstr, mTtsListener);
	}

	private InitListener mTtsInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			Log.d(TAG, "InitListener init() code = " + code);

		}
	};

	/**
	 * Stores buffering and playing progress, and on completion shows a toast with either the
	 * completion text or the error description.
	 */
	private SynthesizerListener mTtsListener = new SynthesizerListener() {
		@Override
		public void onSpeakBegin() {

		}

		@Override
		public void onSpeakPaused() {

		}

		@Override
		public void onSpeakResumed() {

		}

		@Override
		public void onBufferProgress(int percent, int beginPos, int endPos,
				String info) {
			// 合成进度
			mPercentForBuffering = percent;

		}

		@Override
		public void onSpeakProgress(int percent, int beginPos, int endPos) {
			// 播放进度
			mPercentForPlaying = percent;
		}

		@Override
		public void onCompleted(SpeechError error) {
			if (error == null) {
				showTip("播放完成");
			} else if (error != null) {
				showTip(error.getPlainDescription(true));

			}
			mTts.stopSpeaking();
			mTts.destroy();
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

		}

	};

	private void setParam() {

		// The cloud engine uses voicer as the voice. The local engine gets an empty voice name.
		if (mEngineType.equals("cloud")) { // 设置合成
			
			mTts.setParameter("engine_type", "cloud");
			// 设置发音人
			mTts.setParameter("voice_name", voicer);
		} else {
			
			mTts.setParameter("engine_type", "local");
			// 设置发音人 voicer为空，默认通过语音+界面指定发音人。
			mTts.setParameter("voice_name", "");
		}
		mTts.setParameter("speed", "50");

		// 设置合成音调
		mTts.setParameter("pitch", "50");

		// 设置合成音量
		mTts.setParameter("volume", "50");

		 
		mTts.setParameter("stream_type", "3");

	}

	private void showTip(final String str) {

		// A new toast is built for each message, with its text set after creation.
		mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
		mToast.setText(str);
		mToast.show();
	}
}
