/*
 * Builds a chat group from chosen colleagues. A worker thread fetches the member list for the
 * user's personno, and handler message 1 then installs the adapter. Tapping a row flips that
 * member's status. create_group joins the selected members and names and sends them with the group
 * name from a second thread. Handler message 2 reports the result, treating an empty id as
 * failure.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.elrovio.model.MemberModel;
import com.elrovio.net.ConvertToBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 选择同事创建群组 */
public class Member_SelectedActivity extends Activity implements AdapterView.OnItemClickListener {
	ListView listView;
	EditText et_group_name;
	/**
	 * The list starts empty, so taps and create_group work before loading ends. The worker thread
	 * replaces it, and the main thread uses the new list only after message 1.
	 */
	List<MemberModel> list = new ArrayList<MemberModel>();
	String personno;

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				listView.setAdapter(new MyAdapter());
				break;
			case 2:
				if ("".equals(msg.obj)) {
					Toast.makeText(Member_SelectedActivity.this, "创建群组失败", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(Member_SelectedActivity.this, "创建群组成功", Toast.LENGTH_SHORT).show();
					finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.member_main);
		personno = ((MyApplication) getApplication()).Getlocaldata().personno;
		et_group_name = (EditText) findViewById(R.id.editText1);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		new Thread() {
			public void run() {
				HashMap<String, String> propertys = new HashMap<String, String>();
				propertys.put("personno", personno);
				List<MemberModel> members = new ConvertToBean(Member_SelectedActivity.this).get_Members("Get_Members", propertys);
				// A null response keeps the empty list, and message 1 still installs an adapter
				// for it.
				if (members != null)
					list = members;
				handler.sendEmptyMessage(1);
			}
		}.start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the model flag changes. getView redraws each CheckBox from status, so the checked
		// state survives row recycling.
		list.get(position).status = !list.get(position).status;
		((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

	/** 创建群组：群名不填时用所选成员的名字 */
	public void create_group(View v) {
		// For example, selecting members 001 (A) and 002 (B) gives members "001,002" and names
		// "A、B".
		String members = "", names = "";
		for (MemberModel m : list) {
			if (m.status) {
				members += (members.length() == 0 ? "" : ",") + m.F_PERSONNO;
				names += (names.length() == 0 ? "" : "、") + m.F_PSNNAME;
			}
		}
		if (members.length() == 0) {
			Toast.makeText(this, "请选择群组成员", Toast.LENGTH_SHORT).show();
			return;
		}
		String name = et_group_name.getText().toString().trim();
		final HashMap<String, String> propertys = new HashMap<String, String>();
		propertys.put("personno", personno);
		// A blank group name falls back to the joined member names.
		propertys.put("group_name", name.length() == 0 ? names : name);
		propertys.put("members", members);
		new Thread() {
			public void run() {
				String grp_id = new ConvertToBean(Member_SelectedActivity.this).Create_Group("Create_Group", propertys);
				// A null id becomes "", so the handler's single "".equals check covers both cases
				// as failure.
				handler.obtainMessage(2, grp_id == null ? "" : grp_id).sendToTarget();
			}
		}.start();
	}

	public void login_back(View v) {
		finish();
	}

	class MyAdapter extends BaseAdapter {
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
		public View getView(int position, View contentView, ViewGroup parent) {
			if (contentView == null)
				contentView = LayoutInflater.from(Member_SelectedActivity.this).inflate(R.layout.member_item, parent, false);
			((TextView) contentView.findViewById(R.id.tv_name)).setText(list.get(position).F_PSNNAME);
			((CheckBox) contentView.findViewById(R.id.checkBox1)).setChecked(list.get(position).status);
			return contentView;
		}
	}
}
