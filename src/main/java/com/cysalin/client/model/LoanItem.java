/*
 * Term option with title, rate and term fixed at construction; only the selection flag can change
 * afterwards.
 */
package com.cysalin.client.model;

/**
 * A term option of the loan screen.
 */
public class LoanItem {

    private String title;
    private String rate;
    private String term;
    /**
     * Starts false because the constructor does not set it; setSelected changes it for this one
     * item only.
     */
    private boolean selected;

    public LoanItem(String title, String rate, String term) {
        this.title = title;
        this.rate = rate;
        this.term = term;
    }

    public String getTitle() {
        return title;
    }

    public String getRate() {
        return rate;
    }

    public String getTerm() {
        return term;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
