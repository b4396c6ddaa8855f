// Stand-in for the Alibaba OSS SDK's client (com.alibaba.sdk.android.oss.OSSClient): writes each object to a local folder (system property "stubs.oss.dir", else <files dir>/oss) as <bucket>/<key> and calls back with its key.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OSSClient {
    public static final String DIR_PROPERTY = "stubs.oss.dir";

    private final File root;
    private final ExecutorService executor;

    /**
     * Endpoint and credentials are ignored, and no server is contacted, unlike the real client.
     */
    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider,
                     ClientConfiguration conf) {
        String dir = System.getProperty(DIR_PROPERTY);
        root = dir != null && !dir.isEmpty() ? new File(dir) : new File(context.getFilesDir(), "oss");
        executor = Executors.newFixedThreadPool(conf == null ? 5 : Math.max(1, conf.maxConcurrentRequest));
    }

    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
            final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        return new OSSAsyncTask<PutObjectResult>(executor.submit(new Callable<PutObjectResult>() {
            @Override
            public PutObjectResult call() throws Exception {
                PutObjectResult result;
                try {
                    result = putObject(request);
                } catch (ClientException e) {
                    if (callback != null) {
                        // The ServiceException argument is always null here because no server
                        // answers, whereas the real client reports server errors through it.
                        callback.onFailure(request, e, null);
                    }
                    throw e;
                }
                if (callback != null) {
                    callback.onSuccess(request, result);
                }
                return result;
            }
        }));
    }

    /**
     * Package-private here, whereas the real client offers a public synchronous putObject.
     */
    PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        String key = request.getObjectKey();
        if (request.getBucketName() == null || key == null || key.isEmpty() || key.startsWith("/")
                || key.contains("..")) {
            throw new ClientException("bad bucket or object key: " + request.getBucketName() + "/" + key, null);
        }
        File target = new File(new File(root, request.getBucketName()), key);
        OSSProgressCallback<PutObjectRequest> progress = request.getProgressCallback();
        InputStream in = null;
        OutputStream out = null;
        try {
            long total;
            if (request.getUploadData() != null) {
                in = new ByteArrayInputStream(request.getUploadData());
                total = request.getUploadData().length;
            } else {
                File source = new File(request.getUploadFilePath());
                in = new FileInputStream(source);
                total = source.length();
            }
            File parent = target.getParentFile();
            // Two uploads may create the same folder at once: the one that loses finds it made.
            if (!parent.mkdirs() && !parent.isDirectory()) {
                throw new IOException("cannot create " + parent);
            }
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            long written = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                written += n;
                if (progress != null) {
                    progress.onProgress(request, written, total);
                }
            }
            return new PutObjectResult(key);
        } catch (IOException | RuntimeException e) {
            throw new ClientException("upload of " + key + " failed", e);
        } finally {
            close(in);
            close(out);
        }
    }

    private static void close(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
