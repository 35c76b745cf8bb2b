/*
 * Maps annotated entities to SQLite tables by reflection; its DaoConfig, column types and where
 * operators cover less than xUtils3's.
 */
package org.xutils;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;
import org.xutils.ex.DbException;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for xUtils3's DbManager: entities (@Table classes with @Column fields of type String,
 * int/Integer or long/Long) stored in one SQLite file. A table is created when an
 * entity is first saved into it; tables already in the file are used as they are. Reading a table
 * that does not exist gives null. Each call opens the file and closes it again.
 */
public class DbManager {

    /**
     * Only the name and directory are kept; xUtils3's DaoConfig also takes a version and open,
     * upgrade and table-create listeners.
     */
    public static class DaoConfig {
        private String dbName;
        private File dbDir;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public String getDbName() {
            return dbName;
        }

        public DaoConfig setDbDir(File dbDir) {
            this.dbDir = dbDir;
            return this;
        }

        public File getDbDir() {
            return dbDir;
        }
    }

    private interface Work<R> {
        R run(SQLiteDatabase db) throws Exception;
    }

    private final File file;

    DbManager(File file) {
        this.file = file;
    }

    private synchronized <R> R use(Work<R> work) throws DbException {
        SQLiteDatabase db = null;
        try {
            file.getParentFile().mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(file, null);
            return work.run(db);
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /** Inserts the entity, replacing the row with the same id. */
    public void saveOrUpdate(final Object entity) throws DbException {
        // Unlike xUtils3, a List is not saved element by element, and an id the database generates
        // for a null id is not written back into the entity.
        use(db -> {
            Class<?> type = entity.getClass();
            StringBuilder ddl = new StringBuilder();
            ContentValues values = new ContentValues();
            for (Field f : columns(type)) {
                Column column = f.getAnnotation(Column.class);
                Object value = f.get(entity);
                ddl.append(ddl.length() == 0 ? "" : ", ").append('"').append(column.name()).append('"')
                        .append(f.getType() == String.class ? " TEXT" : " INTEGER").append(column.isId() ? " PRIMARY KEY" : "");
                if (value == null) {
                    values.putNull(column.name());
                } else if (value instanceof Number) {
                    values.put(column.name(), ((Number) value).longValue());
                } else {
                    values.put(column.name(), value.toString());
                }
            }
            db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table(type) + "\" (" + ddl + ")");
            if (db.insertWithOnConflict("\"" + table(type) + "\"", null, values, SQLiteDatabase.CONFLICT_REPLACE) == -1) {
                throw new IllegalStateException("not saved: " + entity);
            }
            return null;
        });
    }

    /** Deletes the row with the entity's id. */
    public void delete(final Object entity) throws DbException {
        use(db -> {
            for (Field f : columns(entity.getClass())) {
                Column column = f.getAnnotation(Column.class);
                if (column.isId() && exists(db, entity.getClass())) {
                    db.delete("\"" + table(entity.getClass()) + "\"", "\"" + column.name() + "\" = ?",
                            new String[]{String.valueOf(f.get(entity))});
                }
            }
            return null;
        });
    }

    /** Deletes all rows of the entity's table. */
    public void delete(final Class<?> type) throws DbException {
        use(db -> {
            if (exists(db, type)) {
                db.delete("\"" + table(type) + "\"", null, null);
            }
            return null;
        });
    }

    public <T> Selector<T> selector(Class<T> type) {
        return new Selector<>(type);
    }

    public class Selector<T> {
        private final Class<T> type;
        private final StringBuilder where = new StringBuilder();
        private final List<String> args = new ArrayList<>();
        private String orderBy = "";

        Selector(Class<T> type) {
            this.type = type;
        }

        /** A null value matches NULL with "=", and anything else than NULL with another op. */
        public Selector<T> where(String columnName, String op, Object value) {
            where.append(where.length() == 0 ? " WHERE " : " AND ").append('"').append(columnName).append('"');
            if (value == null) {
                where.append("=".equals(op.trim()) ? " IS NULL" : " IS NOT NULL");
            } else {
                where.append(' ').append(op).append(" ?");
                // The value is always bound as one string, whereas xUtils3 expands a collection
                // for IN and BETWEEN.
                args.add(String.valueOf(value));
            }
            return this;
        }

        public Selector<T> and(String columnName, String op, Object value) {
            return where(columnName, op, value);
        }

        /** An empty column name means no order. */
        public Selector<T> orderBy(String columnName) {
            orderBy = columnName == null || columnName.isEmpty() ? "" : " ORDER BY \"" + columnName + "\"";
            return this;
        }

        public T findFirst() throws DbException {
            List<T> rows = find(" LIMIT 1");
            return rows == null || rows.isEmpty() ? null : rows.get(0);
        }

        public List<T> findAll() throws DbException {
            return find("");
        }

        private List<T> find(final String limit) throws DbException {
            return use(db -> {
                if (!exists(db, type)) {
                    return null;
                }
                List<T> rows = new ArrayList<>();
                try (Cursor c = db.rawQuery("SELECT * FROM \"" + table(type) + "\"" + where + orderBy + limit,
                        args.toArray(new String[0]))) {
                    Constructor<T> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    while (c.moveToNext()) {
                        T row = constructor.newInstance();
                        for (Field f : columns(type)) {
                            int i = c.getColumnIndex(f.getAnnotation(Column.class).name());
                            if (i >= 0 && !c.isNull(i)) {
                                Class<?> t = f.getType();
                                f.set(row, t == String.class ? c.getString(i)
                                        : t == int.class || t == Integer.class ? (Object) c.getInt(i) : (Object) c.getLong(i));
                            }
                        }
                        rows.add(row);
                    }
                }
                return rows;
            });
        }
    }

    private static String table(Class<?> type) {
        return type.getAnnotation(Table.class).name();
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(Column.class)) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        return fields;
    }

    private static boolean exists(SQLiteDatabase db, Class<?> type) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?",
                new String[]{table(type)})) {
            return c.moveToFirst();
        }
    }
}
