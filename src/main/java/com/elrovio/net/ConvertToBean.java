package com.elrovio.net;

import android.content.Context;

import com.elrovio.comm.SyncHelper;
import com.elrovio.model.MemberModel;
import com.elrovio.model.Month_Complete;
import com.elrovio.model.Month_OutLine_Complete;
import com.elrovio.model.Order_Model;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Msg_Json_Model;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 调用服务器方法并把 JSON 应答转为模型类。失败时列表为空、对象为 null、文本为 ""（已写日志）。
 */
public class ConvertToBean {
	/** context 不需要（报表 Fragment 里可能是 null）：服务器地址取自 Constants.SERVER_URL。 */
	public ConvertToBean(Context context) {
	}

	private static <T> List<T> list(String method, HashMap<String, String> propertys, Type type) {
		List<T> li = SyncHelper.Call(method, propertys, type);
		return li == null ? new ArrayList<T>() : li;
	}

	public List<Order_Model> getOrder_Details(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<Order_Model>>() {}.getType());
	}

	public List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> get_Group_Members(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP>>() {}.getType());
	}

	public List<Month_Complete> get_Order_MonthSales(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<Month_Complete>>() {}.getType());
	}

	public List<Month_OutLine_Complete> get_OutLine_MonthSales(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<Month_OutLine_Complete>>() {}.getType());
	}

	public List<Month_Complete> get_Custom_Month_Purchase(String method, HashMap<String, String> propertys) {
		return get_Order_MonthSales(method, propertys);
	}

	public Msg_Json_Model intilizeData(String method, HashMap<String, String> propertys) {
		return SyncHelper.Call(method, propertys, Msg_Json_Model.class);
	}

	public List<MsgMainModel> Get_LastNews_Messages(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<MsgMainModel>>() {}.getType());
	}

	public List<MsgMainModel> Get_LastNews_by_type(String method, HashMap<String, String> propertys) {
		return Get_LastNews_Messages(method, propertys);
	}

	public List<MemberModel> get_Members(String method, HashMap<String, String> propertys) {
		return list(method, propertys, new TypeToken<List<MemberModel>>() {}.getType());
	}

	/** Creates a group on the server; returns the new group id, "" on failure. */
	public String Create_Group(String method, HashMap<String, String> propertys) {
		return SyncHelper.Text(method, propertys);
	}

	public String Bind_RegisterID_PersonNo(String method, HashMap<String, String> propertys) {
		return SyncHelper.Text(method, propertys);
	}
}
