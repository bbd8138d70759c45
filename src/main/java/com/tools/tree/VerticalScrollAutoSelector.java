package com.tools.tree;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

// SKELETON: filled in by the reports work.
public class VerticalScrollAutoSelector extends LinearLayout {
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
	public VerticalScrollAutoSelector(Context context, AttributeSet attrs) { super(context, attrs); }
	public void setAdapter(AutoSelectorAdapter adapter) { }
	public void setOnItemSelectedListener(OnItemSelectedListener listener) { }
	public void setSelectedItem(int position) { }
}
