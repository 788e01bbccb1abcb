package com.sytanix.module.common.pickerview.adapter;

/**
 * Supplies the items a wheel shows, addressed by index.
 */
public interface WheelAdapter<T> {

    /**
     * 获取Item个数
     * @return  Item个数
     */
    int getItemsCount();

    /**
     * 获取Item条目
     * @param index  item下标
     * @return  item内容
     */
    T getItem(int index);

    /**
     * 获取Item下标 ，用于显示item内容长度不一致时，利于测量定义
     * @param o  item内容
     * @return  item下标
     */
    int indexOf(T o);
}
