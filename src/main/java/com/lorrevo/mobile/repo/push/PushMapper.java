/*
 * Converts a BasePushBean into ContentValues for an insert, putting its uuid under push_time and
 * its content under push_content; the specifications and the cursor mapper read these same
 * columns.
 */
package com.lorrevo.mobile.repo.push;

import android.content.ContentValues;

import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.utils.repository.sqlite.Mapper;

public class PushMapper implements Mapper<BasePushBean, ContentValues> {
    @Override
    public ContentValues map(BasePushBean basePushBean) {
        ContentValues values = new ContentValues();
        values.put("push_time", basePushBean.getUuid());
        values.put("push_content", basePushBean.getContent());
        return values;
    }
}
