package com.elrovio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileRegisteActivityTest {
	@Test
	public void showsVersionFieldsAndButtons() {
		MobileRegisteActivity a = Robolectric.buildActivity(MobileRegisteActivity.class).setup().get();
		assertEquals("当前版本:1.0", ((TextView) a.findViewById(R.id.tv_version)).getText().toString());
		assertTrue(a.findViewById(R.id.login_user_edit).isShown());
		assertTrue(a.findViewById(R.id.login_passwd_edit).isShown());
		assertTrue(a.findViewById(R.id.getnumber_btn).isShown());
		assertTrue(a.findViewById(R.id.login_login_btn).isShown());
	}
}
