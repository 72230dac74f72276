package com.miverex.dkmart.model;

/**
 * String key and value pair; value has a setter but key has none, so key stays null when filled
 * through these methods.
 */
public class Setting {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
