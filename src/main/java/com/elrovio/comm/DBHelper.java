/*
 * Opens and manages one SQLite file, data.db at schema version 3, through a private
 * SQLiteOpenHelper that creates the app's tables on first open. Most tables come from inline SQL
 * and two come from DBfinal constants. The constructor opens the database at once. Each public
 * operation then calls open(), does its work and calls close(), which also nulls the public db
 * field, so a caller that reads db directly after one of those operations must call open() first.
 */
package com.elrovio.comm;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DBHelper {

	private Context xContext;
	public static final String DB_ACTION = "db_action";
	public static final String DB_NAME = "data.db";
	private static final int DB_VERSION = 3;
	/**
	 * This public handle is shared with callers; open() sets it and close() nulls it, so it is
	 * null between operations.
	 */
	public SQLiteDatabase db;
	private DBOpenHelper dbOpenHelper;

	public DBHelper(Context context) {

		this.xContext = context;
		dbOpenHelper = new DBOpenHelper(xContext, DB_NAME, null, DB_VERSION);
		open();
	}

	private class DBOpenHelper extends SQLiteOpenHelper {

		
		public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			
			// All statements run inside one try, so if one fails, the tables after it are not
			// created and the catch closes the handle the framework passed in.
			try {
				String SQL="CREATE TABLE \"T_IMAGE_ERRINFO\" (\"F_Id\" TEXT PRIMARY KEY  UNIQUE  NOT NULL, "
						+ "\"F_PATH\" VARCHAR,"
						+ " \"F_ImageName\" VARCHAR,"
						+ " \"F_ImageType\" VARCHAR,"
						+ " \"F_CustomCode\" VARCHAR,"
						+ " \"F_DateTime\" VARCHAR,"
						+ "\"F_user\" VARCHAR,"
						+ "\"F_REMARK\" TEXT,"
						+"\"F_LAT\" VARCHAR,"
						+"\"F_LON\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_LOCAL_ORDER\" (\"F_CUSTOM_CODE\" VARCHAR," +
						"\"F_COMM_CODE\" VARCHAR," +
						"\"F_COMM_NAME\" VARCHAR, " +
						"\"F_NUM1\" VARCHAR," +
						"\"F_NUM2\" VARCHAR," +
						"\"F_DATE\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_EXCHAGNE_COMMS\" (\"F_CUSTOM_CODE\" VARCHAR," +
						"\"F_COMM_CODE\" VARCHAR," +
						"\"F_COMM_NAME\" VARCHAR, " +
						"\"F_NUM1\" VARCHAR," +
						"\"F_NUM2\" VARCHAR," +
						"\"F_REASON\" VARCHAR," +
						"\"F_REASON_ID\" VARCHAR," +
						"\"F_TYPE\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_BACK_COMMS\" (\"F_CUSTOM_CODE\" VARCHAR," +
						"\"F_COMM_CODE\" VARCHAR," +
						"\"F_COMM_NAME\" VARCHAR, " +
						"\"F_NUM1\" VARCHAR," +
						"\"F_NUM2\" VARCHAR," +
						"\"F_REASON\" VARCHAR," +
						"\"F_REASON_ID\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_Device_info\" (\"ID\" VARCHAR," +
						"\"IMEI\" VARCHAR," +
						"\"UID\" VARCHAR, " +
						"\"DATETIME\" VARCHAR, " +
						"\"LON\" VARCHAR, " +
						"\"LAT\" VARCHAR, " +
						"\"cid\" VARCHAR, " +
						"\"lac\" VARCHAR, " +
						"\"sysid\" VARCHAR, " +
						"\"PhoneType\" VARCHAR, " +
						"\"SPEED\" VARCHAR, " +
						"\"mcc\" VARCHAR, " +
						"\"mnc\" VARCHAR, " +
						"\"neiborstring\" VARCHAR)";
				db.execSQL(SQL);
				//SQL-常用商品-
				db.execSQL(DBfinal.SQL_COMM_USED);
				
				
				SQL="CREATE TABLE \"T_lOCATION_info\" (\"ID\" VARCHAR," +
						"\"IMEI\" VARCHAR," +
						"\"UID\" VARCHAR, " +
						"\"DATETIME\" VARCHAR, " +
						"\"LON\" VARCHAR, " +
						"\"LAT\" VARCHAR, " +
						"\"FLAG\" VARCHAR)";
				db.execSQL(SQL);
				SQL="CREATE TABLE \"T_METHOD_ACTION_LOG\" (\"F_UID\" VARCHAR," +
						"\"F_METHOD\" VARCHAR," +
						"\"F_EXCEPTION\" VARCHAR," +
						"\"F_DATE\" VARCHAR)";
				db.execSQL(SQL);
				//本地仓库
				db.execSQL(DBfinal.SQL_LOCAL_STORE);
				
				SQL="CREATE TABLE \"T_SCM_PRODUCT\" (\"F_COMM_CODE\" VARCHAR ," +
						"\"F_BAR_CODE\" VARCHAR," +
						"\"F_COMM_CATEGORY_CODE\" VARCHAR," +
						"\"F_COMM_NAME\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"tb_push_data\"(\"created_date\" VARCHAR," +
						"\"data_id\" VARCHAR," +
						"\"message\" text,"+
						"\"senderID\" VARCHAR," +
						"\"senderNAME\" VARCHAR," +
						"\"status\" VARCHAR," +
						"\"title\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_SYS_IM_MESSAGE_GROUP\" (\"F_ID\" VARCHAR ," +
						"\"F_GROUP_ID\" VARCHAR," +
						"\"F_GROUP_NAME\" VARCHAR," +
						"\"F_MEMBER_NO\" VARCHAR," +
						"\"F_MEMBER_NAME\" VARCHAR," +
						"\"F_CREATE_TIME\" VARCHAR," +
						"\"F_GRP_TYPE\" VARCHAR," +
						"\"F_GRP_MANAGER\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_SYS_IM_MESSAGE_MAIN\" (\"F_ID\" VARCHAR ," +
						"\"F_GROUP_ID\" VARCHAR," +
						"\"F_LAST_TIME\" VARCHAR," +
						"\"F_MSG_ID\" VARCHAR)";
				db.execSQL(SQL);
				
				SQL="CREATE TABLE \"T_SYS_IM_MESSAGE_DETIAL\" (\"F_ID\" VARCHAR ," +
						"\"F_SESSION_ID\" VARCHAR," +
						"\"F_SENDER\" VARCHAR," +
						"\"F_SENDER_NAME\" VARCHAR," +
						"\"F_MSG_CONTENT\" VARCHAR," +
						"\"F_ISFILE\" VARCHAR," +
						"\"F_PATH\" VARCHAR," +
						"\"F_MSG_TYPE\" VARCHAR," +
						"\"F_TYPE_ID\" VARCHAR," +
						"\"F_CREATE_TIME\" VARCHAR)";
				db.execSQL(SQL);
			} catch (Exception e) {
				Log.e("创建数据库", e.getMessage());
				db.close();
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			// No CREATE statements run on upgrade, so an upgraded file keeps only the tables it
			// already had; T_SCM_CUSTOM is dropped only when the target version is 3, e.g. 1→3 or
			// 2→3.
			if(3==newVersion){
				_db.execSQL("DROP TABLE IF EXISTS T_SCM_CUSTOM");
			}
			
		}

	}
	
	/**
	 * Prefers a writable handle and falls back to a read-only one when the writable open throws
	 * SQLiteException; if the fallback also fails, that exception propagates.
	 */
	public void open() throws SQLiteException {
		try {
			db = dbOpenHelper.getWritableDatabase();
		} catch (SQLiteException ex) {
			db = dbOpenHelper.getReadableDatabase();
		}
	}

	/**
	 * Closes the helper before the handle and then nulls db, so a second close() call does not
	 * touch db again.
	 */
	public void close() {
		if (dbOpenHelper != null)
			dbOpenHelper.close();

		if (db != null) {
			db.close();
			db = null;
		}
	}
	
	/**
	 * The name goes into the SQL unquoted and unescaped; any exception returns false before
	 * close() runs, so db stays open in that case.
	 */
	public boolean DropTable(String tablenames){
		try {
			open();
			
			String sql=" DROP TABLE IF EXISTS "+tablenames;
			db.execSQL(sql);
			
			close();
		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Exceptions from execSQL propagate; the handle is closed either way.
	 */
	public void ExecSql(String sql) {
		// open() sits outside the try, so if it throws, neither the SQL nor close() runs.
		open();
		try {
			db.execSQL(sql);
		} finally {
			close();
		}
	}


	public boolean isTableExist(String tableName)  
	{  
	    boolean isExist = false;  
	  // A null name returns false without opening the database; otherwise the trimmed name is
	  // bound as a parameter, so " T_LOCAL_ORDER " matches that table.
	  if(null != tableName){  
	   tableName = tableName.trim();  
	   try
		{
		   open();
	       String sql="select count(1) as c from sqlite_master where type ='table' and name =?";  
	       Cursor cursor=db.rawQuery(sql,new String[]{tableName.trim()});  
	       // count(1) always yields exactly one row, so the loop runs once and isExist becomes
	       // true only for a count above zero.
	       while(cursor.moveToNext()){  
	           int count = cursor.getInt(0);  
	           if(count>0){  
	               isExist = true;  
	            }  
	       }
	       cursor.close();
	       close();
		}
		catch (Exception ex)
		{
			// Any failure is logged and reported as false, the same result as a missing table.
			Log.e("查询表存在错误",""+ex.getMessage());
			close();
		}
	  } 
	  return isExist;  
	}  

}
