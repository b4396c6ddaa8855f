/*
 * Provides static helpers used by API request code. buildParams starts from the library's common
 * parameters and adds key/value pairs; signParams adds an api_sign computed over them.
 * executeAsync runs a computation as an AsyncTask on a shared cached thread pool, keeps a weak
 * reference under a string id, and returns the id so cancelTask can cancel it. dispatchResult and
 * dispatchError route a response code to a listener's success, fail or error method.
 */
package com.lorrevo.mobile.business;

import android.os.AsyncTask;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.utils.ApiUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BaseBusiness {

    /**
     * A cached pool creates threads on demand, reuses idle ones and has no upper bound on thread
     * count.
     */
    protected final static Executor executor = Executors.newCachedThreadPool(Executors.defaultThreadFactory());

    /**
     * Weak references let finished tasks be garbage-collected, after which cancelTask finds an
     * empty reference and does nothing.
     */
    protected static final Map<String, WeakReference<AsyncTask>> asyncTasks = new HashMap<>();

    public BaseBusiness() {

    }

    /**
     * 构建api基本参数
     *
     * @param keyAndValues 形式为key1, value1, key2, value2 ...
     */
    public static Map<String, String> buildParams(String... keyAndValues) {
        // For example, buildParams("a", "1", "b", "2") returns the common parameters plus a=1 and
        // b=2; a repeated key keeps its last value.
        Map<String, String> params = ApiUtils.getCommonParams();
        if (keyAndValues != null && keyAndValues.length != 0) {
            // An odd count throws; null or zero arguments return only the common parameters.
            if (keyAndValues.length % 2 != 0) {
                throw new IllegalArgumentException("keyAndValues must be even!");
            }

            for (int i = 0, len = keyAndValues.length; i < len; i += 2) {
                params.put(keyAndValues[i], keyAndValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * 增加api参数签名
     *
     * @param params 需要进行签名的接口参数
     * @return 返回带签名的接口参数
     */
    protected static Map<String, String> signParams(Map<String, String> params) {
        // The copy is taken before api_sign is put, so the sign covers the other entries. The map
        // passed in is changed and returned.
        params.put("api_sign", ApiUtils.getApiSign(new HashMap<>(params)));
        return params;
    }

    /**
     * Returns the same map, with no api_sign added.
     */
    protected static Map<String, String> unsignedParams(Map<String, String> params) {
        return params;
    }

    public static <I, T> String executeAsync(final Runnable<I, T> runnable, final AsyncTaskCallBack<T> back, I... params) {

        AsyncTask<I, Void, T> task = new AsyncTask<I, Void, T>() {
            @Override
            protected T doInBackground(I... params) {
                // A null runnable gives a null result, which is still passed to the callback.
                return runnable != null ? runnable.compute(params) : null;
            }

            @Override
            protected void onPostExecute(T t) {
                // Runs on the main thread after doInBackground; AsyncTask calls onCancelled
                // instead when the task was cancelled, so back is not called then.
                super.onPostExecute(t);
                if (back != null) {
                    back.onResult(t);
                }
            }
        };

        // The id is the task's hashCode as a decimal string; a later task with the same id
        // replaces the earlier entry in asyncTasks.
        String taskId = String.valueOf(task.hashCode());

        // executeOnExecutor returns the same task object, so the stored reference points at the
        // running task.
        task = task.executeOnExecutor(executor, params);

        asyncTasks.put(taskId, new WeakReference<AsyncTask>(task));

        return taskId;
    }

    /**
     * An unknown id, or a task already collected, is a no-op; cancel(true) also interrupts the
     * worker thread if the task is running.
     */
    public static void cancelTask(String taskId) {
        if (asyncTasks.get(taskId) != null) {
            if (asyncTasks.get(taskId).get() != null) {
                asyncTasks.get(taskId).get().cancel(true);
            }
        }
    }

    /**
     * A code equal to MKResponseCode.SUCCESS goes to onSuccess and any other code goes to onFail;
     * a null listener or result does nothing.
     */
    public static void dispatchResult(MKBaseObject result, MKBusinessListener listener) {
        if (listener != null && result != null) {
            if (MKResponseCode.SUCCESS.equals(result.getCode())) {
                listener.onSuccess(result);
            } else {
                listener.onFail(result);
            }
        }
    }

    public static void dispatchError(MKBusinessListener listener) {
        if (listener != null) {
            listener.onError();
        }
    }

    public interface Runnable<I, T> {
        T compute(I... params);

        /**
         * A result callback that also names the task and any error; executeAsync gives it the result.
         */
        abstract class OnRunnableCallback<T> implements AsyncTaskCallBack<T> {
            protected abstract void onResultCallback(String key, T result, Exception error);

            @Override
            public void onResult(T result) {
                // On this path the key and error passed on are always null.
                onResultCallback(null, result, null);
            }
        }
    }

    public interface AsyncTaskCallBack<T> {
        void onResult(T result);
    }
}
