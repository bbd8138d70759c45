/*
 * Connects to a Bluetooth printer over an RFCOMM socket on a background ConnectThread and writes
 * bytes to it once connected. State lives in mState under the object lock, and every change is
 * posted to the handler as MESSAGE_STATE_CHANGE with the state in arg1. The running attempt is
 * recorded in mConnectThread. The thread reports back through connected or connectionFailed, which
 * act only if it is still the recorded one, so connect, start or stop cancel a pending attempt by
 * clearing that field.
 */
package com.elrovio.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovio.activity.Print_OrderActivity;

import java.io.IOException;
import java.util.UUID;

/**
 * 蓝牙打印服务（SPP）：连接打印机并写入数据，状态变化通过Handler通知界面
 */
public class BluetoothService {
	private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

	public static final int STATE_NONE = 0;       // 无
	public static final int STATE_LISTEN = 1;     // 等待
	public static final int STATE_CONNECTING = 2; // 正在连接
	public static final int STATE_CONNECTED = 3;  // 已连接

	private final BluetoothAdapter mAdapter;
	private final Handler mHandler;
	private int mState;
	private ConnectThread mConnectThread;
	private BluetoothSocket mSocket;

	public BluetoothService(Context context, Handler handler) {
		mAdapter = BluetoothAdapter.getDefaultAdapter();
		mState = STATE_NONE;
		mHandler = handler;
	}

	private synchronized void setState(int state) {
		mState = state;
		mHandler.obtainMessage(Print_OrderActivity.MESSAGE_STATE_CHANGE, state, -1).sendToTarget();
	}

	public synchronized int getState() {
		return mState;
	}

	public synchronized void start() {
		close();
		setState(STATE_LISTEN);
	}

	public synchronized void stop() {
		close();
		setState(STATE_NONE);
	}

	public synchronized void connect(BluetoothDevice device) {
		close();
		// close has already cleared mConnectThread, so an earlier attempt that finishes later is
		// discarded by the identity check in connected.
		mConnectThread = new ConnectThread(device);
		mConnectThread.start();
		setState(STATE_CONNECTING);
	}

	/** 写入已连接的打印机 */
	public void write(byte[] out) {
		BluetoothSocket socket;
		// The socket is copied under the lock and written outside it, so a slow write does not
		// block state changes; nothing is sent unless the state is STATE_CONNECTED.
		synchronized (this) {
			if (mState != STATE_CONNECTED)
				return;
			socket = mSocket;
		}
		try {
			socket.getOutputStream().write(out);
			socket.getOutputStream().flush();
		} catch (IOException e) {
			MyApplication.WriteLog("打印失败 " + e.getMessage());
		}
	}

	/**
	 * Not synchronized itself; every caller is a synchronized method, so it always runs under the
	 * lock.
	 */
	private void close() {
		mConnectThread = null;
		if (mSocket != null) {
			try {
				mSocket.close();
			} catch (IOException e) {
				MyApplication.WriteLog(e.getMessage());
			}
			mSocket = null;
		}
	}

	private synchronized void connected(ConnectThread thread, BluetoothSocket socket, BluetoothDevice device) {
		if (mConnectThread != thread) { // 已被取消
			try {
				socket.close();
			} catch (IOException e) {
			}
			return;
		}
		mConnectThread = null;
		mSocket = socket;
		Message msg = mHandler.obtainMessage(Print_OrderActivity.MESSAGE_DEVICE_NAME);
		Bundle bundle = new Bundle();
		bundle.putString(Print_OrderActivity.DEVICE_NAME, device.getName());
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		// The device name message is sent before the state change, so the handler already has the
		// name when it sees STATE_CONNECTED.
		setState(STATE_CONNECTED);
	}

	private synchronized void connectionFailed(ConnectThread thread) {
		if (mConnectThread != thread)
			return;
		mConnectThread = null;
		Message msg = mHandler.obtainMessage(Print_OrderActivity.MESSAGE_TOAST);
		Bundle bundle = new Bundle();
		bundle.putString(Print_OrderActivity.TOAST, "无法连接设备");
		msg.setData(bundle);
		mHandler.sendMessage(msg);
		setState(STATE_LISTEN);
	}

	private class ConnectThread extends Thread {
		private final BluetoothDevice mmDevice;

		ConnectThread(BluetoothDevice device) {
			mmDevice = device;
		}

		public void run() {
			BluetoothSocket socket = null;
			try {
				mAdapter.cancelDiscovery();
				socket = mmDevice.createRfcommSocketToServiceRecord(MY_UUID);
				socket.connect();
			} catch (Exception e) {
				MyApplication.WriteLog("连接打印机失败 " + e.getMessage());
				try {
					if (socket != null)
						socket.close();
				} catch (IOException e2) {
				}
				connectionFailed(this);
				return;
			}
			connected(this, socket, mmDevice);
		}
	}
}
