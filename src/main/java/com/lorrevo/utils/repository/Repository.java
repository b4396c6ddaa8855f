package com.lorrevo.utils.repository;

import com.lorrevo.utils.repository.sqlite.SqlSpecification;

import java.util.List;

/**
 * A store of items: add one, and find those that a specification selects.
 */
public interface Repository<T> {

    void add(T item);

    List<T> query(SqlSpecification specification);
}
