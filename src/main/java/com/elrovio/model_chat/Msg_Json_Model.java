/*
 * Bundles three lists of message main, detail and group records into one object. The record
 * classes are non-static inner classes, so each instance needs an enclosing Msg_Json_Model.
 */
package com.elrovio.model_chat;

import java.util.List;

public class Msg_Json_Model {

    public class T_SYS_IM_MESSAGE_MAIN {
        public String F_ID,
                F_MSG_ID,
                F_GROUP_ID,
                F_LAST_TIME;
    }

    public class T_SYS_IM_MESSAGE_DETIAL {
        public String F_ID,
                F_SESSION_ID,
                F_SENDER,
                F_SENDER_NAME,
                F_MSG_TYPE,
                F_MSG_CONTENT,
                F_TYPE_ID,
                F_ISFILE,
                F_PATH,
                F_CREATE_TIME;
    }

    /**
     * Each group row holds a single member number and name.
     */
    public class T_SYS_IM_MESSAGE_GROUP {
        public String F_ID,
                F_GROUP_ID,
                F_GROUP_NAME,
                F_MEMBER_NO,
                F_MEMBER_NAME,
                F_GRP_MANAGER,
                F_GRP_TYPE,
                F_CREATE_TIME;
    }

    /**
     * None of the three lists is initialized, so each stays null until assigned.
     */
    public List<T_SYS_IM_MESSAGE_MAIN> im_MESSAGE_MAIN;
    public List<T_SYS_IM_MESSAGE_DETIAL> im_MESSAGE_DETIAL;
    public List<T_SYS_IM_MESSAGE_GROUP> im_MESSAGE_GROUP;
}
