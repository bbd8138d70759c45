package com.elrovio.model;

public class Radio_Statue {
    /**
     * Package-private, so classes in com.elrovio.model can bypass the accessors. Defaults to false.
     */
    boolean staute;

    public boolean isStaute() {
        return staute;
    }

    public void setStaute(boolean staute) {
        this.staute = staute;
    }
}
