// Stand-in for OkRx2's ObservableResponse (com.lzy.okrx2, not served): runs a request as an rxjava2 Observable.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.concurrent.Callable;

import io.reactivex.Observable;

public class ObservableResponse<T> {
    /**
     * The call runs on the subscribing thread; a failure or a status other than 2xx ends the
     * Observable with an error.
     */
    public Observable<Response<T>> adapt(final Request request) {
        return Observable.fromCallable(new Callable<Response<T>>() {
            @Override
            @SuppressWarnings("unchecked")
            public Response<T> call() throws Exception {
                okhttp3.Response raw = request.getRawCall().execute();
                return Response.success((T) request.convert(raw), raw);
            }
        });
    }
}
