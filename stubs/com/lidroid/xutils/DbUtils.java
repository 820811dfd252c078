// Stands in for xUtils 2's DbUtils: keeps entity objects in the app's SQLite database (xUtils.db), one table
// per @Table class, one column per field; the "id" column is the auto-increment key. Values are bound.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DbUtils {

    private static final String DB_NAME = "xUtils.db";
    private static DbUtils instance;

    private final Context appContext;
    private final SQLiteDatabase db;
    private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

    private DbUtils(Context appContext) {
        this.appContext = appContext;
        this.db = appContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
    }

    /** One instance per application, so every caller shares the open database. */
    public static synchronized DbUtils create(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.appContext != app) {
            instance = new DbUtils(app);
        }
        return instance;
    }

    /** Inserts the entity (and sets its id) when its id is 0, else writes the row with that id. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        try {
            TableInfo t = table(entity.getClass());
            ContentValues values = new ContentValues();
            for (Field f : t.columns) {
                put(values, columnName(f), f.get(entity));
            }
            Object idValue = t.id.get(entity);
            long id = idValue == null ? 0 : ((Number) idValue).longValue();
            if (id == 0) {
                values.remove(columnName(t.id));
                long rowId = db.insertOrThrow(t.name, null, values);
                setNumber(t.id, entity, rowId);
            } else {
                db.replaceOrThrow(t.name, null, values);
            }
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    public synchronized <T> T findFirst(Selector selector) throws DbException {
        List<T> list = query(selector, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The table is created on first use here, so an entity type that was never saved gives an
     * empty list. xUtils returns null from findAll when the table does not exist.
     */
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        return query(selector, selector.getLimit());
    }

    public synchronized void delete(Object entity) throws DbException {
        try {
            TableInfo t = table(entity.getClass());
            db.delete(t.name, '"' + columnName(t.id) + "\" = ?", new String[]{String.valueOf(t.id.get(entity))});
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Selector selector, String limit) throws DbException {
        List<T> result = new ArrayList<T>();
        Cursor c = null;
        try {
            TableInfo t = table(selector.getEntityType());
            c = db.query(t.name, null, selector.getWhere(), selector.getWhereArgs(), null, null,
                    selector.getOrderBy(), limit);
            while (c.moveToNext()) {
                Object entity = newInstance(selector.getEntityType());
                for (Field f : t.columns) {
                    int i = c.getColumnIndex(columnName(f));
                    if (i >= 0) {
                        read(c, i, f, entity);
                    }
                }
                result.add((T) entity);
            }
            return result;
        } catch (DbException e) {
            throw e;
        } catch (Exception e) {
            throw new DbException(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    private static Object newInstance(Class<?> type) throws Exception {
        java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        return ctor.newInstance();
    }

    private static final class TableInfo {
        String name;
        Field id;
        List<Field> columns = new ArrayList<Field>();
    }

    private TableInfo table(Class<?> type) throws DbException {
        TableInfo t = new TableInfo();
        Table table = type.getAnnotation(Table.class);
        t.name = table != null ? table.name() : type.getName().replace('.', '_');
        StringBuilder ddl = new StringBuilder();
        for (Field f : type.getDeclaredFields()) {
            int mod = f.getModifiers();
            if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            String col = columnName(f);
            String sqlType = sqlType(f.getType());
            ddl.append(ddl.length() > 0 ? ", " : "").append('"').append(col).append("\" ");
            if ("id".equals(col) || "_id".equals(col)) {
                if (!"INTEGER".equals(sqlType)) {
                    throw new DbException(new IllegalArgumentException(type.getName() + "." + f.getName()
                            + ": the id must be an integer type"));
                }
                t.id = f;
                ddl.append("INTEGER PRIMARY KEY AUTOINCREMENT");
            } else {
                ddl.append(sqlType);
            }
            t.columns.add(f);
        }
        if (t.id == null) {
            throw new DbException(new IllegalArgumentException(type.getName() + " has no id field"));
        }
        if (checkedTables.add(type)) {
            try {
                db.execSQL("CREATE TABLE IF NOT EXISTS \"" + t.name + "\" (" + ddl + ")");
            } catch (Exception e) {
                checkedTables.remove(type);
                throw new DbException(e);
            }
        }
        return t;
    }

    private static String columnName(Field f) {
        Column column = f.getAnnotation(Column.class);
        return column != null ? column.column() : f.getName();
    }

    /**
     * Only numbers, booleans and String get a column type here, and any other field type makes the
     * whole entity unusable. xUtils also stores types such as Date, char and byte[] through its
     * column converters.
     */
    private static String sqlType(Class<?> c) throws DbException {
        if (c == long.class || c == Long.class || c == int.class || c == Integer.class || c == short.class
                || c == Short.class || c == byte.class || c == Byte.class || c == boolean.class || c == Boolean.class) {
            return "INTEGER";
        }
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
            return "REAL";
        }
        if (c == String.class) {
            return "TEXT";
        }
        throw new DbException(new IllegalArgumentException("no column type for " + c.getName()));
    }

    private static void put(ContentValues values, String col, Object v) {
        if (v == null) {
            values.putNull(col);
        } else if (v instanceof Boolean) {
            values.put(col, ((Boolean) v) ? 1 : 0);
        } else if (v instanceof Double || v instanceof Float) {
            values.put(col, ((Number) v).doubleValue());
        } else if (v instanceof Number) {
            values.put(col, ((Number) v).longValue());
        } else {
            values.put(col, v.toString());
        }
    }

    private static void read(Cursor c, int i, Field f, Object entity) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (c.isNull(i)) {
            if (!type.isPrimitive()) {
                f.set(entity, null);
            }
        } else if (type == String.class) {
            f.set(entity, c.getString(i));
        } else if (type == boolean.class || type == Boolean.class) {
            f.set(entity, c.getLong(i) != 0);
        } else if (type == double.class || type == Double.class) {
            f.set(entity, c.getDouble(i));
        } else if (type == float.class || type == Float.class) {
            f.set(entity, (float) c.getDouble(i));
        } else {
            setNumber(f, entity, c.getLong(i));
        }
    }

    private static void setNumber(Field f, Object entity, long v) throws IllegalAccessException {
        Class<?> type = f.getType();
        if (type == int.class || type == Integer.class) {
            f.set(entity, (int) v);
        } else if (type == short.class || type == Short.class) {
            f.set(entity, (short) v);
        } else if (type == byte.class || type == Byte.class) {
            f.set(entity, (byte) v);
        } else {
            f.set(entity, v);
        }
    }
}
