/*
 * Shows the user's order history as a paged grid and lets them cancel an order or open it again.
 * Getorders fetches one page from an offset on a worker thread through
 * SyncHelper.GetHistory_Order, using the person number and current customer code from
 * MyApplication. It hands the page to handler1, which splices it into the shared list li on the UI
 * thread and sets a fresh MyAdatper. The adapter adds one trailing "more" cell; tapping it fetches
 * from offset li.size(). Long-pressing a row offers cancellation through cancelOrder, which
 * reloads from offset 0.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.dal.FunctionDAL;
import com.elrovio.model.Localdata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HistoryOrderActivity extends Activity implements OnItemClickListener,OnItemLongClickListener{
	
	private GridView mygridView;
	ProgressBar pbar;
	/**
	 * Shared by every adapter instance and changed only by the handler, on the UI thread, which
	 * then sets a fresh adapter.
	 */
	List<Map<String, Object>> li=new ArrayList<Map<String,Object>>();
	private int curPage=1;
	private int lastItem;
	private int firstItem;
	/**
	 * Read by getView to decide whether a row's order button may show. It is set at the end of
	 * onCreate, after the first fetch starts. That is early enough: handler1 runs on the UI
	 * thread, so no adapter can be set before onCreate returns.
	 */
	Boolean ifdriverBoolean=false;
	/**
	 * Created during construction on the UI thread without a Looper argument, so it is bound to
	 * the main looper and handleMessage always runs on the UI thread.
	 */
	Handler handler1 = new Handler() {
		
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				 // The page fetched from offset arg1 replaces li from there on: a reload after a
				 // cancel (offset 0) replaces it all, a page fetched twice (more tapped twice) is
				 // not added twice, and a failed fetch (null) leaves li as it is.
				 List<Map<String, Object>> templi = (List<Map<String, Object>>) msg.obj;
				 if (templi != null && msg.arg1 <= li.size()) {
					 // Example: with 40 rows shown and a second copy of the offset-20 page
					 // arriving, rows 20 to 39 are cleared and the page re-added, leaving 40 rows
					 // instead of 60.
					 li.subList(msg.arg1, li.size()).clear();
					 li.addAll(templi);
				 }
				 // Each adapter holds li itself. A new adapter is set so the grid rereads getCount
				 // after the size change.
				 mygridView.setAdapter(new MyAdatper(li));
				 pbar.setVisibility(View.GONE);
			 break;
		  }
       }  
     };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_historyorder_view);
		mygridView = (GridView)findViewById(R.id.myorderListView);
		 mygridView.setOnItemClickListener(this);
         mygridView.setOnItemLongClickListener(this);
		
		pbar=(ProgressBar) findViewById(R.id.progressBar1);
		Getorders(0);
		ifdriverBoolean=FunctionDAL.ifhaveTruck(getApplication());
	}
	public void login_back(View v){
    	finish();
    }
	
   
	/**
	 * i is the offset, the number of rows already held in li: 0 for a full reload, li.size() for
	 * the next page.
	 */
	void Getorders(int i) {
		 pbar.setVisibility(View.VISIBLE);
		 final int num=i;
	        
	        new Thread(){
			public void run(){
				// The worker gets its own message loop; nothing is posted to it, so it is quit and
				// loop() returns, ending the thread.
				Looper.prepare();
		  try {
			  // The offset is passed to the server call as num and returned as arg1 in the
			  // message, so handler1 knows where the page belongs.
			  List<Map<String, Object>> templi=SyncHelper.GetHistory_Order(((MyApplication)getApplication()).Getlocaldata().personno,((MyApplication)getApplication()).Getlocaldata().current_custom_code,num);
			   // The page and its offset go to handler1, which puts them into li on the UI thread.
			   // A null result adds nothing, but message 1 is still sent, so the progress bar is
			   // hidden either way.
			   handler1.obtainMessage(1, num, 0, templi).sendToTarget();
				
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
		 try {
			// the last cell is the "more" item, which loads the next page
			if(position==li.size()){
		        // Example: with 20 rows shown, the next fetch starts at offset 20.
		        Getorders(li.size());
		    }
		  }
		 catch (Exception e) {
		    	MyApplication.WriteLog(""+e.getMessage());
		    	}
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
			long id) {
		final int i=position;
		// A long press on the "more" cell does nothing.
		if(position==li.size())
		{
			
		}else{
			
	  		 Dialog dialog = new AlertDialog.Builder(this)
	         .setMessage("撤销该订单")// 设置对话框的内容
	         .setPositiveButton("确定", new DialogInterface.OnClickListener() {      
	                 @Override
					public void onClick(DialogInterface dialog, int which) {
	                	
	                	 // The position is captured when the row is long-pressed. The order number
	                	 // is read from li only when the confirm button is tapped.
	                	 cancelOrder(li.get(i).get("F_SELL_ORDER_NO").toString());
	                	 
	                 }
	             })
	         .setNegativeButton("取消", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.cancel();
					}
				})
	         .create();// 创建对话框
	         
	     dialog.show();// 显示对话框
	   }
   return false;
	}
	
	
	
	
	/**
	 * Binds li to grid cells. Positions 0 to li.size()-1 are order rows, and the one extra
	 * position is the "more" cell.
	 */
	class MyAdatper  extends BaseAdapter{
		
				List<Map<String, Object>> li;

				public MyAdatper(List<Map<String, Object>> li1) {
					li = li1;
				}
				
				@Override
				public int getCount() {
					
					// Example: an empty or failed first load still gives one cell, the "more"
					// cell, so the user can retry.
					return li.size()+1;
				}

				@Override
				public Object getItem(int position) {
					
					// Items are identified only by position, so getItem and getItemId return fixed
					// placeholders.
					return null;
				}

				@Override
				public long getItemId(int position) {
					
					return 0;
				}

				@Override
				public View getView(int position, View contentView, ViewGroup parent) {

					try{
					
						Myview myview=null;
						
						  //第一件事：取出要显示的数据
						 if(position==li.size()){
							   
							 // The "more" cell is inflated fresh each time and never tagged. That
							 // is why a recycled view without a tag is treated as unusable for an
							 // order row below.
							 contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_more, null);
							 contentView.setPadding(5, 5, 5, 5);
						
						 }else{
							 if(contentView==null){
								 myview=new Myview();
								 contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_historyorder_item, null);
								 contentView.setTag(myview);
								 contentView.setPadding(5, 5, 5, 5);
								}else{
									// A recycled view with no tag is a former "more" cell, so a
									// new order row is inflated instead of reusing it.
									if(contentView.getTag()==null)
									{
										myview=new Myview();
										 contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.list_historyorder_item, null);
										 contentView.setTag(myview);	
										 contentView.setPadding(5, 5, 5, 5);
									}
									else
									{
										myview=(Myview)contentView.getTag();
									}
								}
						
								
							  final Map<String, Object> map=li.get(position);
						  //第三件事：实例化视图
								myview.go_order_detail_Layout=(RelativeLayout)contentView.findViewById(R.id.go_orderditial_layout);
								myview.order_detail_Layout=(RelativeLayout) contentView.findViewById(R.id.orderditial_layout);
								myview.detailview=(TextView)contentView.findViewById(R.id.textView1);
								myview.bbartextview=(TextView)contentView.findViewById(R.id.bbar_textview);
								myview.textview_orderdate=(TextView)contentView.findViewById(R.id.textview_orderdate);
								 myview.btn_go_truckButton=(Button)contentView.findViewById(R.id.btn_go_truck);
								 myview.textview_orderstatus=(TextView)contentView.findViewById(R.id.textview_orderstatus);
				                  
								String title="";
								// With F_DELETED missing, the title stays empty and the status
								// styling is skipped. The date, detail panel and button rules
								// below still apply.
								if(map.get("F_DELETED")!=null)
								{
									// The value "True" shows F_KEY_VALUE as the title. Any other
									// value shows the fixed cancelled label with grey styling.
									if(map.get("F_DELETED").toString().equalsIgnoreCase("True"))
									{
										if(map.get("F_KEY_VALUE").toString().equalsIgnoreCase(""))
										{
											title ="";	
										}else
										{
											title =map.get("F_KEY_VALUE").toString();
										}
										// Status "02" greys out and hides the button. Any other
										// status makes it blue and visible. Visibility is decided
										// again at the driver check below.
										if(map.get("F_STATUS").toString().equalsIgnoreCase("02"))
										{
											
											myview.btn_go_truckButton.setTextColor(Color.GRAY);
											myview.btn_go_truckButton.setVisibility(View.GONE);
											myview.textview_orderstatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.timeline_year));
										}
										else{
											
											
											myview.btn_go_truckButton.setTextColor(Color.BLUE);
											myview.textview_orderstatus.setBackgroundDrawable(getResources().getDrawable(R.drawable.timeline_month_day));
											myview.btn_go_truckButton.setVisibility(View.VISIBLE);
											
										}
									}
									else
									{
										
										title ="已撤销";
										myview.textview_orderstatus.setBackgroundColor(Color.GRAY);
										myview.btn_go_truckButton.setTextColor(Color.GRAY);
										
										myview.btn_go_truckButton.setVisibility(View.GONE);
									}
								}
								// Keeps the first ten characters of the date. A shorter value
								// throws, which the catch below logs, and the row comes back
								// partly bound.
								myview.textview_orderdate.setText(map.get("F_SELL_ORDER_DATE").toString().substring(0, 10));
								myview.textview_orderstatus.setText(title);
	                 
								   final Myview myview1=myview;
								// Recycled views may still show another row's expanded panel, so
								// every bind starts collapsed with the flag cleared.
								myview.flag=false;
								myview.order_detail_Layout.setVisibility(View.GONE);
								 myview.bbartextview.setText("显示明细>>");
								 // The listener captures this row's map and holder. Toggling flips
								 // flag, fills the detail text only when expanding, and switches
								 // the bar label.
								 myview.go_order_detail_Layout.setOnClickListener(new OnClickListener() {
										
										@Override
										public void onClick(View v) {
											myview1.flag=!myview1.flag;
											if(myview1.flag){
												myview1.detailview.setText(map.get("F_ORDER_CONTENT").toString());
												myview1.order_detail_Layout.setVisibility(View.VISIBLE);
												 myview1.bbartextview.setText("<<收起");
												
												
											}else{
												myview1.order_detail_Layout.setVisibility(View.GONE);
												 myview1.bbartextview.setText("显示明细>>");
												
											}
										}
									});
								 
								 
								 myview.detailview.setOnLongClickListener(new OnLongClickListener() {
									
									@Override
									public boolean onLongClick(View v) {
										return false;
									}
								});
								 
								 // Overrides the status-based visibility above. In the end the
								 // button shows only for a driver whose current customer is
								 // attended ("1"), whatever the order status.
								 if(ifdriverBoolean){
									 Localdata localdata=((MyApplication) getApplication()).Getlocaldata();
									 if(localdata.current_custom_attended.equalsIgnoreCase("1")){
										   myview.btn_go_truckButton.setVisibility(View.VISIBLE);
									 }else{
										 myview.btn_go_truckButton.setVisibility(View.GONE);
									 }
									
								 }else{
									 myview.btn_go_truckButton.setVisibility(View.GONE);
								 }
								 
								 myview.btn_go_truckButton.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) {
										((MyApplication) getApplication()).Savelocaldata("CURRENT_FUNC","销量上报");
							    		   Intent it=new Intent(HistoryOrderActivity.this,OrderActivity.class);
							    		   it.putExtra("ONLINE_ORDER_NO", map.get("F_SELL_ORDER_NO").toString());
										   startActivity(it);	
									}
								});
						}
				      
					}catch(Exception e){
						MyApplication.WriteLog(""+e.getLocalizedMessage());
					}
				     return contentView;
		  
		}
				
		/**
		 * Row view holder kept in the view's tag. flag records whether the detail panel is
		 * expanded.
		 */
		class Myview {
			
			boolean flag;RelativeLayout go_order_detail_Layout,order_detail_Layout;TextView   detailview,bbartextview,textview_orderdate,textview_orderstatus;Button btn_go_truckButton;			
		}
	  
  }
	
	/**
	 * After the server cancels the order, the list is reloaded from offset 0, so the rows reflect
	 * the new state.
	 */
	void cancelOrder(final String order_id)
	{
		pbar.setVisibility(View.VISIBLE);
		  new Thread(){
				public void run(){
				 
			  try {
				  
				  // The cancel request and the reload run in sequence. The reload only starts once
				  // the server call returns without throwing.
				  SyncHelper.cancelOrder(((MyApplication)getApplication()).Getlocaldata().personno,order_id);
				  Getorders(0);
			
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				  }
			        
			}
		}.start();
	}

}
