/*
 * Maps an annotated entity class onto one SQLite table. init must run before any other call: it
 * reads the table name and the @DbFiled columns into fields, then creates the table. values turns
 * an entity's non-null mapped fields into ContentValues. insert writes them, while update, delete
 * and query turn them into an AND-ed equality clause through where. read goes the other way and
 * builds entities from cursor rows by column name.
 */
package com.sytanix.module.home.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sytanix.module.home.db.annotion.DbFiled;
import com.sytanix.module.home.db.annotion.DbTable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按 @DbTable / @DbFiled 注解读写一张表。实体里不为 null 的字段：insert 时写入，
 * delete / query / update 时作为 “字段=?” 条件（全部为 null 即不加条件）。
 * 值一律以参数传给 SQL。
 */
public class BaseDao<T> implements IBaseDao<T> {

    /**
     * This is null until init runs, so calling insert, update, delete or query first throws
     * NullPointerException.
     */
    private SQLiteDatabase database;
    private Class<T> entityClass;
    private String tableName;
    /**
     * 列名 -> 字段
     */
    private final Map<String, Field> fields = new LinkedHashMap<>();

    /**
     * 由 BaseDaoFactory 调用：记下表结构并建表
     */
    protected void init(SQLiteDatabase database, Class<T> entityClass) {
        this.database = database;
        this.entityClass = entityClass;
        DbTable table = entityClass.getAnnotation(DbTable.class);
        // Without @DbTable, the simple class name becomes the table name, so an unannotated class
        // Foo maps to table Foo.
        tableName = table != null ? table.value() : entityClass.getSimpleName();
        // With "if not exists", an existing table is left unchanged, so a column added to the
        // entity later is missing from a table created earlier.
        StringBuilder sql = new StringBuilder("create table if not exists " + tableName + "(");
        // Only fields declared on the class itself are mapped, not inherited ones. Columns follow
        // the order reflection returns, which the LinkedHashMap keeps.
        for (Field field : entityClass.getDeclaredFields()) {
            DbFiled column = field.getAnnotation(DbFiled.class);
            if (column == null) {
                continue;
            }
            // This lets get and set reach private fields.
            field.setAccessible(true);
            // Column names must be unique. A repeat replaces the earlier field in the map but is
            // still appended to the SQL again.
            fields.put(column.value(), field);
            Class<?> type = field.getType();
            // Only int, Integer, long and Long become INTEGER; every other type, boolean and
            // double included, is declared TEXT.
            boolean number = type == int.class || type == Integer.class || type == long.class || type == Long.class;
            // A comma is added only once the map has more than one column, so the first column
            // gets none. SearchData, for example, yields "create table if not exists
            // tb_search(content TEXT)".
            sql.append(fields.size() > 1 ? "," : "").append(column.value()).append(number ? " INTEGER" : " TEXT");
        }
        database.execSQL(sql.append(")").toString());
    }

    private ContentValues values(T bean) {
        ContentValues values = new ContentValues();
        for (Map.Entry<String, Field> entry : fields.entrySet()) {
            try {
                // A null field is skipped rather than written as NULL. A primitive int is never
                // null, so its value, 0 included, always becomes an insert value or a condition.
                Object value = entry.getValue().get(bean);
                if (value != null) {
                    // Every value is stored as its toString text, so int 5 is put as "5"; SQLite's
                    // INTEGER affinity stores such text as a number.
                    values.put(entry.getKey(), value.toString());
                }
            } catch (IllegalAccessException e) {
                // The checked reflection exception is rethrown unchecked so callers don't have to
                // declare it.
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    /**
     * 条件语句；参数放进 args
     */
    private String where(ContentValues values, List<String> args) {
        StringBuilder where = new StringBuilder();
        for (String key : values.keySet()) {
            where.append(where.length() > 0 ? " and " : "").append(key).append("=?");
            args.add(values.getAsString(key));
        }
        // When there are no keys this returns null, which SQLiteDatabase treats as no condition,
        // so the operation matches every row.
        return where.length() > 0 ? where.toString() : null;
    }

    @Override
    public Long insert(T bean) {
        // Returns the new row id, or -1 if the insert fails, as SQLiteDatabase.insert does.
        return database.insert(tableName, null, values(bean));
    }

    /**
     * 把与 old 相符的行改成 where 中不为 null 的字段值
     */
    @Override
    public int update(T where, T old) {
        List<String> args = new ArrayList<>();
        // An all-null old entity yields no condition, so every row is updated. An all-null new
        // entity gives empty ContentValues, which SQLiteDatabase.update rejects with
        // IllegalArgumentException. The return value is the number of rows changed.
        String clause = where(values(old), args);
        return database.update(tableName, values(where), clause, args.toArray(new String[0]));
    }

    @Override
    public int delete(T where) {
        List<String> args = new ArrayList<>();
        // An entity with every mapped field null deletes every row in the table.
        String clause = where(values(where), args);
        return database.delete(tableName, clause, args.toArray(new String[0]));
    }

    @Override
    public List<T> query(T where) {
        // Passes no order and no limit, so rows come back in whatever order SQLite returns them.
        return query(where, null, null, null);
    }

    @Override
    public List<T> query(T where, String orderBy, Integer limit, Integer offset) {
        List<String> args = new ArrayList<>();
        String clause = where(values(where), args);
        // Builds "offset,limit", which SQLite reads as the offset followed by the limit. With
        // limit 10 and offset 20 the string is "20,10", giving rows 21 to 30. A null offset counts
        // as 0, and an offset without a limit is ignored.
        String limitStr = limit == null ? null : (offset == null ? 0 : offset) + "," + limit;
        // orderBy goes into the SQL text as is, so it must be a column expression such as "content
        // desc".
        return read(database.query(tableName, null, clause, args.toArray(new String[0]), null, null, orderBy, limitStr));
    }

    @Override
    public List<T> query(String sql) {
        // The SQL runs without bind arguments. read matches the returned columns by name and
        // leaves unmatched fields at their defaults.
        return read(database.rawQuery(sql, null));
    }

    /**
     * 用无参构造方法逐行建出实体
     */
    private List<T> read(Cursor cursor) {
        List<T> list = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // The entity needs an accessible no-argument constructor; if it has none, the
                // reflection error comes out as IllegalStateException.
                T bean = entityClass.newInstance();
                for (Map.Entry<String, Field> entry : fields.entrySet()) {
                    // getColumnIndex returns -1 when the cursor lacks a column, so a narrower
                    // select leaves those fields unset.
                    int index = cursor.getColumnIndex(entry.getKey());
                    // A NULL cell is skipped, so the field keeps its default.
                    if (index < 0 || cursor.isNull(index)) {
                        continue;
                    }
                    Field field = entry.getValue();
                    Class<?> type = field.getType();
                    // This type dispatch matches init's INTEGER types; every other field is read
                    // as text, which fits String fields.
                    if (type == int.class || type == Integer.class) {
                        field.set(bean, cursor.getInt(index));
                    } else if (type == long.class || type == Long.class) {
                        field.set(bean, cursor.getLong(index));
                    } else {
                        field.set(bean, cursor.getString(index));
                    }
                }
                list.add(bean);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        } finally {
            // The finally block closes the cursor even when reflection fails, so no cursor stays
            // open after read.
            cursor.close();
        }
        return list;
    }
}
