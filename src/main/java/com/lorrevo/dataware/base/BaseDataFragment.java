/*
 * Fragment base that schedules jobs straight on DataJobScheduler and tracks their ids in
 * pendingRequestIds. Callbacks ignore ids that are no longer tracked, so results after
 * onDestroyView, which cancels and clears the ids, are dropped. The loading indicator hides when
 * the last tracked id finishes. Loading starts in onViewCreated when online.
 */
package com.lorrevo.dataware.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.lorrevo.dataware.DataJobScheduler;
import com.lorrevo.dataware.core.DataBatchJobInfo;
import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataError;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.dataware.network.ConnectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDataFragment<T> extends Fragment {
    private IDataPromptable promptable;
    /**
     * Also holds 0 when a send failed, since schedule's return value is added unchecked.
     */
    private List<Integer> pendingRequestIds = new ArrayList<>();

    protected void setPromptable(IDataPromptable promptable) {
        this.promptable = promptable;
    }

    @Override
    public void onDestroyView() {
        // Hides the loading indicator only if something was still outstanding.
        if (!pendingRequestIds.isEmpty() && promptable != null) {
            promptable.hideLoading();
        }
        for (int id : pendingRequestIds) {
            DataJobScheduler.getInstance().cancel(id);
        }
        pendingRequestIds.clear();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ConnectionUtils.isOnline(getContext())) {
            loadData(true);
        }
    }

    protected void loadData(final boolean showLoading) {
        IDataJobInfo info = getJobInfo();
        if (info != null) {
            if (showLoading && promptable != null) {
                promptable.showLoading();
            }
            DataCallback callback = new DataCallback() {
                @Override
                public void onSuccess(String tag, int requestId, Object data) {
                    // An untracked id belongs to a cancelled load or an earlier view, so its
                    // result is dropped.
                    if (!pendingRequestIds.contains(requestId)) {
                        return;
                    }
                    onJobFinished(showLoading, requestId);
                    BaseDataFragment.this.onSuccess(tag, (T) data);
                }

                @Override
                public void onError(String tag, int requestId, DataError error) {
                    if (!pendingRequestIds.contains(requestId)) {
                        return;
                    }
                    onJobFinished(showLoading, requestId);
                    BaseDataFragment.this.onError(tag, error);
                }
            };
            // A non-sync batch gets one id per sub job, all sharing one callback. For example, 3
            // sub infos give 3 ids and 3 onSuccess calls, and the loading indicator hides after
            // the third.
            if (info instanceof DataBatchJobInfo && !((DataBatchJobInfo) info).getSync()) {
                List<? extends IDataJobInfo> subInfos = ((DataBatchJobInfo) info).getInfos();
                for (IDataJobInfo subInfo : subInfos) {
                    int id = DataJobScheduler.getInstance().schedule(subInfo, callback);
                    pendingRequestIds.add(id);
                }
            } else {
                int id = DataJobScheduler.getInstance().schedule(info, callback);
                pendingRequestIds.add(id);
            }
        }
    }

    private void onJobFinished(boolean showLoading, int requestId) {
        int index = pendingRequestIds.indexOf(requestId);
        // Removes by index, not by Integer value; the contains check above guarantees the index is
        // at least 0.
        pendingRequestIds.remove(index);
        if (showLoading && pendingRequestIds.isEmpty() && promptable != null) {
            promptable.hideLoading();
        }
    }

    protected abstract IDataJobInfo getJobInfo();

    protected abstract void onSuccess(String tag, T data);

    protected abstract void onError(String tag, DataError error);
}
