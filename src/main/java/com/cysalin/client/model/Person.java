/*
 * Mutable bean for one user with four String fields and a double balance; setters store values as
 * given.
 */
package com.cysalin.client.model;

/**
 * A user of the star list.
 */
public class Person {

    private String name;
    private String gender;
    private String idNumber;
    private String address;
    /**
     * Balance is a double, so it reads 0.0 until set and decimal amounts may carry binary rounding
     * error.
     */
    private double balance;

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }
}
