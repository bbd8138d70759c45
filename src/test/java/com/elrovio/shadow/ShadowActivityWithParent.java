/*
 * Extends Robolectric's activity shadow so getParent also finds a parent set on the real object;
 * the ActivityGroup and TabActivity shadows inherit this.
 */
package com.elrovio.shadow;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Lets getParent() return the real parent that LocalActivityManager sets. */
@Implements(Activity.class)
public class ShadowActivityWithParent extends ShadowActivity {
	@RealObject
	Activity realActivity;

	@Implementation
	@Override
	public Activity getParent() {
		// The shadow's own parent wins; only when it is null is the mParent field read by
		// reflection.
		Activity parent = super.getParent();
		return parent != null ? parent : (Activity) ReflectionHelpers.getField(realActivity, "mParent");
	}
}
