/*
 * Hands request outcomes to a Handler's thread. Each deliver method wraps its outcome in a
 * runnable, the executor posts it to the handler, and the runnable then calls exactly one of
 * onCancel, onError or onSuccess on the request.
 */
package com.lorrevo.network.internal;

import android.os.Handler;
import android.support.annotation.NonNull;

import com.lorrevo.network.BaseRequest;

import java.util.concurrent.Executor;

public class ResponseDelivery {

    private final Executor executor;

    public ResponseDelivery(final Handler handler){
        /*
            Create an executor that posts every task to the given handler.
         */
        executor = new Executor() {
            @Override
            public void execute(@NonNull Runnable command) {
                handler.post(command);
            }
        };
    }

    public <T> void deliverResponse(BaseRequest<T> request, T result){
        executor.execute(new ResponseDeliveryRunnable(request,result,null));
    }

    public <T> void deliverError(BaseRequest<T> request,NetworkError error){
        executor.execute(new ResponseDeliveryRunnable(request,null,error));
    }

    public <T> void deliverCancel(BaseRequest<T> request){
        // The flag is set before posting, so the runnable takes the cancel branch.
        request.setCanceled(true);
        executor.execute(new ResponseDeliveryRunnable(request,null,null));
    }

    private class ResponseDeliveryRunnable<T> implements Runnable{

        BaseRequest request;
        NetworkError error;
        T result;

        public ResponseDeliveryRunnable(BaseRequest request,T result,NetworkError error) {
            this.error = error;
            this.request = request;
            this.result = result;
        }

        @Override
        public void run() {
            // The flag is read when the runnable runs, so a request marked canceled after a
            // success or error was posted still gets onCancel. An error takes precedence over a
            // result, and no error counts as success even when the result is null.
            if(request.isCanceled()){
                request.onCancel();
            }else{
                if(error != null){
                    request.onError(error);
                }else{
                    request.onSuccess(result);
                }
            }
        }
    }
}
