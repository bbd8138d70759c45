package com.elrovio.model;

/**
 * status and created_date are plain strings, not parsed or checked here.
 */
public class PushDataModel {
       public String data_id;   //数据Id
       public String senderID;  //发送者ID
       public String senderNAME; //发送者名字
       public String title;      //title
       public String message;    //内容
       public String status;       //状态
       public String created_date; //创建日期
}
