/*
 * Retrofit converter factory that looks up Gson's TypeAdapter for the requested body type and
 * passes it, together with the shared Gson, to GsonResponseConverter for responses and
 * GsonRequestBodyConverter for request bodies.
 */
package com.evmera.base.net.convert;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Retrofit;

import unnamed.GsonRequestBodyConverter;
import unnamed.GsonResponseConverter;

public final class GsonConverterFactory extends Converter.Factory {

    /**
     * Builds the factory around a Gson with default settings.
     */
    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    @SuppressWarnings("ConstantConditions")
    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    public final Gson gson;

    public GsonConverterFactory(Gson gson) {
        // A null Gson is rejected when the factory is built, not later when the first body is
        // converted.
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NotNull Type type,
                                                            @NonNull Annotation[] annotations,
                                                            @NotNull Retrofit retrofit) {
        // A converter is returned for every type, never null, so Retrofit offers no body to any
        // factory registered after this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NotNull Type type,
                                                          @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations,
                                                          @NotNull Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter<>(gson, adapter);
    }
}
