/*
 * Reads and writes the local copy of instant-message data held in three tables: group membership
 * rows (one per member of a group), one main row per conversation that points at its latest
 * message, and message detail rows keyed by session id. Each static method opens its own DBHelper
 * and closes it when done, so no connection is shared between calls. getMsg_Main_ builds the
 * conversation list and calls getMemberInfo_By_Grp_id for each one-to-one row to name the other
 * member. insert_msg replaces all three tables with the lists in a Msg_Json_Model.
 * lacal_sync_msg_group and lacal_insert_msg_Single update a single group or conversation.
 */
package com.elrovio.dal;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.model_chat.Chat_Server_Json_Model;
import com.elrovio.model_chat.MsgDetailModel;
import com.elrovio.model_chat.MsgMainModel;
import com.elrovio.model_chat.Msg_Json_Model;

import java.util.ArrayList;
import java.util.List;

public class IM_MSG_DAL {
	
	/**
	 * 获取本地消息列表
	 * 
	 * @param context
	 * @return
	 */
	public static List<MsgMainModel> getMsg_Main_(Context context, String PersonNO) {
		// This list is returned as is when the query matches no rows, so callers get an empty
		// list; null comes back only after an exception.
		List<MsgMainModel> mainmodel = new ArrayList<MsgMainModel>();
		DBHelper dbhelper = new DBHelper(context);
		try {
			// Joins each main row to the membership rows of its group and to the detail row of its
			// latest message (a.f_msg_id = c.F_ID). The unqualified f_member_no belongs to the
			// group table, so the filter keeps only PersonNO's membership row and each
			// conversation appears once.
			String Sql = "SELECT b.f_group_id,b.f_group_name,a.f_last_time,F_SENDER,"
					+ "F_SENDER_NAME,F_MSG_CONTENT,b.F_GRP_TYPE FROM T_SYS_IM_MESSAGE_MAIN a,"
					+ "T_SYS_IM_MESSAGE_GROUP b,T_SYS_IM_MESSAGE_DETIAL c where"
					+ " a.f_group_id=b.f_group_id and a.f_msg_id=c.F_ID and f_member_no=? ";
			Cursor cursor = dbhelper.db.rawQuery(Sql, new String[] { String.valueOf(PersonNO) });
			while (cursor.moveToNext()) {
				MsgMainModel model = new MsgMainModel();
				// Cursor column lookup ignores case, so the uppercase names here match the
				// lowercase names in the query. The group id, not a message id, is stored in
				// F_MSG_ID, and the else branch below relies on that to find the other member.
				int f_group_id_index = cursor.getColumnIndex("F_GROUP_ID");
				model.F_MSG_ID = cursor.isNull(f_group_id_index) ? ""
						: cursor.getString(f_group_id_index);
				int f_grp_type_index = cursor.getColumnIndex("F_GRP_TYPE");
				model.F_MSG_TYPE = cursor.isNull(f_grp_type_index) ? ""
						: cursor.getString(f_grp_type_index);
				int f_msg_content_index = cursor.getColumnIndex("F_MSG_CONTENT");
				model.F_CONTENT = cursor.isNull(f_msg_content_index) ? ""
						: cursor.getString(f_msg_content_index);
				// A type of "Group", in any case, prefixes the content with the sender's name and
				// uses the group name as the subject. For example, sender name X and content "hi"
				// give "X:hi". Any other type, including "" from a NULL column, is handled as a
				// one-to-one chat.
				if (model.F_MSG_TYPE.equalsIgnoreCase("Group")) {
					int f_Sender_Name_index = cursor
							.getColumnIndex("F_SENDER_NAME");
					model.F_CONTENT = cursor.getString(f_Sender_Name_index) + ":"
							+ model.F_CONTENT;
					int f_Grp_Name_index = cursor.getColumnIndex("F_GROUP_NAME");
					model.F_SUBJECT = cursor.isNull(f_Grp_Name_index) ? ""
							: cursor.getString(f_Grp_Name_index);
				} else {
					// This opens a second DBHelper while the cursor is still open. If the lookup
					// fails it returns null, the next line throws, and the catch turns the result
					// of the whole call into null.
					MsgDetailModel model2 = getMemberInfo_By_Grp_id(context, model.F_MSG_ID);
					model.F_SUBJECT = model2.F_SENDER_NAME;
				}
				int f_last_time_index = cursor.getColumnIndex("F_LAST_TIME");
				model.F_SENT_TIME = cursor.isNull(f_last_time_index) ? ""
						: cursor.getString(f_last_time_index);
				mainmodel.add(model);
			}
			cursor.close();
			return mainmodel;
		} catch (Exception e) {
			// Any exception ends here. The partly built list is dropped, and null is returned
			// after finally closes the helper.
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
		} finally {
			dbhelper.close();
		}
		return null;
	}
	
	/**
	 * 根据会话ID获取详细信息
	 * 
	 * @param application
	 * @return
	 */
	public static List<MsgDetailModel> getMsg_Detail_(Application application,
			String session_id) {
		List<MsgDetailModel> detailmodel = new ArrayList<MsgDetailModel>();
		DBHelper dbhelper = new DBHelper(application);
		try {
			// The query has no ORDER BY, so messages come back in whatever order the database
			// returns them.
			String Sql = "select F_SENDER,F_SENDER_NAME,F_MSG_CONTENT,F_CREATE_TIME "
					+ "from T_SYS_IM_MESSAGE_DETIAL where F_SESSION_ID=?";
			Cursor cursor = dbhelper.db.rawQuery(Sql, new String[] { String.valueOf(session_id) });
			while (cursor.moveToNext()) {
				MsgDetailModel model = new MsgDetailModel();
				int f_sender_index = cursor.getColumnIndex("F_SENDER");
				model.F_SENDER = cursor.isNull(f_sender_index) ? ""
						: cursor.getString(f_sender_index);
				int f_sender_name_index = cursor
						.getColumnIndex("F_SENDER_NAME");
				model.F_SENDER_NAME = cursor.isNull(f_sender_name_index) ? ""
						: cursor.getString(f_sender_name_index);
				int f_msg_content_index = cursor
						.getColumnIndex("F_MSG_CONTENT");
				model.F_MSG_CONTENT = cursor.isNull(f_msg_content_index) ? ""
						: cursor.getString(f_msg_content_index);
				int f_create_time_index = cursor.getColumnIndex("F_CREATE_TIME");
				model.F_CREATE_TIME = cursor.isNull(f_create_time_index) ? ""
						: cursor.getString(f_create_time_index);
				// FromOrTo is 1 when the sender equals the logged-in person number held by
				// MyApplication (ignoring case) and 0 otherwise. The application argument must
				// therefore be a MyApplication, or the cast throws and the method returns null.
				if (model.F_SENDER
						.equalsIgnoreCase(((MyApplication)application)
								.Getlocaldata().personno)) {
					model.FromOrTo = 1;
				} else {
					model.FromOrTo = 0;
				}
				detailmodel.add(model);
			}
			cursor.close();
			return detailmodel;
		} catch (Exception e) {
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
		} finally {
			dbhelper.close();
		}
		return null;
	}
	
	/**
	 * 通过群组ID获取对方成员信息
	 * 
	 * @param context
	 * @return
	 */
	public static MsgDetailModel getMemberInfo_By_Grp_id(Context context,
			String Grp_id) {
		MsgDetailModel detail = new MsgDetailModel();
		DBHelper dbhelper = new DBHelper(context);
		try {
			// Selects the group's membership rows other than the current user's. For a two-person
			// group that leaves exactly the other member.
			String Sql = "SELECT * FROM T_SYS_IM_MESSAGE_GROUP "
					+ "where F_GROUP_ID =? and F_MEMBER_NO <>?";
			Cursor cursor = dbhelper.db.rawQuery(Sql, new String[] { String.valueOf(Grp_id),
					String.valueOf(((MyApplication) context.getApplicationContext()).Getlocaldata().personno) });
			// Each row overwrites the same model, so with several matches the last row wins. With
			// no match, the model comes back with its fields left unset rather than as null.
			while (cursor.moveToNext()) {
				int f_member_no_index = cursor.getColumnIndex("F_MEMBER_NO");
				detail.F_SENDER = cursor.isNull(f_member_no_index) ? ""
						: cursor.getString(f_member_no_index);
				int f_member_name_index = cursor.getColumnIndex("F_MEMBER_NAME");
				detail.F_SENDER_NAME = cursor.isNull(f_member_name_index) ? ""
						: cursor.getString(f_member_name_index);
			}
			cursor.close();
			return detail;
		} catch (Exception e) {
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
		} finally {
			dbhelper.close();
		}
		return null;
	}
	
	/**
	 * 通过群组ID获取群组名称
	 * 
	 * @param context
	 * @return
	 */
	public static MsgDetailModel getGroupInfo_By_Grp_id(Context context,
			String Grp_id) {
		MsgDetailModel detail = new MsgDetailModel();
		DBHelper dbhelper = new DBHelper(context);
		try {
			String Sql = "SELECT * FROM T_SYS_IM_MESSAGE_GROUP "
					+ "where F_GROUP_ID =?";
			Cursor cursor = dbhelper.db.rawQuery(Sql, new String[] { String.valueOf(Grp_id) });
			// An unknown group id leaves F_SENDER_NAME unset instead of returning null. Only the
			// first matching membership row is read.
			if(cursor.getCount()>0){
				cursor.moveToFirst();
				int f_grp_name_index = cursor.getColumnIndex("F_GROUP_NAME");
				detail.F_SENDER_NAME = cursor.isNull(f_grp_name_index) ? ""
						: cursor.getString(f_grp_name_index);
			}
			cursor.close();
			return detail;
		} catch (Exception e) {
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
			return null;
		} finally {
			dbhelper.close();
		}
	}
	
	/**
	 * 通过ID获取会话Session_ID
	 * 
	 * @param application
	 * @param RecID
	 * @param SendID
	 * @return
	 */
	public static String get_Session_Id(Application application, String RecID,
			String SendID) {
		DBHelper db = new DBHelper(application);
		String f_Session_Id;
		try {
			// Finds the main row whose group is a 'Single' group containing both RecID and SendID.
			// Each subquery lists one person's single-chat group ids, and the join keeps the ids
			// they share. The main row's F_ID is the session id used by getMsg_Detail_.
			String Sql = "select F_ID from T_SYS_IM_MESSAGE_MAIN"
					+ " where F_GROUP_ID in(select a.F_GROUP_ID from"
					+ " (select F_GROUP_ID from T_SYS_IM_MESSAGE_GROUP where"
					+ " F_MEMBER_NO =? and F_GRP_TYPE='Single') a, (select F_GROUP_ID from"
					+ " T_SYS_IM_MESSAGE_GROUP where F_MEMBER_NO =?"
					+ " and F_GRP_TYPE='Single') b where a.F_GROUP_ID=b.F_GROUP_ID)";
			Cursor cursor = db.db.rawQuery(Sql, new String[] { String.valueOf(RecID), String.valueOf(SendID) });
			// Only the first match is used. No match yields "", and an exception yields null, so
			// callers can tell the two cases apart.
			if (cursor.getCount()>0) {
				cursor.moveToFirst();
				int F_ID_index= cursor.getColumnIndex("F_ID");
				f_Session_Id = cursor.isNull(F_ID_index) ? ""
							: cursor.getString(F_ID_index);
				cursor.close();
			} else {
				f_Session_Id = "";
				cursor.close();
			}
			return f_Session_Id;
		} catch (Exception e) {
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
			return null;
		} finally {
			db.close();
		}
	}

	/**
	 * 通过群组GROUP_ID获取会话Session_ID
	 * 
	 * @param application
	 * @return
	 */
	public static String get_Session_Id_By_GRP_ID(Application application,
			String GRP_ID) {
		DBHelper db = new DBHelper(application);
		String f_Session_Id;
		try {
			// Same result shape as get_Session_Id, but the main row is looked up directly by group
			// id.
			String Sql = "SELECT * FROM T_SYS_IM_MESSAGE_MAIN where F_GROUP_ID=?";
			Cursor cursor = db.db.rawQuery(Sql, new String[] { String.valueOf(GRP_ID) });
			if (cursor.getCount()>0) {
				cursor.moveToFirst();
				int F_ID_index= cursor.getColumnIndex("F_ID");
				f_Session_Id = cursor.isNull(F_ID_index) ? ""
						: cursor.getString(F_ID_index);
				cursor.close();
			} else {
				f_Session_Id = "";
				cursor.close();
			}
			return f_Session_Id;
		} catch (Exception e) {
			Log.e(IM_MSG_DAL.class.toString(), e.toString());
			return null;
		} finally {
			db.close();
		}
	}

	public static void lacal_insert_msg_grp_Detail(Application application,
			MsgDetailModel P_Sender, MsgDetailModel P_Receiver) {
		// 只创建数据库帮助对象，不写入任何数据
		DBHelper db = new DBHelper(application);
		db.close();
	}
	
	public static void lacal_insert_msg_Detail(Application application,
			MsgDetailModel P_Sender) {
		// 只创建数据库帮助对象，不写入任何数据
		DBHelper db = new DBHelper(application);
		db.close();
	}
	
	/**
	 * 同步群组信息
	 * @param mContext
	 * @param T_SYS_IM_MESSAGE_GROUPs
	 */
	public static void lacal_sync_msg_group(Context mContext,
			List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> T_SYS_IM_MESSAGE_GROUPs) {
		DBHelper db = new DBHelper(mContext);
		// There is no catch here: SQL errors reach the caller after finally closes the helper.
		try {
			// An empty list changes nothing. Otherwise only the rows of the first element's group
			// are deleted before every element is inserted. Elements from any other group are
			// added without their old rows being cleared.
			if(T_SYS_IM_MESSAGE_GROUPs.size()>0){
				String sql = "delete from T_SYS_IM_MESSAGE_GROUP where F_GROUP_ID=?";
				db.db.execSQL(sql, new Object[] { String.valueOf(T_SYS_IM_MESSAGE_GROUPs.get(0).F_GROUP_ID) });
				for (Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP person : T_SYS_IM_MESSAGE_GROUPs) {
					// This is a positional insert, so the eight values must follow the table's
					// column order. String.valueOf stores a null field as the text "null", not SQL
					// NULL, so later isNull checks will not turn it into "".
					sql = "insert into T_SYS_IM_MESSAGE_GROUP values(?,?,?,?,?,?,?,?) ";
					db.db.execSQL(sql, new Object[] { String.valueOf(person.F_ID),
							String.valueOf(person.F_GROUP_ID),
							String.valueOf(person.F_GROUP_NAME),
							String.valueOf(person.F_MEMBER_NO),
							String.valueOf(person.F_MEMBER_NAME),
							String.valueOf(person.F_CREATE_TIME),
							String.valueOf(person.F_GRP_TYPE),
							String.valueOf(person.F_GRP_MANAGER) });
				}
			}
		} finally {
			db.close();
		}
	}
	
	/**
	 * 保存本地数据(单聊)
	 * @param mContext
	 * @param P_Msg
	 */
	public static void lacal_insert_msg_Single(Context mContext,
			Chat_Server_Json_Model P_Msg) {
		DBHelper db = new DBHelper(mContext);
		try {
			// 添加IM_SYS_MESSAGE_MAIN表
			String sql = "delete from T_SYS_IM_MESSAGE_MAIN where F_GROUP_ID=?";
			db.db.execSQL(sql, new Object[] { String.valueOf(P_Msg.F_GROUP_ID) });
			sql = "insert into T_SYS_IM_MESSAGE_MAIN values(?,?,?,?)";
			db.db.execSQL(sql, new Object[] { String.valueOf(P_Msg.F_MAIN_ID),
					String.valueOf(P_Msg.F_GROUP_ID),
					String.valueOf(P_Msg.F_LAST_TIME),
					String.valueOf(P_Msg.F_MSG_ID) });
			// 添加IM_SYS_MESSAGE_DETAIL表
			sql = "insert into T_SYS_IM_MESSAGE_DETIAL values(?,?,?,?,?,?,?,?,?,?)";
			db.db.execSQL(sql, new Object[] { String.valueOf(P_Msg.F_ID),
					String.valueOf(P_Msg.F_SESSION_ID),
					String.valueOf(P_Msg.F_SENDER),
					String.valueOf(P_Msg.F_SENDER_NAME),
					String.valueOf(P_Msg.F_MSG_CONTENT),
					String.valueOf(P_Msg.F_ISFILE),
					String.valueOf(P_Msg.F_PATH),
					String.valueOf(P_Msg.F_MSG_TYPE),
					String.valueOf(P_Msg.F_TYPE_ID),
					String.valueOf(P_Msg.F_CREATE_TIME) });
		} finally {
			db.close();
		}
	}
	
	/**
	 * 清除消息相关数据
	 * @param application
	 */
	public static void delete_msg(Context application) {
		DBHelper db = new DBHelper(application);
		// The three deletes run as separate statements, with no transaction around them.
		String sql = "delete FROM  T_SYS_IM_MESSAGE_GROUP";
		db.ExecSql(sql);
		sql = "delete FROM  T_SYS_IM_MESSAGE_MAIN";
		db.ExecSql(sql);
		sql = "delete FROM  T_SYS_IM_MESSAGE_DETIAL";
		db.ExecSql(sql);
	}
	
	/**
	 * 保存网络传输的所有信息
	 * @param context
	 * @param P_Msg
	 */
	public static void insert_msg(Context context, Msg_Json_Model P_Msg) {
		DBHelper db = new DBHelper(context);
		try {
			// Replaces all local message data in one transaction: a failure partway through (a null
			// P_Msg when the server can't be reached, say) rolls the deletes back too.
			db.db.beginTransaction();
			String sql = "delete FROM  T_SYS_IM_MESSAGE_GROUP";
			db.db.execSQL(sql);
			sql = "delete FROM  T_SYS_IM_MESSAGE_MAIN";
			db.db.execSQL(sql);
			sql = "delete FROM  T_SYS_IM_MESSAGE_DETIAL";
			db.db.execSQL(sql);
			// Each list may be null on its own. A null list leaves its table empty after the
			// deletes above.
			if (P_Msg.im_MESSAGE_GROUP != null) {
				List<Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP> T_SYS_IM_MESSAGE_GROUPs = P_Msg.im_MESSAGE_GROUP;
				for (Msg_Json_Model.T_SYS_IM_MESSAGE_GROUP person : T_SYS_IM_MESSAGE_GROUPs) {
					sql = "insert into T_SYS_IM_MESSAGE_GROUP values(?,?,?,?,?,?,?,?)";
					db.db.execSQL(sql, new Object[] { String.valueOf(person.F_ID),
							String.valueOf(person.F_GROUP_ID),
							String.valueOf(person.F_GROUP_NAME),
							String.valueOf(person.F_MEMBER_NO),
							String.valueOf(person.F_MEMBER_NAME),
							String.valueOf(person.F_CREATE_TIME),
							String.valueOf(person.F_GRP_TYPE),
							String.valueOf(person.F_GRP_MANAGER) });
				}
			}
			if (P_Msg.im_MESSAGE_MAIN != null) {
				List<Msg_Json_Model.T_SYS_IM_MESSAGE_MAIN> T_SYS_IM_MESSAGE_MAINs = P_Msg.im_MESSAGE_MAIN;
				for (Msg_Json_Model.T_SYS_IM_MESSAGE_MAIN main : T_SYS_IM_MESSAGE_MAINs) {
					sql = "insert into T_SYS_IM_MESSAGE_MAIN values(?,?,?,?)";
					db.db.execSQL(sql, new Object[] { String.valueOf(main.F_ID),
							String.valueOf(main.F_GROUP_ID),
							String.valueOf(main.F_LAST_TIME),
							String.valueOf(main.F_MSG_ID) });
				}
			}
			if (P_Msg.im_MESSAGE_DETIAL != null) {
				List<Msg_Json_Model.T_SYS_IM_MESSAGE_DETIAL> T_SYS_IM_MESSAGE_DETIALs = P_Msg.im_MESSAGE_DETIAL;
				for (Msg_Json_Model.T_SYS_IM_MESSAGE_DETIAL detail : T_SYS_IM_MESSAGE_DETIALs) {
					sql = "insert into T_SYS_IM_MESSAGE_DETIAL values(?,?,?,?,?,?,?,?,?,?)";
					db.db.execSQL(sql, new Object[] { String.valueOf(detail.F_ID),
							String.valueOf(detail.F_SESSION_ID),
							String.valueOf(detail.F_SENDER),
							String.valueOf(detail.F_SENDER_NAME),
							String.valueOf(detail.F_MSG_CONTENT),
							String.valueOf(detail.F_ISFILE),
							String.valueOf(detail.F_PATH),
							String.valueOf(detail.F_MSG_TYPE),
							String.valueOf(detail.F_TYPE_ID),
							String.valueOf(detail.F_CREATE_TIME) });
				}
			}
			// Without this mark, endTransaction rolls back every delete and insert, so it must
			// stay after the last insert.
			db.db.setTransactionSuccessful();
		} catch (Exception e) {
			// Errors are only logged; the tables keep what they held before the call.
			Log.e("异常", "" + e.getMessage());
		} finally {
			// endTransaction commits or rolls back depending on whether setTransactionSuccessful
			// ran, and it has to run before the helper is closed.
			db.db.endTransaction();
			db.close();
		}
	}

}
