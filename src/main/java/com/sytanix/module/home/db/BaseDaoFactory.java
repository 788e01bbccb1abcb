/*
 * Keeps one process-wide instance that opens home.db in app-private storage when first needed and
 * hands out DAOs. getDataHelper opens the database again if it is closed, creates a new DAO of the
 * given class and runs its init, which also creates the table if needed. Each call returns a new
 * DAO, and all of them share the one database.
 */
package com.sytanix.module.home.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sytanix.module.common.utils.Utils;

/**
 * 本地数据库 home.db（单例），按实体类建出对应的 DAO
 */
public class BaseDaoFactory {

    private static final BaseDaoFactory instance = new BaseDaoFactory();

    private SQLiteDatabase database;

    public static BaseDaoFactory getInstance() {
        return instance;
    }

    /**
     * Synchronized so two threads can't both open the database or run init at the same time.
     */
    public synchronized <T extends BaseDao<M>, M> T getDataHelper(Class<T> daoClass, Class<M> entityClass) {
        if (database == null || !database.isOpen()) {
            database = Utils.getContext().openOrCreateDatabase("home.db", Context.MODE_PRIVATE, null);
        }
        try {
            // The DAO class needs an accessible no-argument constructor; SearchDataDao has the
            // default one.
            T dao = daoClass.newInstance();
            dao.init(database, entityClass);
            return dao;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
