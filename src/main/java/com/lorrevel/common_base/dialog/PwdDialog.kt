/*
 * Pay-password prompt built in code. onCreate stacks a title, the payment type, the amount and a
 * PasswordInputView in a white vertical layout, then sizes the window full-width. It also watches
 * the input. Once the text reaches six characters, the dialog closes and the typed text goes to
 * onFinishListener.
 */
package com.lorrevel.common_base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrevel.common_base.R
import com.lorrevel.common_base.base.BaseTextWatcher
import com.lorrevel.common_base.widget.PasswordInputView

/**
 * Asks for the 6-digit pay password for a payment of config.money; the sixth digit closes it and
 * hands the password to onFinishListener.
 */
class PwdDialog(
    context: Context,
    private val config: DialogConfig,
    private val onFinishListener: OnFinishListener
) : Dialog(context, R.style.CustomDialog) {

    /** type names the payment (红包, 转账, 订单支付); mode is the caller's tag. */
    class DialogConfig(val mode: Int = 0, val type: String, val money: String)

    interface OnFinishListener {
        fun onFinish(pwd: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 16dp in pixels: at density 2.0, pad is 32px, each text row gets 16px below it, and the
        // input is pad * 3 = 96px tall.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        fun text(value: String, size: Float) = TextView(context).apply {
            text = value
            textSize = size
            gravity = Gravity.CENTER
            setPadding(0, 0, 0, pad / 2)
        }
        val input = PasswordInputView(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(pad, pad, pad, pad)
            addView(text("请输入支付密码", 17f))
            addView(text(config.type, 14f))
            // The amount is shown as given after ¥, with no formatting.
            addView(text("¥${config.money}", 26f))
            addView(input, ViewGroup.LayoutParams.MATCH_PARENT, pad * 3)
        }
        setContentView(root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        input.addTextChangedListener(object : BaseTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 6) {
                    // Fires each time the text becomes exactly six characters; dismiss() comes
                    // first, so the dialog is closed when onFinish runs.
                    dismiss()
                    onFinishListener.onFinish(s.toString())
                }
            }
        })
    }
}
