/*
 * Wraps a single label name string with a getter and setter and no other state.
 */
package com.selteno.mmmutually.bean;

/**
 * An evaluation label.
 */
public class LabelBean {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
