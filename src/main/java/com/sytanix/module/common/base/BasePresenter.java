package com.sytanix.module.common.base;

/**
 * MVP 的 Presenter 基类
 */
public interface BasePresenter {

    void start();
}
