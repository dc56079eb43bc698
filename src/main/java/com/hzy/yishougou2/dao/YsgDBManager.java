/*
 * Hands out xUtils DbManager handles for the Ysg_db database. Every handle comes from the single
 * DaoConfig held by a lazily created instance. The config stores the database in the disk cache
 * directory returned for Ysg_db and uses the app version as the database version. getDbMgr turns a
 * DbException into an unchecked exception. dropDb reports failure by returning false.
 */
package com.hzy.yishougou2.dao;

import com.hzy.yishougou2.utils.DiskCacheMgr;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 *  客户端数据库Ysg_db的DbManager.(该类型为单例，本App有且只能有1个单例)
 */
public class YsgDBManager {
    private static YsgDBManager instance;

    private YsgDBManager() {
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static YsgDBManager getInstance() {
        if (null==instance)
            instance = new YsgDBManager();
        return instance;
    }

    /**
     *  Ysg_db数据库的DaoConfig集合.
     */
    private DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
            .setDbName("Ysg_db")
            .setDbDir(DiskCacheMgr.getDiskCacheDir("Ysg_db"))
            .setDbVersion(DiskCacheMgr.getAppVersion())
            .setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                // The body is empty, so a version change runs no migration on tables that already
                // exist.
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
                }
            });

    public DbManager getDbMgr(){
        try {
            // Every call passes the same daoConfig, so each handle points at the same database
            // file.
            return x.getDb(daoConfig);
        } catch (DbException e) {
            // Callers get an unchecked RuntimeException that wraps the cause, so they have no
            // DbException to catch.
            throw new RuntimeException(e);
        }
    }

    /**
     *  有破坏性，谨慎调用.
     */
    public boolean dropDb(){
        try {
            // Drops the whole Ysg_db database reached through the same config that getDbMgr uses.
            x.getDb(daoConfig).dropDb();
            return true;
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Reached only when dropDb threw. The error is printed and not rethrown.
        return false;
    }
}
