/*
 * Hosts a customer screen (Custom_Activity) inside a frame and drives it with messages. handler1,
 * which the application publishes to other screens, swaps the hosted child between the "list" and
 * "map" ids, fills the area drop-down, and re-sends the search text. Search text, area picks, menu
 * choices and scan results become ParamsInfo messages posted to the static send_handler, with what
 * 4 for a text query and what 3 for a type filter. The map button runs a two-half 3D flip of the
 * frame, and the child swap is requested when the second half starts. The area list loads on a
 * worker thread and comes back through handler1 code 3.
 */
package com.elrovio.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.model.ParamsInfo;
import com.elrovio.view.Rotate3dAnimation;

import java.util.List;
import java.util.Map;

public class CustomViewActivity extends ActivityGroup implements
		TextWatcher, View.OnClickListener {
	Button addBtnButton;
	Button typebtn;
	/**
	 * Open state of the right drop-down panel; btnmainright flips it before acting, so the first
	 * call shows the panel.
	 */
	boolean flag = false;
	boolean flag_left = false;
	ImageButton mapButton;
	/**
	 * Static target for query messages; every send below is skipped while it is null, and nothing
	 * in this class assigns it.
	 */
	static Handler send_handler = null;
	EditText etSearch;
	/**
	 * Static copies of the last filter type and search text, kept in step with the messages sent.
	 */
	static int CUSTOM_TYPE = 1;
	static String CUSTOM_WHERE = "";
	public ImageView helpImageView;
	ArrayAdapter<String> adapter;
	RelativeLayout relativeLayout1;
	RelativeLayout relativeLayout_topleft;
	Button left_btn;
	ListView list_area;
	/**
	 * Written by the worker thread in getAreaList and read on the main thread by case 3 and the
	 * item click.
	 */
	List<Map<String, Object>> dropdownList_area;// 区域集合数据

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception during setup is shown as a centred long toast; `+""` turns a null message
		// into the text "null".
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.list_custom_view);
			mContext = this.getParent();
			typebtn = (Button) findViewById(R.id.title_btn);
			left_btn = (Button) findViewById(R.id.left_btn);
			MyApplication app = (MyApplication) this.getApplication();
			// Publishes handler1 through the application, so other screens can post what codes 1
			// to 4 to this activity.
			app.handler = handler1;
			etSearch = (EditText) this.findViewById(R.id.et_searchCus);
			addBtnButton = (Button) this.findViewById(R.id.button1);
			mapButton = (ImageButton)findViewById(R.id.topBtngo_order);
			mapButton.setOnClickListener(this);
			etSearch.addTextChangedListener(this);
			relativeLayout1 = (RelativeLayout) findViewById(R.id.relativeLayout1);
			relativeLayout_topleft = (RelativeLayout) findViewById(R.id.relativeLayout2);
			helpImageView = (ImageView)findViewById(R.id.mycouponhelpTip);
			helpImageView.setOnClickListener(this);
			// Defaults to true, so the tip shows until onClick stores false under the same file
			// and key.
			Boolean showHelpTip=getSharedPreferences("fristrun_main", MODE_PRIVATE).getBoolean("isSoupon", true);
			if(showHelpTip)
			{
				helpImageView.setVisibility(View.VISIBLE);
			}
			else {
				helpImageView.setVisibility(View.GONE);
			}
			container = (FrameLayout) findViewById(R.id.frameLayout1);
			container.removeAllViews();
			// The "map" child's window becomes the only view in the container. Cases 1 and 2 of
			// handler1 swap in the "list" or the "map" child the same way.
			container.addView(getLocalActivityManager().startActivity("map",
					new Intent(mContext, Custom_Activity.class)).getDecorView());
			/////////////////////////////区域下拉菜单 单击区域下拉菜单
			list_area = (ListView) findViewById(R.id.listView_Area);
			list_area.setOnItemClickListener(new AdapterView.OnItemClickListener()
	        {
	            public void onItemClick(AdapterView<?> parent, View view,
	                    int position, long id)// position即list索引位置，点击哪一项，值就是几，从0开始
	            {
	    			// position indexes dropdownList_area directly. That is valid because the adapter
	    			// in case 3 is built from this same list.
	    			String area_name = dropdownList_area.get(position).get("F_AREA_NAME").toString();// 区域内容
	    			String area_code = dropdownList_area.get(position).get("F_AREA_CODE").toString();// 区域内容
	    			left_btn.setText(area_name);// performClick
					((MyApplication) getApplication()).Savelocaldata("current_area",area_name);//保存当前区域名称
					((MyApplication) getApplication()).Savelocaldata("current_area_code",area_code);//保存当前区域代号
					sendSearchParams();// 发送查询的条件, 要留着来刷新列表**************
					left_btn.performClick();
	            }
	        });
			// Returns at once; the drop-down is filled later when message 3 arrives.
			getAreaList();//获取区域列表
			MyApplication
					.WriteLog("customview oncreate");
		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage()+"", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	///////////////////////////////////////////// 地图和列表切页
		public FrameLayout container = null;
		private int front;
		private int back;

		/**
		 * Created as a field while the activity is constructed on the main thread, so its messages
		 * are handled there even when posted from the worker thread.
		 */
		Handler handler1 = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				switch (msg.what) {
				case 1:
				case 2:
					// Skips the swap if the container has not been set yet.
					if (container != null) {
						container.removeAllViews();
						container
								.addView(getLocalActivityManager()
										.startActivity(
												msg.what == 1 ? "list" : "map",
												new Intent()
														.setClass(
																mContext,
																Custom_Activity.class)
														.addFlags(
																Intent.FLAG_ACTIVITY_CLEAR_TOP))
										.getDecorView());
					}
					break;
				case 3:// 刷新列表 填充区域进下拉菜单
					// With a null or empty list nothing changes, so the button keeps its layout
					// text and no query is sent.
					if (dropdownList_area != null && dropdownList_area.size() > 0) {// 设定下拉区域内容
						SimpleAdapter mSchedule_area = new SimpleAdapter(mContext,
								dropdownList_area, R.layout.price_raid,
								new String[] { "F_AREA_CODE", "F_AREA_NAME" }, new int[] {
										R.id.F_type_ID, R.id.F_type_name });
						list_area.setAdapter(mSchedule_area);
				              if (dropdownList_area.size() > 0 && left_btn != null)// 初始化按钮内容
				              {
				                     // The first area becomes the default; it is saved under the
				                     // same two keys the item click uses, then the list is
				                     // re-queried.
				                     left_btn.setText(dropdownList_area.get(0).get("F_AREA_NAME").toString());
								((MyApplication) getApplication()).Savelocaldata("current_area",dropdownList_area.get(0).get("F_AREA_NAME").toString());//保存当前区域名称
								((MyApplication) getApplication()).Savelocaldata("current_area_code",dropdownList_area.get(0).get("F_AREA_CODE").toString());//保存当前区域代号
								sendSearchParams();// 按该区域刷新列表
				              }
					}
					break;
				case 4:
					sendSearchParams();// 发送查询的条件
					break;
				}
			}
		};

		/**
		 * Chooses the flip path in onClick and the listener. With false, a click runs
		 * ROTATE_REBACK and then ROTATE_REBACK_BACK.
		 */
		boolean isFirst = false;

		/**
		 * 开始执行动画
		 * 
		 * @param i
		 */
		public void turn(int i) {
			currentMsg = i;
			switch (i) {
			case ROTATE_START:
				applyRotation(0, 90, 310, true);
				break;
			case ROTATE_START_BACK:
				applyRotation(270, 360, 310, false);
				break;
			case ROTATE_REBACK:
				applyRotation(360, 270, 310, true);
				break;
			case ROTATE_REBACK_BACK:
				applyRotation(90, 0, 310, false);
				// listShown flips on every completed flip, so the what code alternates between 2 and 1.
				if (listShown) {
					message(2);
				} else {
					message(1);// 列表
				}
				listShown = !listShown;
				break;
			}
		}

		/**
		 * 创建并显示Rotate3dAnimation动画
		 * 
		 * @param fromDegree
		 *            初始角度，先度自方向而定
		 * @param toDegree
		 *            结束角度
		 * @param centerZ
		 *            显示的z平面（景深）
		 * @param reverse
		 *            是否需要反转
		 */
		private void applyRotation(float fromDegree, float toDegree,
				float centerZ, boolean reverse) {
			// 计算中心点
			final float centerX = container.getWidth() / 2.0f;
			final float centerY = container.getHeight() / 2.0f;

			final Rotate3dAnimation rotation = new Rotate3dAnimation(fromDegree,
					toDegree, centerX, centerY, centerZ, reverse);
			// Each half lasts 400 ms, so a full flip takes about 800 ms; fillAfter keeps the final
			// angle applied after the half ends.
			rotation.setDuration(400);
			rotation.setFillAfter(true);
			rotation.setInterpolator(new AccelerateInterpolator());
			// 动画监听
			rotation.setAnimationListener(listener);
			container.startAnimation(rotation);
		}

		protected static final int ROTATE_START = 1;
		protected static final int ROTATE_START_BACK = 2;
		protected static final int ROTATE_REBACK = 3;
		protected static final int ROTATE_REBACK_BACK = 4;
		private int currentMsg;
		/**
		 * False at start because onCreate adds the "map" child, so the first flip posts 1 and
		 * shows the list.
		 */
		boolean listShown = false;
		boolean ifshowmap = true;
		private Context mContext;

		/**
		 * Ends after a second half (START_BACK or REBACK_BACK) and, after a first half, starts the
		 * matching second half.
		 */
		private Animation.AnimationListener listener = new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (currentMsg == ROTATE_START_BACK) {
				} else if (currentMsg == ROTATE_REBACK_BACK) {
				} else {
					if (isFirst) {
						turn(ROTATE_START_BACK);
					} else {// 返回翻
						turn(ROTATE_REBACK_BACK);
					}
				}
			}
		};

		/**
		 * Safe to call from any thread that can reach handler1; the switch runs on the main
		 * thread.
		 */
		void message(int position)
		{
			Message msg = Message.obtain();
			msg.what = position;
			handler1.sendMessage(msg);

		}

		/**
		 * Last menu choice: 1 for plan, 2 for all or ordered shops, 3 for the camera.
		 */
		int listshow = 2;

		@Override
		protected void onStart() {
			super.onStart();
		}
	    
	    @Override
	    protected void onResume()
	    {
	    	MyApplication
			.WriteLog("customvie onResume");
	    	// Add_custom greys this button out, so it is re-enabled on each return to the screen.
	    	addBtnButton.setEnabled(true);
	        super.onResume();
	       
	    }
	    
	    @Override
	    protected void onPause()
	    {
	    	super.onPause();
			// Hides the keyboard that opened for the search field when the screen leaves the
			// foreground.
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
	    }
	    
	    @Override
	    protected void onStop()
	    {
	        super.onStop();
	    }
	    
	    @Override
	    protected void onDestroy()
	    {
	       MyApplication app = (MyApplication) getApplication();
	       // Clears the shared handler only if it is still this instance's, so a newer instance
	       // that published its own is not unhooked.
	       if (app.handler == handler1)
	    	   app.handler = null;
	       super.onDestroy();
	    }

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Every edit sends a query, so typing "abc" sends three messages: "a", "ab", "abc".
			sendSearchParams();
		}

		/**
		 * Sends only the text; area codes are passed separately through Savelocaldata.
		 */
		void sendSearchParams() {
			String strValue = etSearch.getText().toString();
			CUSTOM_WHERE = strValue;

			ParamsInfo pi = new ParamsInfo();
			pi.CUSTOM_WHERE = strValue;
			if (send_handler != null) {
				Message m = send_handler.obtainMessage();
				m.obj = pi;
				m.what = 4;
				send_handler.sendMessage(m);
			}
		}

		public void afterTextChanged(Editable s) {

		}
		///////////////地图 列表切换/////////////////////
		public void onClick(View v) {
			if (v == mapButton) {
				if (isFirst) {
					turn(ROTATE_START);
				} else {
					turn(ROTATE_REBACK);
				}
			}
			if(v == helpImageView)
			{
				helpImageView.setVisibility(View.GONE);
				// commit writes synchronously, so the tip stays hidden on the next launch.
				SharedPreferences.Editor sharedata = getSharedPreferences("fristrun_main", MODE_PRIVATE).edit();
				sharedata.putBoolean("isSoupon", false);
				sharedata.commit();
			}
		}
    ///////////////左边和右边按钮//////////////////
	public void btnmainright(View v) {
		try {
			flag = !flag;
			if (flag) {
				relativeLayout1.setVisibility(View.VISIBLE);
				/*
				 * 参数解析 fromXDelta fromYDelta 开始位置x/y坐标，0为当前位置 toXDelta toYDelta
				 * 结束为止x/y坐标
				 */
				Animation am = new TranslateAnimation(0, 0, -240, 0);
				am.setDuration(200);
				relativeLayout1.setAnimation(am);
				am.startNow();
			} else {// 收回
				relativeLayout1.setVisibility(View.VISIBLE);
				Animation am = new TranslateAnimation(0, 0, 0, -240);
				am.setDuration(200);
				relativeLayout1.setAnimation(am);
				am.startNow();
				relativeLayout1.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage()+"", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
	/**
	 * Same as btnmainright, but for the left area panel and its own flag.
	 */
	public void btnmainleft(View v) {
		try {
			flag_left = !flag_left;
			if (flag_left) {
				relativeLayout_topleft.setVisibility(View.VISIBLE);
				/*
				 * 参数解析 fromXDelta fromYDelta 开始位置x/y坐标，0为当前位置 toXDelta toYDelta
				 * 结束为止x/y坐标
				 */
				Animation am = new TranslateAnimation(0, 0, -240, 0);
				am.setDuration(200);
				relativeLayout_topleft.setAnimation(am);
				am.startNow();
			} else {// 收回
				relativeLayout_topleft.setVisibility(View.VISIBLE);
				Animation am = new TranslateAnimation(0, 0, 0, -240);
				am.setDuration(200);
				relativeLayout_topleft.setAnimation(am);
				am.startNow();
				relativeLayout_topleft.setVisibility(View.GONE);
			}

		} catch (Exception e) {
			Toast toast = Toast.makeText(getApplicationContext(),
					e.getMessage()+"", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/* 增加客户方法 */
	public void Add_custom(View view) {
		// Stays disabled until onResume, so repeated taps while the add screen opens start only
		// one.
		addBtnButton.setEnabled(false);//按钮灰化
		Intent intent = new Intent().setClass(this,
				Custom_Add_Edit_Activity.class);
		startActivity(intent);
	}

	/* 计划拜访店 */
	public void refresh_plan(View view) {
		// Each menu handler taps the title button, records listshow, and posts what 3 with a type.
		// The types are: plan 2, all 1, orders 5, scan 4.
		typebtn.performClick();
		listshow = 1;
		ParamsInfo pi = new ParamsInfo();
		pi.CUSTOM_TYPE = 2;
		CUSTOM_TYPE = 2;
		if (send_handler != null) {
			Message m = send_handler.obtainMessage();
			m.obj = pi;
			m.what = 3;
			send_handler.sendMessage(m);
		}
	}

	/* 查看所有客户 */
	public void refresh_all(View view) {
		typebtn.performClick();
		listshow = 2;
		ParamsInfo pi = new ParamsInfo();
		pi.CUSTOM_TYPE = 1;
		CUSTOM_TYPE = 1;
		if (send_handler != null) {
			Message m = send_handler.obtainMessage();
			m.obj = pi;
			m.what = 3;
			send_handler.sendMessage(m);
		}
	}

	/* 拜访报告 */
	public void refresh_visit(View view) {
		// Opens the report screen; no query is sent.
		Intent intentVisit = new Intent().setClass(this, ReportActivity.class);
		startActivity(intentVisit);
	}

	/* 已有订单店 */
	public void refresh_have_orders(View view) {
		typebtn.performClick();
		listshow = 2;
		ParamsInfo pi = new ParamsInfo();
		pi.CUSTOM_TYPE = 5;
		CUSTOM_TYPE = 5;
		if (send_handler != null) {
			Message m = send_handler.obtainMessage();
			m.obj = pi;
			m.what = 3;
			send_handler.sendMessage(m);
		}
	}
	/* 转入拍照界面 */
	public void refresh_custom(View view) {
		typebtn.performClick();
		listshow = 3;
		Intent intent = new Intent(this, CameraTestActivity.class);
		// Request code 0; the scanned result arrives in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request and result codes are not checked. If data is null, the NullPointerException is
		// swallowed and no query is sent.
		try {
			// 处理扫描结果
			String code = data.getStringExtra("Code");
			// Posts type 4 with the scanned code as the where text. The static CUSTOM_TYPE is left
			// unchanged here.
			ParamsInfo pi = new ParamsInfo();
			pi.CUSTOM_TYPE = 4;
			pi.CUSTOM_WHERE = code;
			if (send_handler != null) {
				Message m = send_handler.obtainMessage();
				m.obj = pi;
				m.what = 3;
				send_handler.sendMessage(m);
			}
		} catch (Exception e) {
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	
	//获取区域列表
	void getAreaList() {
		// Only SQLiteException is caught; other exceptions end the thread without calling
		// message(3).
		new Thread() {
			@Override
			public void run() {
				try {
					Looper.prepare();
					// This runs off the main thread. handler1 was created on the main thread, so
					// message(3) makes the adapter be built there. Nothing is posted to this thread's
					// own Looper: it is quit, so loop() returns and the thread ends.
					dropdownList_area = SyncHelper.GetCUSTOM_AREA(((MyApplication) getApplication()).Getlocaldata().personno);
					message(3);// 区域
					Looper.myLooper().quit();
					Looper.loop();
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				}
			}
		}.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) and only shows a confirm dialog, so the default back handling
		// never runs for it.
		boolean bRet = true;
		// 按返回键执行
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 退出提示
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("你确定退出吗？")
					.setCancelable(false)
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									// Confirming only broadcasts the action; this activity does
									// not finish itself here.
									Intent intent = new Intent();
									intent.setAction("ONLINE_ORDER_ACTION_UPDATE");
									sendBroadcast(intent);
								}
							})
					.setNegativeButton("返回",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int id) {
									dialog.cancel();
								}
							});
			AlertDialog alert = builder.create();
			alert.show();
		} else {
			// Keys other than Back get the default handling and its return value.
			bRet = super.onKeyDown(keyCode, event);
		}
		return bRet;
	}
}
