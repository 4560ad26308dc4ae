/*
 * Mutable holder for one cash-flow entry of the trading record list, filled through setters and
 * read through getters. Amounts, dates, the transaction number and card data are strings stored
 * exactly as set. The month, status and trading symbol are ints that start at 0, while the strings
 * start at null. No setter checks or converts its input, so money text is parsed by the caller,
 * for example with CommonUtil.formatPrice, before it is shown as a price.
 */
package com.cysalin.client.model;

/**
 * A cash-flow record of the trading record list.
 */
public class TradingRecord {

    /**
     * businessMonth holds the month as a number, while businessDate and yearMonth keep whatever
     * text they were set to; nothing here keeps the three consistent.
     */
    private int businessMonth;
    private String businessDate;
    private String yearMonth;
    private String money;
    private int status;
    private String type;
    private String transactionNum;
    private String accountBalance;
    private String cardName;
    private String cardNum;
    private int tradingSymbol;

    public int getBusinessMonth() {
        return businessMonth;
    }

    public void setBusinessMonth(int businessMonth) {
        this.businessMonth = businessMonth;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public String getYearMonth() {
        return yearMonth;
    }

    public void setYearMonth(String yearMonth) {
        this.yearMonth = yearMonth;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTransactionNum() {
        return transactionNum;
    }

    public void setTransactionNum(String transactionNum) {
        this.transactionNum = transactionNum;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public int getTradingSymbol() {
        return tradingSymbol;
    }

    public void setTradingSymbol(int tradingSymbol) {
        this.tradingSymbol = tradingSymbol;
    }
}
