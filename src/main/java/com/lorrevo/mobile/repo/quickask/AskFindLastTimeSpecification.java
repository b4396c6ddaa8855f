/*
 * Returns at most one row: the quick_ask_label row with the highest label_id, found by sorting
 * descending and taking limit 1. It sorts on label_id rather than update_time, and an empty table
 * gives no rows.
 */
package com.lorrevo.mobile.repo.quickask;

import com.lorrevo.utils.repository.sqlite.SqlSpecification;

/**
 * find the label with the largest id from database
 */

public class AskFindLastTimeSpecification implements SqlSpecification {
    @Override
    public String toSqlQuery() {
        StringBuilder builder = new StringBuilder();
        builder.append("select * from ").append("quick_ask_label")
                .append(" order by ").append("label_id").append(" desc")
                .append(" limit 1");
        return builder.toString();
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
