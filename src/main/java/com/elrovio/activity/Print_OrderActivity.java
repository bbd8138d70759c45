/*
 * Fetches a text slip for an order, truck sale, exchange or return, submits it, and prints it on a
 * Bluetooth printer. On create, the intent's PRINT_TYPE picks one of four SyncHelper calls. That
 * call runs on a worker thread with a final argument of "0" and posts message 1, so handler1 shows
 * the returned text in print_view. btn_print repeats the same call with "1". On a non-empty reply
 * it deletes the customer's local records and posts message 2, which locks btn_ok, and
 * btn_print_start needs that locked state before it sends the shown text. A BluetoothService
 * created in onResume reports connection state to handler1, which stores the connected address as
 * the default printer.
 */
package com.elrovio.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.comm.BluetoothService;
import com.elrovio.comm.Constants;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.dal.CustomDAL;
import com.elrovio.dal.ExchangeBackDAL;
import com.elrovio.dal.Order_Local_DAL;

import java.io.UnsupportedEncodingException;

/**
 * Silences the lint warning raised by handler1, an anonymous Handler subclass that holds a
 * reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class Print_OrderActivity extends Activity {

	TextView titleTextView;
	ProgressBar pbar;
	TextView print_view;
	Button btn_ok;
	Button btn_start_print;
	/**
	 * 1 runs the order call, 2 the truck call, 3 the exchange call and 4 the back call; any other
	 * value, including the default 0 for a missing extra, runs none and leaves the preview empty.
	 */
	int PRINT_TYPE;
	/**
	 * Taken from the "str" extra and passed unchanged to whichever SyncHelper call PRINT_TYPE
	 * selects.
	 */
	String txt_result = "";
	String orderno = "";
	/**
	 * Read from the "str1" extra only for type 3, whose call takes two input strings.
	 */
	String txt_result1 = "";
	/**
	 * Written by a worker thread or by btn_print, then read by handler1 in cases 1 and 2; each
	 * writer assigns it before posting the message.
	 */
	String result = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.print_voder_view);
		titleTextView = (TextView) findViewById(R.id.textView_title);
		pbar = (ProgressBar) findViewById(R.id.progressBar1);
		print_view = (TextView) findViewById(R.id.txt_print_view);
		btn_ok = (Button) findViewById(R.id.print_btn_ok);
		btn_start_print = (Button) findViewById(R.id.print_btn_start);
		// If there is no adapter or the lookup throws, BlueFlag turns false and the print button
		// is hidden; the lifecycle and menu steps then skip Bluetooth, so mService stays null
		// while submitting still works.
		try {
			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (mBluetoothAdapter == null)// no Bluetooth on this device
			{
				BlueFlag = false;
				btn_start_print.setVisibility(View.INVISIBLE);
			}
		} catch (Exception e) {
			BlueFlag = false;
			btn_start_print.setVisibility(View.INVISIBLE);
		}
		Intent intent = getIntent();
		if (intent != null) {
			PRINT_TYPE = intent.getIntExtra("PRINT_TYPE", 0);
			txt_result = intent.getStringExtra("str");
			orderno=intent.getStringExtra("orderno");
			switch (PRINT_TYPE) {
			case 1:
				getOrder_resut();
				break;
			case 2:
				getTruck_resut();
				break;
			case 3:
				txt_result1 = intent.getStringExtra("str1");
				getExchange_resut();
				break;
			case 4:
				getBack_resut();
				break;
			}
		}
	}

	public static final int MESSAGE_STATE_CHANGE = 3;
	public static final int MESSAGE_READ = 4;
	public static final int MESSAGE_WRITE = 5;
	public static final int MESSAGE_DEVICE_NAME = 6;
	public static final int MESSAGE_TOAST = 7;
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	private static final int REQUEST_CONNECT_DEVICE = 1;
	private static final int REQUEST_ENABLE_BT = 2;
	/**
	 * Holds the address being connected to; it is saved as print_device only when handler1 later
	 * sees STATE_CONNECTED.
	 */
	public static String DEVICE_ID = "";
	private String mConnectedDeviceName = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mService = null;
	public boolean BlueFlag = true;

	@Override
	protected void onStart() {
		super.onStart();
		if (BlueFlag) {
			// Turns the radio on without asking the user; enable() returns before the adapter is
			// actually on.
			if (!mBluetoothAdapter.isEnabled()) {
				mBluetoothAdapter.enable();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (BlueFlag) {
			// The first resume only creates the service. Later resumes restart it when its state
			// is STATE_NONE.
			if (mService != null) {
				if (mService.getState() == BluetoothService.STATE_NONE) {
					mService.start();
				}
			} else {
				mService = new BluetoothService(this, handler1);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if (BlueFlag) {
				if (mService != null)
					mService.stop();
				// Turns the radio off whenever it is on at this point, whether or not onStart
				// turned it on.
				if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
					mBluetoothAdapter.disable();
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		if (BlueFlag) {
			// Item id 0 is the id that onOptionsItemSelected matches to open the device list.
			menu.add(0, 0, 0, "扫描蓝牙设备");
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent serverIntent = new Intent(this, DeviceListActivity.class);
			// The chosen address comes back in onActivityResult under REQUEST_CONNECT_DEVICE.
			startActivityForResult(serverIntent, REQUEST_CONNECT_DEVICE);
			return true;
		}
		return false;
	}

	public void login_back(View v) {
		this.finish();
	}

	/**
	 * Runs the call off the main thread and reports through handler1. On an SQLiteException it
	 * only logs and posts nothing, so the progress bar stays visible.
	 */
	void getOrder_resut() {
		pbar.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				try {
					result = SyncHelper.Get_Order_Resut_View(((MyApplication) getApplication()).Getlocaldata().personno,
							((MyApplication) getApplication()).Getlocaldata().current_custom_code, txt_result,
							Constants.GetTime(), "0");
					message(1);
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * Same pattern as the order call, with orderno passed as the last argument.
	 */
	void getTruck_resut() {
		pbar.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				try {
					result = SyncHelper.Get_Truck_Resut_View(((MyApplication) getApplication()).Getlocaldata().personno,
							((MyApplication) getApplication()).Getlocaldata().current_custom_code, txt_result, "0",
							orderno);
					
					message(1);
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * ExchangeComms takes the customer code before personno, the reverse of the order and truck
	 * calls.
	 */
	void getExchange_resut() {
		pbar.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				try {
					result = SyncHelper.ExchangeComms(((MyApplication) getApplication()).Getlocaldata().current_custom_code,
							((MyApplication) getApplication()).Getlocaldata().personno, txt_result, txt_result1, "0");
					message(1);
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				}
			}
		}.start();
	}

	void getBack_resut() {
		pbar.setVisibility(View.VISIBLE);
		new Thread() {
			public void run() {
				try {
					result = SyncHelper.BackComms(((MyApplication) getApplication()).Getlocaldata().current_custom_code,
							((MyApplication) getApplication()).Getlocaldata().personno, txt_result, "0");
					message(1);
				} catch (SQLiteException e) {
					MyApplication.WriteLog(e.getMessage());
				}
			}
		}.start();
	}

	/**
	 * handler1 was built on the main thread, so messages posted from the worker threads are
	 * handled there, where touching views is allowed.
	 */
	void message(int x) {
		Message msg = Message.obtain();
		msg.what = x;
		handler1.sendMessage(msg);
	}

	public void btn_print(View v) {
		// A CURRENT_VERSION_TYPE of "0" stops any submission and only shows a toast.
		if (((MyApplication) getApplication()).Getlocaldata().CURRENT_VERSION_TYPE.equalsIgnoreCase("0")) {
			Toast.makeText(getApplicationContext(), "体验模式下暂不提供数据上传！", Toast.LENGTH_LONG).show();
		} else {
			switch (PRINT_TYPE) {
			case 1:
				// btn_ok's clickable flag is the gate that btn_print_start reads. It is cleared
				// before the call, stays cleared through message 2 on success, and is restored on
				// a null or empty reply.
				btn_ok.setClickable(false);
				result = SyncHelper.Get_Order_Resut_View(((MyApplication) getApplication()).Getlocaldata().personno,
						((MyApplication) getApplication()).Getlocaldata().current_custom_code, txt_result,
						Constants.GetTime(), "1");
				if (result != null && !result.equalsIgnoreCase("")) {
					Order_Local_DAL.DeleteLocal_Order_ByCode(getApplication(),
							((MyApplication) getApplication()).Getlocaldata().current_custom_code);
					message(2);
				} else {
					btn_ok.setClickable(true);// 上传失败：可重试，不可打印
				}
				break;
			case 2:
				btn_ok.setClickable(false);
				result = SyncHelper.Get_Truck_Resut_View(((MyApplication) getApplication()).Getlocaldata().personno,
						((MyApplication) getApplication()).Getlocaldata().current_custom_code, txt_result, "1",orderno);
				if (result != null && !result.equalsIgnoreCase("")) {
					Order_Local_DAL.DeleteLocal_Order_ByCode(getApplication(),
							((MyApplication) getApplication()).Getlocaldata().current_custom_code);
					// The customer's order count is marked only when an order number came with the
					// intent.
					if (orderno != null && !orderno.equalsIgnoreCase(""))
						CustomDAL.markcustom_ordercount(getApplication(),
								((MyApplication) getApplication()).Getlocaldata().current_custom_code);
					message(2);
				} else {
					btn_ok.setClickable(true);// 上传失败：可重试，不可打印
				}
				break;
			// Types 3 and 4 do not clear btn_ok first. On an empty reply nothing changes, so
			// btn_ok stays clickable and printing stays refused.
			case 3:
				result = SyncHelper.ExchangeComms(((MyApplication) getApplication()).Getlocaldata().current_custom_code,
						((MyApplication) getApplication()).Getlocaldata().personno, txt_result, txt_result1, "1");
				if (result != null && !result.equalsIgnoreCase("")) {
					ExchangeBackDAL.DeleteLocalExchangeComms_by_custom(getApplication(),
							((MyApplication) getApplication()).Getlocaldata().current_custom_code);
					message(2);
				}
				break;
			case 4:
				result = SyncHelper.BackComms(((MyApplication) getApplication()).Getlocaldata().current_custom_code,
						((MyApplication) getApplication()).Getlocaldata().personno, txt_result, "1");
				if (!result.equalsIgnoreCase("")) {
					ExchangeBackDAL.DeleteLocalBackComms_by_custom(getApplication(),
							((MyApplication) getApplication()).Getlocaldata().current_custom_code);
					message(2);
				}
				break;
			}
		}
	}

	public void btn_print_start(View v) {
		// btn_ok is unclickable only after handler1 case 2 or during the synchronous call in
		// btn_print, so printing opens only after a successful submit.
		if (!btn_ok.isClickable()) {
			String message = print_view.getText().toString();
			if (sendMessage(message)) {
				// Disabling after a true return stops a second copy. Later state changes in
				// handler1 only change the button text, not clickability.
				btn_start_print.setClickable(false);
			}
		} else {
			Toast toast = Toast.makeText(this,"请下单成功后进行打印！",Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	private boolean sendMessage(String message) {
		if (mService == null) {
			Toast toast = Toast.makeText(this, "打印服务异常 点击菜单键->扫描 可用设备！", Toast.LENGTH_SHORT);
			toast.show();
			return false;
		}
		// not connected yet: try the last saved printer instead of printing
		if (mService.getState() != BluetoothService.STATE_CONNECTED) {
			// With no saved printer, the user is told to scan. With a saved, valid address, a
			// connection is started and false is returned, so the user presses again once the
			// button reads as connected.
			if (!((MyApplication) getApplication()).Getlocaldata().print_device.equalsIgnoreCase("")) {
				String address = ((MyApplication) getApplication()).Getlocaldata().print_device;
				if (BluetoothAdapter.checkBluetoothAddress(address)) {
					BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
					DEVICE_ID = address;// 连接成功时再存为 print_device
					mService.connect(device);
				}
			} else {
				Toast toast = Toast.makeText(this, "点击菜单键->扫描 可用设备！", Toast.LENGTH_SHORT);
				toast.show();
			}
			return false;
		}
		// Empty text sends nothing but still returns true, so the print button is disabled anyway.
		if (message.length() > 0) {
			byte[] send = null;
			try {
				// GBK gives common Chinese characters two bytes each, for example 3 such
				// characters become 6 bytes. The platform default charset is used if GBK is
				// unavailable.
				send = message.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				send = message.getBytes();
			}
			mService.write(send);
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CONNECT_DEVICE:
			if (resultCode == Activity.RESULT_OK) {
				try {
					// Any exception here, such as a null data intent, ends in an empty toast with
					// no connection attempt.
					String address = data.getExtras().getString(DeviceListActivity.EXTRA_DEVICE_ADDRESS);
					if (BluetoothAdapter.checkBluetoothAddress(address)) {
						BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
						DEVICE_ID = address;
						mService.connect(device);
					}
				} catch (Exception e) {
					Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
					toast.show();
				}
			}
			break;
		case REQUEST_ENABLE_BT:
			// RESULT_OK needs no action; any other result closes the activity.
			if (resultCode == Activity.RESULT_OK) {
			} else {
				Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
				toast.show();
				finish();
			}
			break;
		}
	}

	Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Shows the text fetched in onCreate and hides the spinner.
			case 1:
				print_view.setText(result);
				pbar.setVisibility(View.GONE);
				break;
			case 2:
				print_view.setText(result);
				pbar.setVisibility(View.GONE);
				// Marks the submit as done and keeps btn_ok locked, which is what allows printing.
				btn_ok.setText("已完成！");
				btn_ok.setClickable(false);
				break;
			case MESSAGE_STATE_CHANGE:
				switch (msg.arg1) {
				case BluetoothService.STATE_CONNECTED:
					btn_start_print.setText("已成功连接,点击打印");
					MyApplication app = (MyApplication) getApplication();
					// Storing the address lets sendMessage reconnect to this printer later without
					// a new scan.
					app.Savelocaldata("print_device", DEVICE_ID);
					break;
				case BluetoothService.STATE_CONNECTING:
					btn_start_print.setText("正在连接打印设备…");
					break;
				// Listening and idle both mean no printer is attached, so they share one label.
				case BluetoothService.STATE_LISTEN:
				case BluetoothService.STATE_NONE:
					btn_start_print.setText("未连接到打印设备");
					break;
				}
				break;
			case MESSAGE_DEVICE_NAME:
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				Toast.makeText(getApplicationContext(), "Connected to " + mConnectedDeviceName, Toast.LENGTH_SHORT)
						.show();
				break;
			// MESSAGE_READ and MESSAGE_WRITE have no case, so those messages are ignored.
			case MESSAGE_TOAST:
				Toast.makeText(getApplicationContext(), msg.getData().getString(TOAST), Toast.LENGTH_SHORT).show();
			}
		}
	};
}
