package com.elrovio.model;

import java.io.Serializable;

/** The checked item of a result (ResultJsonBean). */
public class CheckItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String F_ID;
    public String F_ITEM_NAME;
}
