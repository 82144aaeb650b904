/*
 * Stand-in for the maker's own list library (com.welbetia.xrecyclerview): hears the states of a custom footer.
 */
package com.welbetia.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void onLoadingMore(View footView);

    void onLoadMoreComplete(View footView);

    void onSetNoMore(View footView, boolean noMore);
}
