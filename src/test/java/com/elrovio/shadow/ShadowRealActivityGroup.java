package com.elrovio.shadow;

import android.app.ActivityGroup;

import org.robolectric.annotation.Implements;

/** Replaces Robolectric's fake so the real ActivityGroup runs its children. */
@Implements(ActivityGroup.class)
public class ShadowRealActivityGroup extends ShadowActivityWithParent {
}
