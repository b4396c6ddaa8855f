package com.lorrevo.dataware.base;

import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.IDataJobInfo;

public interface IDataContext<T> {
  /**
   * Get {@link IDataJobInfo} required for loading data
   *
   * @return a {@link IDataJobInfo}
   */
  IDataJobInfo getJobInfo();

  /**
   * Data request loading is done
   *
   * @param data data loaded
   */
  void onSuccess(String id, T data);

  /**
   * Receives the tag of the failed job. For a split batch, this is called once per failed sub job.
   */
  void onError(String id, DataError error);
}
