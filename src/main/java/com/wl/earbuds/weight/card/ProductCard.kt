/*
 * Custom FrameLayout card that inflates the product layout into itself and exposes its product
 * image view; its Card updateUI does nothing.
 */
package com.wl.earbuds.weight.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.wl.earbuds.R

class ProductCard(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    FrameLayout(context, attrs, defStyleAttr), Card {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Set in init after inflation, so it can be read once construction completes.
     */
    lateinit var iv_product: ImageView

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_product, this)
        updateUI()
        iv_product = findViewById(R.id.iv_product)
    }

    override fun updateUI() {
    }


}
