/*
 * Posts status-bar notices for news, orders and chat messages; tapping one opens the matching
 * screen. Each notice id is a prefix plus a key, hashed. A later notice for the same news item,
 * customer code or chat group therefore replaces the earlier one instead of stacking. The same id
 * is used as the PendingIntent request code.
 */
package com.elrovio.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.elrovio.model_chat.Chat_Server_Json_Model;

/** 推送到达后在通知栏提示：新闻、订单、聊天，点击打开对应界面 */
public class Notifier {
	private Context context;

	public Notifier(Context context) {
		this.context = context;
	}

	public void notify_news(String data_id, String senderName, String title, String message, String created_date) {
		Intent intent = new Intent(context, Message_System_list_Activity.class);
		intent.putExtra("system_msgtype", "0");
		// data_id only feeds the notice id; the opened list is always the news type "0".
		show(("news" + data_id).hashCode(), title, senderName + "：" + message, intent);
	}

	public void notify_order(String address, String custom_name, String custom_code) {
		show(("order" + custom_code).hashCode(), "新订单：" + custom_name, address,
				new Intent(context, OrderActivity.class));
	}

	public void notify_chat(Chat_Server_Json_Model model) {
		Intent intent = new Intent(context, Chat_MainActivity.class);
		intent.putExtra("F_MSG_ID", model.F_GROUP_ID);
		intent.putExtra("F_MSG_TYPE", model.F_MSG_TYPE);
		show(("chat" + model.F_GROUP_ID).hashCode(), model.F_SENDER_NAME, model.F_MSG_CONTENT, intent);
	}

	private void show(int id, String title, String text, Intent intent) {
		// A notification may start the activity from a non-activity context, which requires
		// FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// PendingIntents whose intents differ only in extras would match each other. The
		// per-notice request code keeps them apart, and FLAG_UPDATE_CURRENT refreshes the extras
		// when the same notice is posted again.
		PendingIntent pi = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification = new Notification.Builder(context).setSmallIcon(R.drawable.notification)
				.setContentTitle(title).setContentText(text).setContentIntent(pi)
				.setAutoCancel(true).setWhen(System.currentTimeMillis()).build();
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
	}
}
