/*
 * Shows product categories on the left and the chosen category's products on the right, both read
 * from local tables through query. Picking a category reloads the product list. Picking a product
 * stores its code and name, with empty quantities, in the application's settings, then opens the
 * quantity screen and closes this one. The first category is shown on open when any exist.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择商品：左侧品类，右侧该品类的商品（本地表 T_SCM_CATEGORY、T_SCM_PRODUCT）
 */
public class SlidingActivity extends Activity {

	ListView categoryListView;
	ListView productListView;
	List<Map<String, Object>> categorys;
	/**
	 * Replaced on every category pick; the product click handler reads this field at click time,
	 * so positions match the adapter last set by showProducts.
	 */
	List<Map<String, Object>> products = new ArrayList<Map<String, Object>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.list_product_view);
		categoryListView = (ListView) findViewById(R.id.listView_categroy);
		productListView = (ListView) findViewById(R.id.myproductListView);

		categorys = query(this, "select F_COMM_CATEGORY_CODE,F_COMM_CATEGORY from T_SCM_CATEGORY", null);
		categoryListView.setAdapter(new SimpleAdapter(this, categorys, R.layout.list_product_item,
				new String[] { "F_COMM_CATEGORY" }, new int[] { R.id.list_comm_name }));
		categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				showProducts(categorys.get(position).get("F_COMM_CATEGORY_CODE").toString());
			}
		});
		productListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				MyApplication app = (MyApplication) getApplication();
				app.Savelocaldata("CURRENT_COMM_CODE", products.get(position).get("F_COMM_CODE").toString());
				app.Savelocaldata("CURRENT_COMM_NAME", products.get(position).get("F_COMM_NAME").toString());
				// Quantities are cleared so the quantity screen starts blank for the newly chosen
				// product.
				app.Savelocaldata("CURRENT_COMM_NUM1", "");
				app.Savelocaldata("CURRENT_COMM_NUM2", "");
				startActivity(new Intent(SlidingActivity.this, ProductEditNumActivity.class));
				// Because this screen is finished, going back from the quantity screen does not
				// return to this picker.
				finish();
			}
		});
		// With no categories the product list keeps no adapter; otherwise the first category's
		// products load.
		if (categorys.size() > 0)
			showProducts(categorys.get(0).get("F_COMM_CATEGORY_CODE").toString());
	}

	public void login_back(View v) {
		finish();
	}

	void showProducts(String category_code) {
		products = query(this, "select F_COMM_CODE,F_COMM_NAME from T_SCM_PRODUCT where F_COMM_CATEGORY_CODE=?",
				new String[] { category_code });
		productListView.setAdapter(new SimpleAdapter(this, products, R.layout.list_product_item,
				new String[] { "F_COMM_NAME" }, new int[] { R.id.list_comm_name }));
	}

	/** 查询本地表，表不存在时返回空列表 */
	static List<Map<String, Object>> query(Context context, String sql, String[] args) {
		// Every column is read as text and keyed by its column name; a missing table makes
		// rawQuery throw SQLiteException, which is logged, so the caller gets the empty list.
		List<Map<String, Object>> li = new ArrayList<Map<String, Object>>();
		DBHelper helper = new DBHelper(context);
		try {
			Cursor cursor = helper.db.rawQuery(sql, args);
			while (cursor.moveToNext()) {
				Map<String, Object> map = new HashMap<String, Object>();
				for (int i = 0; i < cursor.getColumnCount(); i++) {
					map.put(cursor.getColumnName(i), cursor.getString(i));
				}
				li.add(map);
			}
			cursor.close();
		} catch (SQLiteException e) {
			MyApplication.WriteLog(e.getMessage());
		}
		helper.close();
		return li;
	}
}
