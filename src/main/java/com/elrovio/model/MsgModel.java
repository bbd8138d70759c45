/*
 * Holds one message's name, text and date as public strings, with no logic.
 */
package com.elrovio.model;

public class MsgModel {
        public String name;
        public String text;
        public String date;
}
