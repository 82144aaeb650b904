// Stand-in for the Amap map SDK's TraceOverlay (com.amap.api:3dmap, native): a drawn trace; the code only
// declares a map of them.
package com.amap.api.trace;

public class TraceOverlay {
}
