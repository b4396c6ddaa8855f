/*
 * Turns the cursor's current push_info row into a BasePushBean by parsing the stored push_content
 * text with MKBaseObject.parseModel, then copies push_time and the raw content onto the parsed
 * bean.
 */
package com.lorrevo.mobile.repo.push;

import android.database.Cursor;

import com.brilelia.lib.business.base.MKBaseObject;
import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.utils.repository.sqlite.Mapper;

public class PushCursorMapper implements Mapper<Cursor, BasePushBean> {
    @Override
    public BasePushBean map(Cursor cursor) {
        String content = cursor.getString(cursor.getColumnIndex("push_content"));
        BasePushBean pushBean = MKBaseObject
                .parseModel(content, BasePushBean.class);
        // push_time holds the uuid that PushMapper stores, so this puts that uuid into the bean's
        // time field.
        pushBean.setTime(cursor.getString(cursor.getColumnIndex("push_time")));
        pushBean.setContent(content);
        return pushBean;
    }
}
