/*
 * Plain holder of one trade's fields, each a String with a getter and setter and no logic, so the
 * values keep whatever format they were set in. All fields start null and stay so until set.
 */
package com.cysalin.client.model;

/**
 * Details of one trade (withdrawal, top-up, repayment) shown by the deal detail screen.
 */
public class DealDetailsInfo {

    private String status;
    /**
     * Amount as text; nothing here parses or rounds it, so any sign or decimal places come from
     * the setter's argument.
     */
    private String money;
    /**
     * Creation, draw, update and trade dates are separate unparsed strings; comparing or sorting
     * them needs parsing first.
     */
    private String createDate;
    private String drawDate;
    private String updateDate;
    private String type;
    private String payType;
    private String tradeDate;
    /**
     * The transaction number is kept as text, so leading zeros survive.
     */
    private String transactionNum;
    /**
     * Balance is also text and independent of money; nothing here keeps the two consistent.
     */
    private String accountBalance;
    private String servicePhone;
    /**
     * Null unless setReason is called.
     */
    private String reason;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDrawDate() {
        return drawDate;
    }

    public void setDrawDate(String drawDate) {
        this.drawDate = drawDate;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(String transactionNum) {
        this.transactionNum = transactionNum;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
