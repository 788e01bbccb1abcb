package com.sytanix.module.home.data.bean;

import com.sytanix.module.home.db.BaseDao;

/**
 * 搜索历史表
 */
public class SearchDataDao extends BaseDao<SearchData> {
}
