/*
 * Loads one month's purchase rows for the current person and selected customer and lists them
 * under a currency total. onResume shows the progress bar and calls getSynsSales with person,
 * month and customer code; its worker thread queries ConvertToBean with those plus the year, sums
 * each row's F_SALE_COUNT and posts message 1. handler1 hides the progress bar and, if rows came
 * back, binds them through MyAdatper and prints the total from countDouble, which the worker sets
 * together with li before posting.
 */
package com.elrovio.report;

import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.activity.Month_Purchase_acitivity;
import com.elrovio.activity.R;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.Month_Complete;
import com.elrovio.net.ConvertToBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class Month_Purchase_Fragment extends Fragment{
	ListView listView;
	View progress;
	TextView textView1;
	ConvertToBean toBean=new ConvertToBean(getActivity());
	List<Month_Complete> li;
	/**
	 * Sum of F_SALE_COUNT from the latest load; the worker writes it and handler1 reads it.
	 */
	Double countDouble=0.0;

	/**
	 * Queues a pooled Message with the given code on handler1, keeping view updates off the worker
	 * thread.
	 */
	void message(int x){
		Message msg=Message.obtain();
		msg.what=x;
		handler1.sendMessage(msg);
	}

	Handler handler1=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Hidden before the null check, so a load without rows ends the spinner but keeps
				// the earlier list and total.
				progress.setVisibility(View.GONE);
				if (li!=null) {
					listView.setAdapter(new MyAdatper(li));
					// Uses Double's string form: purchases of "100.25" and "49.75" total 150.00,
					// shown as ￥150.0.
					textView1.setText("￥"+countDouble);
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.list_month_custom,container,false);
		initview(view);
		return view;
	}

	void initview(View view){
		listView=(ListView)view.findViewById(R.id.listView1);
		progress=view.findViewById(R.id.progressBar1);
		textView1=(TextView)view.findViewById(R.id.textView1);
	}

	void getSynsSales(final String personno,final String month,final String custom_code){
		new Thread(){
			public void run() {	
				try{
					HashMap<String, String> propertys=new HashMap<String, String>();
					propertys.put("person", personno);
					propertys.put("month", month);
					propertys.put("custom_code", custom_code);
					// Obtained through getActivity() on the worker thread, so the fragment must
					// still be attached.
					propertys.put("year",((MyApplication)getActivity().getApplication()).Getlocaldata().SELECTED_YEAR);
					// Summed here in decimal and stored once, so a repeated resume starts from zero
					// instead of adding to another load's total.
					BigDecimal count=BigDecimal.ZERO;
					// li is swapped in one assignment; a null result leaves the total at zero and
					// no adapter is set.
					li=toBean.get_Custom_Month_Purchase("Get_Custom_Month_Purchase",propertys);
					if (li!=null) {
						for (Month_Complete month_Complete : li) {
							// Null F_SALE_COUNT adds 0; an unparseable string throws
							// NumberFormatException, not caught by the SQLiteException handler.
							count=count.add(new BigDecimal(month_Complete.F_SALE_COUNT==null?"0":month_Complete.F_SALE_COUNT));
						}
					}
					countDouble=count.doubleValue();
					// Posted only once li and countDouble are both assigned.
					message(1);
				}catch (SQLiteException e){
					// No message follows, so the progress bar stays shown.
					MyApplication.WriteLog(e.getMessage());
				}
			};
		}.start();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		progress.setVisibility(View.VISIBLE);
		// The host must be Month_Purchase_acitivity for currentMonth; the customer code comes from
		// the application's local data, and each resume starts a new query.
		getSynsSales(((MyApplication)getActivity().getApplication()).Getlocaldata().personno,((Month_Purchase_acitivity)getActivity()).currentMonth,((MyApplication)getActivity().getApplication()).Getlocaldata().current_custom_code);
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	class MyAdatper extends BaseAdapter{
		List<Month_Complete> li;

		public MyAdatper(List<Month_Complete> li) {
			this.li=li;	
		}

		@Override
		public int getCount() {
			return li.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			Myview myview=null;
			// New rows are inflated and their TextViews cached in the tag; recycled rows reuse
			// that holder.
			if (contentView==null) {
				myview=new Myview();
				contentView=LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.list_month_custom_item, null);
				myview.comm_name=(TextView)contentView.findViewById(R.id.comm_name);
				myview.num1=(TextView)contentView.findViewById(R.id.num1);
				myview.num2=(TextView)contentView.findViewById(R.id.num2);
				myview.comm_spec=(TextView)contentView.findViewById(R.id.comm_spec);
				myview.sale_atm=(TextView)contentView.findViewById(R.id.sale_atm);
				contentView.setTag(myview);
			}else{
				myview=(Myview)contentView.getTag();
			}
			myview.comm_name.setText(li.get(position).F_COMM_NAME==null?"":li.get(position).F_COMM_NAME);
			myview.num1.setText(li.get(position).F_NUM1==null?"":li.get(position).F_NUM1);
			myview.num2.setText(li.get(position).F_NUM2==null?"":li.get(position).F_NUM2);
			myview.comm_spec.setText(li.get(position).F_COMM_SPEC==null?"":li.get(position).F_COMM_SPEC);
			// A null sale amount shows empty; otherwise it is prefixed with ￥.
			myview.sale_atm.setText(li.get(position).F_SALE_COUNT==null?"":"￥"+li.get(position).F_SALE_COUNT);
			return contentView;
		}

		class Myview{
			TextView comm_name,num1,num2,comm_spec,sale_atm;
		}
	}
}
