package com.tools.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

// SKELETON: filled in by the messages work.
public class XCRoundImageView extends ImageView {
	public XCRoundImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
