/*
 * Wraps a single image string, set through the constructor or the setter and read through the
 * getter.
 */
package com.elrovio.model;

public class ItemNumber {
    private String img;

    public ItemNumber(String img) {

        this.img = img;
    }

    /**
     * Leaves img null until setImg is called.
     */
    public ItemNumber() {}
    public String getImg() {
        return img;
    }
    public void setImg(String img) {
        this.img = img;
    }
}
