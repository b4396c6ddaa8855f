package com.lorrevo.utils.repository.sqlite;

/**
 * A statement on the database, with its values apart as arguments for the statement's ? marks.
 */
public interface SqlSpecification {

    String toSqlQuery();

    String[] getSelectionArgs();
}
