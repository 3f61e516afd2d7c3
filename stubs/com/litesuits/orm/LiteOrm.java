// Replacement for the LiteOrm library: a small ORM over android.database.sqlite (tables from entity classes, save/query/delete).
package com.litesuits.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One table per entity class: its name is the class name with '.' turned into '_'; its columns
 * are the non-static, non-transient String, int, long, boolean, float and double fields (named by
 * the field name); the @PrimaryKey field keys it. Values always go to SQLite as bound arguments.
 */
public class LiteOrm {
    private final SQLiteOpenHelper helper;
    private final Map<Class<?>, EntityTable> tables = new ConcurrentHashMap<>();

    private LiteOrm(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static LiteOrm newSingleInstance(Context context, String dbName) {
        return new LiteOrm(context, dbName);
    }

    /**
     * The database itself, for raw SQL on the entity tables.
     */
    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    /**
     * Creates the entity's table if the database does not hold it yet.
     */
    public void checkOrCreateTable(Class<?> claxx) {
        SQLiteDatabase db = helper.getWritableDatabase();
        EntityTable table = getTable(claxx);
        // This only creates a missing table, and a table that already exists keeps its columns,
        // whereas LiteOrm itself also adds columns for fields that are new to the class.
        if (!table.exists) {
            db.execSQL(table.createSql());
            table.exists = true;
        }
    }

    /**
     * Inserts the entity, or replaces the row with the same primary key (set by the app). Returns
     * the row id, or -1 on failure.
     */
    public long save(Object entity) {
        try {
            checkOrCreateTable(entity.getClass());
            return getTable(entity.getClass()).replace(helper.getWritableDatabase(), entity);
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Saves every entity in one transaction. Returns the number saved, or -1 on failure (then
     * nothing is saved).
     */
    public <T> int save(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) {
            return 0;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            int count = 0;
            for (T entity : collection) {
                checkOrCreateTable(entity.getClass());
                getTable(entity.getClass()).replace(db, entity);
                count++;
            }
            db.setTransactionSuccessful();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The matching rows as entities; empty when the table was never created or the query fails.
     */
    @SuppressWarnings("unchecked")
    public <T> ArrayList<T> query(QueryBuilder<T> qb) {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = helper.getReadableDatabase();
            EntityTable table = getTable(qb.getQueryClass());
            if (!table.exists(db)) {
                return list;
            }
            cursor = db.query(table.name, null, qb.getWhere(), qb.getWhereArgs(), null, null,
                    qb.getOrderBy(), qb.getLimit());
            while (cursor.moveToNext()) {
                list.add((T) table.read(cursor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * Deletes the matching rows. Returns their number, 0 when the table was never created, -1 on
     * failure.
     */
    public int delete(WhereBuilder where) {
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            EntityTable table = getTable(where.getTableClass());
            if (!table.exists(db)) {
                return 0;
            }
            return db.delete(table.name, where.getWhere(), where.getWhereArgs());
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    private EntityTable getTable(Class<?> claxx) {
        EntityTable table = tables.get(claxx);
        if (table == null) {
            table = new EntityTable(claxx);
            tables.put(claxx, table);
        }
        return table;
    }

    private static String sqlType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        }
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * The mapping of one entity class to its table.
     */
    private static class EntityTable {
        final Class<?> claxx;
        final String name;
        final List<Field> fields = new ArrayList<>();
        final List<String> columns = new ArrayList<>();
        Field key;
        volatile boolean exists;

        EntityTable(Class<?> claxx) {
            this.claxx = claxx;
            name = claxx.getName().replace('.', '_');
            for (Class<?> c = claxx; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int mod = f.getModifiers();
                    // Fields of any other type get no column and are neither stored nor read back,
                    // while LiteOrm itself maps further types, such as Serializable objects stored
                    // as blobs.
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()
                            || sqlType(f.getType()) == null) {
                        continue;
                    }
                    f.setAccessible(true);
                    fields.add(f);
                    columns.add(f.getName());
                    // The annotation's AssignType is never read, so every key is taken as set by
                    // the app, whereas LiteOrm itself can also assign keys (AUTO_INCREMENT).
                    if (f.isAnnotationPresent(PrimaryKey.class)) {
                        key = f;
                    }
                }
            }
            if (key == null) {
                throw new IllegalArgumentException("No @PrimaryKey field in " + claxx.getName());
            }
        }

        String createSql() {
            StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(columns.get(i)).append(' ').append(sqlType(f.getType()));
                if (f == key) {
                    sb.append(" PRIMARY KEY");
                }
            }
            return sb.append(')').toString();
        }

        boolean exists(SQLiteDatabase db) {
            if (!exists) {
                Cursor cursor = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?",
                        new String[]{name});
                try {
                    exists = cursor.moveToNext() && cursor.getInt(0) > 0;
                } finally {
                    cursor.close();
                }
            }
            return exists;
        }

        long replace(SQLiteDatabase db, Object entity) throws IllegalAccessException {
            ContentValues values = new ContentValues();
            for (int i = 0; i < fields.size(); i++) {
                Field f = fields.get(i);
                Object value = f.get(entity);
                String column = columns.get(i);
                if (value == null) {
                    values.putNull(column);
                } else if (value instanceof String) {
                    values.put(column, (String) value);
                } else if (value instanceof Boolean) {
                    values.put(column, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(column, ((Number) value).doubleValue());
                } else {
                    values.put(column, ((Number) value).longValue());
                }
            }
            return db.insertWithOnConflict(name, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }

        Object read(Cursor cursor) throws Exception {
            Constructor<?> constructor = claxx.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object entity = constructor.newInstance();
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Field f = fields.get(i);
                Class<?> type = f.getType();
                if (type == String.class) {
                    f.set(entity, cursor.getString(index));
                } else if (type == int.class || type == Integer.class) {
                    f.set(entity, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    f.set(entity, cursor.getLong(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    f.set(entity, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    f.set(entity, cursor.getFloat(index));
                } else {
                    f.set(entity, cursor.getDouble(index));
                }
            }
            return entity;
        }
    }
}
