/*
 * Writes pushed system messages into tb_push_data, one row per Insert, using the application
 * passed to the constructor to open the database.
 */
package com.elrovio.dal;

import com.elrovio.comm.DBHelper;
import com.elrovio.comm.MyApplication;
import com.elrovio.model.PushDataModel;

/**
 * 推送的系统消息，存入 tb_push_data。
 */
public class PushDataDAL {
	private MyApplication application;

	public PushDataDAL(MyApplication application) {
		this.application = application;
	}

	public void Insert(PushDataModel model) {
		DBHelper db = new DBHelper(application);
		try {
			// Fields bind in the same order as the column list; an insert error is logged and
			// dropped.
			db.db.execSQL("insert into tb_push_data(created_date,data_id,message,senderID,senderNAME,status,title) values(?,?,?,?,?,?,?)",
					new Object[] { model.created_date, model.data_id, model.message, model.senderID,
							model.senderNAME, model.status, model.title });
		} catch (Exception e) {
			MyApplication.WriteLog(e.getMessage());
		} finally {
			db.close();
		}
	}
}
