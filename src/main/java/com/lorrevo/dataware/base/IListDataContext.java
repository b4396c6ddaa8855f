package com.lorrevo.dataware.base;

import com.lorrevo.dataware.core.IDataJobInfo;

/**
 * List results arrive through onListLoaded. Failures of the list job go to the inherited onError.
 */
public interface IListDataContext<T, M> extends IDataContext<T> {
  /**
   * Get list data {@link IDataJobInfo} required for loading list data
   *
   * @return a {@link IDataJobInfo}
   */
  IDataJobInfo getListJobInfo();

  /**
   * Data request loading is done
   *
   * @param list loaded list
   */
  void onListLoaded(M list);
}
