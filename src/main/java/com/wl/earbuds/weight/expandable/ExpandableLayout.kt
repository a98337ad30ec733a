/*
 * Shows at most one child at a time: selecting a child animates the container height to that
 * child's measured height while the child fades in, and clearing the selection slides the height
 * to zero while the shown child fades out. onMeasure records the natural heights, requests made
 * before the first measure are deferred, and each time the layout becomes visible a one-shot
 * layout pass re-applies child visibility and any pending request.
 */
package com.wl.earbuds.weight.expandable

import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.LinearLayout
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.view.children
import com.wl.earbuds.utils.ext.mlog

class ExpandableLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attrs, defStyleAttr) {
    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Index of the child currently shown, or -1 when collapsed; it is updated right after the
     * animations start.
     */
    private var mVisibleIndex = -1
    /**
     * A request made before the first measure, replayed by initView; -1 means none is pending.
     */
    private var mTargetIndex = -1
    private var mHasMeasured = false
    /**
     * Natural height of each child by index, filled in onMeasure and used as the expand target.
     */
    private val mHeightArray = SparseArray<Int>(8)
    private var mSlideAnimation: Animation? = null
    private var mAlphaAnimation: Animation? = null

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            addOnGlobalLayoutListener()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A height spec of 0 means UNSPECIFIED with size 0, so each child reports its natural
        // height whatever the container's current, possibly animated, height is.
        children.forEachIndexed { index, v ->
            measureChild(v, widthMeasureSpec, 0)
            mHeightArray.put(index, v.measuredHeight)
        }
        mHasMeasured = true
    }

    private fun addOnGlobalLayoutListener() {
        // 布局完成后只执行一次初始化
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                initView()
            }
        })
    }

    fun initView() {
        clearAnimation()
        // Without animation, hides every child except the one at mVisibleIndex; with -1, all
        // children end up GONE.
        children.forEachIndexed { index, view ->
            if (index == mVisibleIndex) view.visibility = View.VISIBLE
            else view.visibility = View.GONE
        }
        if (mTargetIndex != -1) {
            setIndex(mTargetIndex)
        }
    }

    fun setView(view: View) {
        // A view that is not a child gives -1, which collapses the layout.
        val index = children.indexOf(view)
        setIndex(index)
    }

    private fun setIndex(index: Int) {
        // Heights are unknown before the first measure, so the request waits for initView.
        if (!mHasMeasured) {
            mTargetIndex = index
            return
        }
        mTargetIndex = -1
        mlog(this, "index: $index   mVisibleIndex: $mVisibleIndex")
        // Repeating the current index is ignored; for example, with child 2 visible, setIndex(2)
        // starts no animation.
        if (mVisibleIndex != index) {
            if (index == -1) {
                collapse(mVisibleIndex)
            } else {
                expand(index)
            }
        }
    }

    private fun collapse(index: Int) {
        if (!(index == -1 || index >= childCount)) {
            //动画高度缩放为0
            startSlideAnimation(0)
            //内容布局透明度渐变（2：消失）
            startAlphaAnimation(2, index)
            mVisibleIndex = -1
        }
    }

    private fun expand(index: Int) {
        if (!(index == -1 || index >= childCount)) {
            //动画高度缩放为对应高度
            startSlideAnimation(mHeightArray[index])
            //内容布局透明度渐变（1：出现）
            startAlphaAnimation(1, index)
            mVisibleIndex = index
        }
    }

    private fun startSlideAnimation(toHeight: Int) {
        mSlideAnimation?.cancel()
        mSlideAnimation = getSlideAnimation(toHeight)
        startAnimation(mSlideAnimation)
    }

    private fun getSlideAnimation(toHeight: Int): Animation {
        val animation = SlideAnimation(this, height, toHeight)
        animation.interpolator = PathInterpolatorCompat.create(0.4f, 0.6f, 0f, 1f)
        animation.duration = 400
        return animation
    }

    private fun startAlphaAnimation(type: Int, index: Int) {
        // Captured before collapse or expand overwrite mVisibleIndex, so the listener still knows
        // which child was shown before.
        val lastIndex = mVisibleIndex
        mAlphaAnimation?.cancel()
        mAlphaAnimation = getAlphaAnimation(type)
        mAlphaAnimation!!.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                // On fade-in, the previous child is hidden and the new one is shown as soon as the
                // animation starts.
                if (type == 1) {
                    if (lastIndex != -1) getChildAt(lastIndex).visibility = View.GONE
                    getChildAt(index).visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animation?) {
                // On fade-out, the previously shown child is hidden only after it has faded.
                if (type == 2) {
                    getChildAt(lastIndex).visibility = View.GONE
                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

        })
        getChildAt(index).startAnimation(mAlphaAnimation)
    }

    private fun getAlphaAnimation(type: Int): AlphaAnimation {
        val duration: Long
        val fromAlpha: Float
        val toAlpha: Float
        val startOffset: Long
        // Type 1 fades in over 200 ms after a 100 ms delay; any other type fades out over 100 ms
        // with no delay.
        if (type == 1) {
            duration = 200
            fromAlpha = 0f
            toAlpha = 1f
            startOffset = 100
        } else {
            duration = 100
            fromAlpha = 1f
            toAlpha = 0f
            startOffset = 0
        }
        val animation = AlphaAnimation(fromAlpha, toAlpha)
        animation.duration = duration
        animation.startOffset = startOffset
        // Control points on the diagonal give a linear progression.
        animation.interpolator = PathInterpolatorCompat.create(0f, 0f, 1f, 1f)
        return animation
    }
}
