/*
 * A bound service that runs network requests for jobs posted through a Messenger. Each
 * MSG_START_JOB message carries a job id and a parcelled DataJobInfo or DataBatchJobInfo, which
 * the handler routes to handleJob or handleBatchJob. Both handlers use the RequestFactory that
 * onCreate creates after configuring OkGo. Every outcome, success or failure, becomes a JSON
 * string that is passed with the job id to CallbackService.
 */
package com.lorrevo.dataware.core;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lorrevo.dataware.network.RequestFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import okhttp3.OkHttpClient;

public class DataService extends Service {

    private final static String TAG = "DataService";
    private RequestFactory requestFactory;

    static public final int MSG_START_JOB = 1;
    static public final String KEY_JOB_ID = "job_id";
    static public final String KEY_JOB_INFO = "job_info";

    /**
     * Clients obtain this Messenger's binder from onBind. The handler is created with the
     * constructing thread's looper.
     */
    private Messenger messenger = new Messenger(new IncomingHandler(this));

    private static class IncomingHandler extends Handler {
        /**
         * Weak, so that queued messages do not keep the service object reachable.
         */
        private final WeakReference<DataService> serviceRef;

        IncomingHandler(DataService service) {
            this.serviceRef = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_START_JOB:
                    Log.i(TAG, "start a new data job");
                    int id = msg.getData().getInt(KEY_JOB_ID);
                    Parcelable jobInfo = msg.getData().getParcelable(KEY_JOB_INFO);
                    // A parcel of any other type gets no result sent back.
                    if (jobInfo instanceof DataJobInfo) {
                        serviceRef.get().handleJob(id, (DataJobInfo) jobInfo);
                    }
                    if (jobInfo instanceof DataBatchJobInfo) {
                        serviceRef.get().handleBatchJob(id, (DataBatchJobInfo) jobInfo);
                    }

                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    public DataService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //超時時間設置
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //讀取超時
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //寫入超時
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        // OkGo's global instance is given this client each time the service is created.
        OkGo.getInstance()
                .init(getApplication())
                .setOkHttpClient(builder.build());

        requestFactory = new RequestFactory();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    private void handleBatchJob(final int id, DataBatchJobInfo jobInfo) {
        Log.i(TAG, "handle " + jobInfo.getInfos().size() + " jobs");

        // A successful batch result string is forwarded unchanged. A failure is wrapped in the
        // same {"code","msg"} shape so that CallbackService can parse it like a server reply.
        requestFactory.executeBatch(jobInfo, new Consumer<String>() {
            @Override
            public void accept(@NonNull String s) throws Exception {
                onResult(s);
            }

            public void onResult(@NonNull String result) throws Exception {
                Log.d(TAG, "we got " + result);
                sendResult(id, result);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(@NonNull Throwable throwable) throws Exception {
                onFailure(throwable);
            }

            public void onFailure(@NonNull Throwable throwable) throws Exception {
                Log.e(TAG, String.valueOf(throwable.getMessage()));
                String rawMsg = throwable.getMessage();
                // Quotes are stripped because msg is pasted inside a JSON string literal. For
                // example, the message host "api" unreachable becomes {"code":-1,"msg":"host api
                // unreachable"}.
                String msg = (rawMsg != null && !rawMsg.isEmpty()) ?
                        rawMsg.replace("\"", "") :
                        "unknown error";
                sendResult(id, String.format("{\"code\":%d,\"msg\":\"%s\"}",
                        Constants.CODE_UNKNOWN_ERROR, msg));
            }
        });


    }

    private void handleJob(final int id, final DataJobInfo jobInfo) {
        Bundle params = jobInfo.getParams();
        int method = jobInfo.getMethod();
        // Only ids 1 (GET) and 2 (POST) are executed. Any other method is only logged and never
        // gets a result, so its callback never runs.
        if (method >= Constants.METHOD_GET && method <= Constants.METHOD_POST) {
            Map<String, String> args = toMap(params);
            requestFactory.execute(jobInfo.getScheme(), jobInfo.getMethod(), args, new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    Log.d(TAG, "we got " + response.body() + " from " + jobInfo.getScheme());
                    sendResult(id, response.body());
                }

                @Override
                public void onError(Response<String> response) {
                    super.onError(response);
                    String rawMsg = null;
                    // Stays CODE_UNKNOWN_ERROR when no response object is given; otherwise
                    // replaced by response.code().
                    int code = Constants.CODE_UNKNOWN_ERROR;
                    if (response != null) {
                        rawMsg = response.message();
                        // The code is taken from the response, so a response whose code() is 404
                        // yields {"code":404,"msg":...}.
                        code = response.code();
                        // Falls back to the message of response.getException() when
                        // response.message() gives nothing.
                        if (rawMsg == null) {
                            rawMsg = response.getException().getMessage();
                        }
                    }
                    String msg = (rawMsg != null && !rawMsg.isEmpty()) ?
                            rawMsg.replace("\"", "") :
                            "unknown error";
                    sendResult(id, String.format("{\"code\":%d,\"msg\":\"%s\"}",
                            code, msg));
                }
            });
        } else {
            Log.w(TAG, "method " + method + " not implemented");
        }
    }

    /**
     * Results return through an explicit intent to CallbackService in this package rather than
     * through the Messenger, so an IntentService worker thread processes them one at a time, in
     * arrival order.
     */
    private void sendResult(int id, String result) {
        Intent intent = new Intent();
        intent.setComponent(
                new ComponentName(getPackageName(), CallbackService.class.getName()));
        intent.putExtra(CallbackService.EXTRA_ID, id);
        intent.putExtra(CallbackService.EXTRA_RESULT, result);
        startService(intent);

    }

    /**
     * Each value is read with getString, so any value in params that is not a String maps to null.
     */
    private Map<String, String> toMap(Bundle params) {
        Map<String, String> map = new HashMap<>();
        Set<String> keys = params.keySet();
        for (String key : keys) {
            map.put(key, params.getString(key));
        }
        return map;
    }
}
