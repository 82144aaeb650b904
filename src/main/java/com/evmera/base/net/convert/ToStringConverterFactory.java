/*
 * Retrofit converter factory that handles only bodies declared as String: a response body is
 * returned as its raw text and a request String is sent as text/plain. For every other type it
 * returns null, so Retrofit asks the next registered factory. It only takes effect for String if
 * it is added before any factory that accepts all types.
 */
package com.evmera.base.net.convert;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 响应：String 类型直接返回原始文本，不走 Gson
 * 请求：String 转为 text/plain RequestBody
 */
public class ToStringConverterFactory extends Converter.Factory {

    @Override
    @Nullable
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type,
                                                          @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations,
                                                          @NonNull Retrofit retrofit) {
        // The media type is parsed on every lookup, including lookups for types that end up with
        // no converter.
        MediaType mediaType = MediaType.parse("text/plain");
        // The check uses equals on the declared Type, so only exactly String matches, and wrappers
        // such as a List of String do not.
        if (String.class.equals(type)) {
            return new Converter<String, RequestBody>() {
                @Override
                @NonNull
                public RequestBody convert(@NonNull String value) {
                    // OkHttp encodes the string as UTF-8, and because "text/plain" names no
                    // charset it adds charset=utf-8 to the header.
                    return RequestBody.create(value, mediaType);
                }
            };
        }
        // 对于其他类型，返回 null，让其他转换器处理
        return null;
    }

    @Override
    @Nullable
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type,
                                                            @NonNull Annotation[] annotations,
                                                            @NonNull Retrofit retrofit) {
        // As on the request side, only a declared return type of exactly String is handled here.
        if (String.class.equals(type)) {
            return new Converter<ResponseBody, Object>() {
                @Override
                @NonNull
                public Object convert(@NonNull ResponseBody value) throws IOException {
                    // string() reads the whole body into memory, decodes it with the charset from
                    // the response Content-Type (UTF-8 when none is given) and closes the body.
                    return value.string();
                }
            };
        }
        // Null lets Retrofit fall through to the next converter factory for this type.
        return null;
    }
}
