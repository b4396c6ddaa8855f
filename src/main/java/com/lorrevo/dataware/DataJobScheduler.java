/*
 * Runs data jobs in a bound DataService and returns each result to the caller's callback. The
 * constructor binds the service. Until the connection arrives, scheduled jobs wait in pendingJobs
 * and are replayed with their original ids. Once connected, each job is stored in jobItems and
 * sent through the messenger with its id and parcelable info. Results come back through
 * resultReceiver on the main thread, keyed by job id, and the matching item is delivered and then
 * removed. The static init must run before getInstance, and release unbinds the service.
 */
package com.lorrevo.dataware;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.util.Log;
import android.util.SparseArray;

import com.lorrevo.dataware.core.DataCallback;
import com.lorrevo.dataware.core.DataJobItem;
import com.lorrevo.dataware.core.DataService;
import com.lorrevo.dataware.core.IDataJobInfo;
import com.lorrevo.dataware.network.RuntimeCache;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * A job scheduler that runs data loading jobs from a remote service asynchronously. It should be released if it's
 * no longer needed.
 * <p/>
 * DataJobScheduler is intended to provide a decent way to manage all the jobs and inform their job status.
 * <p/>
 */
public class DataJobScheduler {
  public static final String TAG = "DataJobScheduler";

  private static DataJobScheduler instance;

  /**
   * Running jobs keyed by id; every access except getJobItem synchronizes on this array itself.
   */
  SparseArray<DataJobItem> jobItems = new SparseArray<>();
  /**
   * Ids start at 1, so 0 and -1 are free to mean "send failed" and "allocate a new id" in
   * scheduleJob.
   */
  private AtomicInteger jobIdGenerator = new AtomicInteger(1);
  private Context context;
  SparseArray<PendingJobInfo> pendingJobs = new SparseArray<>();
  Messenger messenger = null;
  private ResultReceiver resultReceiver;
  private ServiceConnection serviceConnection = new ServiceConnection() {
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
      Log.d(TAG, "succeed to connect to DataService");
      messenger = new Messenger(service);
      if (pendingJobs.size() != 0) {
        for (int i = 0; i < pendingJobs.size(); i++) {
          int jobId = pendingJobs.keyAt(i);
          PendingJobInfo pendingJob = pendingJobs.valueAt(i);
          // Reuses the stored id rather than -1, so the id that schedule returned earlier still
          // matches in cancel and in callers' filtering. Because messenger is now set, each job is
          // sent straight away.
          scheduleJob(pendingJob.info, pendingJob.callback, jobId);
        }
        // Cleared after the loop; scheduleJob no longer writes to pendingJobs once messenger is
        // non-null, so the loop's indices stay valid.
        pendingJobs.clear();
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      Log.d(TAG, "succeed to disconnect from DataService");
      // With messenger null again, new jobs go back to pendingJobs until the next connection.
      messenger = null;
    }
  };

  public DataJobScheduler(Context context) {
    this.context = context;
    // The main-looper Handler makes onReceiveResult run on the main thread, whatever thread the
    // service replies from.
    resultReceiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
      @Override
      protected void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        synchronized (jobItems) {
          // The service's result code is the job id.
          DataJobItem jobItem = jobItems.get(resultCode);
          if (jobItem != null) {
            Log.i(TAG, "we get a running data job " + resultCode + " and finish it");
            // the job is still running, finish it
            jobItem.deliver();
          } else {
            Log.i(TAG, "data job " + resultCode + " was cancelled");
            // the job was cancelled, ignore the data caught
          }
          // Runs in both branches and may reset the id counter.
          removeJob(resultCode);
        }
      }
    };
    // bind data service
    context.bindService(new Intent(context.getApplicationContext(), DataService.class),
        serviceConnection, Context.BIND_AUTO_CREATE);
  }

  /**
   * Throws unless init has run and release has not run since.
   */
  public synchronized static DataJobScheduler getInstance() {
    if (instance == null) {
      throw new IllegalStateException("DataJobManager should be initialized before getting its instance");
    }
    return instance;
  }

  /**
   * Only the first call builds the scheduler. Later calls are ignored until release, so the first
   * context stays bound.
   */
  public static void init(Context context) {
    if (instance == null) {
      instance = new DataJobScheduler(context);
      RuntimeCache.appContext = context.getApplicationContext();
    }
  }

  public static void release() {
    if (instance != null) {
      instance.destroy();
      instance = null;
    }
  }

  public int schedule(IDataJobInfo info, DataCallback callback) {
    return scheduleJob(info, callback, -1);
  }

  /**
   * Only drops the job from jobItems. A result that arrives later finds no item and takes the
   * "cancelled" branch in onReceiveResult.
   */
  public void cancel(int jobId) {
    synchronized (jobItems) {
      removeJob(jobId);
    }
  }

  /**
   * Returns null for unknown, finished or cancelled ids.
   */
  public DataJobItem getJobItem(int jobId) {
    return jobItems.get(jobId);
  }

  public ResultReceiver getResultReceiver() {
    return resultReceiver;
  }

  /**
   * Allocates an id when jobId is -1; for example, on a fresh scheduler the first two calls get 1
   * and 2.
   */
  final int scheduleJob(IDataJobInfo info, DataCallback callback, int jobId) {
    if (info == null || callback == null) {
      throw new NullPointerException("either info or callback couldn't be null");
    }
    if (jobId == -1) {
      jobId = jobIdGenerator.getAndIncrement();
    }
    // While disconnected the job is only queued, but its id is returned at once.
    if (messenger == null) {
      // service has not been connected yet, put it to cache
      pendingJobs.put(jobId, new PendingJobInfo(info, callback));
    } else {
      synchronized (jobItems) {
        Log.i(TAG, "create a data job " + jobId);
        jobItems.put(jobId, new DataJobItem(callback, info.getClazz(), info.getTag(), jobId));
      }
      // The job id and the parcelable job info travel in the message's data bundle.
      Message message = Message.obtain(null, 1);
      message.getData().putInt("job_id", jobId);
      message.getData().putParcelable("job_info", info);
      Log.i(TAG, "run a data job " + jobId + " from service");
      try {
        messenger.send(message);
      } catch (RemoteException e) {
        e.printStackTrace();
        synchronized (jobItems) {
          removeJob(jobId);
        }
        // Returns 0 on a failed send; 0 is never allocated, so callers can tell it apart from a
        // real id.
        jobId = 0;
      }
    }
    return jobId;
  }

  /**
   * Callers hold the jobItems lock.
   */
  final void removeJob(int jobId) {
    jobItems.remove(jobId);
    if (jobItems.size() == 0 && pendingJobs.size() == 0) {
      // For example, jobs 1 and 2 both finish with nothing queued, so the next job is 1 again; ids
      // can repeat across idle periods.
      jobIdGenerator.set(1);
    }
  }

  /**
   * With jobItems cleared, any late result is treated as cancelled.
   */
  private void destroy() {
    synchronized (jobItems) {
      jobItems.clear();
    }
    if (serviceConnection != null) {
      context.unbindService(serviceConnection);
      context = null;
    }
  }

  /**
   * Keeps a job's info and callback until the service connects.
   */
  static class PendingJobInfo {
    IDataJobInfo info;
    DataCallback callback;

    public PendingJobInfo(IDataJobInfo info, DataCallback callback) {
      this.info = info;
      this.callback = callback;
    }
  }
}
