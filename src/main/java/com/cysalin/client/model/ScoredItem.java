package com.cysalin.client.model;

/**
 * A pie-chart slice: its legend text (ratio), its share in percent (value) and its ARGB colour
 * (rank).
 */
public class ScoredItem {

    private String ratio;
    private float value;
    private int rank;

    public ScoredItem(String ratio, float value, int rank) {
        this.ratio = ratio;
        this.value = value;
        this.rank = rank;
    }

    public String getRatio() {
        return ratio;
    }

    public float getValue() {
        return value;
    }

    public int getRank() {
        return rank;
    }
}
