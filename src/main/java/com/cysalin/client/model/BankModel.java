package com.cysalin.client.model;

import java.io.Serializable;

/**
 * A bank card of the user. The card lists store the card's icon URL in bankCity and its
 * reserved phone in bankBranch; status 0 marks the default card.
 */
public class BankModel implements Serializable {

    private String bankCode;
    private String bankName;
    private String cardNum;
    private int cardLimit;
    private int status;
    private String bankBranch;
    private String bankCity;

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public void setCardLimit(int cardLimit) {
        this.cardLimit = cardLimit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }
}
