/*
 * Lets the user pick a Bluetooth device and returns its address under EXTRA_DEVICE_ADDRESS. Bonded
 * devices are listed at once, and starting discovery makes ACTION_FOUND broadcasts add unbonded
 * devices to a second list. Both lists share one click listener, which stops discovery, takes the
 * address from the row text and finishes with RESULT_OK.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 蓝牙设备列表：已配对的设备和搜索到的设备，选中后返回设备地址
 */
public class DeviceListActivity extends Activity {
	public static String EXTRA_DEVICE_ADDRESS = "device_address";

	private BluetoothAdapter mBtAdapter;
	private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mNewDevicesArrayAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.device_list);
		// The result is set to canceled first, so leaving without tapping a row reports
		// RESULT_CANCELED.
		setResult(Activity.RESULT_CANCELED);

		mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		mNewDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
		ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
		pairedListView.setAdapter(mPairedDevicesArrayAdapter);
		pairedListView.setOnItemClickListener(mDeviceClickListener);
		ListView newDevicesListView = (ListView) findViewById(R.id.new_devices);
		newDevicesListView.setAdapter(mNewDevicesArrayAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);

		// 搜索到设备时加入列表
		registerReceiver(mReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));

		// The receiver is registered before this null check, so the unconditional unregister in
		// onDestroy stays valid on a device without Bluetooth.
		mBtAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBtAdapter == null)
			return;
		for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
			mPairedDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
		}
		// Discovery runs in the background and belongs to the adapter, not to this activity. It is
		// cancelled on a row click and in onDestroy.
		mBtAdapter.startDiscovery();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBtAdapter != null)
			mBtAdapter.cancelDiscovery();
		unregisterReceiver(mReceiver);
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			if (mBtAdapter != null)
				mBtAdapter.cancelDiscovery();
			// 每行为 "名称\n地址"，地址为最后17个字符
			String info = ((TextView) v).getText().toString();
			// A Bluetooth address in colon form is 17 characters: six two-digit hex pairs and five
			// colons. Because the row ends with the address, a name of any length or content does
			// not affect it.
			String address = info.substring(info.length() - 17);
			Intent intent = new Intent();
			intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	};

	private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// 已配对的设备已在上面的列表中
				if (device != null && device.getBondState() != BluetoothDevice.BOND_BONDED) {
					mNewDevicesArrayAdapter.add(device.getName() + "\n" + device.getAddress());
				}
			}
		}
	};
}
