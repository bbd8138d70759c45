/*
 * Tests BluetoothService against Robolectric's Bluetooth shadows. Every message the service sends
 * to the handler is recorded as "what:value". One test connects, writes bytes that come out at the
 * socket and stops; the other connects through a socket closed beforehand and expects a failure
 * toast and a return to listening.
 */
package com.elrovio.comm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;
import android.os.Looper;

import com.elrovio.TestServer;
import com.elrovio.activity.Print_OrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class BluetoothServiceTest {
	final List<String> msgs = new ArrayList<String>();
	/**
	 * State changes record arg1, device-name messages their DEVICE_NAME string and any other
	 * message its TOAST string, e.g. a state change to 2 recorded with MESSAGE_STATE_CHANGE in
	 * front of the colon.
	 */
	final Handler handler = new Handler(Looper.getMainLooper(), m -> msgs.add(m.what + ":"
			+ (m.what == Print_OrderActivity.MESSAGE_STATE_CHANGE ? m.arg1
					: m.getData().getString(m.what == Print_OrderActivity.MESSAGE_DEVICE_NAME ? Print_OrderActivity.DEVICE_NAME : Print_OrderActivity.TOAST))));
	final BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");

	BluetoothSocket socket() throws IOException {
		// The socket for the same device and UUID is how the test reaches the bytes the service
		// wrote.
		return device.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
	}

	@Test
	public void connectsWritesAndStops() throws Exception {
		shadowOf(device).setName("打印机");
		BluetoothService service = new BluetoothService(null, handler);
		service.connect(device);
		TestServer.waitUntil(() -> msgs.size() == 3);
		// Connecting, then the device name, then connected.
		assertEquals("[3:2, 6:打印机, 3:3]", msgs.toString());
		assertEquals(BluetoothService.STATE_CONNECTED, service.getState());
		service.write("合计".getBytes("GBK"));
		// The two characters take four bytes in GBK.
		byte[] got = new byte[4];
		shadowOf(socket()).getOutputStreamSink().read(got);
		assertEquals("合计", new String(got, "GBK"));
		service.stop();
		TestServer.waitUntil(() -> msgs.size() == 4);
		// Stopping posts one more state change.
		assertEquals("3:0", msgs.get(3));
	}

	@Test
	public void failedConnectToastsAndListens() throws Exception {
		// Closing a socket for this device first makes the service's connect fail.
		socket().close(); // a closed socket fails to connect
		BluetoothService service = new BluetoothService(null, handler);
		service.connect(device);
		TestServer.waitUntil(() -> msgs.size() == 3);
		assertEquals("[3:2, 7:无法连接设备, 3:1]", msgs.toString());
		assertEquals(BluetoothService.STATE_LISTEN, service.getState());
	}
}
