/*
 * Binds a list of function models to grid or list cells, each cell showing an icon, the function
 * name and an extra marker view. getView reuses recycled cells through a tag holder, resolves the
 * icon from a name-to-drawable table via reflection, then reads shared Localdata from the
 * application object to decide the marker and, for one function, the icon. Later steps override
 * earlier ones, so their order matters.
 */
package com.elrovio.comm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovio.activity.R;
import com.elrovio.model.FunctionModel;
import com.elrovio.model.Localdata;

import java.lang.reflect.Field;
import java.util.List;

public class FunctionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Read on every getView call; a change to this list only shows after the adapter is told to
	 * refresh.
	 */
	public List<FunctionModel> li;
	/**
	 * Only affects the cell named 形象上报, whose marker follows this flag.
	 */
	Boolean isshowphoto=false;
	public FunctionAdapter(Context context, List<FunctionModel> li,Boolean isshowphoto) {

		this.context = context;
		this.li = li;
		this.isshowphoto=isshowphoto;
	}

	@Override
	public int getCount() {
		return li.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the model; callers must index li themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImgTextWrapper wrapper = null;
		if (convertView == null) {
			wrapper = new ImgTextWrapper();
			// A new cell gets a holder stored as its tag, so later recycled cells skip the
			// findViewById lookups.
			convertView = LayoutInflater.from(context).inflate(R.layout.box_function, null);
			convertView.setTag(wrapper);
			wrapper.imageView = (ImageView) convertView.findViewById(R.id.MainActivityImage);
			wrapper.textView = (TextView) convertView.findViewById(R.id.MainActivityText);
			wrapper.view1=convertView.findViewById(R.id.view1);
		} else {
			wrapper = (ImgTextWrapper) convertView.getTag();
		}
		String ico="";
		// 按功能名查找图标资源名，再通过反射取得资源ID
		for(int i=0;i<Constants.FuncImages.length;i++)
		{
			// There is no break, so if several rows match the same name, the last one's drawable
			// name wins.
			if(Constants.FuncImages[i][0].equalsIgnoreCase(li.get(position).Functionname))
			ico = Constants.FuncImages[i][1];
		}
		if(!ico.equalsIgnoreCase(""))
		{
		try {
			Field f = R.drawable.class
					.getDeclaredField(ico);
			// The field is static, so the argument passed to getInt is ignored; if the name has no
			// field, the exception leaves the image unchanged.
			int drawableId = f.getInt(R.drawable.class);
			wrapper.imageView.setImageResource(drawableId);
			
		} catch (Exception e) {

		}
		}
		else
		{
			wrapper.imageView.setImageResource(R.drawable.mini_avatar_shadow);			
		}
		wrapper.textView.setText(li.get(position).Functionname);
		Localdata localdata=((MyApplication)context.getApplicationContext()).Getlocaldata();
		// Every branch sets the marker's visibility explicitly, because a recycled cell would
		// otherwise keep the previous row's state.
		if(((MyApplication)context.getApplicationContext()).Getlocaldata().CURRENT_VERSION_TYPE.equalsIgnoreCase("0"))
			wrapper.view1.setVisibility(View.GONE);
		else
		{
			if(localdata.current_custom_attended.equalsIgnoreCase("1"))
			{
				wrapper.view1.setVisibility(View.GONE);
			}
			else if(localdata.current_custom_attended.equalsIgnoreCase("2"))
			{
				if(li.get(position).Functionname.equalsIgnoreCase("库存上报")||li.get(position).Functionname.equalsIgnoreCase("调货退货")||li.get(position).Functionname.equalsIgnoreCase("销量上报"))
					wrapper.view1.setVisibility(View.VISIBLE);
				else
					wrapper.view1.setVisibility(View.GONE);
			}
			else
			{
				if(li.get(position).Functionname.equalsIgnoreCase("库存上报")||li.get(position).Functionname.equalsIgnoreCase("调货退货")||li.get(position).Functionname.equalsIgnoreCase("销量上报"))
					wrapper.view1.setVisibility(View.VISIBLE);
				else
					wrapper.view1.setVisibility(View.GONE);
			}
		}
		// Runs after the table lookup, so for 签到 the icon depends on current_custom_attended
		// rather than the table.
		if(li.get(position).Functionname.equalsIgnoreCase("签到"))
		{
			if(localdata.current_custom_attended.equalsIgnoreCase("1"))
			{
				wrapper.imageView.setImageResource(R.drawable.arrived);
			}
			else if(localdata.current_custom_attended.equalsIgnoreCase("2"))
			{
				wrapper.imageView.setImageResource(R.drawable.quit);
			}
			else
			{
				wrapper.imageView.setImageResource(R.drawable.goattend);
			}
		}
		// Runs last, so it overrides the version check: with CURRENT_VERSION_TYPE "0" and
		// isshowphoto true, this cell's marker is still shown.
		if(li.get(position).Functionname.equalsIgnoreCase("形象上报"))
		{
			if(isshowphoto) {
				wrapper.view1.setVisibility(View.VISIBLE);
			}
			else
			{
				wrapper.view1.setVisibility(View.GONE);
			}
		}

		return convertView;
	}

	class ImgTextWrapper {
		ImageView imageView;
		TextView textView;
		View view1;

	}

}
