package com.cysalin.client.model;

/**
 * A school row of the local database: the school's name as shown, its pinyin (upper case; it
 * orders the A-Z list) and its id.
 */
public class School implements Comparable<School> {

    private String pinyin;
    private String name;
    private int id;

    public School(String pinyin, String name, int id) {
        this.pinyin = pinyin;
        this.name = name;
        this.id = id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    @Override
    public int compareTo(School another) {
        return pinyin.compareTo(another.pinyin);
    }
}
