/*
 * Shows the order lines stored locally for the current customer in a grid, with one extra trailing
 * "add product" cell. When the activity is started with an ONLINE_ORDER_NO extra, a background
 * thread first fetches that order's details, replaces the customer's local order rows with them,
 * and then posts message 1 so handler1 reloads the grid on the main thread. Without that extra,
 * onResume posts the same message directly. Tapping a line stores its fields in the application
 * and opens the quantity editor, and a long press offers to delete it. The print button packs the
 * lines into one string for Print_OrderActivity.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.elrovio.dal.Order_Local_DAL;
import com.elrovio.model.Order_Model;
import com.elrovio.net.ConvertToBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 查看本地订单明细
 *
 */
public class OrderActivity extends Activity implements
        AdapterView.OnItemClickListener {

    private GridView myListView;
    /**
     * Rows currently shown; replaced by getLocalOrder on the main thread and also by the fetch
     * thread in getSynsOrder.
     */
    private List<Order_Model> list = new ArrayList<Order_Model>();
    ConvertToBean toBean = new ConvertToBean(this);
    TextView tv_orderno;
    // 是否在线订单传过来的参数
    boolean flag = false;
    /**
     * Order number handed to printing; it stays empty for a purely local order.
     */
    String orderno_str;
    ProgressBar pbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);// 去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.list_order_view);
        tv_orderno = (TextView) findViewById(R.id.tv_orderno);
        pbar = (ProgressBar) findViewById(R.id.progressBar1);
        myListView = (GridView) findViewById(R.id.myorderListView);
        // onItemClick only reacts to the trailing add cell; product cells handle their own clicks
        // on the inner layout.
        myListView.setOnItemClickListener(this);
        // 加入长按事件，防止长按时弹出ContextMenu
        myListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
                                           int arg2, long arg3) {

                return true;
            }
        });

        // 读取订单号传过来的orderno参数
        String orderno = "";
        // bundle.get returns an Object, so a non-null value is turned into text with toString;
        // with no extras or a null value, orderno stays "".
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            if (bundle.get("ONLINE_ORDER_NO") == null) {
                orderno = "";
            } else {
                orderno = bundle.get("ONLINE_ORDER_NO").toString();
            }
        }

        // A non-empty number selects online mode: the progress bar shows until getLocalOrder hides
        // it after the fetch and reload.
        if (!orderno.equalsIgnoreCase("")) {
            pbar.setVisibility(View.VISIBLE);
            flag = true;
            orderno_str = orderno;
            tv_orderno.setText("订单商品明细");
            getSynsOrder(orderno);
        } else {
            // In local mode the header is hidden and no fetch happens; onResume loads the rows
            // instead.
            tv_orderno.setText("'");
            orderno_str = "";
            tv_orderno.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        // This reload also runs each time the activity returns to the front, so edits made in
        // ProductEditNumActivity or SlidingActivity appear in the grid.
        if (flag == false) {
            message(1);
        }
        super.onResume();
    }

    public void login_back(View v) {
        this.finish();
    }

    /**
     * The guard on list.size() keeps str non-empty, so the substring below always has a trailing
     * ";" to cut.
     */
    public void btn_go_ShowView(View v) {
        if (list.size() > 0) {
            String str = "";
            // Each row adds "code,num1.num2;": rows A1 with 3 and 2 and B2 with 1 and 0 give
            // "A1,3.2;B2,1.0;", which is sent as "A1,3.2;B2,1.0".
            for (Order_Model model : list) {
                str += model.F_COMM_CODE + "," + model.F_NUM1 + "."
                        + model.F_NUM2 + ";";
            }
            Intent intent = new Intent(this, Print_OrderActivity.class);
            intent.putExtra("orderno", orderno_str);
            intent.putExtra("str", str.substring(0, str.length() - 1));
            // PRINT_TYPE depends on the current function text: 2 for "销量上报" and 1 for "在线订单"; any
            // other value sends no PRINT_TYPE extra.
            if (((MyApplication) this.getApplication()).Getlocaldata().CURRENT_FUNC
                    .equalsIgnoreCase("销量上报")) {
                intent.putExtra("PRINT_TYPE", 2);
            }
            if (((MyApplication) this.getApplication()).Getlocaldata().CURRENT_FUNC
                    .equalsIgnoreCase("在线订单")) {
                intent.putExtra("PRINT_TYPE", 1);
            }

            startActivity(intent);
        } else {
            Toast.makeText(getApplicationContext(), "请添加商品！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Touches views, so it must run on the main thread; it is called from handler1 and from the
     * delete dialog. A new adapter wraps the freshly loaded list each time.
     */
    void getLocalOrder(String custom_code) {
        list = Order_Local_DAL.getLocalOrderby_custom_code(this.getApplication(),
                custom_code);
        myListView.setAdapter(new MyAdatper(list));
        pbar.setVisibility(View.GONE);
    }

    /**
     * 获取在线订单商品明细
     *
     * @param orderno
     */
    void getSynsOrder(final String orderno) {
        // The network request and database writes run off the main thread, and the thread hands
        // back to the UI only through message(1).
        new Thread() {
            public void run() {
                try {
                    // Prepares a Looper for this background thread; nothing is posted to it, so it is
                    // quit below and loop() returns, ending the thread.
                    Looper.prepare();
                    HashMap<String, String> propertys = new HashMap<String, String>();
                    propertys.put("orderno", orderno);
                    // The fetched details replace list directly; the grid is not rebuilt until the
                    // handler runs getLocalOrder, which reloads list from the database.
                    list = toBean.getOrder_Details(
                            "GetHistory_Order_detials", propertys);
                    // 从本地删除订单并插入新的订单
                    Order_Local_DAL.DeleteLocal_Order_ByCode(
                            OrderActivity.this.getApplication(),
                            ((MyApplication) OrderActivity.this.getApplication())
                                    .Getlocaldata().current_custom_code);
                    for (Order_Model model : list) {
                        // Each fetched row is stamped with the current customer code, so
                        // getLocalOrder, which queries by that code, finds it.
                        model.F_CUSTOM_CODE = ((MyApplication) OrderActivity.this
                                .getApplication()).Getlocaldata().current_custom_code;
                        Order_Local_DAL.Insert(OrderActivity.this.getApplication(), model);
                    }
                    // flag is cleared before the reload message, so later resumes reload from the
                    // local store as usual.
                    flag = false;
                    message(1);
                    Looper.myLooper().quit();
                    Looper.loop();
                } catch (SQLiteException e) {
                    MyApplication.WriteLog(e.getMessage());
                }
            }
        }.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position equal to list.size() is the extra cell added by getCount; CURRENT_PARAMS is set
        // to 2 in the application before SlidingActivity opens.
        if (position == list.size()) {
            Intent intent = new Intent(this, SlidingActivity.class);
            ((MyApplication) this.getApplication()).SavelocalInt(
                    "CURRENT_PARAMS", 2);
            startActivity(intent);
        }
    }

    class MyAdatper extends BaseAdapter {

        /**
         * The adapter keeps the list it was built with, so replacing the activity's list field has
         * no effect here until a new adapter is set.
         */
        List<Order_Model> list;

        public MyAdatper(List<Order_Model> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // One extra cell for "add product": with 3 rows, getCount returns 4 and position 3 is
            // the add cell.
            return list.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {
                if (position == list.size()) { // 显示"添加商品"图标
                    // The "add product" cell is inflated fresh every time and gets no holder tag, so a
                    // recycled view without one is not reused for a product.
                    view = LayoutInflater.from(getApplicationContext())
                            .inflate(R.layout.item_add, null);

                } else {
                    Myview myview;
                    // A recycled view without a tag (an add cell) is not reused, so only product
                    // views reach the holder branch.
                    if (view == null || view.getTag() == null) {
                        myview = new Myview();
                        view = LayoutInflater.from(getApplicationContext())
                                .inflate(R.layout.list_order_item, null);
                        view.setTag(myview);
                    } else {
                        myview = (Myview) view.getTag();
                    }

                    // These values are copied into finals so the click and long-click listeners
                    // below can capture them for this row.
                    final String comm_code = list.get(position).F_COMM_CODE;
                    final String comm_name = list.get(position).F_COMM_NAME;
                    final String num1 = list.get(position).F_NUM1;
                    final String num2 = list.get(position).F_NUM2;

                    // This model holds only the product and customer codes and serves as the key
                    // for DeleteLocal_Order.
                    final Order_Model order_model = new Order_Model();
                    order_model.F_COMM_CODE = comm_code;
                    order_model.F_CUSTOM_CODE = ((MyApplication) OrderActivity.this
                            .getApplication()).Getlocaldata().current_custom_code;

                    // The holder's views are looked up again on every bind, even for a recycled
                    // view, so the holder fields always match the current view.
                    myview.text_comm_name = (TextView) view
                            .findViewById(R.id.comm_name);
                    myview.text_comm_name.setText(comm_name);

                    myview.text_num1 = (TextView) view.findViewById(R.id.num1);
                    myview.text_num1.setText(num1);

                    myview.text_num2 = (TextView) view.findViewById(R.id.num2);
                    myview.text_num2.setText(num2);

                    myview.productname_Layout = (RelativeLayout) view
                            .findViewById(R.id.productname_Layout);
                    // The click stores CURRENT_PARAMS 7 and the row's code, name and both numbers
                    // in the application, then opens ProductEditNumActivity; when it closes,
                    // onResume reloads the grid.
                    myview.productname_Layout
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View arg0) {
                                    ((MyApplication) OrderActivity.this.getApplication())
                                            .SavelocalInt("CURRENT_PARAMS", 7);
                                    ((MyApplication) OrderActivity.this.getApplication())
                                            .Savelocaldata("CURRENT_COMM_CODE",
                                                    comm_code);
                                    ((MyApplication) OrderActivity.this.getApplication())
                                            .Savelocaldata("CURRENT_COMM_NAME",
                                                    comm_name);
                                    ((MyApplication) OrderActivity.this.getApplication())
                                            .Savelocaldata("CURRENT_COMM_NUM1",
                                                    num1);
                                    ((MyApplication) OrderActivity.this.getApplication())
                                            .Savelocaldata("CURRENT_COMM_NUM2",
                                                    num2);
                                    startActivity(new Intent(OrderActivity.this,
                                            ProductEditNumActivity.class));
                                }
                            });

                    myview.productname_Layout
                            .setOnLongClickListener(new View.OnLongClickListener() {

                                @Override
                                public boolean onLongClick(View arg0) {
                                    Dialog dialog = new AlertDialog.Builder(
                                            OrderActivity.this)
                                            .setMessage("删除该商品")

                                            .setPositiveButton(
                                                    "确定",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int which) {
                                                            Order_Local_DAL.DeleteLocal_Order(
                                                                    OrderActivity.this
                                                                            .getApplication(),
                                                                    order_model);
                                                            // After the delete, the grid is rebuilt from the
                                                            // local store so the removed line disappears.
                                                            getLocalOrder(((MyApplication) OrderActivity.this
                                                                    .getApplication())
                                                                    .Getlocaldata().current_custom_code);
                                                        }
                                                    })

                                            .setNegativeButton(
                                                    "取消",
                                                    new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(
                                                                DialogInterface dialog,
                                                                int whichButton) {
                                                            dialog.cancel();
                                                        }
                                                    }).create();
                                    dialog.show();
                                    // consumed, so the press does not also open the product
                                    return true;
                                }
                            });
                }
            } catch (Exception e) {

            }
            return view;
        }

        class Myview {
            TextView text_comm_name;
            TextView text_num1;
            TextView text_num2;
            RelativeLayout productname_Layout;
        }
    }

    /**
     * Safe to call from the fetch thread, because handler1 delivers the message to the thread that
     * created it.
     */
    void message(int what) {
        Message msg = Message.obtain();
        msg.what = what;
        this.handler1.sendMessage(msg);
    }

    /**
     * Created by a field initializer while the activity is being constructed, so it is bound to
     * the main looper and handleMessage runs on the UI thread.
     */
    Handler handler1 = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 获取本地数据并显示
                    getLocalOrder(((MyApplication) OrderActivity.this
                            .getApplication()).Getlocaldata().current_custom_code);
                    break;
                default:
                    break;
            }
        }
    };
}
