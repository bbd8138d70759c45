/*
 * Stores and reads per-customer item rows in two local tables, T_EXCHAGNE_COMMS and T_BACK_COMMS,
 * through DBHelper. Exchange rows come in two kinds told apart by F_TYPE: '1' for the methods
 * ending in old and '2' for those ending in new. Each insert, update, delete and read on that
 * table fixes F_TYPE in its SQL, except the by-customer delete, which clears both kinds. Each
 * method opens its own DBHelper, builds one SQL string from escaped Order_Model fields written as
 * quoted literals, and runs it: writes go through ExecSql, and reads go through rawQuery on the
 * helper's db, turning each row into an Order_Model. Failures are caught here and logged or
 * ignored, so callers never see an exception.
 */
package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;
import android.util.Log;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.Order_Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods and no fields, so each call stands alone and the database is the only
 * shared state.
 */
public class ExchangeBackDAL
{
    // Quotes a value for use inside a single-quoted SQL literal; null stays "null".
    private static String escape(String value)
    {
        // Doubling each quote keeps a value such as O'Neil, written as O''Neil, inside its literal
        // instead of ending the literal early.
        return String.valueOf(value).replace("'", "''");
    }

    /**
     * Adds one row with F_TYPE '1' for the customer and item in order_model, and writes every
     * field as a text literal, including F_NUM1 and F_NUM2. Nothing here checks for an existing
     * row with the same customer and item code.
     */
    public static void Exchange_Insert_old(Application ctx,
                                           Order_Model order_model)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "insert into  T_EXCHAGNE_COMMS(F_CUSTOM_CODE,"
                    + "F_COMM_CODE,F_COMM_NAME,F_NUM1,F_NUM2,F_REASON,F_REASON_ID,F_TYPE)"
                    + " values('" + escape(order_model.F_CUSTOM_CODE) + "','"
                    + escape(order_model.F_COMM_CODE) + "','"
                    + escape(order_model.F_COMM_NAME) + "','" + escape(order_model.F_NUM1)
                    + "','" + escape(order_model.F_NUM2) + "','"
                    + escape(order_model.F_REASON) + "','"
                    + escape(order_model.F_REASON_ID) + "','1')";
            db1.ExecSql(str1);
        }
        catch (Exception ex)
        {
            // Errors from this method go to MyApplication.WriteLog, while the other methods use
            // Log.i.
            MyApplication.WriteLog("异常" + ex.getMessage());
        }
    }

    /**
     * Runs the same insert as Exchange_Insert_old but tags the row F_TYPE '2', which is the value
     * the new-suffixed update, delete and read methods filter on.
     */
    public static void Exchange_Insert_new(Application ctx,
                                           Order_Model order_model)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "insert into  T_EXCHAGNE_COMMS(F_CUSTOM_CODE,"
                    + "F_COMM_CODE,F_COMM_NAME,F_NUM1,F_NUM2,F_REASON,F_REASON_ID,F_TYPE)"
                    + " values('" + escape(order_model.F_CUSTOM_CODE) + "','"
                    + escape(order_model.F_COMM_CODE) + "','"
                    + escape(order_model.F_COMM_NAME) + "','" + escape(order_model.F_NUM1)
                    + "','" + escape(order_model.F_NUM2) + "','"
                    + escape(order_model.F_REASON) + "','"
                    + escape(order_model.F_REASON_ID) + "','2')";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * The back table has no F_TYPE column in this SQL, so back rows are matched only by customer
     * code and item code.
     */
    public static void Back_Insert(Application ctx, Order_Model order_model)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "insert into  T_BACK_COMMS(F_CUSTOM_CODE,"
                    + "F_COMM_CODE,F_COMM_NAME,F_NUM1,F_NUM2,F_REASON,F_REASON_ID)"
                    + " values('" + escape(order_model.F_CUSTOM_CODE) + "','"
                    + escape(order_model.F_COMM_CODE) + "','"
                    + escape(order_model.F_COMM_NAME) + "','" + escape(order_model.F_NUM1)
                    + "','" + escape(order_model.F_NUM2) + "','"
                    + escape(order_model.F_REASON) + "','"
                    + escape(order_model.F_REASON_ID) + "')";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }

    }

    /**
     * Deletes the type '1' rows matching both customer and item code. A type '2' row for the same
     * item stays.
     */
    public static void DeleteLocal_ExchangeComms_old(Application ctx,
                                                     Order_Model p)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "delete from T_EXCHAGNE_COMMS where F_CUSTOM_CODE='"
                    + escape(p.F_CUSTOM_CODE) + "' and F_COMM_CODE='" + escape(p.F_COMM_CODE)
                    + "' and F_TYPE='1'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Mirrors DeleteLocal_ExchangeComms_old for F_TYPE '2' rows, so the two kinds can be cleared
     * one item at a time, independently of each other.
     */
    public static void DeleteLocal_ExchangeComms_new(Application ctx,
                                                     Order_Model p)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "delete from T_EXCHAGNE_COMMS where F_CUSTOM_CODE='"
                    + escape(p.F_CUSTOM_CODE) + "' and F_COMM_CODE='" + escape(p.F_COMM_CODE)
                    + "' and F_TYPE='2'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Clears every exchange row of the customer whatever its F_TYPE, so the old and new lists both
     * come back empty afterwards.
     */
    public static void DeleteLocalExchangeComms_by_custom(Application ctx,
                                                          String custom_code)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "delete from T_EXCHAGNE_COMMS where F_CUSTOM_CODE='"
                    + escape(custom_code) + "'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Deletes back rows matching both customer and item code. Other items of the same customer
     * stay.
     */
    public static void DeleteLocal_BackComms(Application ctx, Order_Model p)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "delete from T_BACK_COMMS where F_CUSTOM_CODE='"
                    + escape(p.F_CUSTOM_CODE) + "' and F_COMM_CODE='" + escape(p.F_COMM_CODE)
                    + "'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }
    /**
     * Clears all back rows of the customer, the back-table match for
     * DeleteLocalExchangeComms_by_custom.
     */
    public static void DeleteLocalBackComms_by_custom(Application ctx, String custom_code)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "delete from T_BACK_COMMS where F_CUSTOM_CODE='"
                    + escape(custom_code) + "'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Returns the customer's F_TYPE '1' exchange rows in the order the cursor yields them, or an
     * empty list when none match or the query fails.
     */
    public static List<Order_Model> getold_commsby_custom_code(
            Application ctx, String custom_code)
    {
        List<Order_Model> results = new ArrayList<Order_Model>();
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String sql1 = "Select * From T_EXCHAGNE_COMMS where F_CUSTOM_CODE='"
                    + escape(custom_code) + "' and F_TYPE='1'";
            // The values are already written into sql1, so the selection-argument array is empty.
            Cursor cs1 = db1.db
                    .rawQuery(sql1, new String[]
                            {});
            while (cs1.moveToNext())
            {
                Order_Model p = new Order_Model();
                int index1 = cs1.getColumnIndex("F_CUSTOM_CODE");
                // A SQL NULL becomes an empty string, so callers get a non-null value for every
                // column this loop copies.
                p.F_CUSTOM_CODE = cs1.isNull(index1) ? "" : cs1
                        .getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_CODE");
                p.F_COMM_CODE = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_NAME");
                p.F_COMM_NAME = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM1");
                p.F_NUM1 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM2");
                p.F_NUM2 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_REASON");
                p.F_REASON = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_REASON_ID");
                p.F_REASON_ID = cs1.isNull(index1) ? "" : cs1.getString(index1);
                // A new Order_Model is built for each row, so list entries never share an object.
                results.add(p);
            }
            cs1.close();
        }
        catch (Exception e)
        {
            // rows read so far are returned
        }
        finally
        {
            // Runs on success and on failure alike, so the helper is closed before the list is
            // returned.
            db1.close();
        }
        return results;
    }

    /**
     * Returns the customer's F_TYPE '2' rows. Only five columns are copied, so F_REASON and
     * F_REASON_ID keep whatever a fresh Order_Model holds. That matches UpdateLocal_Comms_new,
     * which never writes those two columns.
     */
    public static List<Order_Model> getnew_commsby_custom_code(
            Application ctx, String custom_code)
    {
        List<Order_Model> results = new ArrayList<Order_Model>();
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String sql1 = "Select * From T_EXCHAGNE_COMMS where F_CUSTOM_CODE='"
                    + escape(custom_code) + "' and F_TYPE='2'";
            // Only the F_TYPE filter differs from the query in getold_commsby_custom_code.
            Cursor cs1 = db1.db.rawQuery(sql1, new String[]
                    {});
            while (cs1.moveToNext())
            {
                Order_Model p = new Order_Model();
                int index1 = cs1.getColumnIndex("F_CUSTOM_CODE");
                p.F_CUSTOM_CODE = cs1.isNull(index1) ? "" : cs1
                        .getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_CODE");
                p.F_COMM_CODE = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_NAME");
                p.F_COMM_NAME = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM1");
                p.F_NUM1 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM2");
                p.F_NUM2 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                results.add(p);
            }
            cs1.close();
        }
        catch (Exception e)
        {
            // rows read so far are returned
        }
        finally
        {
            db1.close();
        }
        return results;
    }

    /**
     * Reads every back row of the customer, copying all seven columns with the same NULL-to-empty
     * rule as the exchange readers.
     */
    public static List<Order_Model> getBack_commsby_custom_code(
            Application ctx, String custom_code)
    {
        List<Order_Model> results = new ArrayList<Order_Model>();
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String sql1 = "Select * From T_BACK_COMMS where F_CUSTOM_CODE='"
                    + escape(custom_code) + "'";
            Cursor cs1 = db1.db
                    .rawQuery(sql1, new String[]
                            {});
            while (cs1.moveToNext())
            {
                Order_Model p = new Order_Model();
                int index1 = cs1.getColumnIndex("F_CUSTOM_CODE");
                p.F_CUSTOM_CODE = cs1.isNull(index1) ? "" : cs1
                        .getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_CODE");
                p.F_COMM_CODE = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_COMM_NAME");
                p.F_COMM_NAME = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM1");
                p.F_NUM1 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_NUM2");
                p.F_NUM2 = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_REASON");
                p.F_REASON = cs1.isNull(index1) ? "" : cs1.getString(index1);
                index1 = cs1.getColumnIndex("F_REASON_ID");
                p.F_REASON_ID = cs1.isNull(index1) ? "" : cs1.getString(index1);
                results.add(p);
            }
            cs1.close();
        }
        catch (Exception e)
        {
            // rows read so far are returned
        }
        finally
        {
            db1.close();
        }
        return results;
    }

    /**
     * Overwrites the counts and the reason fields of the type '1' row keyed by customer and item
     * code. If no row matches, the statement changes nothing and adds no row, so a caller needing
     * the row to exist must insert it first.
     */
    public static void UpdateLocal_Comms_old(Application ctx, Order_Model order)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            // The key columns appear only in the WHERE clause, so this update never moves a row to
            // another customer or item.
            String str1 = "update T_EXCHAGNE_COMMS set F_NUM1='"
                    + escape(order.F_NUM1) + "',F_NUM2='" + escape(order.F_NUM2)
                    + "',F_REASON='" + escape(order.F_REASON) + "',F_REASON_ID='"
                    + escape(order.F_REASON_ID) + "' where F_CUSTOM_CODE='"
                    + escape(order.F_CUSTOM_CODE) + "' and F_COMM_CODE='"
                    + escape(order.F_COMM_CODE) + "' and F_TYPE='1'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Sets only F_NUM1 and F_NUM2 on the matching type '2' row. The reason columns keep what
     * Exchange_Insert_new wrote.
     */
    public static void UpdateLocal_Comms_new(Application ctx, Order_Model order)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "update T_EXCHAGNE_COMMS set F_NUM1='"
                    + escape(order.F_NUM1) + "',F_NUM2='" + escape(order.F_NUM2) + "' where F_CUSTOM_CODE='"
                    + escape(order.F_CUSTOM_CODE) + "' and F_COMM_CODE='"
                    + escape(order.F_COMM_CODE) + "' and F_TYPE='2'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }

    /**
     * Overwrites both counts and both reason fields of the back row keyed by customer and item
     * code. As with the exchange updates, a missing row is not created.
     */
    public static void UpdateLocal_Back_Comms(Application ctx,
                                              Order_Model order_model)
    {
        DBHelper db1 = new DBHelper(ctx);
        try
        {
            String str1 = "update T_BACK_COMMS set F_NUM1='"
                    + escape(order_model.F_NUM1) + "',F_NUM2='" + escape(order_model.F_NUM2)
                    + "'," + "F_REASON='" + escape(order_model.F_REASON) + "',"
                    + "F_REASON_ID='" + escape(order_model.F_REASON_ID)
                    + "' where F_CUSTOM_CODE='" + escape(order_model.F_CUSTOM_CODE)
                    + "' and F_COMM_CODE='" + escape(order_model.F_COMM_CODE) + "'";
            db1.ExecSql(str1);
        }
        catch (Exception e)
        {
            Log.i("异常", e.getMessage());
        }
    }
}
