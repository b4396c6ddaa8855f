package com.lorrevo.utils.repository.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorrevo.utils.repository.Repository;

import java.util.ArrayList;
import java.util.List;

/**
 * A repository in one table of a SQLite database: an item goes in as the values its mapper gives
 * (bound as parameters), queries run a specification's statement with its arguments, and each
 * row found comes back through the cursor mapper.
 */
public class SqliteRepository<T> implements Repository<T> {

    private final SQLiteOpenHelper helper;
    private final Mapper<T, ContentValues> toContentValues;
    private final Mapper<Cursor, T> fromCursor;
    private final BaseSqlSpecification baseSpecification;

    public SqliteRepository(SQLiteOpenHelper helper, Mapper<T, ContentValues> toContentValues,
            Mapper<Cursor, T> fromCursor, BaseSqlSpecification baseSpecification) {
        this.helper = helper;
        this.toContentValues = toContentValues;
        this.fromCursor = fromCursor;
        this.baseSpecification = baseSpecification;
    }

    @Override
    public void add(T item) {
        helper.getWritableDatabase().insert(baseSpecification.getTableName(), null,
                toContentValues.map(item));
    }

    /** Deletes an item by the statement of the base specification. */
    public void remove(T item) {
        helper.getWritableDatabase().execSQL(baseSpecification.toDeleteSql(item));
    }

    /** Runs a statement that changes rows (a delete such as clearing the table). */
    public void remove(SqlSpecification specification) {
        helper.getWritableDatabase().execSQL(specification.toSqlQuery(),
                specification.getSelectionArgs());
    }

    @Override
    public List<T> query(SqlSpecification specification) {
        List<T> items = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().rawQuery(specification.toSqlQuery(),
                specification.getSelectionArgs());
        try {
            while (cursor.moveToNext()) {
                items.add(fromCursor.map(cursor));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
