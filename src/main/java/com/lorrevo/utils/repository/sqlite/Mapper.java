package com.lorrevo.utils.repository.sqlite;

/**
 * Turns one form of an item into another (an item into table values, a cursor row into an item).
 */
public interface Mapper<From, To> {

    To map(From from);
}
