package com.elrovio.activity;

import android.content.Context;

import com.elrovio.model_chat.Chat_Server_Json_Model;

// SKELETON: filled in by the messages work.
public class Notifier {
	public Notifier(Context context) { }
	public void notify_news(String data_id, String senderName, String title, String message, String created_date) { }
	public void notify_order(String address, String custom_name, String custom_code) { }
	public void notify_chat(Chat_Server_Json_Model model) { }
}
