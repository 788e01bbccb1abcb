/*
 * Receives parsed article and channel lists; InformationPresenter calls the channel method after a
 * successful channel-list request.
 */
package com.sytanix.module_article;

import com.sytanix.module_article.bean.ArticleInfo;
import com.sytanix.module_article.bean.InformaticaChannelBean;

import java.util.List;

public interface InformationCallBack {
    void responseInformationList(List<ArticleInfo> list);

    void responseInformationChannelList(List<InformaticaChannelBean> list);
}
