/*
 * Lists the latest system notices from the server, headed by notice type (company, department or
 * personal), and opens the per-type list screen when a row is tapped. initview attaches an adapter
 * over the initial empty list and calls the list view's tongbudata. The refresh callback runs an
 * AsyncTask whose background step replaces list with the server reply from ConvertToBean and posts
 * code 1. handler1 then hides textView2 if there are rows and sets a new adapter, and
 * onPostExecute ends the refresh.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovio.comm.MyApplication;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.net.ConvertToBean;
import com.elrovio.view.MyListView;
import com.tools.tree.XCRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Message_System_Fragment extends Fragment implements AdapterView.OnItemClickListener {

    public MyListView myListView;
    /**
     * Starts empty; the refresh task assigns the server's list to it from the background thread.
     */
    List<MsgMainModel> list = new ArrayList<MsgMainModel>();
    TextView textView2;
    /**
     * Runs on the looper of the thread that creates the fragment. Code 1 hides textView2 once at
     * least one row exists, which nothing in this class reverses, then sets a fresh adapter on
     * list.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (list.size() > 0) {
                        textView2.setVisibility(View.GONE);
                    }
                    myListView.setAdapter(new MyAdatper(list));
                    break;
            }
        }
    };


    /**
     * Called from doInBackground, so the adapter change is queued to handler1's thread rather than
     * done on the worker thread.
     */
    void message(int x) {
        Message msg = Message.obtain();
        msg.what = x;
        handler1.sendMessage(msg);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.list_message_system, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views come from getView(), which is available only after onCreateView.
        super.onActivityCreated(savedInstanceState);
        /** 初始化控件和数据 **/
        initview();
    }

    void initview() {
        textView2 = (TextView) getView().findViewById(R.id.textView2);
        myListView = (MyListView) getView().findViewById(R.id.listview_groupmsg);
        myListView.setOnItemClickListener(Message_System_Fragment.this);

        /** 刷新功能 **/
        myListView
                .setOnRefreshListener(new MyListView.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Taken now, while the fragment is attached: the task may run after it is not.
                        final Activity activity = getActivity();
                        new AsyncTask<Void, Void, Void>() {

                            protected Void doInBackground(Void... params) {
                                HashMap<String, String> propertys = new HashMap<String, String>();
                                // The user's personno is sent under the key "person".
                                propertys.put("person",
                                        ((MyApplication) activity.getApplication()).Getlocaldata().personno);
                                // The reply replaces list, and code 1 is posted straight away, so
                                // the adapter can be rebuilt before onPostExecute ends the
                                // refresh.
                                list = new ConvertToBean(
                                        activity).Get_LastNews_Messages(
                                        "Get_LastNews_Messages", propertys);
                                message(1);
                                return null;
                            }

                            protected void onPostExecute(Void result) {
                                myListView.onRefreshComplete();
                            }
                        }.execute();
                    }
                });
        // An adapter is attached before any refresh, so the list view has one from the start;
        // tongbudata is called only after that.
        myListView.setAdapter(new MyAdatper(list));
        // 同步数据
        myListView.tongbudata();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The row the list shows, even when a refresh has replaced list and not yet the adapter.
        MsgMainModel msg = (MsgMainModel) parent.getItemAtPosition(position);
        Intent intent = new Intent();
        // A null type is sent as empty text. The list activity matches only "0", "1" or "2", so
        // empty text sets no title there and its refresh fetches nothing.
        intent.putExtra("system_msgtype", msg.F_MSG_TYPE == null ? "" : msg.F_MSG_TYPE);
        intent.setClass(getActivity(), Message_System_list_Activity.class);
        startActivity(intent);
    }

    /**
     * Uses the same row recycling as the personal list, but the heading line shows the notice type
     * and the content line shows the subject.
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
                        .from(getActivity().getApplicationContext()).inflate(
                                R.layout.list_message_item, null);
                myview.imageView = (XCRoundImageView) contentView
                        .findViewById(R.id.roundImageView);
                myview.msgsubject = (TextView) contentView
                        .findViewById(R.id.tv_name);
                myview.msgcontent = (TextView) contentView
                        .findViewById(R.id.text_myExam_content);
                myview.msgtime = (TextView) contentView.findViewById(R.id.tv_time);
                contentView.setTag(myview);
            } else {
                myview = (Myview) contentView.getTag();
            }
            // Type codes "0", "1" and "2" map to company, department and personal headings. Any
            // other code leaves the heading text as the inflated or recycled row already had it.
            if ("0".equalsIgnoreCase(li.get(position).F_MSG_TYPE)) {
                myview.msgsubject.setText("公司消息");
            }
            if ("1".equalsIgnoreCase(li.get(position).F_MSG_TYPE)) {
                myview.msgsubject.setText("部门消息");
            }
            if ("2".equalsIgnoreCase(li.get(position).F_MSG_TYPE)) {
                myview.msgsubject.setText("个人消息");
            }
            myview.msgcontent.setText((li.get(position).F_SUBJECT == null ? "" : li
                    .get(position).F_SUBJECT));
            myview.msgtime.setText((li.get(position).F_SENT_TIME == null ? "" : li
                    .get(position).F_SENT_TIME));
            return contentView;
        }

        class Myview {
            XCRoundImageView imageView;
            TextView msgsubject;
            TextView msgtime;
            TextView msgcontent;
        }
    }
}
