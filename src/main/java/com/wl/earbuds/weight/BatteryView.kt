/*
 * Draws a compact battery icon: a stroked rounded outline, a filled cap at its right edge and an
 * inner bar whose width follows the charge level, with an optional lightning bitmap centred over
 * it. onMeasure ignores the parent's specs, fixes the size in dp, and computes every rectangle and
 * the scaled lightning bitmap; onDraw only reads those values. The level setter, the thresholds
 * and isCharge each trigger a redraw. The bar colour is chosen at draw time by comparing the level
 * with warming and urgent.
 */
package com.wl.earbuds.weight

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import com.wl.earbuds.R
import com.wl.earbuds.utils.ext.dp2px
import com.wl.earbuds.utils.ext.mlog

import kotlin.math.roundToInt

class BatteryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
):View(context,attrs, defStyleAttr) {

    private var startX: Float = 0f
    private var startY: Float = 0f
    private var endX: Float = 0f
    private var endY: Float = 0f
    private var outerStartX: Float = 0f
    private var outerStartY: Float = 0f
    private var outerEndX: Float = 0f
    private var outerEndY: Float = 0f
    private var outerRadiu: Float = 0f
    private var innerRadiu: Float = 2f

    private var mHeaderRect = RectF()

    private var green = Color.parseColor("#FF36CF69")
    private var red = Color.parseColor("#FFFF4040")
    private var yellow = Color.parseColor("#FFFFEB3B")

    /**
     * The starting level of 5 sits at or below the default urgent threshold, so the bar draws red
     * until updateBattery is called.
     */
    private var currentBattery = 5

    var warming = 50
        set(value) {
            field = value
            invalidate()
        }
    var urgent = 20
        set(value) {
            field = value
            invalidate()
        }

    private val headerPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#A6A6A6")
            style = Paint.Style.FILL
        }
    }

    private val corePaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            color = Color.parseColor("#32D74B")
            style = Paint.Style.FILL
        }
    }

    private val outerPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = context.dp2px(1f).toFloat()
            color = Color.parseColor("#A6A6A6")
            style = Paint.Style.STROKE
        }
    }

    var isCharge = false
        set(value) {
            // Assigning the current value again skips the redraw.
            if (value != field) {
                field = value
                invalidate()
            }
        }

    private var lightningId: Int = 0

    init {
        outerRadiu = context.dp2px(3f).toFloat()
        innerRadiu = context.dp2px(2f).toFloat()
        lightningId = R.mipmap.lightning
    }

    private var lightningWidth: Int = 0
    private var lightningHeight:Int = 0
    private lateinit var lightningBitmap: Bitmap
    private var mLightingRect = RectF()
    private val lightingPaint: Paint by lazy {
        Paint().apply {
            isAntiAlias = true
            isDither = true
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val mWidth = dp2px(26.5f)
        val mHeight = dp2px(15.6f)
        setMeasuredDimension(mWidth, mHeight)

        lightningWidth = dp2px(8f)
        // The full view height is the target height that calcSampleSize checks the decoded image
        // against.
        lightningHeight = mHeight

        val headerHeight = dp2px(5f)
        // The cap is 1.5dp wide at the right edge and 5dp tall, centred vertically.
        mHeaderRect.left = (mWidth - dp2px(1.5f)).toFloat()
        mHeaderRect.top = (mHeight - headerHeight) / 2f
        mHeaderRect.right = mWidth.toFloat()
        mHeaderRect.bottom = (mHeight + headerHeight) / 2f

        outerStartX = dp2px(0.5f).toFloat()
        outerStartY = dp2px(2.5f).toFloat()
        // The outline stops 1.5dp short of the cap, which leaves a gap between them.
        outerEndX = mHeaderRect.left - dp2px(1.5f)
        outerEndY = mHeight - outerStartY

        startX = dp2px(2f).toFloat()
        startY = dp2px(4f).toFloat()
        // This mirrors the left inset on the right side: if startX is 4 and outerStartX is 1, the
        // bar ends 3px inside outerEndX.
        endX = outerEndX - (startX - outerStartX)
        endY = mHeight - startY

        // Centres the lightning strip horizontally inside the outline and stretches it over the
        // full view height.
        mLightingRect.left = outerStartX + (outerEndX - outerStartX - lightningWidth) / 2
        mLightingRect.top = 0f
        mLightingRect.right = mLightingRect.left + lightningWidth
        mLightingRect.bottom = mHeight.toFloat()
        lightningBitmap = resizeBitmap(getScaleBitmap(), mLightingRect.width().toInt())

        mlog(this, "outerStartX: $outerStartX,  outerEndX: $outerEndX")
        mlog(this, "startX: $startX,  endX: $endX")
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The comparisons are strict. With warming 50 and urgent 20, level 51 is green, 50 and 21
        // are yellow, and 20 is red.
        corePaint.color = when {
            currentBattery > warming -> green
            currentBattery > urgent -> yellow
            else -> red
        }
        canvas.drawRoundRect(outerStartX, outerStartY, outerEndX, outerEndY,
            outerRadiu, outerRadiu, outerPaint)
        // A corner radius of half the cap width gives the cap fully rounded ends.
        canvas.drawRoundRect(mHeaderRect, mHeaderRect.width() / 2, mHeaderRect.width() / 2, headerPaint)
        // The bar width scales linearly with the level. For a 40px span at level 25, the right
        // edge is startX + 10.
        canvas.drawRoundRect(startX, startY, startX + (endX - startX) * currentBattery / 100, endY,
            innerRadiu, innerRadiu, corePaint)

        if (isCharge) {
            canvas.drawBitmap(lightningBitmap, mLightingRect.left, mLightingRect.top, lightingPaint)
        }
    }

    fun updateBattery(battery: Int) {
        // An out-of-range value is ignored and the previous level stays. An unchanged value skips
        // the redraw.
        if (battery !in 0..100) return
        if (currentBattery != battery) {
            currentBattery = battery
            invalidate()
        }
    }

    fun isSafeState(): Boolean {
        // This uses the same strict test as the green branch, so a level equal to warming is not
        // safe.
        return currentBattery > warming
    }

    private fun getScaleBitmap(): Bitmap {
        val option = BitmapFactory.Options()
        // With inJustDecodeBounds set, the first decode only fills outWidth and outHeight for
        // calcSampleSize. The second decode loads the pixels.
        option.inJustDecodeBounds = true
        option.inPreferredConfig = Bitmap.Config.RGB_565
        BitmapFactory.decodeResource(resources, lightningId, option)
        option.inSampleSize = calcSampleSize(option, lightningWidth, lightningHeight)
        option.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(resources, lightningId, option)
    }

    private fun resizeBitmap(bitmap: Bitmap, targetWidth: Int): Bitmap {
        val matrix = Matrix()
        // The ratio is rounded to a whole number. Any ratio from 0.5 up to just under 1.5 returns
        // the bitmap unchanged, and a target of 16 for an 8px-wide bitmap doubles it.
        val scale = (targetWidth.toFloat() / bitmap.width).roundToInt()
        if (scale == 1) {
            return bitmap
        }
        matrix.postScale(scale.toFloat(), scale.toFloat())
        return Bitmap.createBitmap(
            bitmap,
            0,
            0,
            bitmap.width,
            bitmap.height,
            matrix,
            true
        )
    }

    private fun calcSampleSize(option: BitmapFactory.Options, width: Int, height: Int): Int {
        var originWidth = option.outWidth
        var originHeight = option.outHeight
        var sampleSize = 1
        val maxWidth = width * 1.1
        val maxHeight = height * 1.1

        // Both sides are halved while both still exceed 110% of the target, so the result is a
        // power of two. For a 64x64 source and a 16x31 target, one halving gives 32x32. Then 32 is
        // not above 34.1, so the loop stops and returns 2.
        while (originWidth > maxWidth && originHeight > maxHeight) {
            originWidth = originWidth shr 1
            originHeight = originHeight shr 1
            sampleSize = sampleSize shl 1
        }

        return sampleSize
    }
}
