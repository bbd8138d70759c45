/*
 * Pairs one CheckItem with one CheckResult behind getters and setters, so both travel together as
 * one Serializable object.
 */
package com.elrovio.model;

import java.io.Serializable;

public class ResultJsonBean implements Serializable {

    private static final long serialVersionUID = 2245891714790113753L;
    /**
     * Both fields stay null until their setters are called, and each setter keeps the given object
     * itself rather than a copy.
     */
    private CheckItem checkItem;

    private CheckResult checkResult;

    public CheckItem getCheckItem() {
        return checkItem;
    }

    public void setCheckItem(CheckItem checkItem) {
        this.checkItem = checkItem;
    }

    public CheckResult getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(CheckResult checkResult) {
        this.checkResult = checkResult;
    }

}
