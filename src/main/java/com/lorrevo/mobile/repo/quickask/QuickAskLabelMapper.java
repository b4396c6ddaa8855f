/*
 * Converts a label bean into ContentValues holding label_id, label_name and update_time for
 * inserts. A null bean gives an empty ContentValues, not null.
 */
package com.lorrevo.mobile.repo.quickask;

import android.content.ContentValues;

import com.lorrevo.mobile.data.bean.quickask.QuickAskLabelBean;
import com.lorrevo.utils.repository.sqlite.Mapper;

/**
 * 转换quick ask lable bean 到content values对象
 */

public class QuickAskLabelMapper implements Mapper<QuickAskLabelBean, ContentValues> {
    @Override
    public ContentValues map(QuickAskLabelBean quickAskLabelBean) {
        // The initial capacity of 3 matches the three columns put below.
        ContentValues values = new ContentValues(3);
        if (quickAskLabelBean != null) {
            values.put("label_id", quickAskLabelBean.getId());
            values.put("label_name", quickAskLabelBean.getName());
            values.put("update_time", quickAskLabelBean.getTime());
        }
        return values;
    }
}
