package com.elrovio.net;

import android.content.Context;

import com.elrovio.model.Month_Complete;
import com.elrovio.model.Month_OutLine_Complete;
import com.elrovio.model.Order_Model;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Msg_Json_Model;

import java.util.HashMap;
import java.util.List;

// SKELETON: filled in by the net-layer work.
public class ConvertToBean {
	public ConvertToBean(Context context) { }
	public List<Order_Model> getOrder_Details(String method, HashMap<String, String> propertys) { return null; }
	public List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> get_Group_Members(String method, HashMap<String, String> propertys) { return null; }
	public List<Month_Complete> get_Order_MonthSales(String method, HashMap<String, String> propertys) { return null; }
	public List<Month_OutLine_Complete> get_OutLine_MonthSales(String method, HashMap<String, String> propertys) { return null; }
	public List<Month_Complete> get_Custom_Month_Purchase(String method, HashMap<String, String> propertys) { return null; }
	public Msg_Json_Model intilizeData(String method, HashMap<String, String> propertys) { return null; }
	public List<MsgMainModel> Get_LastNews_Messages(String method, HashMap<String, String> propertys) { return null; }
	public List<MsgMainModel> Get_LastNews_by_type(String method, HashMap<String, String> propertys) { return null; }
	public List<com.elrovio.model.MemberModel> get_Members(String method, HashMap<String, String> propertys) { return null; }
	/** Creates a group on the server; returns the new group id, "" on failure. */
	public String Create_Group(String method, HashMap<String, String> propertys) { return ""; }
	public String Bind_RegisterID_PersonNo(String method, HashMap<String, String> propertys) { return ""; }
}
