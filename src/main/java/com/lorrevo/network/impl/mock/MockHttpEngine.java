package com.lorrevo.network.impl.mock;

import android.content.Context;
import android.net.Uri;

import com.lorrevo.network.BaseRequest;
import com.lorrevo.network.IHttpEngine;
import com.lorrevo.network.internal.BaseResponse;
import com.lorrevo.network.internal.NetworkError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers requests without a network, from the app's assets: the body for a URL with path /a/b is
 * the asset mock/a/b (status 200); without such an asset the status is 404.
 */
public class MockHttpEngine extends IHttpEngine {
    private final Context context;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    public MockHttpEngine(Context context) {
        super(false);
        this.context = context.getApplicationContext();
    }

    @Override
    public void init() {
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    @Override
    public void shutdown() {
        executor.shutdown();
    }

    @Override
    public <T> void enqueue(final BaseRequest<T> request) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                BaseResponse response = execute(request);
                if (response.getCode() != 200) {
                    delivery.deliverError(request, new NetworkError(response));
                } else {
                    delivery.deliverResponse(request, (T) request.convertResult(request.parse(response)));
                }
            }
        });
    }

    @Override
    public <T> BaseResponse execute(BaseRequest<T> request) {
        BaseResponse response = new BaseResponse();
        String path = Uri.parse(request.getUrl()).getPath();
        try {
            InputStream in = context.getAssets().open("mock" + (path == null ? "" : path));
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            in.close();
            response.setCode(200);
            response.setBody(out.toByteArray());
        } catch (IOException e) {
            response.setCode(404);
        }
        return response;
    }

    /**
     * A cancelled request that has not been delivered yet reports onCancel instead.
     */
    @Override
    public void cancel(BaseRequest request) {
        if (request != null) {
            request.setCanceled(true);
        }
    }

    @Override
    public void cancelAll(Object tag) {
        // requests are not tracked by tag here: each is answered at once from the assets
    }
}
