/*
 * Builds raw SQL update and delete statements for quick_ask_label rows, matched on label_id. The
 * interface methods cast their Object argument to QuickAskLabelBean and pass it to the public
 * builders, so any other type throws ClassCastException. Text values go through escape, which
 * doubles single quotes; the time value is written without quotes.
 */
package com.lorrevo.mobile.repo.quickask;

import com.lorrevo.mobile.data.bean.quickask.QuickAskLabelBean;
import com.lorrevo.utils.repository.sqlite.BaseSqlSpecification;

/**
 * base specification
 */

public class QuickAskLabelBaseSpecification implements BaseSqlSpecification {

    @Override
    public String toDeleteSql(Object o) {
        return buildDeleteSql((QuickAskLabelBean) o);
    }

    @Override
    public String toUpdateSql(Object o) {
        return buildUpdateSql((QuickAskLabelBean) o);
    }

    @Override
    public String getTableName() {
        return "quick_ask_label";
    }

    public String buildUpdateSql(QuickAskLabelBean quickAskLabelBean) {
        StringBuilder builder = new StringBuilder();
        // For example, name "Bob's", time 1700 and id "5" give: update quick_ask_label set
        // label_name = 'Bob''s', update_time = 1700 where label_id = '5'. The time is appended as
        // a bare number with no quotes, and a null name or id becomes the text 'null'.
        builder.append("update ").append("quick_ask_label").append(" set ")
                .append("label_name").append(" = '")
                .append(escape(quickAskLabelBean.getName())).append("', ")
                .append("update_time").append(" = ")
                .append(quickAskLabelBean.getTime()).append(" where ")
                .append("label_id").append(" = '")
                .append(escape(quickAskLabelBean.getId())).append("'");
        return builder.toString();
    }

    public String buildDeleteSql(QuickAskLabelBean quickAskLabelBean) {
        StringBuilder buffer = new StringBuilder();
        // Deletes only the rows whose label_id equals the bean's id; a null id is appended as the
        // text null, so it matches label_id = 'null'.
        buffer.append("delete from ").append("quick_ask_label").append(" where ")
                .append("label_id").append(" = '")
                .append(escape(quickAskLabelBean.getId())).append("'");
        return buffer.toString();
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
