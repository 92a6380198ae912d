package com.lorrevel.common_base.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import com.lorrevel.common_base.R
import com.lorrevel.common_base.dialog.CommonDialog
import com.lorrevel.common_base.dialog.VerifyCodeDialog

/**
 * Builds and shows the app's dialogs.
 */
object DialogUtil {

    interface DialogOnClick {
        fun confirm()
        fun cancel()
    }

    fun showVerifyCodeDialog(context: Context, phone: String, type: Int = 1, listener: VerifyCodeDialog.OnClickBottomListener) =
        VerifyCodeDialog(context, phone, type, listener).show()

    /** A confirm dialog; either button closes it, then reaches dialogOnClick. */
    fun showCommonDialog(
        context: Context,
        title: String? = null,
        message: String? = null,
        confirmText: String? = null,
        cancelText: String? = null,
        imageResId: Int? = null,
        isSingle: Boolean = false,
        dialogOnClick: DialogOnClick? = null
    ) {
        val dialog = CommonDialog(context).setTitle(title).setMessage(message).setPositive(confirmText)
            .setImageResId(imageResId ?: -1).setSingle(isSingle)
        cancelText?.let { dialog.setNegative(it) }
        dialog.setOnClickBottomListener(object : CommonDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                dialog.dismiss()
                dialogOnClick?.confirm()
            }

            override fun onNegativeClick() {
                dialog.dismiss()
                dialogOnClick?.cancel()
            }
        }).show()
    }

    /**
     * A dialog holding layoutRes, full width, size high, at gravity (a bottom sheet by default).
     * It is returned unshown, so the caller can wire its views first.
     */
    fun showGravityDialog(
        activity: Activity,
        layoutRes: Int,
        size: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        gravity: Int = Gravity.BOTTOM
    ): Dialog = Dialog(activity, R.style.CustomDialog).apply {
        setContentView(layoutRes)
        window?.setGravity(gravity)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, size)
    }
}
