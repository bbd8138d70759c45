/*
 * Calls server methods by an HTTP POST of a UTF-8 form body to the server address plus the method
 * name. The reply comes back as text through Text, or as JSON parsed by Gson through Call, usually
 * as rows. Every named wrapper builds its parameters with params and goes through Post.
 * RelocateTable and RelocateBaseTables rebuild the local customer, category and product tables
 * from fetched rows, using the create statements in TABLES.
 */
package com.elrovio.comm;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 与服务器同步：POST {Constants.SERVER_URL}{方法名}，参数以 UTF-8 表单编码；返回 JSON 或文本。
 * 失败时返回 null（行列表）或 ""（文本），并写日志。
 */
public class SyncHelper {
	private static final Gson gson = new Gson();
	/**
	 * Gson type for a JSON array of objects, giving a list of maps; JSON numbers arrive as Double
	 * in these maps.
	 */
	private static final Type ROWS = new TypeToken<List<Map<String, Object>>>() {}.getType();
	/** 本地表名 -> DBfinal 的建表语句 */
	private static final Map<String, String> TABLES = new HashMap<String, String>();
	static {
		// Only these names may reach RelocateTable's SQL, which concatenates the table name into
		// DROP, SELECT and INSERT.
		TABLES.put("T_ENUM", DBfinal.SQL_ENUM);
		TABLES.put("T_SCM_CUSTOM", DBfinal.SQL_CUSTOM);
		TABLES.put("T_SCM_CATEGORY", DBfinal.SQL_SCM_CATEGORY);
		TABLES.put("T_SCM_PRODUCT", DBfinal.SQL_COMMS);
	}

	/** 调用服务器方法，返回应答文本；失败返回 null。 */
	public static String Post(String method, Map<String, String> propertys) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			// Each key and value is URL-encoded and the pairs are joined by '&', with a null value
			// sent as empty; for example, personno "A 1" and offset "0" give
			// personno=A+1&offset=0.
			for (Map.Entry<String, String> e : propertys.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(Constants.SERVER_URL + method).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 is logged and returns null, the same as a network error,
			// so callers cannot tell the two apart.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				MyApplication.WriteLog(method + ": HTTP " + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			// Reads until read stops returning bytes and collects the whole reply before decoding
			// it as UTF-8, so multi-byte characters split across buffers stay intact.
			for (int n; (n = in.read(b)) > 0;)
				buf.write(b, 0, n);
			in.close();
			return buf.toString("UTF-8");
		} catch (Exception e) {
			MyApplication.WriteLog(method + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}

	/** 调用服务器方法，把 JSON 应答转为 type；失败返回 null。 */
	public static <T> T Call(String method, Map<String, String> propertys, Type type) {
		String json = Post(method, propertys);
		try {
			// A null reply stays null; malformed JSON is logged and also becomes null.
			return json == null ? null : gson.<T>fromJson(json, type);
		} catch (Exception e) {
			MyApplication.WriteLog(method + ": " + e);
			return null;
		}
	}

	/** 调用服务器方法，返回文本；失败返回 ""。 */
	public static String Text(String method, Map<String, String> propertys) {
		String s = Post(method, propertys);
		return s == null ? "" : s;
	}

	/** 参数表：名1, 值1, 名2, 值2 ... */
	private static Map<String, String> params(String... kv) {
		Map<String, String> m = new LinkedHashMap<String, String>();
		// kv must alternate name and value; an odd count makes kv[i + 1] throw. LinkedHashMap
		// keeps the given order in the form body.
		for (int i = 0; i < kv.length; i += 2)
			m.put(kv[i], kv[i + 1]);
		return m;
	}

	public static String getRegisteMessage(Application application, String mobile) {
		return Text("getRegisteMessage", params("mobile", mobile));
	}

	public static List<Map<String, Object>> GetEnmus(String personno) {
		return Call("GetEnmus", params("personno", personno), ROWS);
	}

	/** 用服务器的客户、品类、商品替换本地表；有应答为 null（连不上服务器）时返回 false，该表不变。 */
	public static boolean RelocateBaseTables(Context context, String personno) {
		// All three lists are fetched before any table is touched; each table whose reply is null
		// keeps its old rows.
		List<Map<String, Object>> customs = GetCustoms(personno), categorys = GetCategorys(personno),
				products = GetProducts(personno);
		RelocateTable(context, "T_SCM_CUSTOM", customs);
		RelocateTable(context, "T_SCM_CATEGORY", categorys);
		RelocateTable(context, "T_SCM_PRODUCT", products);
		// True only when all three replies arrived; a partial result still replaces the tables
		// whose replies did arrive.
		return customs != null && categorys != null && products != null;
	}

	/** 用服务器的数据替换本地表（按 DBfinal 的建表语句重建）；rows 为 null 时本地表不变。 */
	public static void RelocateTable(Context context, String table, List<Map<String, Object>> rows) {
		if (rows == null)
			return;
		if (!TABLES.containsKey(table)) {
			MyApplication.WriteLog("RelocateTable: 未知的表 " + table);
			return;
		}
		DBHelper helper = new DBHelper(context);
		try {
			// The drop, create and inserts run in one transaction; any exception skips
			// setTransactionSuccessful, so endTransaction rolls back and the old table survives.
			helper.db.beginTransaction();
			try {
				helper.db.execSQL("DROP TABLE IF EXISTS " + table);
				helper.db.execSQL(TABLES.get(table));
				// An empty query reads the column names of the freshly created table, so the
				// insert follows DBfinal's schema rather than the JSON keys.
				Cursor cursor = helper.db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null);
				String[] cols = cursor.getColumnNames();
				cursor.close();
				StringBuilder sql = new StringBuilder("INSERT INTO " + table + " (");
				for (int i = 0; i < cols.length; i++)
					sql.append(i > 0 ? ",\"" : "\"").append(cols[i]).append('"');
				sql.append(") VALUES (");
				for (int i = 0; i < cols.length; i++)
					sql.append(i > 0 ? ",?" : "?");
				sql.append(')');
				for (Map<String, Object> row : rows) {
					Object[] args = new Object[cols.length];
					for (int i = 0; i < cols.length; i++)
						args[i] = row.get(cols[i]) == null ? null : row.get(cols[i]).toString();
					helper.db.execSQL(sql.toString(), args);
				}
				helper.db.setTransactionSuccessful();
			} finally {
				helper.db.endTransaction();
			}
		} catch (Exception e) {
			MyApplication.WriteLog("RelocateTable " + table + ": " + e);
		} finally {
			helper.close();
		}
	}

	public static List<Map<String, Object>> GetCUSTOM_AREA(String personno) {
		return Call("GetCUSTOM_AREA", params("personno", personno), ROWS);
	}

	public static List<Map<String, Object>> GetHistory_Order(String personno, String custom_code, int offset) {
		return Call("GetHistory_Order",
				params("personno", personno, "custom_code", custom_code, "offset", String.valueOf(offset)), ROWS);
	}

	public static String cancelOrder(String personno, String order_no) {
		return Text("cancelOrder", params("personno", personno, "orderno", order_no));
	}

	public static String Get_Order_Resut_View(String personno, String custom_code, String str, String time, String flag) {
		return Text("Get_Order_Resut_View",
				params("personno", personno, "custom_code", custom_code, "str", str, "time", time, "flag", flag));
	}

	public static String Get_Truck_Resut_View(String personno, String custom_code, String str, String flag, String orderno) {
		return Text("Get_Truck_Resut_View",
				params("personno", personno, "custom_code", custom_code, "str", str, "flag", flag, "orderno", orderno));
	}

	public static String ExchangeComms(String custom_code, String personno, String str, String str1, String flag) {
		return Text("ExchangeComms",
				params("custom_code", custom_code, "personno", personno, "str", str, "str1", str1, "flag", flag));
	}

	public static List<Map<String, Object>> GetCustoms(String personno) {
		return Call("GetCustoms", params("personno", personno), ROWS);
	}

	public static List<Map<String, Object>> GetCategorys(String personno) {
		return Call("GetCategorys", params("personno", personno), ROWS);
	}

	public static List<Map<String, Object>> GetProducts(String personno) {
		return Call("GetProducts", params("personno", personno), ROWS);
	}

	/** Sends a new customer (T_SCM_CUSTOM columns) to the server; returns its new code, "" on failure. */
	public static String Add_Custom(String personno, Map<String, Object> custom) {
		Map<String, String> propertys = params("personno", personno);
		// Custom fields are added after personno, so a custom key named personno replaces it; null
		// values are left out of the form.
		for (Map.Entry<String, Object> e : custom.entrySet())
			if (e.getValue() != null)
				propertys.put(e.getKey(), e.getValue().toString());
		return Text("Add_Custom", propertys);
	}

	public static String BackComms(String custom_code, String personno, String str, String flag) {
		return Text("BackComms", params("custom_code", custom_code, "personno", personno, "str", str, "flag", flag));
	}
}
