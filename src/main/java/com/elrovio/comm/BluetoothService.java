package com.elrovio.comm;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

// SKELETON: filled in by the orders work.
public class BluetoothService {
	public BluetoothService(Context context, Handler handler) { }
	public synchronized int getState() { return 0; }
	public synchronized void start() { }
	public synchronized void stop() { }
	public synchronized void connect(BluetoothDevice device) { }
	public void write(byte[] out) { }
}
