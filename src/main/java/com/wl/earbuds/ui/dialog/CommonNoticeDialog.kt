/*
 * Builds a two-button notice dialog from the dialog_common_notice layout, with title, content and
 * button texts set through chained Builder calls that each return the builder. Clicks on either
 * button go to an optional ActionListener along with the built dialog, and with no listener set a
 * click does nothing.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.view.Gravity
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R

class CommonNoticeDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {
        /**
         * Each view is looked up lazily on first use, after init has set the content view; if the
         * layout lacks that id it stays null and the matching setter does nothing.
         */
        private val mTitleView: TextView? by lazy { findViewById(R.id.tv_title) }
        private val mContentView: TextView? by lazy { findViewById(R.id.tv_content) }
        private val mCancelView: TextView? by lazy { findViewById(R.id.btn_cancel) }
        private val mConfirmView: TextView? by lazy { findViewById(R.id.btn_confirm) }

        private var actionListener: ActionListener? = null

        init {
            // Must run before the click listeners below touch mCancelView and mConfirmView,
            // because that first access triggers their lazy lookups.
            setContentView(R.layout.dialog_common_notice)

            mCancelView?.setOnClickListener {
                // The listener is read at click time, so setActionListener can be called after the
                // builder is made.
                actionListener?.onCancel(getDialog())
            }

            mConfirmView?.setOnClickListener {
                actionListener?.onConfirm(getDialog())
            }
        }

        fun setActionListener(listener: ActionListener?): Builder {
            actionListener = listener
            return this
        }

        fun setTitle(title: String): Builder {
            mTitleView?.text = title
            return this
        }

        fun setContent(content: String): Builder {
            mContentView?.text = content
            return this
        }

        fun contentAlignStart(): Builder {
            mContentView?.gravity = Gravity.START
            return this
        }

        fun setConfirmText(confirm: String): Builder {
            mConfirmView?.text = confirm
            return this
        }

        fun setCancelText(cancelStr: String): Builder {
            mCancelView?.text = cancelStr
            return this
        }

        fun setCancelTextColor(colorRes: Int): Builder {
            mCancelView?.setTextColor(colorRes)
            return this
        }

    }

    /**
     * Both callbacks have empty default bodies, so an implementer overrides only the ones it
     * needs.
     */
    interface ActionListener {
        fun onCancel(dialog: BaseDialog?) {}

        fun onConfirm(dialog: BaseDialog?) {}
    }

}
