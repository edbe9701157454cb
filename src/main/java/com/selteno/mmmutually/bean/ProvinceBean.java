/*
 * One class nests into itself, so a single tree of ProvinceBean nodes can hold every region level;
 * nothing in the class checks which list a node fills or that the other stays empty.
 */
package com.selteno.mmmutually.bean;

import java.util.List;

/**
 * Province, city or area; provinces hold cityList, cities hold areaList.
 */
public class ProvinceBean {

    private String name;
    private List<ProvinceBean> cityList;
    private List<ProvinceBean> areaList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ProvinceBean> getCityList() {
        return cityList;
    }

    public void setCityList(List<ProvinceBean> cityList) {
        this.cityList = cityList;
    }

    public List<ProvinceBean> getAreaList() {
        return areaList;
    }

    public void setAreaList(List<ProvinceBean> areaList) {
        this.areaList = areaList;
    }
}
