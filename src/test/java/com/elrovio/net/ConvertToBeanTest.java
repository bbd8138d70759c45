/*
 * Calls ConvertToBean's request methods against the TestServer rule and checks the beans it
 * builds: chat tables for a person, group members, colleagues and new groups, news lists and their
 * pages, and month sales reports. The month test first records an order through SyncHelper, so the
 * report must reflect data the same server has just taken in. Each request is a method name plus a
 * parameter map built by p.
 */
package com.elrovio.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrovio.TestServer;
import com.elrovio.comm.Constants;
import com.elrovio.comm.SyncHelper;
import com.elrovio.model.MemberModel;
import com.elrovio.model.Month_Complete;
import com.elrovio.model.Month_OutLine_Complete;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Msg_Json_Model;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class ConvertToBeanTest {
	@Rule
	public TestServer server = new TestServer();
	ConvertToBean bean = new ConvertToBean(null);

	static HashMap<String, String> p(String... kv) {
		// Arguments are read as key, value pairs; an odd count makes kv[i + 1] throw.
		HashMap<String, String> m = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	static String members(List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> rows, String group) {
		StringBuilder sb = new StringBuilder();
		// Names are joined in the order the server returned them, so the checks also pin the
		// member order.
		for (Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP g : rows)
			if (g.F_GROUP_ID.equals(group))
				sb.append(sb.length() > 0 ? "," : "").append(g.F_MEMBER_NAME);
		return sb.toString();
	}

	@Test
	public void chatDataAndNewGroup() {
		Msg_Json_Model init = bean.intilizeData("Get_Intilize_ChatTalbes", p("personno", "06d0001"));
		assertEquals("张伟,李娜,王强", members(init.im_MESSAGE_GROUP, "G001"));
		assertEquals(2, init.im_MESSAGE_MAIN.size());
		assertEquals("M003", init.im_MESSAGE_MAIN.get(0).F_MSG_ID);
		assertEquals(5, init.im_MESSAGE_DETIAL.size());
		assertEquals("张伟,李娜", members(bean.get_Group_Members("Get_GroupsInfo_By_Group_id", p("group_id", "G002")), "G002"));

		// The colleague list leaves out the asking person, so two others remain.
		List<MemberModel> colleagues = bean.get_Members("Get_Members", p("personno", "06d0001"));
		assertEquals("李娜", colleagues.get(0).F_PSNNAME);
		assertEquals(2, colleagues.size());
		// Create_Group returns the new group id; the creator and the listed member become its
		// members.
		String id = bean.Create_Group("Create_Group", p("personno", "06d0001", "group_name", "新品小组", "members", "06d0003"));
		Msg_Json_Model after = bean.intilizeData("Get_Intilize_ChatTalbes", p("personno", "06d0003"));
		assertEquals("张伟,王强", members(after.im_MESSAGE_GROUP, id));
		// The new group's last detail row is the creation notice written by the server.
		assertEquals("张伟创建了群组新品小组", after.im_MESSAGE_DETIAL.get(after.im_MESSAGE_DETIAL.size() - 1).F_MSG_CONTENT);
		// A person left out of the group gets no rows for it.
		assertEquals("", members(bean.intilizeData("Get_Intilize_ChatTalbes", p("personno", "06d0002")).im_MESSAGE_GROUP, id));
	}

	@Test
	public void newsOfEachTypeAndItsPage() throws Exception {
		List<MsgMainModel> last = bean.Get_LastNews_Messages("Get_LastNews_Messages", p("person", "06d0001"));
		assertEquals("元旦放假安排|销售一部周会纪要|您的十一月业绩", last.get(0).F_SUBJECT + "|" + last.get(1).F_SUBJECT + "|" + last.get(2).F_SUBJECT);
		assertEquals(2, bean.Get_LastNews_by_type("Get_Company_Messages", p("person", "06d0001")).size());
		assertEquals(0, bean.Get_LastNews_by_type("Get_Personal_Messages", p("person", "06d0002")).size());
		// F_CONTENT holds a page URL under SERVER_URL rather than the news text, so the page is
		// fetched next.
		assertEquals(Constants.SERVER_URL + "news/N002", last.get(0).F_CONTENT);
		InputStream in = new URL(last.get(0).F_CONTENT).openStream();
		// The \A delimiter matches only at the start of input, so next() returns the whole stream
		// as one token.
		String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		assertTrue(page, page.contains("<h1>元旦放假安排</h1>") && page.contains("1月1日放假一天"));
	}

	@Test
	public void monthReportsReflectARecordedOrder() {
		HashMap<String, String> q = p("person", "06d0001", "year", "2015", "month", "5");
		List<Month_Complete> may = bean.get_Order_MonthSales("Get_Order_Month_Complete", q);
		// 3 cases of 12 are 36 units and the plan is 8 x 12 = 96 units, so completion is 36 / 96 =
		// 37.5, shown as 37; 36 x 3.0 gives 108.00.
		assertEquals("绿茶 3 0 37 96 108.00", row(may, "P002")); // SO0002: 3 cases of 12 at 3.0; plan 8 cases
		// The order is dated within May 2015, so it lands in the queried month.
		SyncHelper.Get_Order_Resut_View("06d0001", "C002", "P002,1.0", "2015-05-30 10:00:00", "1");
		// One more case makes 48 of 96 units, exactly 50, and 48 x 3.0 = 144.00.
		assertEquals("绿茶 4 0 50 96 144.00", row(bean.get_Order_MonthSales("Get_Order_Month_Complete", q), "P002"));
		List<Month_OutLine_Complete> outline = bean.get_OutLine_MonthSales("Get_Order_Month_Complete_OutLine", q);
		assertEquals("饮料 4 2 6 144.00", outline.get(0).f_comm_category_name + " " + outline.get(0).task_num + " "
				+ outline.get(0).finsih_num + " " + outline.get(0).OUT_LINE_NUM + " " + outline.get(0).finishRate);
	}

	static String row(List<Month_Complete> li, String code) {
		for (Month_Complete m : li)
			if (m.F_COMM_CODE.equals(code))
				return m.F_COMM_NAME + " " + m.F_NUM1 + " " + m.F_NUM2 + " " + m.F_COMPLETE_ROUND + " " + m.F_PLAN_NUM + " " + m.F_SALE_COUNT;
		// A missing product yields null, so the assertEquals fails by comparison instead of
		// throwing.
		return null;
	}
}
