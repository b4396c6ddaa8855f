/*
 * Adds a second, list-specific load: getListJobInfo is scheduled, success goes to onListLoaded and
 * errors to the shared onError. Its job id is not tracked, so onDestroyView does not cancel it and
 * it never touches the loading indicator.
 */
package com.lorrevo.dataware.base;

import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.IDataJobInfo;

public abstract class BaseDataListFragment<T> extends BaseDataFragment<T> {
  protected void loadList() {
    IDataJobInfo info = getListJobInfo();
    if (info != null) {
      DataJobScheduler.getInstance().schedule(info, new DataCallback() {
        @Override public void onSuccess(String id, int jobId, Object data) {
          onListLoaded((T)data);
        }

        @Override public void onError(String id, int jobId, DataError error) {
          BaseDataListFragment.this.onError(id, error);
        }
      });
    }
  }

  protected abstract IDataJobInfo getListJobInfo();

  protected abstract void onListLoaded(T data);
}
