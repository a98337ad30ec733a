/*
 * A dialog with a single confirm button. The Builder inflates dialog_only_confirm in its init
 * block; callers then set the title, content, button text and listener through chained setters. A
 * click on the button passes the builder's dialog to whichever listener is set at that moment.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.wanlang.base.BaseDialog
import com.wl.earbuds.R

class OnlyConfirmDialog {

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private var _actionListener: ActioinListener? = null

        /**
         * The views are looked up on first use and are nullable, so a setter quietly does nothing
         * if the layout has no such id.
         */
        private val mTitle: TextView? by lazy { findViewById<TextView>(R.id.tv_title) }
        private val mContent: TextView? by lazy { findViewById<TextView>(R.id.tv_content) }
        private val mConfirmView: Button? by lazy { findViewById<Button>(R.id.btn_confirm) }

        init {
            setContentView(R.layout.dialog_only_confirm)
            // The listener is read when the button is clicked, not when the handler is attached,
            // so setActionListener can safely be called after construction. If the listener is
            // null, the click does nothing.
            mConfirmView?.setOnClickListener {
                _actionListener?.onConfirm(dialog)
            }
        }

        fun setTitle(title: String): Builder {
            mTitle?.text = title
            return this
        }

        fun setContent(content: String): Builder {
            mContent?.text = content
            return this
        }

        fun setConfirm(confirm: String): Builder {
            mConfirmView?.text = confirm
            return this
        }

        fun setActionListener(listener: ActioinListener?): Builder {
            _actionListener = listener
            return this
        }

    }

    interface ActioinListener {

        /**
         * The default empty body means implementers do not have to override onConfirm.
         */
        fun onConfirm(dialog: BaseDialog?) {}

    }

}
