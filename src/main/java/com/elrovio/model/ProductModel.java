/*
 * Holds a product's id and name as two public strings, with no logic.
 */
package com.elrovio.model;

public class ProductModel {
    public String product_id;
    public String product_name;
}
