package com.cysalin.client.model;

/**
 * A commodity row of the commodity list: commodityName holds its image URL, commodityCode its
 * title, commoditySpec its price, unwindTime its rebate, unwindReason its endorsement count and
 * unwindAmount its link.
 */
public class CommodityUnwind {

    private String commodityName;
    private String commodityCode;
    private String unwindTime;
    private String commoditySpec;
    private String unwindReason;
    private String unwindAmount;

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getCommodityCode() {
        return commodityCode;
    }

    public void setCommodityCode(String commodityCode) {
        this.commodityCode = commodityCode;
    }

    public String getUnwindTime() {
        return unwindTime;
    }

    public void setUnwindTime(String unwindTime) {
        this.unwindTime = unwindTime;
    }

    public String getCommoditySpec() {
        return commoditySpec;
    }

    public void setCommoditySpec(String commoditySpec) {
        this.commoditySpec = commoditySpec;
    }

    public String getUnwindReason() {
        return unwindReason;
    }

    public void setUnwindReason(String unwindReason) {
        this.unwindReason = unwindReason;
    }

    public String getUnwindAmount() {
        return unwindAmount;
    }

    public void setUnwindAmount(String unwindAmount) {
        this.unwindAmount = unwindAmount;
    }
}
