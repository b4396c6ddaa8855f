package com.lorrevo.utils.repository.sqlite;

/**
 * The table of a repository's items, and the statements that delete or update one item.
 */
public interface BaseSqlSpecification {

    String toDeleteSql(Object item);

    String toUpdateSql(Object item);

    String getTableName();
}
