package org.pelvefen.cozaandroid.ui.home

import android.view.View
import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer

/**
 * Shrinks and fades slider items as they move off centre: full size and opacity at the centre
 * (position 0), minScale and MIN_ALPHA one item away (position -1 or 1) and beyond.
 */
class MyScaleFadeTransformer private constructor(private val minScale: Float) : DiscreteScrollItemTransformer {

    override fun transformItem(item: View, position: Float) {
        val offset = Math.min(1f, Math.abs(position))
        val scale = 1f - (1f - minScale) * offset
        item.scaleX = scale
        item.scaleY = scale
        item.alpha = 1f - (1f - MIN_ALPHA) * offset
    }

    class Builder {
        private var minScale = 0.8f

        fun setMinScale(scale: Float): Builder {
            minScale = scale
            return this
        }

        fun build(): MyScaleFadeTransformer = MyScaleFadeTransformer(minScale)
    }

    companion object {
        private const val MIN_ALPHA = 0.5f
    }
}
