/*
 * Firebase ObjectEncoder for zzrx values, kept as one shared instance. Its static block builds
 * three FieldDescriptors: request with 1, result with 2 and durationMs with 3. Each number goes to
 * a fresh zzfa's zza, whose zzb result is attached as that descriptor's property.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzrx;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class RequestResultEncoder implements ObjectEncoder {
    public static final RequestResultEncoder INSTANCE = new RequestResultEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("request");
        zzfa tagBuilder = new zzfa();
        tagBuilder.zza(1);
        builder.withProperty(tagBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("result");
        zzfa tagBuilder2 = new zzfa();
        tagBuilder2.zza(2);
        builder2.withProperty(tagBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("durationMs");
        zzfa tagBuilder3 = new zzfa();
        tagBuilder3.zza(3);
        builder3.withProperty(tagBuilder3.zzb()).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fix the argument types, so anything other than a zzrx and an
        // ObjectEncoderContext fails with ClassCastException.
        zzrx value = (zzrx) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
