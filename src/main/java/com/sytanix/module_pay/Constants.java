/*
 * Holds the party-fee API endpoints used for the list, detail and payment-record requests, and the
 * string status codes that pick the paid, unpaid or substitute-paid list.
 */
package com.sytanix.module_pay;

public interface Constants {

//  党费

//    我的党费列表
    String MY_PAYMENT_LIST ="https://www.partyfee.example/api/AppPaymentItem/GetMyPaymentItemList";
//    我为他人代缴党费列表
    String MY_OTHER_PAYMENT_LIST ="https://www.partyfee.example/api/AppPaymentItem/GetMyPayerOtherPaymentItemList";
//   缴费详情  参:Id
    String PAY_ITEM_DETAIL ="https://www.partyfee.example/api/AppPaymentItem/PaymentItemDetail";
//   缴费详情记录  参数：PaymentItemId
    String PAY_ITEM_DETAIL_RECORD ="https://www.partyfee.example/api/AppPaymentItem/GetPaymentItemRecordByPayerList";

//   缴费类型 状态  1 已缴 ,2 未缴,3 代缴
    String STATUS_PAID = "1";
    /**
     * MyPartyPayActivity passes each of these codes to a PayFragment constructor, one per tab.
     */
    String STATUS_UNPAID = "2";
    String STATUS_SUBSIT = "3";


}
