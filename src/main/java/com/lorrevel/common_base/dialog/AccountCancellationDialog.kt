/*
 * A centred, full-width confirm dialog on layout_common_dialog. The caller sets a listener and
 * then shows it. Each button closes the dialog and then calls the listener; with no listener the
 * buttons only close it. By default back and outside taps cannot dismiss it.
 */
package com.lorrevel.common_base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.lorrevel.common_base.R

/**
 * Shows content (or, when empty, the account-cancellation warning) with confirm and cancel;
 * either button closes it, then reaches the listener.
 */
class AccountCancellationDialog(
    context: Context,
    private val content: String,
    private val isCanCancel: Boolean = false
) : Dialog(context, R.style.CustomDialog) {
    private var listener: OnClickBottomListener? = null

    interface OnClickBottomListener {
        fun onPositiveClick()
        fun onNegativeClick()
    }

    fun setOnClickBottomListener(listener: OnClickBottomListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // With isCanCancel false (the default), back and outside taps do nothing, so the user must
        // press one of the two buttons.
        setCancelable(isCanCancel)
        setCanceledOnTouchOutside(isCanCancel)
        findViewById<TextView>(R.id.message).text =
            content.ifEmpty { "注销后，账号的全部数据将被清除且无法恢复，确定要注销账号吗？" }
        findViewById<TextView>(R.id.positive).setOnClickListener {
            // dismiss() runs first, so the dialog is already closed when the listener acts.
            dismiss()
            listener?.onPositiveClick()
        }
        findViewById<TextView>(R.id.negative).setOnClickListener {
            dismiss()
            listener?.onNegativeClick()
        }
    }
}
