package org.xutils;

import android.app.Application;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for xUtils3's entry point org.xutils.x: the HTTP client, image loader, view injector
 * and database managers, each made once for the process.
 */
public final class x {

    private static final HttpManager http = new HttpManager();
    private static final ImageManager image = new ImageManager();
    private static final ViewInjector view = new ViewInjector();
    private static final Map<String, DbManager> dbs = new HashMap<>();

    private x() {
    }

    public static HttpManager http() {
        return http;
    }

    public static ImageManager image() {
        return image;
    }

    public static ViewInjector view() {
        return view;
    }

    /** One manager per database file. */
    public static synchronized DbManager getDb(DbManager.DaoConfig config) {
        String path = new File(config.getDbDir(), config.getDbName()).getAbsolutePath();
        DbManager db = dbs.get(path);
        if (db == null) {
            db = new DbManager(new File(path));
            dbs.put(path, db);
        }
        return db;
    }

    public static class Ext {
        /** Nothing to set up: the managers above need no application. */
        public static void init(Application application) {
        }

        /** Log lines go to android.util.Log either way. */
        public static void setDebug(boolean debug) {
        }
    }
}
