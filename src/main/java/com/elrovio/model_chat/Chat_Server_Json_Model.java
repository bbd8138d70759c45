/*
 * Flat message record of fourteen public String fields with no logic, mixing field names from both
 * the main and detail records in Msg_Json_Model.
 */
package com.elrovio.model_chat;

public class Chat_Server_Json_Model {

    public String
            F_ID,
            F_SESSION_ID,
            F_MAIN_ID,
            F_SENDER,
            F_SENDER_NAME,
            F_MSG_TYPE,
            F_MSG_CONTENT,
            F_TYPE_ID,
            F_ISFILE,
            F_PATH,
            F_GROUP_ID,
            F_CREATE_TIME,
            F_LAST_TIME,
            F_MSG_ID
                    ;
}
