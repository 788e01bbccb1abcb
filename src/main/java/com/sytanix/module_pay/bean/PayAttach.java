package com.sytanix.module_pay.bean;

/**
 * 缴费项目的附件，PaymentItemDetail 的 Data.AttachList 中的一项；Url 为站点根下的相对地址
 */
public class PayAttach {
    private String Url;

    public String getUrl() {
        return Url;
    }
}
