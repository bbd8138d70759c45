/*
 * Exercises four helpers on Robolectric's in-memory Android: the SQLite helper's table checks and
 * statement running, the per-customer command files on external storage, the GPS distance and
 * speed check, and the comparator that orders customer rows by distance.
 */
package com.elrovio.comm;

import static org.junit.Assert.*;

import android.database.sqlite.SQLiteException;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {

	@Test
	public void dbHelperTables() {
		// A freshly built helper already reports all six base tables, and each check closes its
		// handle again.
		DBHelper h = new DBHelper(RuntimeEnvironment.getApplication());
		for (String t : new String[] { "T_IMAGE_ERRINFO", "T_LOCAL_ORDER", "T_COMM_USED", "T_LOCAL_STORE",
				"tb_push_data", "T_SYS_IM_MESSAGE_DETIAL" })
			assertTrue(t, h.isTableExist(t));
		assertNull(h.db); // every helper closes the handle
		assertFalse(h.isTableExist("T_SCM_CUSTOM")); // made on demand from DBfinal
		assertFalse(h.isTableExist(null));

		h.ExecSql(DBfinal.SQL_CUSTOM);
		// Surrounding spaces are trimmed before the lookup, so the padded name still matches.
		assertTrue(h.isTableExist(" T_SCM_CUSTOM "));
		try {
			// The second run throws SQLiteException out of ExecSql, and the helper must still
			// release its handle.
			h.ExecSql(DBfinal.SQL_CUSTOM);
			fail("no IF NOT EXISTS");
		} catch (SQLiteException expected) {
		}
		assertNull(h.db); // closed after a failed statement too
		assertTrue(h.DropTable("T_SCM_CUSTOM"));
		assertFalse(h.isTableExist("T_SCM_CUSTOM"));
		assertTrue(h.DropTable("T_SCM_CUSTOM")); // already gone
		// A space in the name makes the DROP statement malformed; the failure comes back as false,
		// not as an exception as it does from ExecSql.
		assertFalse(h.DropTable("T_SCM CUSTOM")); // bad statement
	}

	@Test
	public void commandFile() {
		assertFalse(LogCommandHelper.SaveOrderCommand("x", "C001")); // Robolectric's storage starts unmounted
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertFalse(LogCommandHelper.CommandExists(LogCommandHelper.CmdType.Order, "C001"));
		// Saving twice for one customer appends. As the expected text below shows, semicolons
		// inside a saved command become spaces, and each saved command is closed by one semicolon.
		assertTrue(LogCommandHelper.SaveOrderCommand("P001,1.2;P002,0.3", "C001"));
		assertTrue(LogCommandHelper.SaveOrderCommand("P003,2.0", "C001"));
		assertTrue(LogCommandHelper.CommandExists(LogCommandHelper.CmdType.Order, "C001"));
		assertFalse(LogCommandHelper.CommandExists(LogCommandHelper.CmdType.Order, "C002"));
		assertEquals("P001,1.2 P002,0.3;P003,2.0;", LogCommandHelper.GetCommands(LogCommandHelper.CmdType.Order, "C001"));
		String big = new String(new char[5000]).replace('\0', 'x'); // over one read of 4096 bytes
		assertTrue(LogCommandHelper.SaveOrderCommand(big, "C003"));
		// The reread must join every chunk, so all 5000 characters plus the closing semicolon come
		// back.
		assertEquals(big + ";", LogCommandHelper.GetCommands(LogCommandHelper.CmdType.Order, "C003"));
		assertTrue(LogCommandHelper.DeleteCommand(LogCommandHelper.CmdType.Order, "C001"));
		assertFalse(LogCommandHelper.CommandExists(LogCommandHelper.CmdType.Order, "C001"));
		// Deleting a file that is already gone reports false, and reading a missing customer gives
		// an empty string.
		assertFalse(LogCommandHelper.DeleteCommand(LogCommandHelper.CmdType.Order, "C001"));
		assertEquals("", LogCommandHelper.GetCommands(LogCommandHelper.CmdType.Order, "C001"));
	}

	@Test
	public void distanceAndSpeedRule() {
		assertEquals(0.0, PrepareLaction.GetDistance(30.27, 120.15, 30.27, 120.15), 0);
		// 0.01 degree of latitude on a 6378137 m sphere, rounded to 4 decimals
		assertEquals(1113.1949, PrepareLaction.GetDistance(30.27, 120.15, 30.28, 120.15), 0);
		Date t0 = new Date(0);
		// The 1113.1949 m over 60 s and over 50 s gives the two speeds noted, so the accepted
		// limit lies between them.
		assertTrue(PrepareLaction.prepare(30.27, 120.15, 30.28, 120.15, t0, new Date(60000))); // 18.6 m/s
		assertFalse(PrepareLaction.prepare(30.27, 120.15, 30.28, 120.15, t0, new Date(50000))); // 22.3 m/s
		assertFalse(PrepareLaction.prepare(30.27, 120.15, 30.28, 120.15, t0, t0)); // moved in no time
		assertTrue(PrepareLaction.prepare(30.27, 120.15, 30.27, 120.15, t0, t0)); // 0/0 is accepted
	}

	@Test
	public void customersSortByDistance() {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Object d : new Object[] { 300.5, "12", 40.0, "1e3" }) {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("Distance", d);
			l.add(m);
		}
		// The distances mix Double and numeric String values. The resulting order 12, 40, 300.5,
		// 1000 shows that strings are read as numbers, including the exponent form "1e3".
		Collections.sort(l, new ComparatorCustomList());
		List<Object> order = new ArrayList<Object>();
		for (Map<String, Object> m : l)
			order.add(m.get("Distance"));
		assertEquals(Arrays.asList("12", 40.0, 300.5, "1e3"), order);
		assertEquals(-1, new ComparatorCustomList().compare(l.get(0), new HashMap<String, Object>())); // no distance: last
	}
}
