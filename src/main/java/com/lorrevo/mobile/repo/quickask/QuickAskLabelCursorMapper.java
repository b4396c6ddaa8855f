/*
 * Reads label_id, label_name and update_time from the cursor's current row into a new
 * QuickAskLabelBean. A null cursor returns null instead of a bean. The caller must position the
 * cursor on a row first.
 */
package com.lorrevo.mobile.repo.quickask;

import android.database.Cursor;

import com.lorrevo.mobile.data.bean.quickask.QuickAskLabelBean;
import com.lorrevo.utils.repository.sqlite.Mapper;

/**
 * mapper for database and java object
 */

public class QuickAskLabelCursorMapper implements Mapper<Cursor, QuickAskLabelBean> {
    @Override
    public QuickAskLabelBean map(Cursor cursor) {
        QuickAskLabelBean quickAskLabelBean = null;
        if (cursor != null) {
            quickAskLabelBean = new QuickAskLabelBean();
            quickAskLabelBean.setId(cursor.getString(cursor
                    .getColumnIndex("label_id")));
            quickAskLabelBean.setName(cursor.getString(cursor
                    .getColumnIndex("label_name")));
            // update_time is read as a long, which matches the unquoted number that the update SQL
            // writes.
            quickAskLabelBean.setTime(cursor.getLong(cursor
                    .getColumnIndex("update_time")));
        }
        return quickAskLabelBean;
    }
}
