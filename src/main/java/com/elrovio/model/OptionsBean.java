/*
 * Holds one option's id and selection text behind getters and setters; it is Serializable, which a
 * serialized QuestionsBean needs, since its option list holds these objects.
 */
package com.elrovio.model;

import java.io.Serializable;

public class OptionsBean implements Serializable {

    /**
     * Fixed version id; changing it makes earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String F_ID;

    private String F_ITEM_SELECTION;

    public String getF_ID() {
        return F_ID;
    }

    public void setF_ID(String f_ID) {
        F_ID = f_ID;
    }

    public String getF_ITEM_SELECTION() {
        return F_ITEM_SELECTION;
    }

    public void setF_ITEM_SELECTION(String f_ITEM_SELECTION) {
        F_ITEM_SELECTION = f_ITEM_SELECTION;
    }

}
