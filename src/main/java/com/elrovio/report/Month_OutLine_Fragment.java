/*
 * Loads one month's outline completion rows per category for the current person and lists them
 * under a total. onResume shows the progress bar and calls getSynsSales, whose worker thread
 * queries ConvertToBean with person, month and year, adds up each row's finishRate and posts
 * message 1. handler1 then hides the progress bar and, when rows exist, binds them through
 * MyAdatper and writes the total, reading li and countDouble that the worker set before posting.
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

import com.elrovio.activity.Month_OutLine_Activity;
import com.elrovio.activity.R;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.Month_OutLine_Complete;
import com.elrovio.net.ConvertToBean;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public class Month_OutLine_Fragment extends Fragment {
	ListView listView;
	View progress;
	TextView textView1;
	ConvertToBean toBean = new ConvertToBean(getActivity());
	List<Month_OutLine_Complete> li;
	/**
	 * Sum of finishRate over the last load; set by the worker thread, read by handler1.
	 */
	Double countDouble = 0.0;

	/**
	 * Queues a pooled Message with the given code on handler1; the worker calls this instead of
	 * touching views.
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
				// Runs before the null check, so a null result still stops the spinner while the
				// old list and total remain.
				progress.setVisibility(View.GONE);
				if (li != null) {
					listView.setAdapter(new MyAdatper(li));
					// Shown with Double's string form: finishRate values "40" and "35.5" give
					// 75.5, printed as ￥75.5.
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
					// Read through getActivity() on the worker thread, so this needs the fragment
					// still attached.
					propertys.put("year",((MyApplication)getActivity().getApplication()).Getlocaldata().SELECTED_YEAR);
					// The handler prints countDouble as the header total: the sum of the rows'
					// finishRate, added here in decimal and stored once.
					BigDecimal count = BigDecimal.ZERO;
					// li is replaced in one assignment; a null result leaves the total at zero and
					// the handler skips binding.
					li = toBean.get_OutLine_MonthSales("Get_Order_Month_Complete_OutLine",propertys);
					if (li != null) {
						for (Month_OutLine_Complete complete : li) {
							// A null finishRate adds 0; a value BigDecimal cannot parse throws
							// NumberFormatException, outside the SQLiteException catch.
							count = count.add(new BigDecimal(complete.finishRate == null ? "0" : complete.finishRate));
						}
					}
					countDouble = count.doubleValue();
					// Posted after both li and countDouble are written, so the handler pairs this
					// load's rows with its total.
					message(1);
				} catch (SQLiteException e) {
					// Nothing is posted here, so the progress bar remains visible.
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
		// The host must be Month_OutLine_Activity for its currentMonth; every resume launches a
		// new thread and query.
		getSynsSales(((MyApplication)getActivity().getApplication()).Getlocaldata().personno,((Month_OutLine_Activity)getActivity()).currentMonth);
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
		List<Month_OutLine_Complete> li;

		public MyAdatper(List<Month_OutLine_Complete> li) {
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
			// A row is inflated and its five TextViews cached in the tag only when no recycled
			// view is given.
			if (contentView == null) {
				myview = new Myview();
				contentView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.list_yue_jixiao_outline_item, null);
				myview.F_comm_category_name = (TextView) contentView.findViewById(R.id.comm_name);
				myview.task_num = (TextView) contentView.findViewById(R.id.task_num);
				myview.finsih_num = (TextView) contentView.findViewById(R.id.num1);
				myview.OUT_LINE_NUM = (TextView) contentView.findViewById(R.id.num2);
				myview.finishRate = (TextView) contentView.findViewById(R.id.sale_count);
				contentView.setTag(myview);
			} else {
				myview = (Myview) contentView.getTag();
			}
			myview.F_comm_category_name.setText(li.get(position).f_comm_category_name == null ? "": li.get(position).f_comm_category_name);
			myview.task_num.setText(li.get(position).task_num == null ? "" : li.get(position).task_num);
			myview.finsih_num.setText(li.get(position).finsih_num == null ? "" : li.get(position).finsih_num);
			myview.OUT_LINE_NUM.setText(li.get(position).OUT_LINE_NUM == null ? "" : li.get(position).OUT_LINE_NUM);
			// A null finishRate shows as empty; otherwise it is prefixed with ￥ like the header
			// total.
			myview.finishRate.setText(li.get(position).finishRate == null ? "" : "￥" + li.get(position).finishRate);
			return contentView;
		}

		class Myview {
			TextView F_comm_category_name, task_num, finsih_num, OUT_LINE_NUM,finishRate;
		}
	}
}
