/*
 * Generic data access contract for a bean type T: insert, update, delete, and query by example
 * bean, with ordering and paging, or by raw SQL.
 */
package com.sytanix.module.home.db;

import java.util.List;

public interface IBaseDao<T> {

    //插入
    Long insert(T bean);

    //更新
    int update(T where, T old);

    //删除
    int delete(T where);

    //查询
    List<T> query(T where);

    //查询
    List<T> query(T where, String orderBy, Integer limit, Integer offset);

    //查询
    List<T> query(String sql);

}
