/*
 * Loads one month's order completion rows for the current person and shows them in a list under a
 * currency total. onResume shows the progress bar and calls getSynsSales, whose worker thread
 * queries ConvertToBean with person, month and year, sums each row's F_SALE_COUNT and then posts
 * message 1. handler1 hides the progress bar and, if rows came back, binds them through MyAdatper
 * and prints the total; li and countDouble are written by the worker before posting and read by
 * the handler.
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

import com.elrovio.activity.Month_Order_acitivity;
import com.elrovio.activity.R;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.Month_Complete;
import com.elrovio.net.ConvertToBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class Month_Order_Fragment extends Fragment {
	ListView listView;
	View progress;
	TextView textView1;
	ConvertToBean toBean = new ConvertToBean(getActivity());
	List<Month_Complete> li;
	/**
	 * Total of the last load's F_SALE_COUNT values; written by the worker thread and read by
	 * handler1 for the header.
	 */
	Double countDouble = 0.0;

	/**
	 * Queues a pooled Message with the given code on handler1, so the worker thread reaches the
	 * views only through the handler.
	 */
	void message(int x) {
		Message msg = Message.obtain();
		msg.what = x;
		handler1.sendMessage(msg);
	}

	Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Hidden even when li is null, so a load with no rows stops the spinner but leaves
				// the previous adapter and total on screen.
				progress.setVisibility(View.GONE);
				if (li != null) {
					listView.setAdapter(new MyAdatper(li));
					// Printed with Double's string form: rows of "12.50" and "7.5" sum to 20.00,
					// shown as ￥20.0.
					textView1.setText("￥" + countDouble);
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.list_yue_jixiao, container, false);
		initview(view);
		return view;
	}

	void initview(View view) {
		listView = (ListView) view.findViewById(R.id.listView1);
		progress = view.findViewById(R.id.progressBar1);
		textView1 = (TextView) view.findViewById(R.id.textView1);
	}

	void getSynsSales(final String personno, final String month) {
		new Thread() {
			public void run() {
				try {
					HashMap<String, String> propertys = new HashMap<String, String>();
					propertys.put("person", personno);
					propertys.put("month", month);
					// Read on the worker thread through getActivity(), so the fragment must still
					// be attached when the thread runs.
					propertys.put("year",((MyApplication)getActivity().getApplication()).Getlocaldata().SELECTED_YEAR);
					// Summed here in decimal and stored once, so a reload on the next resume, or
					// one still running, does not add onto this total.
					BigDecimal count = BigDecimal.ZERO;
					// Replaces li wholesale; if the call returns null the total stays zero and the
					// handler skips the list.
					li = toBean.get_Order_MonthSales("Get_Order_Month_Complete",propertys);
					if (li != null) {
						for (Month_Complete month_Complete : li) {
							// A null F_SALE_COUNT counts as 0; a string BigDecimal cannot parse
							// throws NumberFormatException, which the SQLiteException catch does
							// not handle.
							count = count.add(new BigDecimal(month_Complete.F_SALE_COUNT == null ? "0": month_Complete.F_SALE_COUNT));
						}
					}
					countDouble = count.doubleValue();
					// Sent only after li and countDouble are both set, so the handler shows one
					// load's list and total together.
					message(1);
				} catch (SQLiteException e) {
					// No message is sent on this path, so the progress bar stays visible.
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
		// The host must be Month_Order_acitivity, whose currentMonth is read; each resume starts a
		// fresh thread and query.
		getSynsSales(((MyApplication)getActivity().getApplication()).Getlocaldata().personno,((Month_Order_acitivity)getActivity()).currentMonth);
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

	class MyAdatper extends BaseAdapter {
		List<Month_Complete> li;

		public MyAdatper(List<Month_Complete> li) {
			this.li = li;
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
			Myview myview = null;
			// Inflates a row and caches its TextViews in the tag only for a new row; recycled rows
			// reuse the cached holder.
			if (contentView == null) {
				myview = new Myview();
				contentView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.list_yuejixiao_item, null);
				myview.comm_name = (TextView) contentView.findViewById(R.id.comm_name);
				myview.num1 = (TextView) contentView.findViewById(R.id.num1);
				myview.num2 = (TextView) contentView.findViewById(R.id.num2);
				myview.complete_ = (TextView) contentView.findViewById(R.id.sale_count);
				myview.plan_piece = (TextView) contentView.findViewById(R.id.plan_piece);
				myview.plan_num = (TextView) contentView.findViewById(R.id.plan_num);
				myview.comm_spec = (TextView) contentView.findViewById(R.id.comm_spec);
				myview.sale_atm = (TextView) contentView.findViewById(R.id.sale_atm);
				contentView.setTag(myview);
			} else {
				myview = (Myview) contentView.getTag();
			}
			myview.comm_name.setText(li.get(position).F_COMM_NAME == null ? "": li.get(position).F_COMM_NAME);
			myview.num1.setText(li.get(position).F_NUM1 == null ? "" : li.get(position).F_NUM1);
			myview.num2.setText(li.get(position).F_NUM2 == null ? "" : li.get(position).F_NUM2);
			myview.plan_piece.setText(li.get(position).F_PLAN_PIECES == null ? "": li.get(position).F_PLAN_PIECES);
			myview.plan_num.setText(li.get(position).F_PLAN_NUM == null ? "": li.get(position).F_PLAN_NUM);
			myview.comm_spec.setText(li.get(position).F_COMM_SPEC == null ? "": li.get(position).F_COMM_SPEC);
			// A null value shows as empty; otherwise a percent sign is appended, so "85" shows as
			// 85%.
			myview.complete_.setText(li.get(position).F_COMPLETE_ROUND == null ? "": li.get(position).F_COMPLETE_ROUND + "%");
			myview.sale_atm.setText(li.get(position).F_SALE_COUNT == null ? "": "￥" + li.get(position).F_SALE_COUNT);
			return contentView;
		}

		class Myview {
			TextView comm_name, num1, num2, plan_piece, plan_num, comm_spec,complete_, sale_atm;
		}
	}
}
