/*
 * One search-history row, which BaseDao maps to table tb_search with a single TEXT column,
 * content.
 */
package com.sytanix.module.home.data.bean;

import com.sytanix.module.home.db.annotion.DbFiled;
import com.sytanix.module.home.db.annotion.DbTable;

/**
 * 一条搜索历史
 */
@DbTable("tb_search")
public class SearchData {

    @DbFiled("content")
    public String content;

    /**
     * BaseDao.read builds rows through this no-argument constructor, so it must stay.
     */
    public SearchData() {
    }

    public SearchData(String content) {
        this.content = content;
    }
}
