package com.wl.earbuds.data.bindadapter;

import android.view.View;

/**
 * Binding adapters the binding Impls call statically.
 */
public class CustomBindAdapter {

    private static final long SINGLE_CLICK_INTERVAL = 500L;

    /**
     * Sets a click listener on the view that ignores a further click within 500 ms of the last
     * one it passed on.
     */
    public static void setSingleClick(View view, final View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick = 0L;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick > SINGLE_CLICK_INTERVAL) {
                    lastClick = now;
                    listener.onClick(v);
                }
            }
        });
    }
}
