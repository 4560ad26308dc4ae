package com.cysalin.client.model;

import java.io.Serializable;

/**
 * A bank card of the user. The card lists store the card's icon URL in iconUrl and its
 * reserved phone in phone; status 0 marks the default card.
 */
public class BankModel implements Serializable {

    private String bankCode;
    private String bankName;
    private String cardNum;
    private int cardLimit;
    private int status;
    private String phone;
    private String iconUrl;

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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
