package com.elrovio.view;

import android.view.animation.Animation;

// SKELETON: filled in by the customer-screen work.
public class Rotate3dAnimation extends Animation {
	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX, float centerY, float depthZ, boolean reverse) { }
}
