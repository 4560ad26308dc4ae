package com.cysalin.client.model;

/**
 * A pie-chart slice: its legend text (label), its share in percent (value) and its ARGB colour.
 */
public class ScoredItem {

    private String label;
    private float value;
    private int color;

    public ScoredItem(String label, float value, int color) {
        this.label = label;
        this.value = value;
        this.color = color;
    }

    public String getLabel() {
        return label;
    }

    public float getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
