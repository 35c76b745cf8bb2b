/*
 * Builds an xUtils database configuration for the asset-named database file in Constant.DB_Path
 * and opens it through x.getDb on every call.
 */
package net.nordetec.tulecar2.utils;

import java.io.File;

import org.xutils.DbManager;
import org.xutils.x;

/**
 * 本地数据库:PermissionActivity 从 assets 复制到 Constant.DB_Path 的 tule.db
 */
public class XDbManager {

    public static DbManager getDb() {
        DbManager.DaoConfig daoConfig = new DbManager.DaoConfig()
                .setDbName(AssetUtils.DB_FILENAME)
                .setDbDir(new File(Constant.DB_Path));
        return x.getDb(daoConfig);
    }
}
