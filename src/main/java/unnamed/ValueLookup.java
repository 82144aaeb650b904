package unnamed;

public final class ValueLookup {
    // maps a zero-based ordinal to its one-based value, falling back to 1
    public static int findMatchingValue(int ordinal) {
        int[] values = {1, 2, 3, 4, 5, 6};
        for (int i = 0; i < 6; i++) {
            int value = values[i];
            if (value == 0) {
                throw null;
            } else if (value - 1 == ordinal) {
                return value;
            }
        }
        // Out-of-range ordinals, for example 6 or -1, fall back to 1, the same result as ordinal
        // 0.
        return 1;
    }
}
