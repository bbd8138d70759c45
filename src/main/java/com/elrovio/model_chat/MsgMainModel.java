/*
 * Message summary record: sender, subject, content, sent time, message id and type, all as
 * Strings.
 */
package com.elrovio.model_chat;

public class MsgMainModel {
    public String F_SENDER_ID,
            F_SENDER_NAME,
            F_SUBJECT,     //  消息主题
    F_CONTENT,         //  消息内容
    F_SENT_TIME,       //  发送时间
    F_MSG_ID,          //  消息ID
    F_MSG_TYPE;
    //  消息类型
}
