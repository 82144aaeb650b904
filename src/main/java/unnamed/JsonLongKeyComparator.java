/*
 * Orders JSONObjects ascending by the long value stored under one configurable key.
 */
package unnamed;

import java.util.Comparator;

import org.json.JSONObject;

public final class JsonLongKeyComparator implements Comparator {
    public String sortKey;

    public JsonLongKeyComparator(String key) {
        this.sortKey = key;
    }

    @Override // java.util.Comparator
    public final int compare(Object lhs, Object rhs) {
        JSONObject lJsonObject = (JSONObject) lhs;
        JSONObject rJsonObject = (JSONObject) rhs;
        // optLong gives 0 for a missing or non-numeric entry, so such objects sort as if their
        // value were 0.
        long lKey = lJsonObject.optLong(this.sortKey);
        long rKey = rJsonObject.optLong(this.sortKey);
        // Explicit comparisons avoid the overflow that subtracting two longs could produce.
        if (lKey < rKey) {
            return -1;
        }
        return lKey > rKey ? 1 : 0;
    }
}
