package com.elrovio.shadow;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run. */
@Implements(TabHost.class)
public class ShadowRealTabHost extends ShadowViewGroup {
}
