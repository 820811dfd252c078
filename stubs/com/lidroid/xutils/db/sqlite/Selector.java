// Stands in for xUtils 2's Selector: a query DbUtils runs on an entity's table (where, order by, limit),
// with the where values bound as parameters.
package com.lidroid.xutils.db.sqlite;

import java.util.ArrayList;
import java.util.List;

public class Selector {
    private final Class<?> entityType;
    private final StringBuilder where = new StringBuilder();
    private final List<String> whereArgs = new ArrayList<String>();
    private String orderBy;
    private int limit = -1;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    /** op is an SQL comparison such as "=", "<>", ">", "<", ">=", "<=" or "LIKE". */
    public Selector where(String columnName, String op, Object value) {
        String o = op.trim().toUpperCase();
        if (!o.matches("=|==|!=|<>|>|<|>=|<=|LIKE")) {
            throw new IllegalArgumentException("operator " + op);
        }
        // Here a second where() is joined to the earlier condition with AND; in xUtils 2, where()
        // replaces the earlier condition, and and() adds one.
        if (where.length() > 0) {
            where.append(" AND ");
        }
        where.append('"').append(columnName).append("\" ").append(o).append(" ?");
        whereArgs.add(value == null ? null : String.valueOf(value));
        return this;
    }

    public Selector orderBy(String columnName, boolean desc) {
        // Here each call replaces the ordering; in xUtils 2, each call adds one more ordering
        // column.
        orderBy = '"' + columnName + '"' + (desc ? " DESC" : " ASC");
        return this;
    }

    public Selector limit(int limit) {
        this.limit = limit;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public String getWhere() {
        return where.length() == 0 ? null : where.toString();
    }

    public String[] getWhereArgs() {
        return whereArgs.toArray(new String[whereArgs.size()]);
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getLimit() {
        return limit < 0 ? null : String.valueOf(limit);
    }
}
