/*
 * Holds one payer record: the user's id and name, the amount paid, the pay type and the creation
 * time. The record is tied to a payment item by PaymentItemId and to a group by GroupId. It has
 * plain getters and setters and no other logic.
 */
package com.sytanix.module_pay.bean;

public class PayUserName {

    private int Id;
    private int GroupId;
    private int PaymentItemId;
    /**
     * A String, unlike the int ids beside it.
     */
    private String UserId;
    private String UserName;
    /**
     * A raw double. Unlike PayBean, this class has no formatter for display.
     */
    private double Money;
    private int PayType;
    /**
     * Kept as the text received; nothing here parses it into a date.
     */
    private String CreateDate;
    private String ShowPaymentItemType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getGroupId() {
        return GroupId;
    }

    public void setGroupId(int groupId) {
        GroupId = groupId;
    }

    public int getPaymentItemId() {
        return PaymentItemId;
    }

    public void setPaymentItemId(int paymentItemId) {
        PaymentItemId = paymentItemId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public double getMoney() {
        return Money;
    }

    public void setMoney(double money) {
        Money = money;
    }

    public int getPayType() {
        return PayType;
    }

    public void setPayType(int payType) {
        PayType = payType;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }

    public String getShowPaymentItemType() {
        return ShowPaymentItemType;
    }

    public void setShowPaymentItemType(String showPaymentItemType) {
        ShowPaymentItemType = showPaymentItemType;
    }
}
