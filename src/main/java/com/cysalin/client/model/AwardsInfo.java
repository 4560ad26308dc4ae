package com.cysalin.client.model;

import java.io.Serializable;

/**
 * One award shown in the awards record list.
 */
public class AwardsInfo implements Serializable {

    private String awardImage;  // image of the award; no screen shows it yet
    private String awardLevel;
    private String awardDate;

    public AwardsInfo(String awardImage, String awardLevel, String awardDate) {
        this.awardImage = awardImage;
        this.awardLevel = awardLevel;
        this.awardDate = awardDate;
    }

    public String getAwardLevel() {
        return awardLevel;
    }

    public String getAwardDate() {
        return awardDate;
    }
}
