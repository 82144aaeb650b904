/*
 * Firebase ObjectEncoder for zzvh values, kept as one shared instance. Its static block builds two
 * FieldDescriptors: language, with 1 passed to zzfa.zza, and inferenceCommonLogEvent, with 2. Each
 * uses its own zzfa, whose zzb result is attached as the descriptor's property.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzvh;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LanguageLogEncoder implements ObjectEncoder {
    public static final LanguageLogEncoder INSTANCE = new LanguageLogEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("language");
        zzfa tagBuilder = new zzfa();
        tagBuilder.zza(1);
        builder.withProperty(tagBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("inferenceCommonLogEvent");
        zzfa tagBuilder2 = new zzfa();
        tagBuilder2.zza(2);
        builder2.withProperty(tagBuilder2.zzb()).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fix the argument types, so anything other than a zzvh and an
        // ObjectEncoderContext fails with ClassCastException.
        zzvh value = (zzvh) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
