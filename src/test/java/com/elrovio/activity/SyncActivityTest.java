/*
 * Tests the sync screen and the big image viewer. A customer added on the server after the local
 * tables were loaded is missing locally until a sync started from SyncActivity runs
 * InitializeServer, and appears afterwards. With the server stopped, a second sync reports that it
 * could not connect and keeps the local rows. A second test writes a 40x20 PNG and checks that
 * ImageBigActivity shows it at half size and closes on back.
 */
package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.elrovio.TestServer;
import com.elrovio.comm.MyApplication;
import com.elrovio.comm.SyncHelper;
import com.elrovio.dal.CustomDAL;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** 数据同步, 大图 */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {
	@Rule
	public TestServer server = new TestServer();

	@Test
	public void syncBringsServerChangesAndKeepsTablesWhenOffline() throws Exception {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.Savelocaldata("personno", "06d0001");
		SyncHelper.RelocateBaseTables(app, "06d0001");// 加载时的本地表
		Map<String, Object> custom = new HashMap<String, Object>();// 服务器端新增的客户
		custom.put("F_CUSTOM_NAME", "新开超市");
		custom.put("F_AREA_NAME", "城东区");
		// The returned code is the key for looking up the new customer locally.
		String code = SyncHelper.Add_Custom("06d0001", custom);
		// The local tables were loaded before the server-side insert, so the customer is not there
		// yet.
		assertEquals(0, CustomDAL.getCustomList(app, "城东区", 4, code).size());

		SyncActivity a = Robolectric.buildActivity(SyncActivity.class).setup().get();
		View progress = a.findViewById(R.id.sync_progressbar);
		assertEquals(View.GONE, progress.getVisibility());
		a.syncbtn_start(null);
		// The progress bar is shown while the sync runs.
		assertEquals(View.VISIBLE, progress.getVisibility());
		assertEquals(InitializeServer.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		TestServer.waitUntil(() -> "同步完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.GONE, progress.getVisibility());
		assertEquals("新开超市", CustomDAL.getCustomList(app, "城东区", 4, code).get(0).get("F_CUSTOM_NAME"));

		server.stop();
		a.syncbtn_start(null);
		TestServer.waitUntil(() -> "无法连接服务器，数据未同步".equals(ShadowToast.getTextOfLatestToast()));
		// The failure path hides the progress bar as well.
		assertEquals(View.GONE, progress.getVisibility());
		// The failed sync left the earlier synced row in place.
		assertEquals(1, CustomDAL.getCustomList(app, "城东区", 4, code).size());
		a.findViewById(R.id.login_reback_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void bigImageShowsFileAndGoesBack() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		// A single solid colour means any pixel of the scaled image must equal it.
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bundle bdu = new Bundle();
		// The viewer reads the path from a Bundle under "bdu", keyed "list".
		bdu.putString("list", f.getPath());
		Intent i = new Intent().putExtra("bdu", bdu);
		ImageBigActivity a = Robolectric.buildActivity(ImageBigActivity.class, i).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageBig)).getDrawable()).getBitmap();
		// inSampleSize 2: 40x20 解成 20x10
		assertEquals(20, shown.getWidth());
		// (3, 3) lies inside the 20x10 result.
		assertEquals(0xFF3366CC, shown.getPixel(3, 3));
		a.findViewById(R.id.image_back).performClick();
		assertTrue(a.isFinishing());
	}
}
