/*
 * Uploads files or byte arrays to OSS using short-lived STS credentials fetched from the
 * upload-auth endpoint. The first upload with no client queues its bean, starts a credential fetch
 * and sets uploading; later uploads join the queue until the fetch succeeds, when flushPending
 * resubmits the queued beans to putObject, or fails a fourth time, when failPending reports them
 * as failed. pendingQueue, uploading and authRetried are read and written under the lock on the
 * singleton instance, so init must run before upload, cancel or a flush.
 */
package com.lorrevo.mobile.business.fileupload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.upload.UploadAuthApiBean;
import com.lorrevo.mobile.data.bean.upload.UploadAuthBean;
import com.lorrevo.mobile.utils.LogUtils;

import org.json.JSONObject;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

public class FileUpload<T extends FileUploadBean> extends BaseBusiness {
    /**
     * Singleton made by init. Every synchronized block here locks on it, including blocks reached
     * through subclasses, whose own static instance fields do not replace it.
     */
    static FileUpload instance;
    /**
     * Beans waiting for credentials, either because no client exists yet or because they were
     * requeued after a credential error; emptied by flushPending or failPending.
     */
    Queue<T> pendingQueue = new ArrayDeque<>();
    /**
     * Bound to the main looper, so retry messages, credential fetches and posted upload callbacks
     * run on the main thread.
     */
    protected final Handler handler;
    protected Context context;
    static final String TAG = FileUpload.class.getSimpleName();
    /**
     * Null until the first successful credential fetch, then replaced on each later success;
     * upload uses any non-null client at once, so beans submitted while a refetch runs still get
     * the previous one.
     */
    OSSClient ossClient = null;
    UploadAuthBean authInfo = null;
    /**
     * True while a credential fetch cycle is scheduled or running, so a second cycle is not
     * started; cleared when the queue is flushed or failed.
     */
    boolean uploading = false;
    /**
     * Fetch attempts in the current cycle; each scheduleRetry increments it and flushPending or
     * failPending reset it to 0.
     */
    int retryCount = 0;
    /**
     * Keys of beans already requeued once after a credential error. Read and written under the
     * lock on instance.
     */
    final Set<String> authRetried = new HashSet<>();

    protected FileUpload(Context context) {
        this.context = context.getApplicationContext();
        this.handler = new FileUploadHandler(context.getMainLooper());
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (FileUpload.class) {
                if (instance == null) {
                    instance = new FileUpload(context);
                }
            }
        }
    }

    public static FileUpload getInstance() {
        if (instance == null) {
            throw new IllegalAccessError("You should call init(Context) method first");
        }
        return instance;
    }

    // 获取上传认证信息
    static void fetchAuth(final MKBusinessListener listener) {
        // Builds the credential request from the common parameters only; the parsed
        // UploadAuthApiBean or the error reaches the listener through dispatchResult or
        // dispatchError.
        Map<String, String> params = buildParams();
        unsignedParams(params);
        signParams(params);

        MKNetworkWrap.getInstance().get(MKUrl.UPLOAD_AUTH, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                UploadAuthApiBean apiBean = MKBaseObject.parseModel(jsonObject.toString(), UploadAuthApiBean.class);
                dispatchResult(apiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });
    }

    /**
     * Makes a new upload name that keeps only the extension of orgFileName: 'photo.jpg' gives
     * 'Android' + hash + '.jpg', 'a.tar.gz' keeps only 'gz', and a name with no dot ends in a bare
     * '.'. Returns null for a null or empty name.
     */
    public static String buildFileName(String orgFileName) {
        String fileName = null;
        if (!TextUtils.isEmpty(orgFileName)) {
            String filePostfix = "";
            if (orgFileName.contains(".")) {
                String[] fileNameSplit = orgFileName.split("\\.");
                filePostfix = fileNameSplit[fileNameSplit.length - 1];
            }

            StringBuilder buffer = new StringBuilder();
            // The seed mixes the current time, the stored phone value and the identity hash of
            // this StringBuilder, which does not override hashCode, so names made in the same
            // millisecond can still differ; the seed is then passed through ApiUtils.md5Encrypt.
            buffer.append("Android-")
                    .append(System.currentTimeMillis()).append("-")
                    .append(MKStorage.getStringValue("phone", "")).append("-")
                    .append(buffer.hashCode());
            StringBuilder orginalName = (new StringBuilder("Android")).append(ApiUtils.md5Encrypt(buffer.toString()));
            fileName = orginalName.append(".").append(filePostfix).toString();

        }
        return fileName;
    }

    /**
     * endPoint receives the region field of the auth response in scheduleRetry, and a new client
     * is built for each fetched credential set.
     */
    static OSSClient createOssClient(Context context, String endPoint, String accessKeyId, String accessKeySecret, String securityToken) {
        // 从STS服务获取的安全令牌（SecurityToken）
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时
        conf.setSocketTimeout(15 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        return new OSSClient(context.getApplicationContext(), endPoint, credentialProvider, conf);
    }

    /**
     * Returns the bean's key, which cancel accepts, or null when isValid rejects the bean. With a
     * client present the upload starts at once; otherwise the bean waits in pendingQueue, and only
     * a call that finds uploading false starts a fetch.
     */
    public String upload(String objectKey, T fileUploadBean, OnFileUploadCallback callback) {
        if (isValid(fileUploadBean)) {
            fileUploadBean.setCallback(callback);
            // ensureKey keeps an existing key, so a bean resubmitted by flushPending keeps the key
            // already returned to the caller.
            fileUploadBean.ensureKey();
            fileUploadBean.setObjectKey(objectKey);
            synchronized (instance) {
                if (ossClient == null) {
                    if (!uploading) {
                        pendingQueue.add(fileUploadBean);
                        // scheduleRetry only posts the fetch to the handler, so uploading is set
                        // here under the lock before flushPending or failPending can take the lock
                        // and clear it.
                        scheduleRetry();
                        uploading = true;
                    } else {
                        pendingQueue.add(fileUploadBean);
                    }
                } else {
                    fileUploadBean.setClient(ossClient);
                    fileUploadBean.setAuthInfo(authInfo);
                    putObject(fileUploadBean);
                }
            }
            return fileUploadBean.getKey();
        } else {
            return null;
        }
    }

    /**
     * Removes only a bean still waiting in pendingQueue for credentials; an upload already handed
     * to putObject is not stopped. The first queued bean with an equal key is removed along with
     * its authRetried entry.
     */
    public void cancel(String key) {
        synchronized (instance) {
            T[] fileUploadBeans = (T[]) new FileUploadBean[pendingQueue.size()];
            pendingQueue.toArray(fileUploadBeans);

            T t = null;
            for (int i = 0;i < fileUploadBeans.length;i++) {
                T fileUploadBean = fileUploadBeans[i];
                if (fileUploadBean != null && TextUtils.equals(key, fileUploadBean.getKey())) {
                    t = fileUploadBean;
                    break;
                }
            }
            if (t != null) {
                pendingQueue.remove(t);
                authRetried.remove(key);
            }
        }
    }

    /**
     * Starts one credential fetch attempt. Each failure, empty response or error with retryCount
     * at most 3 reschedules after 500 ms, so a cycle makes up to four fetches: attempts 1, 2 and 3
     * retry, and a failure at 4 calls failPending.
     */
    private void scheduleRetry() {
        retryCount++;
        final MKBusinessListener listener = new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject object) {
                UploadAuthApiBean apiBean = (UploadAuthApiBean) object;
                // A response without data or STS info counts as a failed attempt.
                if (apiBean != null && apiBean.getData() != null && apiBean.getData().getStsInfo() != null) {
                    // The new credentials replace the old client before the queue is flushed, so
                    // each resubmitted bean goes through putObject with them.
                    authInfo = apiBean.getData().getStsInfo();
                    ossClient = createOssClient(context
                            , authInfo.getRegion()
                            , authInfo.getAccessKeyId()
                            , authInfo.getAccessKeySecret()
                            , authInfo.getSecurityToken());
                    flushPending(); // Flush all pending task
                } else if (retryCount <= 3) {
                    this.onError();
                } else {
                    failPending();
                }
            }

            @Override
            public void onFail(MKBaseObject object) {
                if (retryCount <= 3) {
                    this.onError();
                } else {
                    failPending();
                }
            }

            @Override
            public void onError() {
                if (retryCount <= 3) {
                    // FileUploadHandler handles this message by calling scheduleRetry, which
                    // increments retryCount before the next fetch.
                    handler.sendMessageDelayed(handler.obtainMessage(MSG_WHAT_SCHEDULE_RETRY), 500);
                } else {
                    failPending();
                }
            }
        };
        handler.post(new java.lang.Runnable() {
            @Override public void run() {
                fetchAuth(listener);
            }
        });
    }

    /**
     * Resets the cycle state, then empties the queue one bean at a time, locking only around each
     * poll and calling upload outside it; upload now finds ossClient set and starts each bean. The
     * callback is re-read from the bean's weak reference and may be null by now.
     */
    final void flushPending() {
        synchronized (instance) {
            uploading = false;
            retryCount = 0;
        }
        while (true) {
            T t;
            synchronized (instance) {
                t = pendingQueue.poll();
            }
            if (t != null) {
                upload(t.getObjectKey(), t, t.getCallback());
            } else {
                break;
            }
        }
    }

    /**
     * Ends the cycle and reports each queued bean as failed with an authentication-failure
     * message, clearing its authRetried entry; the callbacks are called on the current thread, not
     * posted to the handler.
     */
    final void failPending() {
        synchronized (instance) {
            uploading = false;
            retryCount = 0;
        }
        while (true) {
            T t;
            synchronized (instance) {
                t = pendingQueue.poll();
                if (t != null) authRetried.remove(t.getKey());
            }
            if (t == null) {
                break;
            } else {
                if (t.getCallback() != null) {
                    t.getCallback().onUploadFailed(t.getKey(), "鉴权失败");
                }
            }
        }
    }

    /**
     * Builds the object path from the auth info's files map: with objectKey 'avatar' mapped to
     * 'u/avatar' and file name 'a.jpg' the path is 'u/avatar/a.jpg', and with no mapping it is
     * just 'a.jpg'. The URL fileDomain + '/' + path is stored on the bean before the request
     * starts and is what onUploadSuccess reports.
     */
    private OSSAsyncTask putObject(final T bean) {
        StringBuilder pathBuilder = new StringBuilder();
        // Requires the client and authInfo attached by upload.
        if (bean.getAuthInfo().getFiles().get(bean.getObjectKey()) != null) {
            pathBuilder.append(bean.getAuthInfo().getFiles().get(bean.getObjectKey())).append("/");
        }
        String path = pathBuilder.append(bean.getFileName()).toString();
        PutObjectRequest putRequest;
        if (bean.getType() == FileUploadBean.UploadType.FILE) {
            putRequest = new PutObjectRequest(bean.getAuthInfo().getBucket(), path, bean.getFilePath());

        } else {
            putRequest = new PutObjectRequest(bean.getAuthInfo().getBucket(), path, bean.getBytes());
        }
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(bean.getAuthInfo().getFileDomain()).append("/").append(path);
        bean.setFileUrl(urlBuilder.toString());
        // Progress is posted to the main thread, and only while the callback is still reachable.
        putRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long currentSize, final long totalSize) {
                if (bean.getCallback() != null) {
                    handler.post(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            bean.getCallback().onUploadProgress(bean.getKey(), currentSize, totalSize);
                        }
                    });

                }
            }
        });

        return bean.getClient().asyncPutObject(putRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                synchronized (instance) {
                    authRetried.remove(bean.getKey());
                }
                if (bean.getCallback() != null) {
                    handler.post(new java.lang.Runnable() {
                        @Override
                        public void run() {
                            bean.getCallback().onUploadSuccess(bean.getKey(), bean.getFileUrl());
                        }
                    });
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // Removing the key both clears the mark and tells whether this bean was already
                // requeued once after a credential error.
                final boolean authRetriedBefore;
                synchronized (instance) {
                    authRetriedBefore = authRetried.remove(bean.getKey());
                }
                // 请求异常
                if (clientExcepion != null) {
                    if (bean.getCallback() != null) {
                        handler.post(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                bean.getCallback().onUploadFailed(bean.getKey(), context.getString(R.string.network_error_tips));
                            }
                        });
                    }
                    // 本地异常如网络异常等
                    LogUtils.logDebug(TAG, clientExcepion.toString());
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtils.logError("ErrorCode", serviceException.getErrorCode());
                    LogUtils.logError("RequestId", serviceException.getRequestId());
                    LogUtils.logError("HostId", serviceException.getHostId());
                    LogUtils.logError("RawMessage", serviceException.getRawMessage());
                    // These codes are treated as stale credentials. The bean is requeued once and a
                    // new fetch starts unless one is already running; a second such error fails it.
                    // Other service codes besides RequestTimeout are reported with their error code.
                    if ("InvalidAccessKeyId".equals(serviceException.getErrorCode()) || "AccessDenied".equals(serviceException.getErrorCode())) {
                        synchronized (instance) {
                            if (!authRetriedBefore) {
                                authRetried.add(bean.getKey());
                                // The bean keeps its key, so the caller's key still works with
                                // cancel while it waits.
                                pendingQueue.add(bean);
                                // If a fetch cycle is already running, the bean is flushed or
                                // failed with the rest when that cycle ends.
                                if (!uploading) {
                                    scheduleRetry();
                                    uploading = true;
                                }
                            }
                        }
                        if (authRetriedBefore && bean.getCallback() != null) {
                            handler.post(new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    bean.getCallback().onUploadFailed(bean.getKey(), "鉴权失败");
                                }
                            });
                        }
                    } else if ("RequestTimeout".equals(serviceException.getErrorCode())) {
                        if (bean.getCallback() != null) {
                            handler.post(new java.lang.Runnable() {
                                @Override
                                public void run() {
                                    bean.getCallback().onUploadFailed(bean.getKey(), "网络超时");
                                }
                            });
                        }
                    } else if (bean.getCallback() != null) {
                        final String errorCode = serviceException.getErrorCode();
                        handler.post(new java.lang.Runnable() {
                            @Override
                            public void run() {
                                bean.getCallback().onUploadFailed(bean.getKey(), errorCode);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A bean needs a non-empty file name, plus a non-empty byte array for DATA or a non-empty path
     * for FILE; null is invalid. upload checks this before ensureKey, which reads the bytes or the
     * path.
     */
    protected boolean isValid (T fileUploadBean) {
        boolean isValid = true;
        if (fileUploadBean == null || TextUtils.isEmpty(fileUploadBean.getFileName())) {
            isValid = false;
        } else
            switch (fileUploadBean.getType()) {
                case DATA:
                    if (fileUploadBean.getBytes() == null || fileUploadBean.getBytes().length <= 0) {
                        isValid = false;
                    }
                    break;
                case FILE:
                default:
                    if (TextUtils.isEmpty(fileUploadBean.getFilePath())) {
                        isValid = false;
                    }
                    break;
            }
        return isValid;
    }

    /**
     * Handles the delayed retry messages, so each fetch attempt after the first is started from
     * the main looper.
     */
    private class FileUploadHandler extends Handler {

        public FileUploadHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_SCHEDULE_RETRY:
                    scheduleRetry();
                    break;

                default:
                    break;
            }
        }
    }

    private static final int MSG_WHAT_SCHEDULE_RETRY = 1;
}
