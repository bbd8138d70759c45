/*
 * Edits the two quantity fields for the current product of the current customer's order. The
 * product, customer and mode all come from Localdata, set before this screen opens. CURRENT_PARAMS
 * 7 prefills the saved quantities and updates the local order row. Any other value inserts a new
 * row.
 */
package com.elrovio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elrovio.comm.Constants;
import com.elrovio.comm.MyApplication;
import com.elrovio.dal.Order_Local_DAL;
import com.elrovio.model.Localdata;
import com.elrovio.model.Order_Model;

/**
 * 输入商品数量：CURRENT_PARAMS 2 新增，7 修改
 */
public class ProductEditNumActivity extends Activity {

	EditText num1;
	EditText num2;
	Localdata localdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.product_edit_num_view);
		localdata = ((MyApplication) getApplication()).Getlocaldata();
		((TextView) findViewById(R.id.comm_name)).setText(localdata.CURRENT_COMM_NAME);
		num1 = (EditText) findViewById(R.id.num1);
		num2 = (EditText) findViewById(R.id.num2);
		if (localdata.CURRENT_PARAMS == 7) {
			num1.setText(localdata.CURRENT_COMM_NUM1);
			num2.setText(localdata.CURRENT_COMM_NUM2);
		}
	}

	public void login_back(View v) {
		finish();
	}

	public void btn_ok(View v) {
		String n1 = num1.getText().toString().trim();
		String n2 = num2.getText().toString().trim();
		// A blank field counts as "0".
		if (n1.equals(""))
			n1 = "0";
		if (n2.equals(""))
			n2 = "0";
		// The entry is rejected only when both fields are all zeros. For example, "00" and "" is
		// rejected, while "0" and "3" is saved as n1 "0", n2 "3".
		if (n1.matches("0+") && n2.matches("0+")) {
			Toast.makeText(getApplicationContext(), "请输入数量", Toast.LENGTH_SHORT).show();
			return;
		}
		Order_Model model = new Order_Model();
		model.F_CUSTOM_CODE = localdata.current_custom_code;
		model.F_COMM_CODE = localdata.CURRENT_COMM_CODE;
		model.F_COMM_NAME = localdata.CURRENT_COMM_NAME;
		model.F_NUM1 = n1;
		model.F_NUM2 = n2;
		// The date is restamped on each save, including updates.
		model.F_DATE = Constants.GetTime();
		if (localdata.CURRENT_PARAMS == 7) {
			Order_Local_DAL.UpdateLocal_Order(getApplication(), model);
		} else {
			Order_Local_DAL.Insert(getApplication(), model);
		}
		// The screen closes after the write, so the caller's onResume sees the stored quantities.
		finish();
	}
}
