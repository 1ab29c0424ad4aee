/*
 * Creates a PagingView for a Context, given an integer argument.
 */
package com.lorrezo.android.mist.flex.node.paging;

import android.content.Context;

public interface PagingViewFactory {
    PagingView createPagingView(int i, Context context);
}
