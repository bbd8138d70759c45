package com.elrovio.dal;

import android.app.Application;

import com.elrovio.model.Order_Model;

import java.util.List;

// SKELETON: filled in by the data-layer work.
public class Order_Local_DAL {
	public static List<Order_Model> getLocalOrderby_custom_code(Application application, String custom_code) { return new java.util.ArrayList<Order_Model>(); }
	public static void Insert(Application application, Order_Model model) { }
	public static void DeleteLocal_Order(Application application, Order_Model model) { }
	/** Sets F_NUM1 and F_NUM2 of the customer's line for model.F_COMM_CODE. */
	public static void UpdateLocal_Order(Application application, Order_Model model) { }
	public static void DeleteLocal_Order_ByCode(Application application, String custom_code) { }
}
