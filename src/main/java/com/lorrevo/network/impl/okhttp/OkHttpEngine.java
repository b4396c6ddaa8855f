/*
 * Sends BaseRequest objects through an OkHttpClient, either asynchronously with enqueue or
 * blocking with execute. Both paths first run every registered request interceptor and build the
 * OkHttp request through OkHttpEngineAdapter. On the asynchronous path, the adapted response also
 * passes through the response interceptors and is then handed to delivery as a success, error or
 * cancel. Asynchronous calls are tracked in pendingCalls, keyed by request tag, so cancel and
 * cancelAll can reach them. addCall registers a call before it is enqueued, and removeCall drops
 * it once its callback finishes.
 */
package com.lorrevo.network.impl.okhttp;

import android.os.Looper;
import android.util.Log;

import com.lorrevo.network.BaseRequest;
import com.lorrevo.network.IHttpEngine;
import com.lorrevo.network.RequestInterceptor;
import com.lorrevo.network.internal.BaseResponse;
import com.lorrevo.network.internal.EngineAdapter;
import com.lorrevo.network.internal.NetworkError;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpEngine extends IHttpEngine {
    private static final String TAG = OkHttpEngine.class.getSimpleName();

    EngineAdapter<Request,Response> adapter =  new OkHttpEngineAdapter();
    public OkHttpClient client;

    /**
     * Maps each request tag to its list of (request, call) pairs. One tag can hold many entries,
     * and the same request can appear more than once. Writes are guarded by synchronized(this).
     */
    private Map<Object,List<Map.Entry<BaseRequest, Call>>> pendingCalls = new HashMap<>();


    public OkHttpEngine(boolean showLog, OkHttpClient client){
        super(showLog);
        this.client = client;
        init();
    }

    @Override
    public void init() {
        checkInitialized();
    }

    @Override
    public void shutdown() {
        checkInitialized();
        // Stops the dispatcher's thread pool, so OkHttp runs no further enqueued calls on this
        // client.
        client.dispatcher().executorService().shutdown();
    }

    @Override
    public <T> void enqueue(final BaseRequest<T> request) {
        checkInitialized();
        // A null or unsupported request fails with IllegalAccessError, which is an Error, so a
        // catch of Exception does not intercept it.
        if(request == null || ! isProtocolSupported(request)){
            throw new IllegalAccessError("request can not be null or current protocol is not support");
        }
        if(getInterceptors() != null && !getInterceptors().isEmpty()){
            for(RequestInterceptor interceptor : getInterceptors()){
                interceptor.interceptRequest(request);
            }
        }
        try{
            Request builtRequest = adapter.createRequest(request);
            final Call call = client.newCall(builtRequest);
            // The call is registered before it is enqueued, so cancel can reach it at once and a
            // fast callback finds the entry to remove.
            addCall(request, call);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // OkHttp reports a cancelled call through onFailure as well, so isCanceled
                    // decides between an error and a cancel.
                    if(!call.isCanceled())
                        delivery.deliverError(request,new NetworkError(e));
                    else
                        delivery.deliverCancel(request);
                    removeCall(request,call);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    if(! call.isCanceled()){
                        BaseResponse baseResponse = adapter.toResponse(response);
                        if(getInterceptors() != null && !getInterceptors().isEmpty()){
                            for(RequestInterceptor interceptor : getInterceptors()){
                                baseResponse = interceptor.interceptResponse(baseResponse);
                            }
                        }
                        // 2xx and 304 (not modified) count as success
                        if(baseResponse == null || baseResponse.getCode() < 200 || baseResponse.getCode() > 299
                                && 304 != baseResponse.getCode()){
                            delivery.deliverError(request,new NetworkError(baseResponse));
                        }else{
                            // The parsed value goes through convertResult, and the outcome is cast
                            // to T unchecked.
                            Object originalResult = request.parse(baseResponse);
                            Object currentResult = request.convertResult(originalResult);
                            delivery.deliverResponse(request,(T) currentResult);
                        }
                    }else{
                        // The body is never read on this path, so closing the response releases
                        // its connection.
                        response.close();
                        delivery.deliverCancel(request);
                    }
                    // The entry is removed only after the outcome is posted. A cancel arriving
                    // between the two still finds the call, but cancelling a finished call has no
                    // effect.
                    removeCall(request,call);
                }
            });

        }catch(IOException e){
            // createRequest throws when a required body is missing. Nothing has been registered at
            // that point, so the failure is delivered as an error.
            if(isLogEnabled()){
                Log.e(TAG,e.toString());
            }
            delivery.deliverError(request,new NetworkError(e));
        }

    }

    /**
     * Runs on the calling thread and returns null on I/O failure. Response interceptors are not
     * applied and the call is not tracked, so cancel cannot reach it.
     */
    @Override
    public <T> BaseResponse execute(BaseRequest<T> request) {
        checkInitialized();
        if(request == null || ! isProtocolSupported(request)){
            throw new IllegalAccessError("request can not be null or current protocol is not support");
        }
        if(getInterceptors() != null && !getInterceptors().isEmpty()){
            for(RequestInterceptor interceptor : getInterceptors()){
                interceptor.interceptRequest(request);
            }
        }
        try{
            Request builtRequest = adapter.createRequest(request);
            Call call = client.newCall(builtRequest);
            Response response = call.execute();
            // The status code is not checked here, so error statuses come back as normal
            // responses. A null is also returned when the adapter fails to read the body.
            return adapter.toResponse(response);
        }catch(IOException e){
            if(isLogEnabled()){
                Log.e(TAG,e.toString());
            }
            return null;
        }
    }

    @Override
    public void cancel(BaseRequest request) {
        if(request == null) return;
        synchronized(this){
            // Entries are found by tag, and then only those whose request equals this one are
            // cancelled. The cancel outcome and the removal of the entry happen later, in the
            // call's callback.
            List<Map.Entry<BaseRequest, Call>> callList = pendingCalls.get(request.getTag());
            if(callList == null || callList.isEmpty()) return;
            for(Map.Entry<BaseRequest, Call> callEntry : callList){
                if(request.equals(callEntry.getKey())){
                    callEntry.getValue().cancel();
                }
            }
        }
    }

    @Override
    public void cancelAll(Object tag) {
        synchronized(this){
            // Every call under the tag is cancelled, whatever its request.
            List<Map.Entry<BaseRequest, Call>> callList = pendingCalls.get(tag);
            if(callList == null || callList.isEmpty()) return;
            for(Map.Entry<BaseRequest, Call> callEntry : callList){
                callEntry.getValue().cancel();
            }
        }
    }

    private void removeCall(BaseRequest request, Call call){
        Object tag = request.getTag();
        List<Map.Entry<BaseRequest, Call>> callList = pendingCalls.get(tag);
        if(callList == null) return;
        synchronized(this){
            // Walking backwards means each removal shifts only indices that have already been
            // visited. Every entry equal to the request is removed, not just the first.
            for(int i = callList.size()-1;i>=0;i--){
                if(request.equals(callList.get(i).getKey())){
                    callList.remove(i);
                }
            }
            // An emptied list is dropped so that the map does not keep tags with no calls.
            if(callList.isEmpty())
                pendingCalls.remove(tag);
        }
    }

    private void addCall(BaseRequest request,Call call){
        Object tag = request.getTag();
        synchronized(this){
            List<Map.Entry<BaseRequest, Call>> callList = pendingCalls.get(tag);
            if(callList == null){
                callList = new ArrayList<>();
                pendingCalls.put(tag,callList);
            }
            callList.add(new AbstractMap.SimpleEntry<BaseRequest, Call>(request,call));
        }
    }

    private void checkInitialized(){
        if(client == null){
            throw new IllegalStateException("Http Engine has not initial!");
        }
    }
    private void checkMainThread(){
        // Throws unless the current thread is the main looper's thread.
        if(Thread.currentThread() != Looper.getMainLooper().getThread()){
            throw new IllegalAccessError("Current method can only be called in ui thread!");
        }
    }

}
