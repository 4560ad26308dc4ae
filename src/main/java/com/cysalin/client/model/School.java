package com.cysalin.client.model;

/**
 * A school row of the local database: province holds the school's name as shown, name its
 * pinyin (upper case; it orders the A-Z list), rank its id.
 */
public class School implements Comparable<School> {

    private String name;
    private String province;
    private int rank;

    public School(String name, String province, int rank) {
        this.name = name;
        this.province = province;
        this.rank = rank;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public int getRank() {
        return rank;
    }

    @Override
    public int compareTo(School another) {
        return name.compareTo(another.name);
    }
}
