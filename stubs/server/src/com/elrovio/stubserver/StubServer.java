/*
 * Stand-in for the company server (which can't be had here): a small working replacement on the
 * JDK's HttpServer with Gson. Data live in memory, seeded from stubs/server/seed.json; every answer
 * is computed from them and from what the app sends. POST /{method} with form-encoded UTF-8
 * properties answers JSON (lists, objects) or plain text; GET /news/{id} answers a news page.
 */
package com.elrovio.stubserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class StubServer {
	/** A row: column -> text. */
	private static class Row extends LinkedHashMap<String, String> {
		Row(String... kv) {
			for (int i = 0; i < kv.length; i += 2)
				put(kv[i], kv[i + 1]);
		}
	}

	/** An order line: product, cases, units, quantity and amount (and the order's customer). */
	private static class Line {
		Row p;
		String custom;
		int n1, n2, qty;
		double amount;
	}

	private final HttpServer http;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	/** Tables by name: those of seed.json plus "returns" and "registrations". */
	private final Map<String, List<Row>> tables = new HashMap<String, List<Row>>();

	private StubServer(HttpServer http) throws IOException {
		this.http = http;
		Map<String, List<List<String>>> seed;
		try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("stubserver.seed",
				"stubs/server/seed.json")), "UTF-8")) {
			seed = gson.fromJson(r, new TypeToken<Map<String, List<List<String>>>>() {}.getType());
		}
		for (Map.Entry<String, List<List<String>>> e : seed.entrySet()) {
			List<String> cols = e.getValue().get(0);
			List<Row> rows = new ArrayList<Row>();
			for (List<String> v : e.getValue().subList(1, e.getValue().size())) {
				Row row = new Row();
				for (int i = 0; i < cols.size(); i++)
					row.put(cols.get(i), v.get(i));
				rows.add(row);
			}
			tables.put(e.getKey(), rows);
		}
		tables.put("returns", new ArrayList<Row>());
		tables.put("registrations", new ArrayList<Row>());
		// The seed's recent orders end in 2026-12: move them by whole months so the newest falls in
		// the current month (the 2015 ones stay, for the year picker's default).
		Calendar c = Calendar.getInstance();
		int shift = c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) - (2026 * 12 + 11);
		for (Row o : tables.get("orders")) {
			String d = o.get("F_SELL_ORDER_DATE");
			if (!d.startsWith("2015")) {
				int m = Integer.parseInt(d.substring(0, 4)) * 12 + Integer.parseInt(d.substring(5, 7)) - 1 + shift;
				o.put("F_SELL_ORDER_DATE", String.format("%04d-%02d", m / 12, m % 12 + 1) + d.substring(7));
			}
		}
	}

	/** Starts the server on 127.0.0.1 (port 0: any free port). */
	public static StubServer start(int port) throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		final StubServer s = new StubServer(http);
		http.createContext("/", ex -> s.handle(ex));
		http.start();
		return s;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("stand-in server on http://127.0.0.1:" + s.port() + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(1), type = "text/plain", body;
		int code = 200;
		try {
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			Row p = new Row();
			for (String kv : buf.toString("UTF-8").split("&"))
				if (kv.indexOf('=') > 0)
					p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"),
							URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
			if (path.startsWith("news/")) {
				type = "text/html";
				body = newsPage(path.substring(5));
			} else
				body = answer(path, p, "http://" + ex.getRequestHeaders().getFirst("Host") + "/");
			if (body == null) {
				code = 404;
				body = "unknown: " + path;
			}
		} catch (Exception e) {
			code = 500;
			body = e.toString();
		}
		byte[] b = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		if (b.length > 0)
			ex.getResponseBody().write(b);
		ex.close();
	}

	/** The answer text of a method, null for an unknown method. */
	private synchronized String answer(String m, Row p, String base) {
		String person = p.containsKey("personno") ? p.get("personno") : p.get("person");
		boolean known = find("persons", "F_PERSONNO", person) != null;
		String ym = String.format("%04d-%02d", num(p.get("year")), num(p.get("month")));
		List<Row> rows = new ArrayList<Row>();
		switch (m) {
		case "getRegisteMessage": {
			String mobile = p.get("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}"))
				return "";
			String code = String.valueOf(100000 + random.nextInt(900000));
			System.out.println("SMS to " + mobile + ": " + code);
			return code;
		}
		case "GetEnmus":
		case "GetCustoms":
			for (Row r : where(m.equals("GetEnmus") ? "enums" : "customers", "person", person)) {
				rows.add(new Row());
				rows.get(rows.size() - 1).putAll(r);
				rows.get(rows.size() - 1).remove("person");
			}
			return json(rows);
		case "GetCUSTOM_AREA":
			for (Row a : tables.get("areas"))
				for (Row c : where("customers", "person", person))
					if (a.get("F_AREA_NAME").equals(c.get("F_AREA_NAME")) && !rows.contains(a))
						rows.add(a);
			return json(rows);
		case "GetCategorys":
			return json(known ? tables.get("categories") : rows);
		case "GetProducts":
			return json(known ? tables.get("products") : rows);
		case "Add_Custom": {
			if (!known || empty(p.get("F_CUSTOM_NAME")))
				return "";
			Row c = new Row();
			for (String col : tables.get("customers").get(0).keySet())
				c.put(col, empty(p.get(col)) ? (col.equals("type") ? "1" : col.matches("F_IS.*|F_ATT.*|F_ORDER.*") ? "0" : "") : p.get(col));
			c.put("F_CUSTOM_CODE", String.format("C%03d", tables.get("customers").size() + 1));
			c.put("person", person);
			tables.get("customers").add(c);
			return c.get("F_CUSTOM_CODE");
		}
		case "GetHistory_Order": {
			List<Row> os = new ArrayList<Row>();
			for (Row o : where("orders", "person", person))
				if (o.get("custom").equals(p.get("custom_code")))
					os.add(o);
			os.sort((a, b) -> (b.get("F_SELL_ORDER_DATE") + b.get("F_SELL_ORDER_NO"))
					.compareTo(a.get("F_SELL_ORDER_DATE") + a.get("F_SELL_ORDER_NO")));
			for (int i = Math.max(0, num(p.get("offset"))); i < os.size() && rows.size() < 10; i++) {
				Row o = os.get(i);
				String content = "";
				double total = 0;
				for (Line l : parse(o.get("str"))) {
					content += l.p.get("F_COMM_NAME") + l.n1 + "件" + l.n2 + "个，";
					total += l.amount;
				}
				Row r = new Row("F_SELL_ORDER_NO", o.get("F_SELL_ORDER_NO"), "F_SELL_ORDER_DATE", o.get("F_SELL_ORDER_DATE"),
						"F_ORDER_CONTENT", content + "合计" + money(total), "F_DELETED", o.get("F_DELETED"), "F_STATUS", o.get("F_STATUS"));
				for (Row e : where("enums", "person", person))
					if (e.get("F_KEY_TYPE").equals("ORDER_STATUS") && e.get("F_KEY_CODE").equals(o.get("F_STATUS")))
						r.put("F_KEY_VALUE", e.get("F_KEY_VALUE"));
				rows.add(r);
			}
			return json(rows);
		}
		case "GetHistory_Order_detials": {
			Row o = find("orders", "F_SELL_ORDER_NO", p.get("orderno"));
			if (o != null)
				for (Line l : parse(o.get("str")))
					rows.add(new Row("F_COMM_CODE", l.p.get("F_COMM_CODE"), "F_COMM_NAME", l.p.get("F_COMM_NAME"), "F_CUSTOM_CODE",
							o.get("custom"), "F_NUM1", "" + l.n1, "F_NUM2", "" + l.n2, "F_DATE", o.get("F_SELL_ORDER_DATE")));
			return json(rows);
		}
		case "cancelOrder": {
			Row o = find("orders", "F_SELL_ORDER_NO", p.get("orderno"));
			if (o == null || !o.get("person").equals(person))
				return "";
			o.put("F_DELETED", "False");
			return "1";
		}
		case "Get_Order_Resut_View":
			return sale("订货单", person, p, p.get("time"), null, "01");
		case "Get_Truck_Resut_View":
			return sale("销量上报单", person, p, null, p.get("orderno"), "02");
		case "ExchangeComms":
		case "BackComms":
			return goods(person, p, m.equals("ExchangeComms"));
		case "Get_Order_Month_Complete":
		case "Get_Custom_Month_Purchase": {
			String custom = m.equals("Get_Custom_Month_Purchase") ? p.get("custom_code") : null;
			List<Line> ls = lines(person, custom, ym);
			for (Row pr : tables.get("products")) {
				int qty = 0, spec = num(pr.get("spec")), plan = 0;
				double amount = 0;
				for (Line l : ls)
					if (l.p == pr) {
						qty += l.qty;
						amount += l.amount;
					}
				for (Row pl : where("plans", "person", custom == null ? person : null))
					if (pl.get("F_COMM_CODE").equals(pr.get("F_COMM_CODE")))
						plan = num(pl.get("cases"));
				if (qty > 0 || plan > 0)
					rows.add(new Row("F_COMM_CODE", pr.get("F_COMM_CODE"), "F_COMM_NAME", pr.get("F_COMM_NAME"), "F_COMM_SPEC",
							pr.get("spec"), "F_PLAN_PIECES", "" + plan, "F_PLAN_NUM", "" + plan * spec, "F_NUM1", "" + qty / spec,
							"F_NUM2", "" + qty % spec, "F_COMPLETE_ROUND", plan == 0 ? "0" : "" + qty * 100 / (plan * spec),
							"F_SALE_COUNT", money(amount)));
			}
			return json(rows);
		}
		case "Get_Order_Month_Complete_OutLine":
			for (Row k : known ? tables.get("categories") : rows) {
				Set<String> outlets = new HashSet<String>();
				double amount = 0;
				for (Line l : lines(person, null, ym))
					if (l.p.get("F_COMM_CATEGORY_CODE").equals(k.get("F_COMM_CATEGORY_CODE"))) {
						outlets.add(l.custom);
						amount += l.amount;
					}
				String task = "0";
				for (Row plan : where("outline_plans", "person", person))
					if (plan.get("F_COMM_CATEGORY_CODE").equals(k.get("F_COMM_CATEGORY_CODE")))
						task = plan.get("outlets");
				rows.add(new Row("f_comm_category_code", k.get("F_COMM_CATEGORY_CODE"), "f_comm_category_name",
						k.get("F_COMM_CATEGORY"), "task_num", task, "finsih_num", "" + outlets.size(), "OUT_LINE_NUM",
						"" + where("customers", "person", person).size(), "finishRate", money(amount)));
			}
			return json(rows);
		case "Bind_RegisterID_PersonNo":
			if (!known)
				return "";
			tables.get("registrations").add(new Row("personno", person, "registerid", p.get("registerid")));
			return "1";
		case "Get_Intilize_ChatTalbes": {
			List<Row> mains = new ArrayList<Row>(), details = new ArrayList<Row>();
			for (Row g : tables.get("groups")) {
				if (!Arrays.asList(g.get("members").split(",")).contains(person))
					continue;
				rows.addAll(groupRows(g));
				Row last = null;
				for (Row msg : where("messages", "group", g.get("F_GROUP_ID"))) {
					details.add(new Row("F_ID", msg.get("F_ID"), "F_SESSION_ID", "S" + g.get("F_GROUP_ID"), "F_SENDER",
							msg.get("F_SENDER"), "F_SENDER_NAME", name(msg.get("F_SENDER")), "F_MSG_TYPE", g.get("F_GRP_TYPE"),
							"F_MSG_CONTENT", msg.get("F_MSG_CONTENT"), "F_TYPE_ID", "0", "F_ISFILE", "0", "F_PATH", "",
							"F_CREATE_TIME", msg.get("F_CREATE_TIME")));
					last = msg;
				}
				if (last != null)
					mains.add(new Row("F_ID", "S" + g.get("F_GROUP_ID"), "F_GROUP_ID", g.get("F_GROUP_ID"), "F_LAST_TIME",
							last.get("F_CREATE_TIME"), "F_MSG_ID", last.get("F_ID")));
			}
			Map<String, List<Row>> r = new LinkedHashMap<String, List<Row>>();
			r.put("im_MESSAGE_MAIN", mains);
			r.put("im_MESSAGE_DETIAL", details);
			r.put("im_MESSAGE_GROUP", rows);
			return json(r);
		}
		case "Get_GroupsInfo_By_Group_id": {
			Row g = find("groups", "F_GROUP_ID", p.get("group_id"));
			return json(g == null ? rows : groupRows(g));
		}
		case "Get_LastNews_Messages":
			for (String type : new String[] { "0", "1", "2" })
				if (!news(person, type, base).isEmpty())
					rows.add(news(person, type, base).get(0));
			return json(rows);
		case "Get_Company_Messages":
		case "Get_Group_Messages":
		case "Get_Personal_Messages":
			return json(news(person, m.equals("Get_Company_Messages") ? "0" : m.equals("Get_Group_Messages") ? "1" : "2", base));
		case "Get_Members":
			for (Row r : tables.get("persons"))
				if (known && !r.get("F_PERSONNO").equals(person))
					rows.add(r);
			return json(rows);
		case "Create_Group": {
			if (!known || empty(p.get("group_name")))
				return "";
			List<String> members = new ArrayList<String>(Arrays.asList(person));
			for (String no : (p.get("members") == null ? "" : p.get("members")).split(","))
				if (find("persons", "F_PERSONNO", no.trim()) != null && !members.contains(no.trim()))
					members.add(no.trim());
			String id = String.format("G%03d", tables.get("groups").size() + 1), now = now();
			tables.get("groups").add(new Row("F_GROUP_ID", id, "F_GROUP_NAME", p.get("group_name"), "F_GRP_TYPE", "Group",
					"F_GRP_MANAGER", person, "F_CREATE_TIME", now, "members", String.join(",", members)));
			tables.get("messages").add(new Row("F_ID", String.format("M%03d", tables.get("messages").size() + 1), "group", id, "F_SENDER",
					person, "F_MSG_CONTENT", name(person) + "创建了群组" + p.get("group_name"), "F_CREATE_TIME", now));
			return id;
		}
		default:
			return null;
		}
	}

	/** Lines of str "code,num1.num2;..."; null when empty or malformed. */
	private List<Line> parse(String str) {
		List<Line> ls = new ArrayList<Line>();
		for (String part : (str == null ? "" : str).split(";")) {
			if (part.trim().isEmpty())
				continue;
			String[] a = part.trim().split(",");
			Line l = new Line();
			l.p = find("products", "F_COMM_CODE", a[0].trim());
			if (a.length != 2 || l.p == null || !a[1].trim().matches("\\d+(\\.\\d+)?"))
				return null;
			String[] n = a[1].trim().split("\\.");
			l.n1 = Integer.parseInt(n[0]);
			l.n2 = n.length > 1 ? Integer.parseInt(n[1]) : 0;
			l.qty = l.n1 * num(l.p.get("spec")) + l.n2;
			l.amount = l.qty * Double.parseDouble(l.p.get("price"));
			ls.add(l);
		}
		return ls.isEmpty() ? null : ls;
	}

	/** Lines of the person's active orders (of the customer, when given) in month ym "yyyy-MM". */
	private List<Line> lines(String person, String custom, String ym) {
		List<Line> ls = new ArrayList<Line>();
		for (Row o : where("orders", "person", person))
			if (o.get("F_DELETED").equals("True") && o.get("F_SELL_ORDER_DATE").startsWith(ym)
					&& (custom == null || custom.equals(o.get("custom"))))
				for (Line l : parse(o.get("str"))) {
					l.custom = o.get("custom");
					ls.add(l);
				}
		return ls;
	}

	/** An order or truck-sale receipt; flag "1" records it (a new order, or the given one updated). */
	private String sale(String title, String person, Row p, String time, String orderno, String status) {
		Row c = customer(person, p.get("custom_code"));
		List<Line> ls = parse(p.get("str"));
		if (c == null || ls == null)
			return "";
		String date = time != null && time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") ? time : now(), no = null;
		if ("1".equals(p.get("flag"))) {
			Row o = empty(orderno) ? null : find("orders", "F_SELL_ORDER_NO", orderno);
			if (o == null) {
				tables.get("orders").add(o = new Row("F_SELL_ORDER_NO", String.format("SO%04d", tables.get("orders").size() + 1),
						"person", person, "custom", c.get("F_CUSTOM_CODE"), "F_SELL_ORDER_DATE", date));
				c.put("F_ORDER_COUNT", String.valueOf(num(c.get("F_ORDER_COUNT")) + 1));
			}
			o.put("str", p.get("str"));
			o.put("F_STATUS", status);
			o.put("F_DELETED", "True");
			no = o.get("F_SELL_ORDER_NO");
		}
		StringBuilder sb = head(title, c, date, no);
		double total = section(sb, null, ls);
		return sb.append("合计：").append(money(total)).toString();
	}

	/** Exchange (returned str, given str1; total = given - returned) or return (str) receipt. */
	private String goods(String person, Row p, boolean exchange) {
		Row c = customer(person, p.get("custom_code"));
		List<Line> back = parse(p.get("str")), give = exchange ? parse(p.get("str1")) : null;
		if (c == null || back == null && give == null)
			return "";
		String no = null, date = now();
		if ("1".equals(p.get("flag")))
			tables.get("returns").add(new Row("no", no = String.format("TH%04d", tables.get("returns").size() + 1), "person", person,
					"custom", c.get("F_CUSTOM_CODE"), "date", date, "str", p.get("str"), "str1", exchange ? p.get("str1") : ""));
		StringBuilder sb = head(exchange ? "换货单" : "退货单", c, date, no);
		double backed = back == null ? 0 : section(sb, "退回：", back);
		double given = give == null ? 0 : section(sb, "换出：", give);
		return sb.append("合计：").append(money(exchange ? given - backed : backed)).toString();
	}

	private StringBuilder head(String title, Row c, String date, String no) {
		StringBuilder sb = new StringBuilder(title).append("\n客户：").append(c.get("F_CUSTOM_NAME"))
				.append("\n日期：").append(date).append("\n");
		return no == null ? sb : sb.append("单号：").append(no).append("\n");
	}

	/** Appends the lines (name, cases, units, quantity, price, amount); returns their total. */
	private double section(StringBuilder sb, String header, List<Line> ls) {
		double total = 0;
		if (header != null)
			sb.append(header).append("\n");
		for (Line l : ls) {
			sb.append(String.format(Locale.US, "%s %d件%d个 共%d个 ×%s = %s\n", l.p.get("F_COMM_NAME"), l.n1, l.n2,
					l.qty, money(Double.parseDouble(l.p.get("price"))), money(l.amount)));
			total += l.amount;
		}
		return total;
	}

	/** The person's news of a type (to everyone, the person's department or the person), newest first. */
	private List<Row> news(String person, String type, String base) {
		Row me = find("persons", "F_PERSONNO", person);
		List<Row> rows = new ArrayList<Row>();
		for (Row n : where("news", "F_MSG_TYPE", type))
			if (me != null && (n.get("to").isEmpty() || n.get("to").equals(person) || n.get("to").equals(me.get("F_GRP_NAME"))))
				rows.add(new Row("F_MSG_ID", n.get("F_MSG_ID"), "F_MSG_TYPE", type, "F_SENDER_ID", n.get("F_SENDER_ID"),
						"F_SENDER_NAME", name(n.get("F_SENDER_ID")), "F_SUBJECT", n.get("F_SUBJECT"), "F_SENT_TIME",
						n.get("F_SENT_TIME"), "F_CONTENT", base + "news/" + n.get("F_MSG_ID")));
		rows.sort((a, b) -> b.get("F_SENT_TIME").compareTo(a.get("F_SENT_TIME")));
		return rows;
	}

	private synchronized String newsPage(String id) {
		Row n = find("news", "F_MSG_ID", id);
		return n == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + n.get("F_SUBJECT") + "</title></head><body><h1>"
				+ n.get("F_SUBJECT") + "</h1><p>" + name(n.get("F_SENDER_ID")) + " " + n.get("F_SENT_TIME") + "</p><p>"
				+ n.get("body") + "</p></body></html>";
	}

	/** One T_SYS_IM_MESSAGE_GROUP row per member of the group. */
	private List<Row> groupRows(Row g) {
		List<Row> rows = new ArrayList<Row>();
		for (String no : g.get("members").split(","))
			rows.add(new Row("F_ID", g.get("F_GROUP_ID") + "-" + no, "F_GROUP_ID", g.get("F_GROUP_ID"), "F_GROUP_NAME",
					g.get("F_GROUP_NAME"), "F_MEMBER_NO", no, "F_MEMBER_NAME", name(no), "F_GRP_MANAGER",
					g.get("F_GRP_MANAGER"), "F_GRP_TYPE", g.get("F_GRP_TYPE"), "F_CREATE_TIME", g.get("F_CREATE_TIME")));
		return rows;
	}

	private Row customer(String person, String code) {
		Row c = find("customers", "F_CUSTOM_CODE", code);
		return c != null && c.get("person").equals(person) ? c : null;
	}

	private String name(String personno) {
		Row r = find("persons", "F_PERSONNO", personno);
		return r == null ? "" : r.get("F_PSNNAME");
	}

	private List<Row> where(String table, String col, String value) {
		List<Row> rows = new ArrayList<Row>();
		for (Row r : tables.get(table))
			if (r.get(col).equals(value))
				rows.add(r);
		return rows;
	}

	private Row find(String table, String col, String value) {
		List<Row> rows = where(table, col, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private String json(Object o) {
		return gson.toJson(o);
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String money(double d) {
		return String.format(Locale.US, "%.2f", d);
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
