/*
 * Shows the notices of one type, chosen by the "system_msgtype" extra: "0" company, "1" group, "2"
 * personal. The type sets the screen title in onCreate and, on refresh, picks the server method
 * that ConvertToBean.Get_LastNews_by_type calls. The background step replaces list and posts code
 * 1, so handler1 sets a new adapter; onPostExecute ends the refresh. Tapping a row opens
 * BrowseActivity with that row's subject and content.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovio.comm.MyApplication;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.net.ConvertToBean;
import com.elrovio.view.MyListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Message_System_list_Activity extends Activity implements AdapterView.OnItemClickListener {

    public MyListView myListView;
    /**
     * 接收传递的数据
     **/
    String system_msgtype;
    /**
     * Starts empty and is replaced from the refresh task's background thread; handler1 reads it on
     * its own thread.
     */
    List<MsgMainModel> list = new ArrayList<MsgMainModel>();
    TextView textView1;
    /**
     * Bound to the looper of the creating thread, which here is the main thread; code 1 sets an
     * adapter on the current list.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    myListView.setAdapter(new MyAdatper(list));
                    break;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds the content, so this order
        // is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_message_news_view);
        Intent intent = getIntent();
        // Without an intent the type is "0". With an intent the extra must be present, because the
        // equalsIgnoreCase calls below and in the refresh task are made on system_msgtype itself;
        // Message_System_Fragment always sends it.
        system_msgtype = intent == null ? "0" : intent.getStringExtra("system_msgtype");
        /** 初始化控件和数据 **/
        initview();
        // initview has run by now, so textView1 is set. A type other than "0", "1" or "2" keeps
        // the layout's title.
        if (system_msgtype.equalsIgnoreCase("0")) {
            textView1.setText("公司消息");
        }
        if (system_msgtype.equalsIgnoreCase("1")) {
            textView1.setText("分组消息");
        }
        if (system_msgtype.equalsIgnoreCase("2")) {
            textView1.setText("个人消息");
        }
    }

    /**
     * Queues code x on handler1 so the adapter change is made on handler1's thread, not on the
     * worker thread.
     */
    void message(int x) {
        Message msg = Message.obtain();
        msg.what = x;
        handler1.sendMessage(msg);

    }

    void initview() {
        textView1 = (TextView) findViewById(R.id.textView1);
        myListView = (MyListView) findViewById(R.id.listview_);
        myListView.setOnItemClickListener(Message_System_list_Activity.this);
        /** 刷新功能 **/
        myListView
                .setOnRefreshListener(new MyListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new AsyncTask<Void, Void, Void>() {

                            // At most one branch matches, and a match posts code 1. An unknown
                            // type fetches nothing and leaves list as it was, but onPostExecute
                            // still ends the refresh.
                            protected Void doInBackground(Void... params) {
                                HashMap<String, String> propertys = new HashMap<String, String>();
                                // The user's personno is sent under the key "person".
                                propertys.put("person",
                                        ((MyApplication) getApplication()).Getlocaldata().personno);
                                if (system_msgtype.equalsIgnoreCase("0")) {
                                    list = new ConvertToBean(Message_System_list_Activity.this)
                                            .Get_LastNews_by_type(
                                            "Get_Company_Messages", propertys);
                                    message(1);
                                }
                                if (system_msgtype.equalsIgnoreCase("1")) {
                                    list = new ConvertToBean(Message_System_list_Activity.this)
                                            .Get_LastNews_by_type(
                                            "Get_Group_Messages", propertys);
                                    message(1);
                                }
                                if (system_msgtype.equalsIgnoreCase("2")) {
                                    list = new ConvertToBean(Message_System_list_Activity.this)
                                            .Get_LastNews_by_type(
                                            "Get_Personal_Messages", propertys);
                                    message(1);
                                }
                                return null;
                            }

                            protected void onPostExecute(Void result) {
                                myListView.onRefreshComplete();
                            }
                        }.execute();
                    }
                });
        // An adapter over the empty list is attached first, so the view has one before any
        // refresh; tongbudata is called after that.
        myListView.setAdapter(new MyAdatper(list));
        /** 同步数据 **/
        myListView.tongbudata();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row the list shows, even when a refresh has replaced list and not yet the adapter.
        MsgMainModel msg = (MsgMainModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(Message_System_list_Activity.this, BrowseActivity.class);
        // The row's subject goes as the "title" extra and its content as the "url" extra.
        intent.putExtra("title", msg.F_SUBJECT);
        intent.putExtra("url", msg.F_CONTENT);
        startActivity(intent);
    }

    /**
     * Public, void and taking a View: the signature Android requires for a handler named in a
     * layout's onClick attribute. It closes this screen.
     */
    public void login_back(View v) {
        finish();
    }

    /**
     * Unlike the fragments' adapters, rows here use list_message_news_item and show only the
     * subject and sent time, with empty text for nulls.
     */
    class MyAdatper extends BaseAdapter {

        List<MsgMainModel> li = null;

        public MyAdatper(List<MsgMainModel> items) {
            li = items;
        }

        @Override
        public int getCount() {
            return li.size();
        }

        @Override
        public Object getItem(int position) {
            return li.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View contentView, ViewGroup parent) {
            Myview myview = null;
            if (contentView == null) {
                myview = new Myview();
                contentView = LayoutInflater
                        .from(Message_System_list_Activity.this.getApplicationContext()).inflate(
                                R.layout.list_message_news_item, null);
                myview.msgsubject = (TextView) contentView
                        .findViewById(R.id.textView1);
                myview.msgtime = (TextView) contentView.findViewById(R.id.textview_date);
                contentView.setTag(myview);
            } else {
                myview = (Myview) contentView.getTag();
            }
            myview.msgsubject.setText((li.get(position).F_SUBJECT == null ? "" : li
                    .get(position).F_SUBJECT));
            myview.msgtime.setText((li.get(position).F_SENT_TIME == null ? "" : li
                    .get(position).F_SENT_TIME));
            return contentView;
        }

        class Myview {
            TextView msgsubject;
            TextView msgtime;
        }
    }
}
