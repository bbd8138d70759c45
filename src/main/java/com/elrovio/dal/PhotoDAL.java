/*
 * Reads photo types from the local SQLite database into PhotoModel lists and writes remarks back
 * to photo records. Each method opens its own DBHelper, runs one statement through it and releases
 * it, so no connection is shared between calls. Both getImageType overloads map null columns to
 * empty strings and swallow any exception, returning whatever rows were read before the failure,
 * possibly none.
 */
package com.elrovio.dal;

import android.app.Application;
import android.database.Cursor;
import android.util.Log;

import com.elrovio.comm.DBHelper;
import com.elrovio.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

public class PhotoDAL {
    /**
     * Returns one model per T_IMAGE_TYPE row with only typecode and typename set; id, image and
     * REMARK stay null.
     */
    public static List<PhotoModel> getImageType(Application application) {
        List<PhotoModel> currentphotoType = new ArrayList<PhotoModel>();
        DBHelper db = new DBHelper(application);
        try {
            String tsql = "Select * From T_IMAGE_TYPE";
            Cursor m_cursor = db.db.rawQuery(tsql, new String[]{});

            while (m_cursor.moveToNext()) {
                PhotoModel model = new PhotoModel();

                int k = m_cursor.getColumnIndex("F_KEY_CODE");
                model.typecode = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                k = m_cursor.getColumnIndex("F_KEY_VALUE");
                model.typename = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                currentphotoType.add(model);
            }
            m_cursor.close();
        }  catch (Exception e) {
        } finally {
            // Closing in finally releases the helper even when the query throws.
            db.close();
        }

        return currentphotoType;
    }

    /**
     * Left-joins every photo type to one customer's records in T_IMAGE_ERRINFO, so a type with no
     * record still appears, with empty id, image and REMARK. A type with several records yields
     * one model per record: three types, two of them records of type A, give four models.
     */
    public static List<PhotoModel> getImageType(Application application, String customCode) {
        List<PhotoModel> currentphotoType = new ArrayList<PhotoModel>();
        DBHelper db = new DBHelper(application);
        try {
            String tsql = "select * from T_IMAGE_TYPE left join (Select f_id,f_imagetype,f_path,F_REMARK From MAIN.[T_IMAGE_ERRINFO] where f_customcode=? ) a on      T_IMAGE_TYPE.[F_KEY_CODE]=a. f_imagetype";
            // String.valueOf turns a null customCode into the text "null", so the filter then
            // matches only records stored with that literal code.
            Cursor m_cursor = db.db.rawQuery(tsql, new String[]{String.valueOf(customCode)});

            while (m_cursor.moveToNext()) {
                PhotoModel model = new PhotoModel();
                int k = m_cursor.getColumnIndex("F_KEY_CODE");
                model.typecode = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                k = m_cursor.getColumnIndex("F_KEY_VALUE");
                model.typename = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                k = m_cursor.getColumnIndex("f_path");
                // The record's f_path is stored in the image field.
                model.image = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                k = m_cursor.getColumnIndex("f_id");
                model.id = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                k = m_cursor.getColumnIndex("F_REMARK");
                model.REMARK = (m_cursor.isNull(k)) ? "" : m_cursor.getString(k);

                currentphotoType.add(model);
            }
            m_cursor.close();
        }  catch (Exception e) {
        } finally {
            db.close();
        }

        return currentphotoType;
    }


    /**
     * Sets F_REMARK on the T_IMAGE_ERRINFO rows whose f_id matches; an unmatched id changes
     * nothing, and a failure is only logged, never rethrown.
     */
    public static void updateRemark(Application application,String remark,String photo_id) {
        DBHelper db = new DBHelper(application);
        try {
            // single quotes are doubled so the values stay inside their SQL literals
            String tsql = "update T_IMAGE_ERRINFO set F_REMARK='"+String.valueOf(remark).replace("'", "''")+"'  where f_id='"+String.valueOf(photo_id).replace("'", "''")+"'";
            // A null remark or id is written as the text "null" because of String.valueOf.
            db.ExecSql(tsql);
        } catch (Exception ex) {
            Log.e("异常", ex.getMessage());
        }

    }
}
