/*
 * Holds the chosen contacts in one event object, and getContacts hands back the same list that was
 * passed in.
 */
package com.sytanix.module.common.event;

import com.sytanix.module.common.cn.Contact;

import java.util.List;

/**
 * 选择通知人员后发出的事件
 */
public class ContractEvent {

    private final List<Contact> contacts;

    public ContractEvent(List<Contact> contacts) {
        this.contacts = contacts;
    }

    public List<Contact> getContacts() {
        return contacts;
    }
}
