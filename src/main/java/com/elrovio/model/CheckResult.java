package com.elrovio.model;

import java.io.Serializable;

/** The answer given for a checked item (ResultJsonBean). */
public class CheckResult implements Serializable {
    private static final long serialVersionUID = 1L;
    public String F_ID;
    public String F_RESULT;
}
