/*
 * Holds one code-value pair as two public strings, with no logic.
 */
package com.elrovio.model;

public class EnumModel {
    public String KEY_CODE; //key编码
    public String KEY_VALUE; //key值
}
