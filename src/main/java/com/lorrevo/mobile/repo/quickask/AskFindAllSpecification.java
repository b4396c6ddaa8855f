/*
 * Produces a query that returns every quick_ask_label row sorted by label_id in ascending order;
 * since nothing is bound, getSelectionArgs is empty.
 */
package com.lorrevo.mobile.repo.quickask;

import com.lorrevo.utils.repository.sqlite.SqlSpecification;

/**
 * 查询全部
 */

public class AskFindAllSpecification implements SqlSpecification {
    @Override
    public String toSqlQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ").append("quick_ask_label")
                .append(" order by ").append("label_id").append(" asc");
        return builder.toString();
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
