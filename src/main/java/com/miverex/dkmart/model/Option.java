package com.miverex.dkmart.model;

/**
 * Plain mutable holder for key, value and extra strings, each of which stays null until its setter
 * is called.
 */
public class Option {

    private String key;
    private String value;
    private String extra;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
