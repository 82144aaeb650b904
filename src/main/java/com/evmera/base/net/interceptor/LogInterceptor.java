/*
 * OkHttp interceptor that logs each request's URL, method and body, then logs the response body
 * when it is text. Reading a response body consumes it. For text responses the body is read once
 * into a string and the response is rebuilt around a fresh body, so callers can still parse it.
 * Non-text responses, such as images, pass through unread and only their content type is logged.
 */
package com.evmera.base.net.interceptor;

import com.welbetia.library.KLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

public class LogInterceptor implements Interceptor {

    /**
     * Copies the body into an okio Buffer and decodes it as UTF-8. A null body gives an empty
     * string, and multipart uploads give a fixed label so file contents are never dumped. Any
     * exception becomes a returned text, so logging cannot fail the request.
     */
    public final String requestBodyToString(Request request) {
        try {
            RequestBody requestBody = request.body();
            if (requestBody == null) return "";
            if (requestBody instanceof MultipartBody) {
                return "MultipartBody(文件上传)";
            }
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return buffer.readUtf8();
        } catch (Exception e) {
            return "读取失败：" + e.getMessage();
        }
    }

    /**
     * Treats a content type as text if its main type is "text" or its subtype mentions json, xml
     * or form encoding. For example, application/json gives true, image/png gives false and a null
     * type gives false.
     */
    private static boolean isTextBody(MediaType type) {
        if (type == null) return false;
        String subtype = type.subtype().toLowerCase();
        return "text".equals(type.type()) || subtype.contains("json") || subtype.contains("xml")
                || subtype.contains("x-www-form-urlencoded");
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        String method = request.method();
        String body = requestBodyToString(request);  // 复用方法，自动处理 MultipartBody
        KLog.d("LogInterceptor", url + " method " + method + " body " + body);

        Response originalResponse = chain.proceed(request);

        ResponseBody old = originalResponse.body();
        // Non-text bodies are returned untouched, so their stream stays unread for the caller.
        if (!isTextBody(old.contentType())) {
            KLog.d("LogInterceptor", url + " 返回 " + old.contentType());
            return originalResponse;
        }
        // string() reads the whole body and closes it, so the original body cannot be read again
        // after this.
        String bodyString = old.string();
        KLog.d("LogInterceptor", url + " 返回 " + bodyString);

        // The replacement body keeps the original content type, so downstream converters see the
        // same media type.
        ResponseBody newBody = ResponseBody.create(bodyString, old.contentType());
        return originalResponse.newBuilder()
                .body(newBody)
                .build();
    }
}
