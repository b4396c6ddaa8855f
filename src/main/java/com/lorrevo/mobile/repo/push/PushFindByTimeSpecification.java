/*
 * Selects every push_info row whose push_time equals the uuid of the bean given at construction.
 * The uuid is escaped and embedded directly in the query, so getSelectionArgs returns an empty
 * array.
 */
package com.lorrevo.mobile.repo.push;

import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.utils.repository.sqlite.SqlSpecification;

public class PushFindByTimeSpecification implements SqlSpecification {
    private BasePushBean bean;

    public PushFindByTimeSpecification(BasePushBean basePushBean) {
        bean = basePushBean;
    }

    @Override
    public String toSqlQuery() {
        String uuid = bean.getUuid();
        // doubles single quotes so the value stays inside its SQL string literal
        return "select * from push_info where push_time='" + (uuid == null ? null : uuid.replace("'", "''")) + "'";
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
