package com.welmevo.library.view.views;

import android.content.Context;

/**
 * The support library's divider between the rows of a vertical list.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {
    public DividerItemDecoration(Context context) {
        super(context, VERTICAL);
    }
}
