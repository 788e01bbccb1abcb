/*
 * Declares the request for one page of home banner links; the result comes back through a generic
 * InfoCallback typed with LinkListBean.
 */
package com.sytanix.module.home.data;

import com.sytanix.module.common.base.InfoCallback;
import com.sytanix.module.home.data.bean.LinkListBean;

/**
 * 首页轮播图
 */
public interface RollDataSource {

    void getRollList(int page, int rows, InfoCallback<LinkListBean> callBack);
}
