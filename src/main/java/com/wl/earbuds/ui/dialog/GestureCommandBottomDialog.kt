/*
 * Shows a bottom sheet listing the commands that can be bound to one earbud gesture slot, named by
 * type, and reports the user's pick. The list of options depends only on the press kind, shared by
 * left and right, while the preselected item comes from the matching field of
 * CurrentDeviceManager.gestureState. Tapping a row only moves the adapter's currentGesture, and
 * that value goes out only on confirm, which passes the dialog, type and current gesture to the
 * listener. Neither button dismisses the dialog in this code.
 */
package com.wl.earbuds.ui.dialog

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wanlang.base.BaseDialog
import com.wanlang.base.BottomSheetDialog
import com.wl.earbuds.R
import com.wl.earbuds.bluetooth.connect.CurrentDeviceManager
import com.wl.earbuds.data.model.entity.GestureCommandBean
import com.wl.earbuds.data.model.eumn.Gesture
import com.wl.earbuds.data.model.eumn.Operation
import com.wl.earbuds.data.model.eumn.Operation.*
import com.wl.earbuds.ui.adapter.GestureCommandAdapter
import com.wl.earbuds.utils.generateDoubleClickCommandData
import com.wl.earbuds.utils.generateLongPressCommandData
import com.wl.earbuds.utils.generateSingleClickCommandData
import com.wl.earbuds.utils.generateTripleClickCommandData
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.weight.decoration.SpinnerDividerItemDecoration

class GestureCommandBottomDialog(context: Context, val type: Operation) :
    BottomSheetDialog(context) {

    private var mListener: OnListener? = null
    /**
     * Used as a value, this when has to name every Operation case, so a new Operation constant
     * cannot compile until it gets an option list here.
     */
    private val data: MutableList<GestureCommandBean> by lazy {
        when (type) {
            LEFT_SINGLE, RIGHT_SINGLE -> generateSingleClickCommandData(context)
            LEFT_DOUBLE, RIGHT_DOUBLE -> generateDoubleClickCommandData(context)
            LEFT_TRIPLE, RIGHT_TRIPLE -> generateTripleClickCommandData(context)
            LEFT_LONG, RIGHT_LONG -> generateLongPressCommandData(context)
        }
    }
    private val commandAdapter: GestureCommandAdapter by lazy {
        GestureCommandAdapter(data).also {
            // A tap only records that row's gesture as the current one; nothing is reported until
            // confirm.
            it.setOnItemClickListener { _, _, position ->
                val gesture = it.data[position].gesture
                it.currentGesture = gesture
            }

            // Preselects the command now stored for this slot, for example RIGHT_DOUBLE marks
            // gestureState.rightDouble; it is read once, when the adapter is first built during
            // init.
            it.currentGesture = when (type) {
                LEFT_SINGLE -> CurrentDeviceManager.gestureState.leftSingle
                LEFT_DOUBLE -> CurrentDeviceManager.gestureState.leftDouble
                LEFT_TRIPLE -> CurrentDeviceManager.gestureState.leftTriple
                LEFT_LONG -> CurrentDeviceManager.gestureState.leftLong
                RIGHT_SINGLE -> CurrentDeviceManager.gestureState.rightSingle
                RIGHT_DOUBLE -> CurrentDeviceManager.gestureState.rightDouble
                RIGHT_TRIPLE -> CurrentDeviceManager.gestureState.rightTriple
                RIGHT_LONG -> CurrentDeviceManager.gestureState.rightLong
            }
        }
    }
    private val recyclerView: RecyclerView? by lazy { findViewById(R.id.rv_item) }
    private val cancelView: View? by lazy { findViewById(R.id.tv_cancel) }
    private val confirmView: View? by lazy { findViewById(R.id.tv_confirm) }

    init {
        // Must come before the recyclerView, cancelView and confirmView accesses below, since each
        // lazy findViewById runs on first access and needs this layout in place.
        setContentView(R.layout.dialog_gesture)

        recyclerView?.run {
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(
                SpinnerDividerItemDecoration(
                    context, DividerItemDecoration.VERTICAL, false, dp2px(35f), dp2px(35f)
                ).also {
                    // The divider is a plain rectangle whose 1dp height gives the line thickness,
                    // filled with the divider color.
                    it.setDrawable(GradientDrawable().apply {
                        shape = GradientDrawable.RECTANGLE
                        setSize(width, dp2px(1f))
                        setColor(ContextCompat.getColor(context, com.wl.resource.R.color.divider))
                    })
                })
            adapter = commandAdapter
            // With no item animator, row updates such as a changed selection show at once, with no
            // change animation.
            itemAnimator = null
        }

        cancelView?.setOnClickListener {
            mListener?.onCancel(this)
        }

        confirmView?.setOnClickListener {
            // Sends whatever currentGesture holds at click time, which is still the preselected
            // command if the user tapped no row.
            mListener?.onConfirm(this, type, commandAdapter.currentGesture)
        }
    }

    /**
     * Returns this for chaining; the listener is read on each click, so it can be set after the
     * dialog is built.
     */
    fun setListener(listener: OnListener?): GestureCommandBottomDialog {
        this.mListener = listener
        return this
    }

    /**
     * Unlike CommonNoticeDialog.ActionListener, neither method has a default body, so both must be
     * implemented.
     */
    interface OnListener {
        fun onCancel(baseDialog: BaseDialog)
        fun onConfirm(baseDialog: BaseDialog, type: Operation, gesture: Gesture)
    }

}
