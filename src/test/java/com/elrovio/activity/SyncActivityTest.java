package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J15 数据同步, J16 大图 */
@RunWith(RobolectricTestRunner.class)
public class SyncActivityTest {
	@Test
	public void syncOpensAndGoesBack() {
		SyncActivity a = Robolectric.buildActivity(SyncActivity.class).setup().get();
		a.findViewById(R.id.login_reback_btn).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void bigImageShowsFileAndGoesBack() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "p.png");
		Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xFF3366CC);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Bundle bdu = new Bundle();
		bdu.putString("list", f.getPath());
		Intent i = new Intent().putExtra("bdu", bdu);
		ImageBigActivity a = Robolectric.buildActivity(ImageBigActivity.class, i).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) a.findViewById(R.id.imageBig)).getDrawable()).getBitmap();
		// inSampleSize 2: 40x20 解成 20x10
		assertEquals(20, shown.getWidth());
		assertEquals(0xFF3366CC, shown.getPixel(3, 3));
		a.findViewById(R.id.image_back).performClick();
		assertTrue(a.isFinishing());
	}
}
