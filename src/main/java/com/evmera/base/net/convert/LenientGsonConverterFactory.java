/*
 * Retrofit converter factory that uses Gson with strictness set to LENIENT on the reader and on
 * the writer. For each body type it looks up the Gson TypeAdapter and wraps it in one of two
 * nested converters. The response converter parses the body's character stream and always closes
 * the body. The request converter serializes the value into an in-memory buffer and returns it as
 * a UTF-8 JSON request body.
 */
package com.evmera.base.net.convert;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.Strictness;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.welbetia.library.KLog;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Gson converter factory that reads and writes JSON with
 * {@link com.google.gson.Strictness#LENIENT}.
 * <p>
 * Exceptions while parsing a response body are logged and the converter returns null.
 */
public class LenientGsonConverterFactory extends Converter.Factory {
    /**
     * Tag for the log entry written when a response body fails to parse.
     */
    public static final String LOG_TAG = "LenientGsonConverter";

    public static LenientGsonConverterFactory create() {
        return create(new Gson());
    }

    @SuppressWarnings("ConstantConditions")
    public static LenientGsonConverterFactory create(Gson gson) {
        return new LenientGsonConverterFactory(gson);
    }

    public final Gson gson;

    public LenientGsonConverterFactory(Gson gson) {
        if (gson == null) throw new NullPointerException("gson == null");
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NotNull Type type,
                                                            @NonNull Annotation[] annotations,
                                                            @NotNull Retrofit retrofit) {
        // Like the request side, this returns a converter for every type, so Retrofit offers no
        // body to any factory registered after this one.
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LenientGsonResponseBodyConverter<>(gson, adapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NotNull Type type,
                                                          @NonNull Annotation[] parameterAnnotations,
                                                          @NonNull Annotation[] methodAnnotations,
                                                          @NotNull Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new LenientGsonRequestBodyConverter<>(gson, adapter);
    }

    /**
     * Holds the adapter resolved for one declared response type and reuses it for every response
     * of that type.
     */
    public static class LenientGsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public LenientGsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // The reader is built through Gson so that Gson's own reader settings are applied
            // first; the next line then replaces the strictness.
            JsonReader jsonReader = gson.newJsonReader(value.charStream());
            jsonReader.setStrictness(Strictness.LENIENT);
            // The Java 9 resource form closes the response body both after a successful read and
            // when the catch returns null.
            try (value) {
                // Only the first JSON value is read, and nothing after it in the body is checked.
                return adapter.read(jsonReader);
            } catch (Exception e) {
                // Some exceptions carry no message, so an empty string is logged instead. The
                // caller gets a null body, so every consumer of this converter must handle null.
                KLog.e(LOG_TAG, e.getMessage() != null ? e.getMessage() : "");
                return null;
            }
        }
    }

    public static class LenientGsonRequestBodyConverter<T> implements Converter<T, RequestBody> {
        /**
         * Every request body is labelled as UTF-8 JSON, which matches the charset the writer uses
         * below.
         */
        public final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        public final Charset UTF_8 = StandardCharsets.UTF_8;

        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public LenientGsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(@NotNull T value) throws IOException {
            Buffer buffer = new Buffer();
            // Characters are encoded as UTF-8 straight into the okio Buffer, so no intermediate
            // String of the whole payload is built.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            // With LENIENT strictness the writer accepts values that strict mode rejects, such as
            // NaN or infinite doubles.
            jsonWriter.setStrictness(Strictness.LENIENT);
            adapter.write(jsonWriter, value);
            // Closing flushes the characters held in the OutputStreamWriter into the buffer.
            // Reading the buffer before this could lose the tail of the JSON.
            jsonWriter.close();
            // readByteString drains the buffer into immutable bytes that the request body can send
            // more than once.
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
