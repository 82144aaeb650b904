/*
 * Firebase ObjectEncoder for zzuj values, kept as one shared instance. Its static block builds
 * three FieldDescriptors, languageOption, isUsingLegacyApi and sdkVersion. Each passes its number
 * to a fresh zzfa's zza and attaches that builder's zzb result as a property.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_barcode.zzfa;
import com.google.android.gms.internal.mlkit_vision_barcode.zzuj;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

import java.io.IOException;

public final class LanguageOptionEncoder implements ObjectEncoder {
    public static final LanguageOptionEncoder INSTANCE = new LanguageOptionEncoder();

    static {
        // Numbering starts at 3 here, so the three fields receive 3, 4 and 5 in declaration order.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("languageOption");
        zzfa tagBuilder = new zzfa();
        tagBuilder.zza(3);
        builder.withProperty(tagBuilder.zzb()).build();
        FieldDescriptor.Builder builder2 = FieldDescriptor.builder("isUsingLegacyApi");
        zzfa tagBuilder2 = new zzfa();
        tagBuilder2.zza(4);
        builder2.withProperty(tagBuilder2.zzb()).build();
        FieldDescriptor.Builder builder3 = FieldDescriptor.builder("sdkVersion");
        zzfa tagBuilder3 = new zzfa();
        tagBuilder3.zza(5);
        builder3.withProperty(tagBuilder3.zzb()).build();
    }

    @Override // com.google.firebase.encoders.Encoder
    public final void encode(Object obj, Object obj2) throws IOException {
        // The casts fix the argument types, so anything other than a zzuj and an
        // ObjectEncoderContext fails with ClassCastException.
        zzuj value = (zzuj) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
