/*
 * Schedules jobs for an IDataContext, passes their results back to it, and tracks the returned ids
 * so that cancelAll can cancel them. When no tracked ids remain, it hides both the loading
 * indicator and the prompt. Owners call cancelAll on destroy.
 */
package com.lorrevo.dataware.base;

import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.IDataJobInfo;

import java.util.ArrayList;
import java.util.List;

public class DataChoreographer<T> {
  protected IDataPromptable promptable;
  protected IDataContext<T> context;
  private List<Integer> pendingJobIds = new ArrayList<>();

  public DataChoreographer(IDataContext<T> context, IDataPromptable promptable) {
    this.context = context;
    this.promptable = promptable;
  }

  public void load(boolean showLoading) {
    IDataJobInfo info = context.getJobInfo();
    if (info != null) {
      if (showLoading && promptable != null) {
        promptable.showLoading();
      }

      DataCallback callback = new DataCallback() {
        // Unlike BaseDataFragment, it does not check that the id is still tracked before calling
        // the context.
        @Override public void onSuccess(String tag, int jobId, Object data) {
          onJobFinished(jobId);
          context.onSuccess(tag, (T)data);
        }

        @Override public void onError(String tag, int jobId, DataError error) {
          onJobFinished(jobId);
          context.onError(tag, error);
        }
      };
      // non-sync batch job: schedule each sub job separately
      if (info instanceof DataBatchJobInfo && !info.getSync()) {
        List<? extends IDataJobInfo> subInfos = ((DataBatchJobInfo)info).getInfos();
        for (IDataJobInfo subInfo : subInfos) {
          int id = DataJobScheduler.getInstance().schedule(subInfo, callback);
          pendingJobIds.add(id);
        }
      } else {
        int id = DataJobScheduler.getInstance().schedule(info, callback);
        pendingJobIds.add(id);
      }
    }
  }

  /**
   * Cancel all the pending jobs
   */
  public void cancelAll() {
    if (!pendingJobIds.isEmpty()) {
      for (int id : pendingJobIds) {
        DataJobScheduler.getInstance().cancel(id);
      }
      pendingJobIds.clear();
    }
  }

  private void onJobFinished(int id) {
    if (pendingJobIds == null || pendingJobIds.isEmpty()) {
      // do nothing
    } else {
      // An id that is not tracked (for example, after cancelAll) is skipped.
      int index = pendingJobIds.indexOf(id);
      if (index >= 0) {
        pendingJobIds.remove(index);
      }
    }
    // For example, two sub jobs: the first finish leaves one id, and the second empties the list
    // and hides the views.
    if (pendingJobIds.isEmpty() && promptable != null) {
      promptable.hideLoading();
      promptable.hide();
    }
  }
}
