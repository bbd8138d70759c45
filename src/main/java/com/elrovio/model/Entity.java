/*
 * Pairs a table name with an array of keys, both fixed at construction since neither has a setter.
 */
package com.elrovio.model;

public class Entity {
    public Entity(String tableName, String[] keys) {
        this.tableName = tableName;
        this.keys = keys;
    }

    private String tableName;

    private String[] keys;

    /**
     * Returns the constructor's array itself, so changes to its elements show through here.
     */
    public String[] getKeys() {
        return this.keys;
    }

    public String getTableName() {
        return this.tableName;
    }
}
