/*
 * Produces a delete statement with no where clause, so running it removes every row of
 * quick_ask_label; no selection args are needed.
 */
package com.lorrevo.mobile.repo.quickask;

import com.lorrevo.utils.repository.sqlite.SqlSpecification;

public class AskClearAllSpecification implements SqlSpecification {

    @Override
    public String toSqlQuery() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("delete from ").append("quick_ask_label");
        return buffer.toString();
    }

    @Override
    public String[] getSelectionArgs() {
        return new String[0];
    }
}
