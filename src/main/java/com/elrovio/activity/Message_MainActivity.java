/*
 * Switches between the chat pane and the notice pane by hiding one frame and showing the other.
 * The frames are only hidden, never replaced, so each pane keeps its state between tab switches.
 * On creation the chat fragment is asked to sync through message(2).
 */
package com.elrovio.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

/** 消息中心：聊天(Message_Personal_Fragment)和通知(Message_System_Fragment)两页 */
public class Message_MainActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_message_view_new);
		showTab(true);
		// 聊天页打开时从服务器同步
		((Message_Personal_Fragment) getSupportFragmentManager().findFragmentById(R.id.left_frame)).message(2);
	}

	void showTab(boolean personal) {
		findViewById(R.id.left_frame).setVisibility(personal ? View.VISIBLE : View.GONE);
		findViewById(R.id.center_frame).setVisibility(personal ? View.GONE : View.VISIBLE);
	}

	public void tab_personal(View v) {
		showTab(true);
	}

	public void tab_system(View v) {
		showTab(false);
	}

	public void login_back(View v) {
		finish();
	}
}
