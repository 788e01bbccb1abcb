package com.sytanix.module.common.base;

/**
 * 各模块的 Application 代理，由 BaseApplication 创建并随 Application 的生命周期调用
 */
public interface IApplicationDelegate {

    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);
}
