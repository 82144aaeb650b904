/*
 * Holds two o0 extension schemas: a lite one built directly from p0, and a full one loaded by
 * reflection when the class initializes. getFullSchema reports a failed reflective load with an
 * IllegalStateException.
 */
package unnamed;

import com.amap.api.col._3sl.o0;
import com.amap.api.col._3sl.p0;

public final class ExtensionSchemaHolder {
    public static final o0<?> liteSchema = new p0();
    public static final o0<?> fullSchema = loadSchemaForFullRuntime();

    public static o0<?> getLiteSchema() {
        return liteSchema;
    }

    public static o0<?> getFullSchema() {
        o0<?> schema = fullSchema;
        if (schema != null) {
            return schema;
        }
        throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
    }

    private static o0<?> loadSchemaForFullRuntime() {
        try {
            // A missing class or a failing constructor yields null instead of propagating, which
            // getFullSchema turns into its error.
            return (o0) Class.forName("com.google.protobuf.ExtensionSchemaFull").getDeclaredConstructor(new Class[0]).newInstance(new Object[0]);
        } catch (Exception unused) {
            return null;
        }
    }
}
