/*
 * Building one logs the given tag at error level, framed by banner lines.
 */
package com.evmera.map.fix;

import android.util.Log;

public class FixTest {

    public FixTest(String tag) {
        Log.e("fixO", "========================" + tag + "========================");
    }
}
