/*
 * Tests the print preview. Given PRINT_TYPE 1 and an order string, it builds a text preview from
 * server prices that ends with the total. With an empty order number it refuses upload in trial
 * mode and refuses to print. Its menu opens DeviceListActivity to scan for Bluetooth devices, and
 * the address picked there makes the preview connect and saves that address as the printer.
 */
package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PrintOrderActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void previewsRefusesTrialSubmitAndConnectsPrinter() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.Savelocaldata("personno", "06d0001");
		app.Savelocaldata("current_custom_code", "C002");
		Intent it = new Intent(app, Print_OrderActivity.class).putExtra("PRINT_TYPE", 1)
				.putExtra("str", "P003,2.0;P001,1.5").putExtra("orderno", "");
		Print_OrderActivity p = Robolectric.buildActivity(Print_OrderActivity.class, it).setup().get();
		TextView text = p.findViewById(R.id.txt_print_view);
		TestServer.waitUntil(() -> text.getText().length() > 0);
		// The server is stopped once the preview has loaded, so the remaining steps run without
		// it.
		server.stop();
		String[] lines = text.getText().toString().split("\n");
		assertEquals("合计：152.50", lines[lines.length - 1]); // 20*5.5 + 17*2.5

		// Both buttons are refused because the order number is empty.
		p.btn_print(null);
		assertEquals("体验模式下暂不提供数据上传！", ShadowToast.getTextOfLatestToast());
		p.btn_print_start(null);
		assertEquals("请下单成功后进行打印！", ShadowToast.getTextOfLatestToast());

		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		// One paired device gives the device list a paired row to pick.
		shadowOf(adapter).setBondedDevices(Collections.singleton(adapter.getRemoteDevice("00:11:22:33:44:55")));
		Menu menu = new RoboMenu(p);
		p.onCreateOptionsMenu(menu);
		assertEquals("扫描蓝牙设备", menu.getItem(0).getTitle());
		p.onOptionsItemSelected(menu.getItem(0));
		ShadowActivity.IntentForResult pick = shadowOf(p).getNextStartedActivityForResult();
		DeviceListActivity list = Robolectric.buildActivity(DeviceListActivity.class, pick.intent).setup().get();
		// A found-device broadcast for another address adds one row to the new-devices list; idle
		// delivers it to the receiver.
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE,
				adapter.getRemoteDevice("66:77:88:99:AA:BB")));
		shadowOf(list.getMainLooper()).idle();
		ListView found = list.findViewById(R.id.new_devices);
		assertEquals(1, found.getAdapter().getCount());
		ListView paired = list.findViewById(R.id.paired_devices);
		// A built row view is passed as the clicked view.
		paired.performItemClick(paired.getAdapter().getView(0, null, paired), 0, 0);
		assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());

		// Hands the list's result back to the preview as the framework would, which starts the
		// connection.
		shadowOf(p).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(list).getResultIntent());
		TextView print = p.findViewById(R.id.print_btn_start);
		TestServer.waitUntil(() -> print.getText().toString().equals("已成功连接,点击打印"));
		// The picked address is kept in local data.
		assertEquals("00:11:22:33:44:55", app.Getlocaldata().print_device);
	}
}
