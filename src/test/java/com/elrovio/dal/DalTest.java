/*
 * Checks the data-access classes directly against the app's local SQLite database: photo types
 * joined with a customer's photos, exchange and return lines, chat tables built from a server
 * reply, the method-call log, pending order lines, customer filters and the function menu.
 * Fixtures are written either through the DALs' own insert methods or as raw SQL through the sql
 * helper. openDatabases counts the framework's open SQLiteDatabase objects before and after a
 * call, so a method that leaves its handle open changes the count.
 */
package com.elrovio.dal;

import static org.junit.Assert.*;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.elrovio.comm.Constants;
import com.elrovio.comm.DBHelper;
import com.elrovio.comm.DBfinal;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.FunctionModel;
import com.elrovio.model.Order_Model;
import com.elrovio.model.PhotoModel;
import com.elrovio.model_chat.MsgDetailModel;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Chat_Server_Json_Model;
import com.elrovio.model_chat.Msg_Json_Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DalTest {
	Application app = RuntimeEnvironment.getApplication();

	void sql(String s) {
		// Each call builds its own DBHelper, which closes after the statement.
		new DBHelper(app).ExecSql(s);
	}

	/**
	 * Sets customer, product, name and the two quantity parts; F_REASON, F_REASON_ID and F_DATE
	 * are left null.
	 */
	static Order_Model line(String custom, String comm, String name, String n1, String n2) {
		Order_Model m = new Order_Model();
		m.F_CUSTOM_CODE = custom;
		m.F_COMM_CODE = comm;
		m.F_COMM_NAME = name;
		m.F_NUM1 = n1;
		m.F_NUM2 = n2;
		return m;
	}

	static String lines(List<Order_Model> l) {
		String s = "";
		// Each line's quantities are rejoined as cases.units, so they read like the quantity text
		// the app sends; a null reason prints as "null".
		for (Order_Model m : l)
			s += m.F_COMM_CODE + ":" + m.F_COMM_NAME + ":" + m.F_NUM1 + "." + m.F_NUM2 + ":" + m.F_REASON + ";";
		return s;
	}

	/** The databases still open (the framework's own list of them). */
	static int openDatabases() {
		// getActiveDatabases is not public API, so it is reached through reflection.
		return ReflectionHelpers.<List<?>>callStaticMethod(SQLiteDatabase.class, "getActiveDatabases").size();
	}

	@Test
	public void photoTypesJoinTheCustomersPhotos() {
		// Without T_IMAGE_TYPE the query fails inside the DAL and an empty list comes back instead
		// of an exception.
		assertTrue(PhotoDAL.getImageType(app).isEmpty()); // T_IMAGE_TYPE not created yet
		sql(DBfinal.SQL_IMAGE_TYPE);
		// Types go in as 01 then 02, and the list below comes back in that order.
		sql("insert into T_IMAGE_TYPE values('01','门头'),('02','货架')");
		sql("insert into T_IMAGE_ERRINFO(F_Id,F_PATH,F_ImageType,F_CustomCode) values('p1','/a.jpg','01','C001')");
		List<PhotoModel> types = PhotoDAL.getImageType(app);
		assertEquals(2, types.size());
		assertEquals("02", types.get(1).typecode);
		assertEquals("货架", types.get(1).typename);

		// The remark contains an apostrophe and must read back intact below.
		PhotoDAL.updateRemark(app, "老板's店", "p1");
		// With a customer code, each type is listed once. A type the customer has no photo for
		// carries empty id, image and remark, as the 02 row shows.
		List<PhotoModel> c1 = PhotoDAL.getImageType(app, "C001");
		assertEquals(2, c1.size());
		assertEquals("01/门头/p1//a.jpg/老板's店", c1.get(0).typecode + "/" + c1.get(0).typename + "/" + c1.get(0).id
				+ "/" + c1.get(0).image + "/" + c1.get(0).REMARK);
		assertEquals("02///", c1.get(1).typecode + "/" + c1.get(1).id + "/" + c1.get(1).image + "/" + c1.get(1).REMARK);
		// A customer with no photos still gets every type, each with an empty image and id.
		for (PhotoModel p : PhotoDAL.getImageType(app, "C002"))
			assertEquals("", p.image + p.id);
	}

	@Test
	public void exchangeOldNewAndBackRules() {
		Order_Model old = line("C001", "P001", "矿泉水", "1", "2");
		old.F_REASON = "破损";
		old.F_REASON_ID = null; // stored as the text "null"
		// Old, new and back lines all belong to one customer, so each reader must pick out only
		// its own kind.
		ExchangeBackDAL.Exchange_Insert_old(app, old);
		Order_Model nw = line("C001", "P002", "绿茶", "0", "3");
		nw.F_REASON = "换新";
		ExchangeBackDAL.Exchange_Insert_new(app, nw);
		ExchangeBackDAL.Back_Insert(app, line("C001", "P003", "O'Neil饼干", "2", "0"));

		List<Order_Model> olds = ExchangeBackDAL.getold_commsby_custom_code(app, "C001");
		// "1.2" is the quantities 1 and 2 rejoined.
		assertEquals("P001:矿泉水:1.2:破损;", lines(olds));
		assertEquals("null", olds.get(0).F_REASON_ID);
		// The reason given to the new line is not read back; the new list shows null.
		assertEquals("P002:绿茶:0.3:null;", lines(ExchangeBackDAL.getnew_commsby_custom_code(app, "C001")));
		assertEquals("P003:O'Neil饼干:2.0:null;", lines(ExchangeBackDAL.getBack_commsby_custom_code(app, "C001")));

		// updates and deletes touch only rows of their own type
		Order_Model u = line("C001", "P001", null, "5", "6");
		u.F_REASON = "客户's要求";
		// u names P001, which exists only as an old line, so this new-line update and the delete
		// after it leave every row as it was.
		ExchangeBackDAL.UpdateLocal_Comms_new(app, u);
		ExchangeBackDAL.DeleteLocal_ExchangeComms_new(app, u);
		assertEquals("P001:矿泉水:1.2:破损;", lines(ExchangeBackDAL.getold_commsby_custom_code(app, "C001")));
		ExchangeBackDAL.UpdateLocal_Comms_old(app, u);
		// The old-line update replaces both quantities and the reason but keeps the stored name,
		// since u carries a null name.
		assertEquals("P001:矿泉水:5.6:客户's要求;", lines(ExchangeBackDAL.getold_commsby_custom_code(app, "C001")));
		ExchangeBackDAL.UpdateLocal_Comms_new(app, line("C001", "P002", null, "7", "8"));
		assertEquals("P002:绿茶:7.8:null;", lines(ExchangeBackDAL.getnew_commsby_custom_code(app, "C001")));
		Order_Model b = line("C001", "P003", null, "1", "1");
		b.F_REASON = "过期";
		// The back-line update replaces quantities and reason the same way.
		ExchangeBackDAL.UpdateLocal_Back_Comms(app, b);
		assertEquals("P003:O'Neil饼干:1.1:过期;", lines(ExchangeBackDAL.getBack_commsby_custom_code(app, "C001")));

		ExchangeBackDAL.DeleteLocal_ExchangeComms_old(app, u);
		// Deleting the old line leaves the new one; the by-customer delete below then clears it.
		assertTrue(ExchangeBackDAL.getold_commsby_custom_code(app, "C001").isEmpty());
		assertEquals(1, ExchangeBackDAL.getnew_commsby_custom_code(app, "C001").size());
		ExchangeBackDAL.DeleteLocalExchangeComms_by_custom(app, "C001");
		assertTrue(ExchangeBackDAL.getnew_commsby_custom_code(app, "C001").isEmpty());
		ExchangeBackDAL.DeleteLocal_BackComms(app, b);
		assertTrue(ExchangeBackDAL.getBack_commsby_custom_code(app, "C001").isEmpty());
	}

	@Test
	public void chatTablesFromServerJson() {
		((MyApplication) app).Savelocaldata("personno", "06d0001");
		Msg_Json_Model m = new Msg_Json_Model();
		// G001 is a two-member group; G002 is a single chat between the same two person numbers.
		m.im_MESSAGE_GROUP = Arrays.asList(member(m, "G001", "销售一组", "06d0001", "张伟", "Group"),
				member(m, "G001", "销售一组", "06d0002", "李娜", "Group"),
				member(m, "G002", "", "06d0001", "张伟", "Single"),
				member(m, "G002", "", "06d0002", "李娜", "Single"));
		m.im_MESSAGE_MAIN = Arrays.asList(main(m, "S1", "G001", "M2"), main(m, "S2", "G002", "M3"));
		// S1's main row points at M2, its second message. M3's sender differs from the saved
		// person number only in letter case.
		m.im_MESSAGE_DETIAL = Arrays.asList(detail(m, "M1", "S1", "06d0002", "李娜", "早"),
				detail(m, "M2", "S1", "06d0003", "王强", "开会"), detail(m, "M3", "S2", "06D0001", "张伟", "你好"));
		int open = openDatabases();
		IM_MSG_DAL.insert_msg(app, m);
		// A null reply leaves the stored chats untouched, and neither call may leave a database
		// open.
		IM_MSG_DAL.insert_msg(app, null); // the server could not be reached: the chats stay
		assertEquals(open, openDatabases());

		List<MsgMainModel> list = IM_MSG_DAL.getMsg_Main_(app, "06d0001");
		assertEquals(2, list.size());
		MsgMainModel g = list.get(0), s = list.get(1);
		// A group row takes its subject from the group name and prefixes the last message with the
		// sender's name; F_SENT_TIME comes from the main row's F_LAST_TIME.
		assertEquals("G001|Group|销售一组|王强:开会|t-G001", g.F_MSG_ID + "|" + g.F_MSG_TYPE + "|" + g.F_SUBJECT + "|"
				+ g.F_CONTENT + "|" + g.F_SENT_TIME);
		// A single chat takes the other member's name as its subject and shows the text without a
		// prefix.
		assertEquals("G002|Single|李娜|你好|t-G002", s.F_MSG_ID + "|" + s.F_MSG_TYPE + "|" + s.F_SUBJECT + "|"
				+ s.F_CONTENT + "|" + s.F_SENT_TIME);

		List<MsgDetailModel> d = IM_MSG_DAL.getMsg_Detail_(app, "S1");
		assertEquals(2, d.size());
		// FromOrTo is 0 for someone else's message and 1 for the saved person's own.
		assertEquals("王强 开会 0", d.get(1).F_SENDER_NAME + " " + d.get(1).F_MSG_CONTENT + " " + d.get(1).FromOrTo);
		assertEquals(1, IM_MSG_DAL.getMsg_Detail_(app, "S2").get(0).FromOrTo); // sender compared ignoring case

		// The session shared by the two person numbers is found; a pair with no shared chat gives
		// "".
		assertEquals("S2", IM_MSG_DAL.get_Session_Id(app, "06d0002", "06d0001"));
		assertEquals("", IM_MSG_DAL.get_Session_Id(app, "06d0003", "06d0001"));

		Msg_Json_Model n = new Msg_Json_Model();
		// Syncing G001 with one member replaces that group's name and member rows, while G002
		// keeps its rows.
		IM_MSG_DAL.lacal_sync_msg_group(app, Arrays.asList(member(n, "G001", "销售二组", "06d0001", "张伟", "Group")));
		assertEquals("销售二组", IM_MSG_DAL.getGroupInfo_By_Grp_id(app, "G001").F_SENDER_NAME);
		assertNull(IM_MSG_DAL.getMemberInfo_By_Grp_id(app, "G001").F_SENDER); // the other members are gone
		assertEquals("李娜", IM_MSG_DAL.getMemberInfo_By_Grp_id(app, "G002").F_SENDER_NAME);
		Chat_Server_Json_Model pushed = new Chat_Server_Json_Model();
		pushed.F_GROUP_ID = "G002";
		pushed.F_ID = "M4";
		// Handling a pushed single-chat message must also leave no database open.
		IM_MSG_DAL.lacal_insert_msg_Single(app, pushed);
		assertEquals(open, openDatabases());
	}

	static Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP member(Msg_Json_Model m, String grp, String name, String no,
			String member, String type) {
		// The row types are inner classes of Msg_Json_Model, so each needs an outer instance,
		// hence m.new.
		Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP g = m.new T_SYS_IM_MESSAGE_GROUP();
		// Joining the group id and person number gives every membership row a distinct id.
		g.F_ID = grp + no;
		g.F_GROUP_ID = grp;
		g.F_GROUP_NAME = name;
		g.F_MEMBER_NO = no;
		g.F_MEMBER_NAME = member;
		g.F_GRP_TYPE = type;
		return g;
	}

	static Msg_Json_Model.T_SYS_IM_MESSAGE_MAIN main(Msg_Json_Model m, String id, String grp, String msg) {
		Msg_Json_Model.T_SYS_IM_MESSAGE_MAIN r = m.new T_SYS_IM_MESSAGE_MAIN();
		r.F_ID = id;
		r.F_GROUP_ID = grp;
		r.F_MSG_ID = msg;
		// Each main row's last time is "t-" plus its group id, so the sent times above can be told
		// apart.
		r.F_LAST_TIME = "t-" + grp;
		return r;
	}

	static Msg_Json_Model.T_SYS_IM_MESSAGE_DETIAL detail(Msg_Json_Model m, String id, String session, String sender,
			String name, String text) {
		Msg_Json_Model.T_SYS_IM_MESSAGE_DETIAL r = m.new T_SYS_IM_MESSAGE_DETIAL();
		r.F_ID = id;
		r.F_SESSION_ID = session;
		r.F_SENDER = sender;
		r.F_SENDER_NAME = name;
		r.F_MSG_CONTENT = text;
		return r;
	}

	@Test
	public void methodActionLog() {
		int open = openDatabases();
		// A null exception text is stored and read back as the text "null".
		Method_Action_DAL.Insert(app, "u1", "GetCustoms", null);
		assertEquals(open, openDatabases());
		List<Map<String, Object>> rows = Method_Action_DAL.getLocal_Method(app);
		assertEquals(1, rows.size());
		assertEquals("u1 GetCustoms null", rows.get(0).get("F_UID") + " " + rows.get(0).get("F_METHOD") + " "
				+ rows.get(0).get("F_EXCEPTION"));
		// F_DATE is stamped at insert in yyyy-MM-dd HH:mm:ss form.
		assertTrue(((String) rows.get(0).get("F_DATE")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		Method_Action_DAL.Delete(app);
		assertTrue(Method_Action_DAL.getLocal_Method(app).isEmpty());
	}

	@Test
	public void localOrderLines() {
		Order_Local_DAL.Insert(app, line("C001", "P001", "矿泉水", "1", "2"));
		Order_Model dated = line("C001", "P002", "绿茶", "0", "3");
		dated.F_DATE = "2015-01-01 10:00:00";
		Order_Local_DAL.Insert(app, dated);
		Order_Local_DAL.Insert(app, line("C002", "P001", "矿泉水", "4", "0"));
		Order_Local_DAL.Insert(app, line("C001", "P001", "矿泉水", "3", "1")); // same product again: quantities replaced

		List<Order_Model> l = Order_Local_DAL.getLocalOrderby_custom_code(app, "C001");
		// Only one P001 row remains for C001, holding 3 and 1; C002's P001 line is kept
		// separately.
		assertEquals("P001:矿泉水:3.1:null;P002:绿茶:0.3:null;", lines(l));
		// A line inserted without F_DATE gets the current time; a given date is kept as is.
		assertTrue(l.get(0).F_DATE.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("2015-01-01 10:00:00", l.get(1).F_DATE);
		// Deleting by customer code leaves other customers' lines in place.
		Order_Local_DAL.DeleteLocal_Order_ByCode(app, "C001");
		assertTrue(Order_Local_DAL.getLocalOrderby_custom_code(app, "C001").isEmpty());
		assertEquals("P001:矿泉水:4.0:null;", lines(Order_Local_DAL.getLocalOrderby_custom_code(app, "C002")));
	}

	@Test
	public void customerFilters() {
		assertTrue(CustomDAL.getCustomList(app, "城东区", 1, "").isEmpty()); // table missing
		custom("C001", "东方超市", "解放路1号", "城东区", "2", "2");
		custom("C002", "华联便利店", "中山路2号", "城东区", "1", "0");
		custom("C003", "家家乐超市", "中山路3号", "城东区", "2", "0");
		custom("C004", "新世纪商场", "延安路4号", "城西区", "2", "1");

		// Type 4 matches on the code text and ignores the area: C004 is found even though it lies
		// in another area.
		assertEquals("[C004]", codes(4, "城东区", "C004"));
		// Type 1 finds C002, whose type field is 1.
		assertEquals("[C002]", codes(1, "城东区", "C002"));
		// Type 2 matches the address text among type-2 customers. C002 is on the same road but has
		// type 1, so it is left out.
		assertEquals("[C003]", codes(2, "城东区", "中山路"));

		// Each call adds one to the customer's order count: C001 goes from 2 to 3, and C003 from 0
		// to 1.
		CustomDAL.markcustom_ordercount(app, "C003");
		CustomDAL.markcustom_ordercount(app, "C001");
		// Type 5 returns the area's customers whose count is nonzero. C002 still has 0, and C004
		// lies in another area.
		assertEquals("[C001, C003]", codes(5, "城东区", ""));
		// With an empty area, type 4 still finds C001 by its code.
		Map<String, Object> c1 = CustomDAL.getCustomList(app, "", 4, "C001").get(0);
		assertEquals("3 东方超市 2", c1.get("F_ORDER_COUNT") + " " + c1.get("F_CUSTOM_NAME") + " " + c1.get("type"));
		assertEquals(4, CustomDAL.getAllCustoms(app).size());
	}

	void custom(String code, String name, String addr, String area, String type, String count) {
		Map<String, Object> c = new HashMap<String, Object>();
		c.put("F_CUSTOM_CODE", code);
		c.put("F_CUSTOM_NAME", name);
		c.put("F_CO_ADDRESS", addr);
		c.put("F_AREA_NAME", area);
		c.put("type", type);
		c.put("F_ORDER_COUNT", count);
		CustomDAL.Insert(app, c);
	}

	/**
	 * Sorting the codes makes the check independent of the query's row order.
	 */
	String codes(int type, String area, String where) {
		List<String> l = new ArrayList<String>();
		for (Map<String, Object> r : CustomDAL.getCustomList(app, area, type, where))
			l.add((String) r.get("F_CUSTOM_CODE"));
		java.util.Collections.sort(l);
		return l.toString();
	}

	@Test
	public void truckFunctionFromEnums() {
		assertFalse(FunctionDAL.ifhaveTruck(app)); // no T_ENUM yet
		// Without the truck function the menu has seven entries.
		assertEquals(7, FunctionDAL.getFunctions(app).size());
		sql(DBfinal.SQL_ENUM);
		sql("insert into T_ENUM values('01','已下单','ORDER_STATUS')");
		// An enum row of another type does not turn the truck function on; only a FUNCTION row
		// does.
		assertFalse(FunctionDAL.ifhaveTruck(app));
		sql("insert into T_ENUM values('F01','销量上报','FUNCTION')");
		assertTrue(FunctionDAL.ifhaveTruck(app));

		List<FunctionModel> f = FunctionDAL.getFunctions(app);
		// With it, the menu has one entry per FuncImages row, named in that order; index 7 exists
		// only in this case.
		assertEquals(Constants.FuncImages.length, f.size());
		for (int i = 0; i < f.size(); i++)
			assertEquals(Constants.FuncImages[i][0], f.get(i).Functionname);
		// Functionintent holds the activity's fully qualified class name.
		assertEquals("com.elrovio.activity.OrderActivity", f.get(1).Functionintent);
		assertEquals("com.elrovio.activity.SyncActivity", f.get(7).Functionintent);
	}
}
