/*
 * Collects a table name and selection clauses joined with AND, with their arguments in call order,
 * and passes them to the matching SQLiteDatabase call.
 */
package com.altatro.ting.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds a table and an AND-joined selection with its arguments, then runs the query, update or
 * delete with them.
 */
public final class QueryBuilder {
    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final ArrayList<String> args = new ArrayList<String>();

    public QueryBuilder table(String table) {
        this.table = table;
        return this;
    }

    /** An empty selection is skipped; each added one is wrapped in parentheses. */
    public QueryBuilder where(String sel, String... selArgs) {
        // Arguments given with an empty clause are dropped along with it.
        if (TextUtils.isEmpty(sel)) {
            return this;
        }
        if (selection.length() > 0) {
            selection.append(" AND ");
        }
        // where("a=?", "1").where("b=?", "2") builds "(a=?) AND (b=?)" with args 1 and 2. The
        // parentheses keep an OR inside one clause from binding across the AND.
        selection.append('(').append(sel).append(')');
        if (selArgs != null) {
            args.addAll(Arrays.asList(selArgs));
        }
        return this;
    }

    private String selection() {
        // With no clauses the selection is null, so query, update and delete act on every row of
        // the table.
        return selection.length() > 0 ? selection.toString() : null;
    }

    private String[] args() {
        return args.toArray(new String[args.size()]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, selection(), args(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, selection(), args());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, selection(), args());
    }
}
