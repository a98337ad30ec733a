package com.wanlang.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

/**
 * A focusable popup sized to its content; a touch outside it closes it.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setOutsideTouchable(true);
    }

    /**
     * Inflates the content view at once, so subclasses can set up its views; the first
     * showAsDropDown makes the popup, later ones show the same popup again.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context mContext;
        private View mContentView;
        private int mXOffset;
        private int mYOffset;
        private BasePopupWindow mPopupWindow;

        public Builder(Context context) {
            mContext = context;
        }

        public B setContentView(@LayoutRes int layoutId) {
            mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return mContentView == null ? null : mContentView.findViewById(id);
        }

        public B setXOffset(int offset) {
            mXOffset = offset;
            return (B) this;
        }

        public B setYOffset(int offset) {
            mYOffset = offset;
            return (B) this;
        }

        public void showAsDropDown(View anchor) {
            if (mPopupWindow == null) {
                mPopupWindow = new BasePopupWindow(mContentView);
            }
            mPopupWindow.showAsDropDown(anchor, mXOffset, mYOffset);
        }

        public void dismiss() {
            if (mPopupWindow != null) {
                mPopupWindow.dismiss();
            }
        }
    }
}
