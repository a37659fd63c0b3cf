/*
 * Holds one region as city and province strings, set and read without checks.
 */
package com.jalnoren.bean;

/**
 * A region an own ad is limited to.
 */
public class RegionListBean {
    private String city;
    /**
     * Either field may be null when the data leaves it out.
     */
    private String provinces;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvinces() {
        return provinces;
    }

    public void setProvinces(String provinces) {
        this.provinces = provinces;
    }
}
