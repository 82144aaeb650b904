/*
 * Firebase ObjectEncoder for zzss values, kept as one shared instance. At class load it builds a
 * FieldDescriptor named errorCode after passing 1 to a fresh zzfa's zza and attaching that
 * builder's zzb result as a property.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzss;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class ErrorCodeEncoder implements ObjectEncoder {
    public static final ErrorCodeEncoder INSTANCE = new ErrorCodeEncoder();

    static {
        FieldDescriptor.Builder builder = FieldDescriptor.builder("errorCode");
        zzfa tagBuilder = new zzfa();
        tagBuilder.zza(1);
        builder.withProperty(tagBuilder.zzb()).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fix the argument types, so anything other than a zzss and an
        // ObjectEncoderContext fails with ClassCastException.
        zzss value = (zzss) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
