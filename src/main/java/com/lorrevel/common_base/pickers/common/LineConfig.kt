/*
 * Stores the settings as given; itemHeight and color start at 0 and alpha at 255, fully opaque.
 */
package com.lorrevel.common_base.pickers.common

/**
 * Look of a picker's selection lines: row height (px), colour and alpha (0-255).
 */
class LineConfig {
    private var itemHeight = 0
    private var color = 0
    private var alpha = 255

    fun setItemHeight(height: Int) { itemHeight = height }

    fun setColor(color: Int) { this.color = color }

    fun setAlpha(alpha: Int) { this.alpha = alpha }
}
