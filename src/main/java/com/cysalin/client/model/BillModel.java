package com.cysalin.client.model;

import java.util.List;

/**
 * A group of the expandable current-bill list: a loan product, its bill total and its lines.
 */
public class BillModel {

    private String billTitle;
    private String billNumber;
    private List<EachBillModel> billItems;

    public BillModel(String billTitle, String billNumber, List<EachBillModel> billItems) {
        this.billTitle = billTitle;
        this.billNumber = billNumber;
        this.billItems = billItems;
    }

    public String getBillTitle() {
        return billTitle;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public void setBillNumber(String billNumber) {
        this.billNumber = billNumber;
    }

    public List<EachBillModel> getBillItems() {
        return billItems;
    }
}
