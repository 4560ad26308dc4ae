package com.cysalin.client.model;

import java.io.Serializable;

/**
 * A province, city or district row of the local city database: the place's code (the key the
 * database is queried by), its name and the name's pinyin, which orders the A-Z list.
 */
public class City implements Serializable, Comparable<City> {

    private String code;
    private String name;
    private String pinyin;

    public City(String code, String name, String pinyin) {
        this.code = code;
        this.name = name;
        this.pinyin = pinyin;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int compareTo(City another) {
        return pinyin.compareTo(another.pinyin);
    }
}
