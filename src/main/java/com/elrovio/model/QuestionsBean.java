/*
 * Holds one question's id, name, category, type, its list of OptionsBean choices and three flags,
 * behind getters and setters. Serializing it also serializes F_ITEMS, which works only if the list
 * given to setF_ITEMS is itself serializable, as ArrayList is.
 */
package com.elrovio.model;

import java.io.Serializable;
import java.util.List;

public class QuestionsBean implements Serializable {

    /**
     * Keep this id unchanged while earlier serialized instances must still deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String F_ID;

    private String F_ITEM_NAME;

    private String F_CAT_NAME;

    private String F_ITEM_TYPE;

    /**
     * Null until setF_ITEMS is called; the setter keeps the caller's list itself, so later changes
     * the caller makes to it show here.
     */
    private List<OptionsBean> F_ITEMS;

    /**
     * Primitive booleans, so all three flags read false until set.
     */
    private boolean F_PHOTO_NEED;
    private boolean F_COMM_LINKED;
    private boolean F_COMM_PHOTO_REALATION;

    public String getF_ID() {
        return F_ID;
    }

    public void setF_ID(String f_ID) {
        F_ID = f_ID;
    }

    public String getF_ITEM_NAME() {
        return F_ITEM_NAME;
    }

    public void setF_ITEM_NAME(String f_ITEM_NAME) {
        F_ITEM_NAME = f_ITEM_NAME;
    }

    public String getF_CAT_NAME() {
        return F_CAT_NAME;
    }

    public void setF_CAT_NAME(String f_CAT_NAME) {
        F_CAT_NAME = f_CAT_NAME;
    }

    public String getF_ITEM_TYPE() {
        return F_ITEM_TYPE;
    }

    public void setF_ITEM_TYPE(String f_ITEM_TYPE) {
        F_ITEM_TYPE = f_ITEM_TYPE;
    }

    /**
     * Returns the stored list itself, so callers can change the bean's options through it.
     */
    public List<OptionsBean> getF_ITEMS() {
        return F_ITEMS;
    }

    public void setF_ITEMS(List<OptionsBean> f_ITEMS) {
        F_ITEMS = f_ITEMS;
    }

    public boolean isF_PHOTO_NEED() {
        return F_PHOTO_NEED;
    }

    public void setF_PHOTO_NEED(boolean f_PHOTO_NEED) {
        F_PHOTO_NEED = f_PHOTO_NEED;
    }

    public boolean isF_COMM_LINKED() {
        return F_COMM_LINKED;
    }

    public void setF_COMM_LINKED(boolean f_COMM_LINKED) {
        F_COMM_LINKED = f_COMM_LINKED;
    }

    public boolean isF_COMM_PHOTO_REALATION() {
        return F_COMM_PHOTO_REALATION;
    }

    public void setF_COMM_PHOTO_REALATION(boolean f_COMM_PHOTO_REALATION) {
        F_COMM_PHOTO_REALATION = f_COMM_PHOTO_REALATION;
    }
}
