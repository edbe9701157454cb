package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * One page of a list: records plus the page count and total (strings).
 */
public class PageListResult<T> {

    private List<T> records;
    private String pages;
    private String total;

    public List<T> getRecords() {
        return records;
    }

    public void setRecords(List<T> records) {
        this.records = records;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
