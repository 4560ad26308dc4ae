/*
 * Price bean built in one step by its six-argument constructor; afterwards name, unit, value and
 * tiers can be replaced through setters while max value and level stay fixed.
 */
package com.cysalin.client.model;

import java.util.List;

/**
 * The user's price ("身价") on the price screen with its attestation tiers.
 */
public class PriceModel {

    private String priceName;
    private String priceUnit;
    private double priceValue;
    private double maxValue;
    private int level;
    /**
     * The constructor and setPriceTiers store the list reference as passed, so changes to that
     * list show through getPriceTiers; null is accepted.
     */
    private List<ApproveInfo> priceTiers;

    public PriceModel(String priceName, String priceUnit, double priceValue, double maxValue, int level,
                      List<ApproveInfo> priceTiers) {
        this.priceName = priceName;
        this.priceUnit = priceUnit;
        this.priceValue = priceValue;
        this.maxValue = maxValue;
        this.level = level;
        this.priceTiers = priceTiers;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public void setPriceUnit(String priceUnit) {
        this.priceUnit = priceUnit;
    }

    public double getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(double priceValue) {
        this.priceValue = priceValue;
    }

    public List<ApproveInfo> getPriceTiers() {
        return priceTiers;
    }

    public void setPriceTiers(List<ApproveInfo> priceTiers) {
        this.priceTiers = priceTiers;
    }
}
