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
	private final HttpServer http;
	private final Gson gson = new Gson();
	private final Random random = new Random();
	/** Tables by name (seed.json plus "returns" and "registrations"), rows of column -> text. */
	private final Map<String, List<Map<String, String>>> t = new HashMap<String, List<Map<String, String>>>();

	private StubServer(HttpServer http) throws IOException {
		this.http = http;
		Map<String, List<List<String>>> seed;
		try (Reader r = new InputStreamReader(new FileInputStream(System.getProperty("stubserver.seed",
				"stubs/server/seed.json")), "UTF-8")) {
			seed = gson.fromJson(r, new TypeToken<Map<String, List<List<String>>>>() {}.getType());
		}
		for (Map.Entry<String, List<List<String>>> e : seed.entrySet()) {
			List<String> cols = e.getValue().get(0);
			List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
			for (List<String> v : e.getValue().subList(1, e.getValue().size())) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				for (int i = 0; i < cols.size(); i++)
					row.put(cols.get(i), v.get(i));
				rows.add(row);
			}
			t.put(e.getKey(), rows);
		}
		t.put("returns", new ArrayList<Map<String, String>>());
		t.put("registrations", new ArrayList<Map<String, String>>());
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
			Map<String, String> p = new HashMap<String, String>();
			for (String kv : buf.toString("UTF-8").split("&")) {
				int i = kv.indexOf('=');
				if (i > 0)
					p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
			}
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
	private synchronized String answer(String m, Map<String, String> p, String base) {
		String person = p.containsKey("personno") ? p.get("personno") : p.get("person");
		boolean known = find("persons", "F_PERSONNO", person) != null;
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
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
			return json(strip(where("enums", "person", person)));
		case "GetCustoms":
			return json(strip(where("customers", "person", person)));
		case "GetCUSTOM_AREA":
			for (Map<String, String> a : t.get("areas"))
				for (Map<String, String> c : where("customers", "person", person))
					if (a.get("F_AREA_NAME").equals(c.get("F_AREA_NAME")) && !rows.contains(a))
						rows.add(a);
			return json(rows);
		case "GetCategorys":
			return json(known ? t.get("categories") : rows);
		case "GetProducts":
			return json(known ? t.get("products") : rows);
		case "Add_Custom": {
			if (!known || empty(p.get("F_CUSTOM_NAME")))
				return "";
			Map<String, String> c = new LinkedHashMap<String, String>();
			for (String col : t.get("customers").get(0).keySet())
				c.put(col, p.containsKey(col) ? p.get(col) : "");
			c.put("F_CUSTOM_CODE", String.format("C%03d", t.get("customers").size() + 1));
			for (String col : Arrays.asList("F_ISVIP", "F_ISVISIT", "F_ATTENDED", "F_ORDER_COUNT"))
				c.put(col, empty(c.get(col)) ? "0" : c.get(col));
			c.put("type", empty(c.get("type")) ? "1" : c.get("type"));
			c.put("person", person);
			t.get("customers").add(c);
			return c.get("F_CUSTOM_CODE");
		}
		case "GetHistory_Order": {
			List<Map<String, String>> os = new ArrayList<Map<String, String>>();
			for (Map<String, String> o : where("orders", "person", person))
				if (o.get("custom").equals(p.get("custom_code")))
					os.add(o);
			os.sort((a, b) -> (b.get("F_SELL_ORDER_DATE") + b.get("F_SELL_ORDER_NO"))
					.compareTo(a.get("F_SELL_ORDER_DATE") + a.get("F_SELL_ORDER_NO")));
			for (int i = Math.max(0, num(p.get("offset"))); i < os.size() && rows.size() < 10; i++) {
				Map<String, String> o = os.get(i), r = new LinkedHashMap<String, String>();
				StringBuilder content = new StringBuilder();
				double total = 0;
				for (Line l : parse(o.get("str"))) {
					content.append(l.p.get("F_COMM_NAME")).append(l.n1).append("件").append(l.n2).append("个，");
					total += l.amount;
				}
				r.put("F_SELL_ORDER_NO", o.get("F_SELL_ORDER_NO"));
				r.put("F_SELL_ORDER_DATE", o.get("F_SELL_ORDER_DATE"));
				r.put("F_ORDER_CONTENT", content + "合计" + money(total));
				r.put("F_DELETED", o.get("F_DELETED"));
				r.put("F_STATUS", o.get("F_STATUS"));
				for (Map<String, String> e : where("enums", "person", person))
					if (e.get("F_KEY_TYPE").equals("ORDER_STATUS") && e.get("F_KEY_CODE").equals(o.get("F_STATUS")))
						r.put("F_KEY_VALUE", e.get("F_KEY_VALUE"));
				rows.add(r);
			}
			return json(rows);
		}
		case "GetHistory_Order_detials": {
			Map<String, String> o = find("orders", "F_SELL_ORDER_NO", p.get("orderno"));
			if (o != null)
				for (Line l : parse(o.get("str"))) {
					Map<String, String> r = new LinkedHashMap<String, String>();
					r.put("F_COMM_CODE", l.p.get("F_COMM_CODE"));
					r.put("F_COMM_NAME", l.p.get("F_COMM_NAME"));
					r.put("F_CUSTOM_CODE", o.get("custom"));
					r.put("F_NUM1", String.valueOf(l.n1));
					r.put("F_NUM2", String.valueOf(l.n2));
					r.put("F_DATE", o.get("F_SELL_ORDER_DATE"));
					rows.add(r);
				}
			return json(rows);
		}
		case "cancelOrder": {
			Map<String, String> o = find("orders", "F_SELL_ORDER_NO", p.get("orderno"));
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
			return goods("换货单", person, p, true);
		case "BackComms":
			return goods("退货单", person, p, false);
		case "Get_Order_Month_Complete":
			return json(month(person, null, p));
		case "Get_Custom_Month_Purchase":
			return json(month(person, p.get("custom_code"), p));
		case "Get_Order_Month_Complete_OutLine": {
			String ym = String.format("%04d-%02d", num(p.get("year")), num(p.get("month")));
			for (Map<String, String> k : t.get("categories")) {
				Set<String> outlets = new HashSet<String>();
				double amount = 0;
				for (Line l : lines(person, null, ym))
					if (l.p.get("F_COMM_CATEGORY_CODE").equals(k.get("F_COMM_CATEGORY_CODE"))) {
						outlets.add(l.custom);
						amount += l.amount;
					}
				Map<String, String> r = new LinkedHashMap<String, String>();
				r.put("f_comm_category_code", k.get("F_COMM_CATEGORY_CODE"));
				r.put("f_comm_category_name", k.get("F_COMM_CATEGORY"));
				r.put("task_num", "0");
				for (Map<String, String> plan : where("outline_plans", "person", person))
					if (plan.get("F_COMM_CATEGORY_CODE").equals(k.get("F_COMM_CATEGORY_CODE")))
						r.put("task_num", plan.get("outlets"));
				r.put("finsih_num", String.valueOf(outlets.size()));
				r.put("OUT_LINE_NUM", String.valueOf(where("customers", "person", person).size()));
				r.put("finishRate", money(amount));
				rows.add(r);
			}
			return json(known ? rows : new ArrayList<Object>());
		}
		case "Bind_RegisterID_PersonNo": {
			if (!known)
				return "";
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("personno", person);
			r.put("registerid", p.get("registerid"));
			t.get("registrations").add(r);
			return "1";
		}
		case "Get_Intilize_ChatTalbes": {
			Map<String, Object> r = new LinkedHashMap<String, Object>();
			List<Map<String, String>> mains = new ArrayList<Map<String, String>>(), details = new ArrayList<Map<String, String>>();
			for (Map<String, String> g : t.get("groups")) {
				if (!Arrays.asList(g.get("members").split(",")).contains(person))
					continue;
				rows.addAll(groupRows(g));
				Map<String, String> last = null;
				for (Map<String, String> msg : where("messages", "group", g.get("F_GROUP_ID"))) {
					Map<String, String> d = new LinkedHashMap<String, String>();
					d.put("F_ID", msg.get("F_ID"));
					d.put("F_SESSION_ID", "S" + g.get("F_GROUP_ID"));
					d.put("F_SENDER", msg.get("F_SENDER"));
					d.put("F_SENDER_NAME", name(msg.get("F_SENDER")));
					d.put("F_MSG_TYPE", g.get("F_GRP_TYPE"));
					d.put("F_MSG_CONTENT", msg.get("F_MSG_CONTENT"));
					d.put("F_TYPE_ID", "0");
					d.put("F_ISFILE", "0");
					d.put("F_PATH", "");
					d.put("F_CREATE_TIME", msg.get("F_CREATE_TIME"));
					details.add(d);
					last = msg;
				}
				if (last != null) {
					Map<String, String> main = new LinkedHashMap<String, String>();
					main.put("F_ID", "S" + g.get("F_GROUP_ID"));
					main.put("F_GROUP_ID", g.get("F_GROUP_ID"));
					main.put("F_LAST_TIME", last.get("F_CREATE_TIME"));
					main.put("F_MSG_ID", last.get("F_ID"));
					mains.add(main);
				}
			}
			r.put("im_MESSAGE_MAIN", mains);
			r.put("im_MESSAGE_DETIAL", details);
			r.put("im_MESSAGE_GROUP", rows);
			return json(r);
		}
		case "Get_GroupsInfo_By_Group_id": {
			Map<String, String> g = find("groups", "F_GROUP_ID", p.get("group_id"));
			return json(g == null ? rows : groupRows(g));
		}
		case "Get_LastNews_Messages":
			for (String type : new String[] { "0", "1", "2" }) {
				List<Map<String, String>> news = news(person, type, base);
				if (!news.isEmpty())
					rows.add(news.get(0));
			}
			return json(rows);
		case "Get_Company_Messages":
			return json(news(person, "0", base));
		case "Get_Group_Messages":
			return json(news(person, "1", base));
		case "Get_Personal_Messages":
			return json(news(person, "2", base));
		case "Get_Members":
			for (Map<String, String> r : t.get("persons"))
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
			Map<String, String> g = new LinkedHashMap<String, String>(), msg = new LinkedHashMap<String, String>();
			g.put("F_GROUP_ID", String.format("G%03d", t.get("groups").size() + 1));
			g.put("F_GROUP_NAME", p.get("group_name"));
			g.put("F_GRP_TYPE", "Group");
			g.put("F_GRP_MANAGER", person);
			g.put("F_CREATE_TIME", now());
			g.put("members", String.join(",", members));
			t.get("groups").add(g);
			msg.put("F_ID", String.format("M%03d", t.get("messages").size() + 1));
			msg.put("group", g.get("F_GROUP_ID"));
			msg.put("F_SENDER", person);
			msg.put("F_MSG_CONTENT", name(person) + "创建了群组" + p.get("group_name"));
			msg.put("F_CREATE_TIME", g.get("F_CREATE_TIME"));
			t.get("messages").add(msg);
			return g.get("F_GROUP_ID");
		}
		default:
			return null;
		}
	}

	/** An order line: product, cases, units, quantity and amount (and the order's customer). */
	private static class Line {
		Map<String, String> p;
		String custom;
		int n1, n2, qty;
		double amount;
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
		for (Map<String, String> o : where("orders", "person", person))
			if (o.get("F_DELETED").equals("True") && o.get("F_SELL_ORDER_DATE").startsWith(ym)
					&& (custom == null || custom.equals(o.get("custom"))))
				for (Line l : parse(o.get("str"))) {
					l.custom = o.get("custom");
					ls.add(l);
				}
		return ls;
	}

	/** Month_Complete rows per product: sold against the person's plan (no plan for a customer). */
	private List<Map<String, String>> month(String person, String custom, Map<String, String> p) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		List<Line> ls = lines(person, custom, String.format("%04d-%02d", num(p.get("year")), num(p.get("month"))));
		for (Map<String, String> pr : t.get("products")) {
			int qty = 0, spec = num(pr.get("spec")), plan = 0;
			double amount = 0;
			for (Line l : ls)
				if (l.p == pr) {
					qty += l.qty;
					amount += l.amount;
				}
			for (Map<String, String> pl : where("plans", "person", custom == null ? person : null))
				if (pl.get("F_COMM_CODE").equals(pr.get("F_COMM_CODE")))
					plan = num(pl.get("cases"));
			if (qty == 0 && plan == 0)
				continue;
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("F_COMM_CODE", pr.get("F_COMM_CODE"));
			r.put("F_COMM_NAME", pr.get("F_COMM_NAME"));
			r.put("F_COMM_SPEC", pr.get("spec"));
			r.put("F_PLAN_PIECES", String.valueOf(plan));
			r.put("F_PLAN_NUM", String.valueOf(plan * spec));
			r.put("F_NUM1", String.valueOf(qty / spec));
			r.put("F_NUM2", String.valueOf(qty % spec));
			r.put("F_COMPLETE_ROUND", plan == 0 ? "0" : String.valueOf(qty * 100 / (plan * spec)));
			r.put("F_SALE_COUNT", money(amount));
			rows.add(r);
		}
		return rows;
	}

	/** An order or truck-sale receipt; flag "1" records it (a new order, or the given one updated). */
	private String sale(String title, String person, Map<String, String> p, String time, String orderno, String status) {
		Map<String, String> c = customer(person, p.get("custom_code"));
		List<Line> ls = parse(p.get("str"));
		if (c == null || ls == null)
			return "";
		String date = time != null && time.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d") ? time : now(), no = null;
		if ("1".equals(p.get("flag"))) {
			Map<String, String> o = empty(orderno) ? null : find("orders", "F_SELL_ORDER_NO", orderno);
			if (o == null) {
				o = new LinkedHashMap<String, String>();
				o.put("F_SELL_ORDER_NO", String.format("SO%04d", t.get("orders").size() + 1));
				o.put("person", person);
				o.put("custom", c.get("F_CUSTOM_CODE"));
				o.put("F_SELL_ORDER_DATE", date);
				t.get("orders").add(o);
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
	private String goods(String title, String person, Map<String, String> p, boolean exchange) {
		Map<String, String> c = customer(person, p.get("custom_code"));
		List<Line> back = parse(p.get("str")), give = exchange ? parse(p.get("str1")) : null;
		if (c == null || back == null && give == null)
			return "";
		String no = null, date = now();
		if ("1".equals(p.get("flag"))) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			no = String.format("TH%04d", t.get("returns").size() + 1);
			r.put("no", no);
			r.put("person", person);
			r.put("custom", c.get("F_CUSTOM_CODE"));
			r.put("date", date);
			r.put("str", p.get("str"));
			r.put("str1", exchange ? p.get("str1") : "");
			t.get("returns").add(r);
		}
		StringBuilder sb = head(title, c, date, no);
		double backed = back == null ? 0 : section(sb, "退回：", back);
		double given = give == null ? 0 : section(sb, "换出：", give);
		return sb.append("合计：").append(money(exchange ? given - backed : backed)).toString();
	}

	private StringBuilder head(String title, Map<String, String> c, String date, String no) {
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
	private List<Map<String, String>> news(String person, String type, String base) {
		Map<String, String> me = find("persons", "F_PERSONNO", person);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> n : where("news", "F_MSG_TYPE", type))
			if (me != null && (n.get("to").isEmpty() || n.get("to").equals(person) || n.get("to").equals(me.get("F_GRP_NAME")))) {
				Map<String, String> r = new LinkedHashMap<String, String>();
				for (String col : Arrays.asList("F_MSG_ID", "F_MSG_TYPE", "F_SENDER_ID", "F_SUBJECT", "F_SENT_TIME"))
					r.put(col, n.get(col));
				r.put("F_SENDER_NAME", name(n.get("F_SENDER_ID")));
				r.put("F_CONTENT", base + "news/" + n.get("F_MSG_ID"));
				rows.add(r);
			}
		rows.sort((a, b) -> b.get("F_SENT_TIME").compareTo(a.get("F_SENT_TIME")));
		return rows;
	}

	private synchronized String newsPage(String id) {
		Map<String, String> n = find("news", "F_MSG_ID", id);
		return n == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + n.get("F_SUBJECT") + "</title></head><body><h1>"
				+ n.get("F_SUBJECT") + "</h1><p>" + name(n.get("F_SENDER_ID")) + " " + n.get("F_SENT_TIME") + "</p><p>"
				+ n.get("body") + "</p></body></html>";
	}

	/** One T_SYS_IM_MESSAGE_GROUP row per member of the group. */
	private List<Map<String, String>> groupRows(Map<String, String> g) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String no : g.get("members").split(",")) {
			Map<String, String> r = new LinkedHashMap<String, String>();
			r.put("F_ID", g.get("F_GROUP_ID") + "-" + no);
			for (String col : Arrays.asList("F_GROUP_ID", "F_GROUP_NAME", "F_GRP_MANAGER", "F_GRP_TYPE", "F_CREATE_TIME"))
				r.put(col, g.get(col));
			r.put("F_MEMBER_NO", no);
			r.put("F_MEMBER_NAME", name(no));
			rows.add(r);
		}
		return rows;
	}

	private Map<String, String> customer(String person, String code) {
		Map<String, String> c = find("customers", "F_CUSTOM_CODE", code);
		return c != null && c.get("person").equals(person) ? c : null;
	}

	private String name(String personno) {
		Map<String, String> r = find("persons", "F_PERSONNO", personno);
		return r == null ? "" : r.get("F_PSNNAME");
	}

	private List<Map<String, String>> where(String table, String col, String value) {
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : t.get(table))
			if (r.get(col).equals(value))
				rows.add(r);
		return rows;
	}

	private Map<String, String> find(String table, String col, String value) {
		List<Map<String, String>> rows = where(table, col, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Copies of the rows without the server's own "person" column. */
	private static List<Map<String, String>> strip(List<Map<String, String>> rows) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : rows) {
			Map<String, String> c = new LinkedHashMap<String, String>(r);
			c.remove("person");
			out.add(c);
		}
		return out;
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
