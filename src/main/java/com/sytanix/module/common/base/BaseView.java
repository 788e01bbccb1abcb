package com.sytanix.module.common.base;

/**
 * MVP 的 View 基类
 */
public interface BaseView<T> {

    void setPresenter(T presenter);
}
