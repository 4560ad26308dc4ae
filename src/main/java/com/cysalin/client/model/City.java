package com.cysalin.client.model;

import java.io.Serializable;

/**
 * A province, city or district row of the local city database. cityName holds the place's code
 * (the key the database is queried by), cityProvince its name, pinyin the name's pinyin, which
 * orders the A-Z list.
 */
public class City implements Serializable, Comparable<City> {

    private String cityName;
    private String cityProvince;
    private String pinyin;

    public City(String cityName, String cityProvince, String pinyin) {
        this.cityName = cityName;
        this.cityProvince = cityProvince;
        this.pinyin = pinyin;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCityProvince() {
        return cityProvince;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(City another) {
        return pinyin.compareTo(another.pinyin);
    }
}
