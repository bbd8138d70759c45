/*
 * Shows a year picker. A vertical auto-selecting scroller is filled with eight fixed year strings,
 * and picking an item stores its text in selectYearString. A worker thread sleeps, then posts
 * message 1 to handler1, which schedules the default preselection on the main thread. The confirm
 * button saves the stored year to application local data under "SELECTED_YEAR"; the other button
 * and unhandled touches just close the activity.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.comm.MyApplication;
import com.tools.tree.VerticalScrollAutoSelector;

import java.util.ArrayList;
import java.util.List;

public class SelectYearsPopupWindow extends Activity implements View.OnClickListener{

	List<String> 							years;
	VerticalScrollAutoSelector 				ScrollPager1;
	Thread mThread;
	private Button btn_cancel;
	private LinearLayout  layout;
	private Button button1;
	private Button button2;
	String selectYearString ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_years);
		
		button1=(Button)findViewById(R.id.button1);
		button2=(Button)findViewById(R.id.button2);
		layout = (LinearLayout) findViewById(R.id.alllayout);
		// A click listener makes the layout consume its own taps, so they only show this hint and
		// never reach onTouchEvent to close the window.
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Toast.makeText(getApplicationContext(), "提示：点击窗口外部关闭窗口！",
						Toast.LENGTH_SHORT).show();
			}
		});
		
		button1.setOnClickListener(this);
		button2.setOnClickListener(this);
		
		// The order of these entries fixes what each selector position means, and the hard-coded
		// default index depends on it.
		years=new ArrayList<String>(8 );
		years.add("2011");
		years.add("2012");
		years.add("2013");
		years.add("2014");
		years.add("2015");
		years.add("2016");
		years.add("2017");
		years.add("2018");
		ScrollPager1 = (VerticalScrollAutoSelector)findViewById(R.id.VerticalScrollPager1);
		TimeScrollPagerAdapter adapter1=new TimeScrollPagerAdapter(years);
		ScrollPager1.setAdapter(adapter1);
		ScrollPager1.setOnItemSelectedListener( new VerticalScrollAutoSelector.OnItemSelectedListener() {
			
			@Override
			public void onNothingSelected(VerticalScrollAutoSelector parent) {
				
			}
			
			@Override
			public void onItemSelected(VerticalScrollAutoSelector parent, View view, int position, int id) {

				// Until the selector reports a selection this stays null, and button2 then keeps
				// the saved year.
				selectYearString=((TextView) view).getText().toString();
			}
		});
		selectDefaultYearLater();
	}
	
	// 延时选中默认年份
	Handler handler1 = new Handler() {
		// The Handler is built during field initialization on the main thread, so its messages run
		// there and may touch ScrollPager1; only what 1 is acted on.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// postDelayed only calls run on this Thread object as a Runnable; no new thread is
				// started.
				ScrollPager1.postDelayed(new Thread() {

					@Override
					public void run() {
						// Index 4 of years is "2015", so that year is preselected about 600 ms
						// after onCreate (500 ms sleep plus this 100 ms delay).
						ScrollPager1.setSelectedItem(4);
					}}, 100);

				break;
			default:
				break;
			}

		}
	};
	/**
	 * Sleeping on a worker thread keeps the main thread free during the 500 ms wait before the
	 * default selection.
	 */
	void selectDefaultYearLater(){
		mThread = new Thread() {
			@Override
			public void run() {

				try {
					try {
						sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					message(1);
				} catch (SQLiteException e) {}
			}
		};
		mThread.start();
	}
	/**
	 * Message.obtain takes a recycled Message from the pool, and sendMessage queues it for
	 * handler1's thread.
	 */
	void message(int x){
		Message msg = Message.obtain();
		msg.what = x;
		handler1.sendMessage(msg);
	}
	// 元素选择
	class TimeScrollPagerAdapter extends VerticalScrollAutoSelector.AutoSelectorAdapter {
		private List<String> datas;
		public TimeScrollPagerAdapter(List<String> datas) {
			this.datas=datas;
		}
		@Override
		public int getItemsCountPerGroup() {
			return 3;
		}
		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int position) {
			return datas.get(position);
		}

		@Override
		public int getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			TextView tv = null;
			try {
				// A recycled TextView is reused when the selector passes one, otherwise a new one
				// is made; each item then gets the same white, centered, 20sp style.
				if (convertView == null) {
					tv = new TextView(SelectYearsPopupWindow.this);
				} else {
					tv = (TextView) convertView;
				}
				tv.setTextColor(Color.WHITE);
				tv.setTextSize(20);
				tv.setGravity(Gravity.CENTER );
				tv.setText(""+datas.get(position));
			} catch (Exception e) {
				Log.e("getView异常", "");
			}

			return tv;
		}
	}
	/**
	 * Any touch event that no view consumed ends up here, so taps on unhandled areas dismiss the
	 * popup.
	 */
	public boolean onTouchEvent(MotionEvent event) {

		finish();
		return true;
	}

	@Override
	public void onClick(View v) {
		
		 
		switch (v.getId()) {
		case R.id.button1:
				finish();
			break;
		case R.id.button2:
				
				if (selectYearString != null)
					((MyApplication) this.getApplication()).Savelocaldata("SELECTED_YEAR",selectYearString);
				finish();
			break;
		default:
			break;
		}
		
		
		 
		
		finish();
	}
}
