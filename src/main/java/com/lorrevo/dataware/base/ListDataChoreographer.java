/*
 * Adds list loading by scheduling the context's getListJobInfo; the cast is safe because the
 * constructor accepts only an IListDataContext. List job ids are not added to pendingJobIds, so
 * cancelAll does not cancel them and they never hide the loading views.
 */
package com.lorrevo.dataware.base;

import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.IDataJobInfo;

public class ListDataChoreographer<T, M> extends DataChoreographer<T> {

  public ListDataChoreographer(IListDataContext<T, M> context, IDataPromptable promptable) {
    super(context, promptable);
  }

  public void loadList() {
    final IListDataContext<T, M> listContext = (IListDataContext<T, M>) context;
    IDataJobInfo info = listContext.getListJobInfo();
    if (info != null) {
      DataJobScheduler.getInstance().schedule(info, new DataCallback() {
        @Override public void onSuccess(String tag, int jobId, Object data) {
          listContext.onListLoaded((M)data);
        }

        @Override public void onError(String tag, int jobId, DataError error) {
          listContext.onError(tag, error);
        }
      });
    }
  }
}
