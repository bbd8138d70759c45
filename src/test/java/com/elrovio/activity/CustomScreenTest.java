package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomScreenTest {
	@Test
	public void scanReturnsCode() throws Exception {
		CameraTestActivity cam = Robolectric.buildActivity(CameraTestActivity.class).setup().get();
		byte[] frame = new byte[cam.width * cam.height * 3 / 2];
		shadowOf(cam.mCamera).invokePreviewCallback(frame);
		assertEquals(false, cam.isFinishing());
		BitMatrix qr = new QRCodeWriter().encode("C004", BarcodeFormat.QR_CODE, cam.width, cam.height);
		for (int y = 0; y < cam.height; y++)
			for (int x = 0; x < cam.width; x++)
				frame[y * cam.width + x] = (byte) (qr.get(x, y) ? 0 : 255);
		shadowOf(cam.mCamera).invokePreviewCallback(frame);
		assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
		assertEquals("C004", shadowOf(cam).getResultIntent().getStringExtra("Code"));
	}
}
