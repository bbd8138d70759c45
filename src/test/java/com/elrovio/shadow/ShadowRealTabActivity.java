package com.elrovio.shadow;

import android.app.TabActivity;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake so the real TabActivity runs. */
@Implements(TabActivity.class)
public class ShadowRealTabActivity extends ShadowActivityWithParent {
}
