/*
 * Wraps another ILog and passes e, i, s and w calls through unchanged while discarding d.
 */
package com.amap.location.sdk.collect;

import com.amap.location.support.log.ILog;

public class FilteredLog implements ILog{

    /**
     * Assigned once in the constructor; every forwarded call goes to it.
     */
    public final ILog delegate;

    public FilteredLog(ILog l){
        this.delegate = l;
    }

    // Debug output is dropped
    @Override
    public void d(String s, String s1) {
    }

    @Override
    public void e(String s, String s1) {
        delegate.e(s, s1);
    }

    @Override
    public void i(String s, String s1) {
        delegate.i(s, s1);
    }

    @Override
    public void s(String s, String s1, String s2) {
        delegate.s(s, s1, s2);
    }

    @Override
    public void w(String s, String s1) {
        delegate.w(s, s1);
    }
}
