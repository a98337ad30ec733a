/*
 * Draws a square, animated scan graphic: a filled background disc, two stroked rings, a rotating
 * arc, a thick arc that swings back and forth, and two blurred circles at opposite corners that
 * pulse in size. Sizes and colours come from ColorScan styled attributes in the constructor, and
 * onMeasure turns the measured size into radii and bounding rectangles before anything is drawn.
 * Three infinite ValueAnimators write angle and scale fields that onDraw reads. Only the
 * rotating-arc animator calls postInvalidate, so its ticks redraw all three effects. The animators
 * start on the first draw, pause and resume with visibility, and end on detach.
 */
package com.wl.earbuds.weight

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.wl.earbuds.R
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog
import kotlin.math.min

class ColorScanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * 测量View的长宽
     */
    private fun getMeasureSize(measureSpec: Int): Int {
        val mode = MeasureSpec.getMode(measureSpec)
        val size = MeasureSpec.getSize(measureSpec)
        if (mode == MeasureSpec.EXACTLY) return size
        return default_size
    }

    /**
     * Half of mSize, set in onMeasure; because the view is square, it is both the centre
     * coordinate on each axis and the radius of the background disc.
     */
    private var mRadius = 0f
    private var mSize = 0

    /**
     * 画笔:内菱形
     */
    private val shapedPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * 画笔:外圆、内圆、扇形
     */
    private val linePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    /**
     * 画笔:蓝绿高斯圆
     */
    private val blurPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }

    /**
     * Set on the first onDraw so the animators start once, reset on detach, and checked before
     * pausing in onVisibilityChanged.
     */
    private var isAnimatorStarted = false

    /**
     * 扇形动画
     */
    private val mFanShapedAnimator: ValueAnimator by lazy {
        // Supplies 0..45 degrees added to the thick arc's start angle; REVERSE makes it swing
        // forward and back, 650 ms each way. Its listener does not invalidate, so the new value
        // shows on the indicator animator's next redraw.
        ValueAnimator.ofFloat(0f, 45f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 650
            interpolator = LinearInterpolator()
            addUpdateListener {
                mFanShapedOffset = animatedValue.toString().toFloat()
            }
        }
    }

    /**
     * 外圆动画
     */
    private val mIndicatorAnimator: ValueAnimator by lazy {
        // Makes one full turn in 2000 ms, restarting at 0. Its listener is the only one that calls
        // postInvalidate, and it skips the call when the value has not changed, so it drives the
        // frames for the other two animators as well.
        ValueAnimator.ofFloat(0f, 360f).apply {
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 2000
            interpolator = LinearInterpolator()
            addUpdateListener {
                if (animatedValue.toString().toFloat() != mIndicatorOffset) {
                    mIndicatorOffset = animatedValue.toString().toFloat()
                    postInvalidate()
                }
            }
        }
    }

    /**
     * 蓝绿缩放动画
     */
    private val mCircleScaleAnimator: ValueAnimator by lazy {
        // Multiplier for the blurred circles' radius, going from 1 to 0.7 and back, 750 ms each
        // way; a 108px radius, for example, shrinks to 75.6px.
        ValueAnimator.ofFloat(1f, 0.7f).apply {
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            duration = 750
            interpolator = LinearInterpolator()
            addUpdateListener {
                mCircleScale = animatedValue.toString().toFloat()
            }
        }
    }

    /**
     * 内部扇形动画的偏移量
     */
    private var mFanShapedOffset = 0f

    /**
     * 最外层圆点动画的偏移量
     */
    private var mIndicatorOffset = 0f

    /**
     * 蓝绿圆默认的缩放比例
     */
    private var mCircleScale = 1f

    /**
     * 默认尺寸
     */
    private var default_size: Int = 0

    /**内圈圆环的线宽*/
    private var mInnerLineWidth: Int

    /**外圈圆环的线宽*/
    private var mOuterLineWidth: Int

    /**
     * 蓝绿高斯圆的宽度 -- 半径
     */
    private var mCircleRadius: Float

    /**
     * 内圈圆环的颜色
     */
    private var mInnerLineColor: Int

    /**
     * 外圈圆弧的颜色
     */
    private var mOuterLineColor: Int

    /**
     * 内层多边形的背面颜色
     */
    private var mBottomColor: Int

    /**
     * 底部蓝色圆颜色
     */
    private var mBottomLeftCircleColor: Int

    /**
     * 顶部绿色圆的颜色
     */
    private var mTopRightCircleColor: Int

    /**
     * 扇形动画的颜色
     */
    private var mFanShapedColor: Int

    /**
     * 扇形动画的线宽
     */
    private var mFanShapedWidth: Int

    /**
     * 外层圆点动画的颜色
     */
    private var mIndicatorColor: Int

    /**
     * 圆点动画的圆点宽度
     */
    private var mIndicatorLineWidth: Int

    /**
     * 内层圆的轨迹半径
     */
    private var mInnerRadius: Float

    /**
     * 外层圆的轨迹半径
     */
    private var mOuterRadius: Float

    /**
     * 最外层圆的轨迹半径
     */
    private var mIndicatorRadius: Float

    /**
     * 最外层圆点动画相对View的扫描矩形
     */
    private val mIndicatorRect = RectF()

    /**
     * 内层圆点动画相对View的扫描矩形
     */
    private val mFanShapedRect = RectF()

    /**
     * 蓝绿高斯圆的模糊半径
     */
    private var mMaskerRadius: Float = 0f

    /**
     * 蓝绿高斯圆x轴中心点相对View的位置
     */
    private var mBlurCircleRelativeX = 0f

    /**
     * 蓝绿高斯圆y轴中心点相对View的位置
     */
    private var mBlurCircleRelativeY = 0f

    init {
        // Must be set before the first measure, because getMeasureSize returns it whenever a spec
        // is not EXACTLY.
        default_size = context.dp2px(240F)
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ColorScan)
        //内圈圆环的线宽
        mInnerLineWidth =
            typedArray.getDimensionPixelSize(
                R.styleable.ColorScan_scanInnerLineWidth,
                dp2px(1.25f)
            )
        //外圈圆环的线宽
        mOuterLineWidth =
            typedArray.getDimensionPixelSize(
                R.styleable.ColorScan_scanOuterLineWidth,
                dp2px(1.25f)
            )
        //蓝绿高斯圆的宽度 -- 半径
        mCircleRadius =
            typedArray.getDimensionPixelSize(
                R.styleable.ColorScan_scanCircleRadius,
                dp2px(36f)
            ).toFloat()
        //内圈圆环的颜色
        mInnerLineColor =
            typedArray.getColor(R.styleable.ColorScan_scanInnerLineColor, Color.parseColor(INNER_LINE_COLOR))
        //外圈圆弧的颜色
        mOuterLineColor =
            typedArray.getColor(R.styleable.ColorScan_scanOuterLineColor, Color.parseColor(OUTER_LINE_COLOR))
        //内层多边形的背面颜色
        mBottomColor = typedArray.getColor(R.styleable.ColorScan_scanBottomColor, Color.parseColor(BOTTOM_COLOR))
        //底部蓝色圆颜色
        mBottomLeftCircleColor =
            typedArray.getColor(R.styleable.ColorScan_scanBottomLeftCircleColor, Color.parseColor(BOTTOM_LEFT_CIRCLE_COLOR))
        //顶部绿色圆的颜色
        mTopRightCircleColor =
            typedArray.getColor(R.styleable.ColorScan_scanTopRigthCircleColor, Color.parseColor(TOP_RIGHT_CIRCLE_COLOR))
        //扇形动画的颜色
        mFanShapedColor =
            typedArray.getColor(R.styleable.ColorScan_scanFanShapedColor, Color.parseColor(FAN_SHAPED_COLOR))
        //扇形动画的线宽
        mFanShapedWidth =
            typedArray.getDimensionPixelSize(
                R.styleable.ColorScan_scanFanShapedWidth,
                dp2px(62.0f)
            )
        //外层圆点动画的颜色
        mIndicatorColor =
            typedArray.getColor(R.styleable.ColorScan_scanIndicatorColor, Color.parseColor(INDICATOR_COLOR))
        //圆点动画的线宽
        mIndicatorLineWidth =
            typedArray.getDimensionPixelSize(
                R.styleable.ColorScan_scanIndicatorLineWidth,
                dp2px(7f)
            )
        //内层圆的轨迹半径 - 0
        mInnerRadius = typedArray.getDimensionPixelSize(R.styleable.ColorScan_scanInnerLineRadius, 0).toFloat()
        //外层圆的轨迹半径 - 0
        mOuterRadius = typedArray.getDimensionPixelSize(R.styleable.ColorScan_scanOuterLineRadius, 0).toFloat()
        //最外层圆的轨迹半径 - 0
        mIndicatorRadius = typedArray.getDimensionPixelSize(R.styleable.ColorScan_scanIndicatorLineRadius, 0).toFloat()
        // Recycle only after every attribute is read. The three radius attributes default to 0,
        // which initSize takes as a signal to derive them from the view size.
        typedArray.recycle()
    }

    /**
     * 初始化尺寸和位置
     */
    private fun initSize() {
        // The blur radius is two thirds of the circle radius; a 108px circle radius, for example,
        // gives a 72px blur.
        mMaskerRadius = mCircleRadius * 2 / 3

        // Only a zero radius is derived, so a radius set in XML wins. With mRadius 300px this
        // gives inner 172.5, outer 225 and indicator 175. Once these are non-zero, later measures
        // keep them.
        if (mInnerRadius == 0f)
            mInnerRadius = mRadius * 69 / 120
        if (mOuterRadius == 0f)
            mOuterRadius = mRadius * 9 / 12
        if (mIndicatorRadius == 0f)
            mIndicatorRadius = mRadius * 7 / 12

        // 蓝绿高斯圆的x轴的相对位置固定
        mBlurCircleRelativeX = mRadius / 2
        // 蓝绿高斯圆的y轴的相对位置固定
        mBlurCircleRelativeY = mRadius / 2

        // Square bounds centred on (mRadius, mRadius), as drawArc needs; with mRadius 300 and an
        // indicator radius of 175, they span 125..475 on both axes.
        mIndicatorRect.left = mRadius - mIndicatorRadius
        mIndicatorRect.right = mRadius + mIndicatorRadius
        mIndicatorRect.top = mRadius - mIndicatorRadius
        mIndicatorRect.bottom = mRadius + mIndicatorRadius

        // The same bounds around the inner ring, so the thick arc is centred on it; with the
        // numbers above, they span 127.5..472.5.
        mFanShapedRect.left = mRadius - mInnerRadius
        mFanShapedRect.right = mRadius + mInnerRadius
        mFanShapedRect.top = mRadius - mInnerRadius
        mFanShapedRect.bottom = mRadius + mInnerRadius
        mlog("mRadius: $mRadius")
        mlog("mOuterRadius: $mOuterRadius")
    }

    /**
     * 初始化画笔
     */
    private fun initPaint() {
        //构建画笔的模糊效果
        blurPaint.maskFilter = BlurMaskFilter(mMaskerRadius, BlurMaskFilter.Blur.NORMAL)
        // 关闭硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //设置View正方形
        val width = getMeasureSize(widthMeasureSpec)
        val height = getMeasureSize(heightMeasureSpec)
        // Uses the smaller side so the view stays square. For example, EXACTLY 600 wide with a
        // wrap_content height of 720px gives 600.
        mSize = min(width, height)
        mRadius = mSize / 2f
        setMeasuredDimension(mSize, mSize)
        initSize()
        // initPaint builds the blur mask from mMaskerRadius, so it must run after initSize. It
        // also switches to a software layer, because BlurMaskFilter is not applied under hardware
        // acceleration.
        initPaint()
    }

    override fun onDraw(canvas: Canvas) {
        //绘制底部内层多边形背面
        shapedPaint.color = mBottomColor
        // The disc fills the whole square, since its radius equals the centre coordinate.
        canvas.drawCircle(mRadius, mRadius, mRadius, shapedPaint)

        //绘制内圈圆环
        linePaint.strokeWidth = mInnerLineWidth.toFloat()
        linePaint.color = mInnerLineColor
        canvas.drawCircle(mRadius, mRadius, mInnerRadius, linePaint)

        //绘制外圈圆弧
        linePaint.strokeWidth = mOuterLineWidth.toFloat()
        linePaint.color = mOuterLineColor
        canvas.drawCircle(mRadius, mRadius, mOuterRadius, linePaint)

        //绘制最外层圆点
        linePaint.strokeWidth = mIndicatorLineWidth.toFloat()
        linePaint.color = mIndicatorColor
        // Canvas angles run clockwise in degrees from three o'clock. The 124-degree arc starts 10
        // degrees behind the offset, so at offset 90 it covers 80..204. useCenter false draws only
        // the stroked curve.
        canvas.drawArc(mIndicatorRect, mIndicatorOffset - 10, 124f, false, linePaint)

        //绘制扇形动画
        linePaint.strokeWidth = mFanShapedWidth.toFloat()
        linePaint.color = mFanShapedColor
        // The 62dp default stroke is centred on the inner ring's radius, so the arc reads as a
        // thick band. It starts between 120 and 165 degrees and spans 105.
        canvas.drawArc(mFanShapedRect, 120 + mFanShapedOffset, 105f, false, linePaint)

        //绘制底部左边蓝色圆
        blurPaint.color = mBottomLeftCircleColor
        // The bottom-left circle is centred at (mRadius/2, 3*mRadius/2), for example (150, 450)
        // when mRadius is 300.
        canvas.drawCircle(
            mBlurCircleRelativeX,
            mBlurCircleRelativeY + mRadius,
            mCircleRadius * mCircleScale,
            blurPaint
        )

        //绘制顶部右边绿色圆
        blurPaint.color = mTopRightCircleColor
        // The top-right circle mirrors it at (3*mRadius/2, mRadius/2), for example (450, 150).
        canvas.drawCircle(
            mBlurCircleRelativeX + mRadius,
            mBlurCircleRelativeY,
            mCircleRadius * mCircleScale,
            blurPaint
        )

        // Starting the animators here means they run only once the view has been measured and
        // drawn.
        if (!isAnimatorStarted) {
            mIndicatorAnimator.start()
            mCircleScaleAnimator.start()
            mFanShapedAnimator.start()
            isAnimatorStarted = !isAnimatorStarted
        }
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == View.VISIBLE) {
            // Reading this lazy property creates the animator if it does not exist yet. Only its
            // paused state is checked, because all three animators are paused and resumed
            // together.
            if (mIndicatorAnimator.isPaused) {
                mIndicatorAnimator.resume()
                mCircleScaleAnimator.resume()
                mFanShapedAnimator.resume()
            }
        } else {
            if (isAnimatorStarted) {
                mIndicatorAnimator.pause()
                mCircleScaleAnimator.pause()
                mFanShapedAnimator.pause()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // end() jumps each animator to its end value and stops its repeats.
        mIndicatorAnimator.end()
        mCircleScaleAnimator.end()
        mFanShapedAnimator.end()
        // onDraw starts them again once the view is attached again.
        isAnimatorStarted = false
        super.onDetachedFromWindow()
    }

    /**
     * Default colours in #AARRGGBB form, passed to Color.parseColor when an attribute is not set.
     */
    companion object {
        //内层多边形的背面颜色
        const val BOTTOM_COLOR = "#1417B34F"

        //底部蓝色圆颜色
        const val BOTTOM_LEFT_CIRCLE_COLOR = "#2900EFFF"

        //顶部绿色圆的颜色
        const val TOP_RIGHT_CIRCLE_COLOR = "#4017B34F"

        //内圈圆环的颜色
        const val INNER_LINE_COLOR = "#FF17B34F"

        //外圈圆弧的颜色
        const val OUTER_LINE_COLOR = "#5417B34F"

        //扇形动画的颜色
        const val FAN_SHAPED_COLOR = "#1A17B34F"

        //外层圆点动画的颜色
        const val INDICATOR_COLOR = "#FF17B34F"
    }
}
