/*
 * Holds one message's sender, send time and content, plus an int direction flag.
 */
package com.elrovio.model_chat;

public class MsgDetailModel {
    public String
            F_SENDER,
            F_SENDER_NAME,//       发送人姓名
            F_CREATE_TIME,//     发送时间
            F_MSG_CONTENT;//      消息内容
    public int FromOrTo;

}
