/*
 * Shows the signed-in user's conversation list, read from the local message store through
 * IM_MSG_DAL for the personno held in MyApplication. onResume reloads the rows and posts code 1 to
 * handler1, which builds a new list adapter on the handler's thread. The list view's refresh
 * callback runs an AsyncTask that fetches initial chat data from the server with ConvertToBean,
 * saves it locally, rereads the rows, then ends the refresh and posts code 1. The background task
 * and onResume both replace the shared list field, and handler1 reads it. Tapping a row opens the
 * chat screen, and the create-group text opens member selection.
 */
package com.elrovio.activity;

import android.content.Context;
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
import com.elrovio.dal.IM_MSG_DAL;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Msg_Json_Model;
import com.elrovio.net.ConvertToBean;
import com.elrovio.view.MyListView;
import com.tools.tree.XCRoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Message_Personal_Fragment extends Fragment implements AdapterView.OnItemClickListener {

    public MyListView myListView;
    Context mContext;
    TextView tv_create_group;
    /**
     * Rows for the adapter. onResume and the refresh task assign a new list rather than changing
     * this one, and the adapter on screen keeps its own reference until handler1 builds the next
     * adapter.
     */
    List<MsgMainModel> list = new ArrayList<MsgMainModel>();
    /**
     * Bound to the looper of the thread that creates the fragment, so list-view work posted
     * through message runs there; within this class only code 1 is sent.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (list != null) {
                        // 动态控制界面显示--
                        if (myListView != null) {
                            // A new adapter is built on each message, so the view picks up the
                            // latest list reference; the null check skips messages that arrive
                            // after onDestroy has cleared myListView.
                            myListView.setAdapter(new MyAdatper(list));
                        }
                    }
                    break;
                case 2:
                    // 同步数据
                    if (myListView != null) {
                        myListView.tongbudata();
                    }
                    break;
            }
        }
    };

    /**
     * Wraps code x in a pooled Message and queues it on handler1 instead of touching the view
     * directly.
     */
    void message(int x) {
        Message msg = Message.obtain();
        msg.what = x;
        handler1.sendMessage(msg);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.list_message_personal, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Views are looked up through getView(), which is set only after onCreateView returns, so
        // setup waits until here.
        super.onActivityCreated(savedInstanceState);
        /** 初始化控件和数据 **/
        mContext = getActivity();
        initview();
    }


    void initview() {
        tv_create_group = (TextView) getView().findViewById(R.id.tv_create_group);
        tv_create_group.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(),
                        Member_SelectedActivity.class));
            }
        });
        myListView = (MyListView) getView().findViewById(R.id.listview_groupmsg);
        myListView.setOnItemClickListener(Message_Personal_Fragment.this);
        /** 刷新功能 **/
        myListView
                .setOnRefreshListener(new MyListView.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        new AsyncTask<Void, Void, Void>() {

                            // Runs off the main thread: server fetch, local save, then a local
                            // reread into list.
                            protected Void doInBackground(Void... params) {
                                HashMap<String, String> propertys = new HashMap<String, String>();
                                propertys.put("personno",
                                        ((MyApplication) mContext.getApplicationContext()).Getlocaldata().personno);
                                // getActivity() is null once the fragment is detached. The fetch
                                // and save are then skipped, but the reread below still runs on
                                // mContext, the activity kept in onActivityCreated.
                                Context cxContext = getActivity();
                                if (cxContext != null) {
                                    // 返回服务器的初始化数据
                                    Msg_Json_Model msg_Json_Model = new ConvertToBean(
                                            cxContext.getApplicationContext()).intilizeData(
                                            "Get_Intilize_ChatTalbes", propertys);
                                    if (cxContext != null) {
                                        // 保存到本地
                                        IM_MSG_DAL.insert_msg(cxContext, msg_Json_Model);
                                    }
                                }
                                // Rows are read back from the local store, not taken from the
                                // server reply, so they come from the store after the save.
                                list = IM_MSG_DAL.getMsg_Main_(mContext,((MyApplication) mContext.getApplicationContext()).Getlocaldata().personno);
                                return null;
                            }

                            protected void onPostExecute(Void result) {
                                // onDestroy nulls the list when the screen closed meanwhile
                                if (myListView != null) {
                                    myListView.onRefreshComplete();
                                }
                                // Posted even after onDestroy; handler1 does its own null check on
                                // myListView.
                                message(1);
                            }
                        }.execute();
                    }
                });
    }

    /** 点击 监听 **/
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The row the list shows, even when a refresh has replaced list and not yet the adapter.
        MsgMainModel msg = (MsgMainModel) parent.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), Chat_MainActivity.class);
        // The chat screen is told which conversation to open by its id and type extras.
        intent.putExtra("F_MSG_ID", msg.F_MSG_ID);
        intent.putExtra("F_MSG_TYPE", msg.F_MSG_TYPE);
        startActivity(intent);
    }

    /**
     * Adapter over the list reference given at construction. getItemId returns 0 for every row,
     * and onItemClick does not use the id.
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
            // A new row inflates the layout and caches its child views in a Myview tag; a recycled
            // row reuses that tag and skips the lookups.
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
            // A null subject, content or time shows as empty text.
            myview.msgsubject.setText((li.get(position).F_SUBJECT == null ? "" : li
                    .get(position).F_SUBJECT));
            myview.msgcontent.setText((li.get(position).F_CONTENT == null ? "" : li
                    .get(position).F_CONTENT));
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

    /**
     * Runs on every return to the screen, for example when coming back from a chat, so rows stored
     * since the last load appear; code 1 then rebuilds the adapter.
     */
    @Override
    public void onResume() {
        /** 数据动态刷新控制 **/
        list = IM_MSG_DAL.getMsg_Main_(mContext,((MyApplication) getActivity().getApplication()).Getlocaldata().personno);
        message(1);
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Cleared so that later handler messages and the refresh task's completion leave the view
        // alone.
        myListView = null;
        super.onDestroy();
    }

}
