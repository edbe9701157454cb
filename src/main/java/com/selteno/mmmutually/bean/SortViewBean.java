/*
 * Option row holding a label, an optional id and a mutable selected flag.
 */
package com.selteno.mmmutually.bean;

/**
 * An option of SortView; id may be null.
 */
public class SortViewBean {

    private String id;
    private String name;
    /**
     * Selected state; setCheck changes it in place, so any code holding this object sees the new
     * value.
     */
    private boolean check;

    public SortViewBean(String id, String name, boolean check) {
        this.id = id;
        this.name = name;
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
