package com.tools.tree;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * 竖直滚动选择器：每屏显示 getItemsCountPerGroup() 行，停止滚动后对齐到最近一行，
 * 中间那一行即为选中项。首尾各补空行，使第一项和最后一项也能居中。
 */
public class VerticalScrollAutoSelector extends ScrollView {
	public interface OnItemSelectedListener {
		void onItemSelected(VerticalScrollAutoSelector parent, View view, int position, int id);
		void onNothingSelected(VerticalScrollAutoSelector parent);
	}
	public static abstract class AutoSelectorAdapter {
		public abstract int getItemsCountPerGroup();
		public abstract int getCount();
		public abstract Object getItem(int position);
		public abstract int getItemId(int position);
		public abstract View getView(int position, View convertView, ViewGroup parent);
	}

	private LinearLayout column;
	private AutoSelectorAdapter adapter;
	private OnItemSelectedListener listener;
	private int pad;            // 首尾空行数
	private int selected = -1;

	public VerticalScrollAutoSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setVerticalScrollBarEnabled(false);
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);
	}

	public void setAdapter(AutoSelectorAdapter adapter) {
		this.adapter = adapter;
		pad = adapter.getItemsCountPerGroup() / 2;
		column.removeAllViews();
		for (int i = 0; i < adapter.getCount() + pad * 2; i++) {
			int p = i - pad;
			View row = p < 0 || p >= adapter.getCount() ? new View(getContext()) : adapter.getView(p, null, column);
			column.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		this.listener = listener;
	}

	/** 滚动到第 position 项并选中它 */
	public void setSelectedItem(int position) {
		selected = position;
		scrollTo(0, position * rowHeight());
		if (listener != null)
			listener.onItemSelected(this, column.getChildAt(position + pad), position, adapter.getItemId(position));
	}

	int rowHeight() {
		return adapter == null ? 0 : getHeight() / adapter.getItemsCountPerGroup();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 行高 = 控件高度 / 每屏行数
		if (adapter != null) {
			int h = MeasureSpec.getSize(heightMeasureSpec) / adapter.getItemsCountPerGroup();
			for (int i = 0; i < column.getChildCount(); i++)
				column.getChildAt(i).getLayoutParams().height = h;
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (selected >= 0)
			scrollTo(0, selected * rowHeight());
	}

	// 手指抬起后等滚动停下，再对齐到最近一行
	private final Runnable settle = new Runnable() {
		int lastY = -1;

		public void run() {
			if (getScrollY() != lastY) {
				lastY = getScrollY();
				postDelayed(this, 50);
				return;
			}
			lastY = -1;
			if (rowHeight() > 0)
				setSelectedItem(Math.round(getScrollY() / (float) rowHeight()));
		}
	};

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean r = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			removeCallbacks(settle);
			postDelayed(settle, 50);
		}
		return r;
	}

	private final Paint line = new Paint();

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		// 中间一行的上下两条线
		line.setColor(Color.LTGRAY);
		int y = getScrollY() + pad * rowHeight();
		canvas.drawLine(0, y, getWidth(), y, line);
		canvas.drawLine(0, y + rowHeight(), getWidth(), y + rowHeight(), line);
	}
}
