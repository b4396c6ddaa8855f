/*
 * Converts between this library's BaseRequest and BaseResponse and OkHttp's Request and Response.
 * buildRequest copies the URL, tag and headers, maps the numeric method code through methodName,
 * and attaches a body, gzip-wrapped if requested, only when OkHttp says the method requires one.
 * parseResponse copies the status code and headers and reads the whole body into memory.
 */
package com.lorrevo.network.impl.okhttp;

import android.util.Log;

import com.lorrevo.network.BaseRequest;
import com.lorrevo.network.NetRequestBody;
import com.lorrevo.network.internal.BaseResponse;
import com.lorrevo.network.internal.EngineAdapter;
import com.lorrevo.network.internal.GzipNetRequestBody;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Set;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;

public class OkHttpEngineAdapter extends EngineAdapter<Request, Response> {
    private static final String TAG = OkHttpEngineAdapter.class.getSimpleName();

    @Override
    public BaseResponse toResponse(Response response) {
        return parseResponse(response);
    }

    @Override
    public Request createRequest(BaseRequest request) throws IOException {
        return buildRequest(request);
    }

    public Request buildRequest(BaseRequest request) throws IOException {
        Request.Builder builder = new Request.Builder()
                .url(request.getUrl());
        // Carries the request's tag onto the OkHttp request.
        builder.tag(request.getTag());
        for(Map.Entry entry : (Set<Map.Entry>) request.getHeaders().entrySet()){
            builder.addHeader((String) entry.getKey(),(String) entry.getValue());
        }
        // Code 0 is GET and code 4 is HEAD; both are built without a body.
        if(request.getMethod() == 0){
            builder.get();
        }else if(4 == request.getMethod()){
            builder.head();
        }else{
            RequestBody body = null;
            // OkHttp requires a body for methods such as POST, PUT and PATCH. DELETE, OPTIONS and
            // TRACE do not need one, so code 3 ("DELETE") is sent with a null body.
            if(HttpMethod.requiresRequestBody(methodName(request))){
                if(request.isGzip()){
                    // The header tells the server that the body is compressed. GzipNetRequestBody
                    // wraps the original body.
                    builder.addHeader("Content-Encoding","gzip");
                    body = buildBody(new GzipNetRequestBody(request.getRequestBody()));
                }else{
                    body = buildBody(request.getRequestBody());
                }
            }
            builder.method(methodName(request),body);
        }
        return builder.build();
    }

    private RequestBody buildBody(NetRequestBody requestBody) throws IOException{
        if(requestBody == null || requestBody.getContent() == null){
            // This IOException reaches OkHttpEngine.enqueue, which delivers it as an error.
            throw new IOException("body is null or body content is null");
        }
        MediaType defaultMediaType = MediaType.parse("application/json; charset=utf-8");
        // A content type given by the body is parsed and used; otherwise the body is sent as UTF-8
        // JSON.
        return RequestBody.create(requestBody.getContentType() != null ? MediaType.parse(requestBody.getContentType()) : defaultMediaType,requestBody.getContent());
    }

    public BaseResponse parseResponse(Response response){
        if(response == null)
            return null;
        BaseResponse baseResponse = new BaseResponse();
        baseResponse.setCode(response.code());
        if(response.headers() != null){
            Headers headers = response.headers();
            // Iterating by index keeps repeated header names as separate entries.
            for(int i = 0;i< headers.size();i++){
                baseResponse.addHeader(headers.name(i), headers.value(i));
            }
        }
        ResponseBody body = response.body();
        if(body != null){
            try{
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int length;
                InputStream inputStream = body.byteStream();
                // read returns -1 at the end of the stream, which stops the loop. A 2500-byte body
                // arrives in chunks such as 1024, 1024 and 452.
                while((length = inputStream.read(buffer)) > 0){
                    baos.write(buffer,0,length);
                }
                baseResponse.setBody(baos.toByteArray());
                baos.close();
                inputStream.close();
            }catch(IOException e){
                // A read failure is logged, and no response is returned.
                Log.e(TAG,e.toString());
                body.close();
                // A null return makes OkHttpEngine deliver an error for this response.
                return null;
            }
        }
        return baseResponse;
    }

    String methodName(BaseRequest request){
        String methodName;
        // Maps codes 0 to 7 to method names. Any other code throws IllegalAccessError.
        switch(request.getMethod()){
            case 0:
                methodName = "GET";
                break;
            case 1:
                methodName = "POST";
                break;
            case 2:
                methodName = "PUT";
                break;
            case 3:
                methodName = "DELETE";
                break;
            case 4:
                methodName = "HEAD";
                break;
            case 5:
                methodName = "OPTIONS";
                break;
            case 6:
                methodName = "TRACE";
                break;
            case 7:
                methodName = "PATCH";
                break;
            default:
                throw new IllegalAccessError("unsupported request method!");
        }
        return methodName;
    }
}
