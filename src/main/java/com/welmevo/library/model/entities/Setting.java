package com.welmevo.library.model.entities;

/**
 * A key and its value in the Settings table.
 */
public class Setting {
    private String key;
    private String value;

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
