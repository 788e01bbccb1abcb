/*
 * Holds one payment item from the server list, with plain getters and setters. getMoneyText is the
 * one method that derives a value, formatting Money for display.
 */
package com.sytanix.module_pay.bean;

import java.math.BigDecimal;

public class PayBean {

    private int Id;
    private int Type;
    private String Title;
    /**
     * Money is kept as a double and shown through getMoneyText.
     */
    private double Money;
    private int MoneyType;
    private String StartTime;
    private String EndTime;
    private String Illustration;
    private boolean PayForFlag;

    private String ShowType;
    private String ShowStatus;
    /**
     * The item's own status. The adapter lays out rows by its own adapter-wide status, not by this
     * field.
     */
    private int Status;


    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getMoney() {
        return Money;
    }

    /** The amount as shown: without trailing zeros, so 60.5 is "60.5" and 100.0 is "100". */
    public String getMoneyText() {
        // String.valueOf takes the double's shortest decimal form, so 0.1 stays "0.1" instead of
        // its binary expansion. stripTrailingZeros on 100.0 gives 1E+2, and toPlainString turns
        // that back into "100". A large value printed as "1.0E7" parses the same way and comes out
        // as "10000000".
        return new BigDecimal(String.valueOf(Money)).stripTrailingZeros().toPlainString();
    }

    public void setMoney(double money) {
        Money = money;
    }

    public int getMoneyType() {
        return MoneyType;
    }

    public void setMoneyType(int moneyType) {
        MoneyType = moneyType;
    }

    public String getStartTime() {
        return StartTime;
    }

    public void setStartTime(String startTime) {
        StartTime = startTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public void setEndTime(String endTime) {
        EndTime = endTime;
    }

    public String getIllustration() {
        return Illustration;
    }

    public void setIllustration(String illustration) {
        Illustration = illustration;
    }

    /**
     * Read by the adapter to show or hide the pay-for button on each row.
     */
    public boolean isPayForFlag() {
        return PayForFlag;
    }

    public void setPayForFlag(boolean payForFlag) {
        PayForFlag = payForFlag;
    }

    public String getShowStatus() {
        return ShowStatus;
    }

    public void setShowStatus(String showStatus) {
        ShowStatus = showStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }
}
