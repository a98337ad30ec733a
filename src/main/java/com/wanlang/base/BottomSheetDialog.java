package com.wanlang.base;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/**
 * A dialog at the bottom of the screen, as wide as the screen.
 */
public class BottomSheetDialog extends BaseDialog {

    public BottomSheetDialog(Context context) {
        super(context);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
