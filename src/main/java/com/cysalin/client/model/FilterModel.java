/*
 * Filter option built with name, value and type; the name stays fixed while value and type can be
 * changed later.
 */
package com.cysalin.client.model;

/**
 * An option of the part-time list filters; filterType 1 marks the selected option.
 */
public class FilterModel {

    private String filterName;
    private String filterValue;
    /**
     * Selection flag kept as an int; the constructor sets it and setFilterType changes it in
     * place, so toggling an option mutates the object every holder of it sees.
     */
    private int filterType;

    public FilterModel(String filterName, String filterValue, int filterType) {
        this.filterName = filterName;
        this.filterValue = filterValue;
        this.filterType = filterType;
    }

    public String getFilterName() {
        return filterName;
    }

    public String getFilterValue() {
        return filterValue;
    }

    public void setFilterValue(String filterValue) {
        this.filterValue = filterValue;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }
}
