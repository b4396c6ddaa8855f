/*
 * Builds raw SQL update and delete statements for push_info rows, matching on the push_time
 * column, which holds the bean's uuid. The toDeleteSql and toUpdateSql entry points cast their
 * Object argument to BasePushBean and hand it to the public builders, so any other type throws
 * ClassCastException. Text values pass through escape before they are spliced into the SQL.
 */
package com.lorrevo.mobile.repo.push;

import com.lorrevo.mobile.data.bean.push.BasePushBean;
import com.lorrevo.utils.repository.sqlite.BaseSqlSpecification;

public class PushBaseSpecification implements BaseSqlSpecification {

    @Override
    public String toDeleteSql(Object o) {
        return buildDeleteSql((BasePushBean) o);
    }

    @Override
    public String toUpdateSql(Object o) {
        return buildUpdateSql((BasePushBean) o);
    }

    @Override
    public String getTableName() {
        return "push_info";
    }

    public String buildUpdateSql(BasePushBean pushBean) {
        StringBuilder builder = new StringBuilder();
        // Sets push_content to the bean's content in the row whose push_time equals its uuid;
        // content "it's" becomes 'it''s', and a null uuid appends the text null, giving push_time
        // = 'null'.
        builder.append("update ").append("push_info").append(" set ").append("push_content").append("='").append(escape(pushBean.getContent())).append("'").append(" where ").append("push_time").append(" = '").append(escape(pushBean.getUuid())).append("'");
        return builder.toString();
    }

    public String buildDeleteSql(BasePushBean basePushBean) {

        StringBuffer buffer = new StringBuffer();
        buffer.append("delete from ").append("push_info").append(" where ").append(
                "push_time")
                .append("='").append(escape(basePushBean.getUuid())).append("'");
        return buffer.toString();
    }

    // doubles single quotes so the value stays inside its SQL string literal
    private static String escape(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
