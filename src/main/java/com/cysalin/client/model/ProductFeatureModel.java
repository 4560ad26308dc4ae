/*
 * Immutable value for one feature row: the constructor sets all three fields and only getters
 * follow, so changing a row means building a new one.
 */
package com.cysalin.client.model;

/**
 * A feature row of a wealth product: title, text and icon name.
 */
public class ProductFeatureModel {

    private String featureName;
    /**
     * Stored as given; no check for null or empty text.
     */
    private String featureValue;
    private String featureDesc;

    public ProductFeatureModel(String featureName, String featureValue, String featureDesc) {
        this.featureName = featureName;
        this.featureValue = featureValue;
        this.featureDesc = featureDesc;
    }

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureValue() {
        return featureValue;
    }

    public String getFeatureDesc() {
        return featureDesc;
    }
}
