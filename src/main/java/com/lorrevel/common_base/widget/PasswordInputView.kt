package com.lorrevel.common_base.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * A 6-digit password field drawn as six boxes with a dot per entered digit.
 */
class PasswordInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {
    private val length = 6
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#CCCCCC"); strokeWidth = 2f }

    init {
        filters = arrayOf(InputFilter.LengthFilter(length))
        inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
        setTextColor(Color.TRANSPARENT)
    }

    override fun onDraw(canvas: Canvas) {
        val box = width.toFloat() / length
        paint.style = Paint.Style.STROKE
        paint.color = Color.parseColor("#CCCCCC")
        canvas.drawRect(1f, 1f, width - 1f, height - 1f, paint)
        for (i in 1 until length) canvas.drawLine(box * i, 0f, box * i, height.toFloat(), paint)
        paint.style = Paint.Style.FILL
        paint.color = Color.BLACK
        for (i in 0 until (text?.length ?: 0)) canvas.drawCircle(box * i + box / 2, height / 2f, box / 8, paint)
    }
}
