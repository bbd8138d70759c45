/*
 * Shows one conversation, chosen by the F_MSG_ID extra, with F_MSG_TYPE selecting group or single
 * lookups for the title. load() reads the title and the message list from the local store,
 * rebuilds the adapter and scrolls to the newest row. The receiver is registered in onCreate and
 * unregistered in onDestroy. While the screen exists, each "com.elrovio.ChatReceiver" broadcast
 * runs load() again, so newly saved messages appear.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.dal.IM_MSG_DAL;
import com.elrovio.model_chat.MsgDetailModel;

import java.util.ArrayList;
import java.util.List;

/** 聊天界面：F_MSG_ID 群组ID，F_MSG_TYPE "Group"/"Single" */
public class Chat_MainActivity extends Activity {
	String grp_id, grp_type;
	TextView title_txt;
	ListView listView;
	List<MsgDetailModel> list = new ArrayList<MsgDetailModel>();

	/** 新消息已保存到本地(JPReceiver)，重新加载 */
	BroadcastReceiver chatReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			load();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.chat_main);
		grp_id = getIntent().getStringExtra("F_MSG_ID");
		grp_type = getIntent().getStringExtra("F_MSG_TYPE");
		title_txt = (TextView) findViewById(R.id.title_txt);
		listView = (ListView) findViewById(R.id.message_chat_listview);
		registerReceiver(chatReceiver, new IntentFilter("com.elrovio.ChatReceiver"));
		load();
	}

	void load() {
		// 群聊显示群名，单聊显示对方姓名
		MsgDetailModel info = "Group".equalsIgnoreCase(grp_type) ? IM_MSG_DAL.getGroupInfo_By_Grp_id(this, grp_id)
				: IM_MSG_DAL.getMemberInfo_By_Grp_id(this, grp_id);
		title_txt.setText(info == null || info.F_SENDER_NAME == null ? "" : info.F_SENDER_NAME);
		// Messages are keyed by a session id looked up from the group id, not by the group id
		// itself.
		String session_id = IM_MSG_DAL.get_Session_Id_By_GRP_ID(getApplication(), grp_id);
		List<MsgDetailModel> msgs = IM_MSG_DAL.getMsg_Detail_(getApplication(), session_id);
		// A null result becomes an empty list, so getCount and getView always have a list to read.
		list = msgs == null ? new ArrayList<MsgDetailModel>() : msgs;
		// A fresh adapter is set on each load instead of notifying the old one. The selection then
		// jumps to the last message, so the view follows new arrivals.
		listView.setAdapter(new ChatAdapter());
		listView.setSelection(list.size() - 1);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(chatReceiver);
		super.onDestroy();
	}

	public void login_back(View v) {
		finish();
	}

	class ChatAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			// ListView requires getItemViewType to return a value from 0 to getViewTypeCount()-1.
			// FromOrTo is therefore expected to be 0 or 1.
			return 2;
		}

		@Override
		public int getItemViewType(int position) {
			return list.get(position).FromOrTo;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup parent) {
			// Because the view type is FromOrTo, a recycled contentView was inflated from the same
			// left or right layout. Only the three texts need resetting.
			MsgDetailModel m = list.get(position);
			// 自己发的(FromOrTo 1)在右边，别人的在左边
			if (contentView == null)
				contentView = LayoutInflater.from(Chat_MainActivity.this).inflate(m.FromOrTo == 1
						? R.layout.chatting_item_msg_text : R.layout.chatting_item_msg_text_left, parent, false);
			((TextView) contentView.findViewById(R.id.tv_sendtime)).setText(m.F_CREATE_TIME);
			((TextView) contentView.findViewById(R.id.tv_name)).setText(m.F_SENDER_NAME);
			((TextView) contentView.findViewById(R.id.tv_chatcontent)).setText(m.F_MSG_CONTENT);
			return contentView;
		}
	}
}
