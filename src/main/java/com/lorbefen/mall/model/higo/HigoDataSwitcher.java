/*
 * Holds one replaceable source object that subclasses read HigoData values from. getDataSource
 * throws a RuntimeException until setDataSource is called, and again after clearDataSource.
 */
package com.lorbefen.mall.model.higo;

public abstract class HigoDataSwitcher<T> implements HigoData {

    private T dataSource;

    public T getDataSource() {
        if (dataSource == null) {
            throw new RuntimeException("dataSource is null");
        }
        return dataSource;
    }

    public void setDataSource(T dataSource) {
        this.dataSource = dataSource;
    }

    public void clearDataSource() {
        this.dataSource = null;
    }
}
