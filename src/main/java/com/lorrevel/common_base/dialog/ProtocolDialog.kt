/*
 * Presents the user agreement and privacy policy prompt and reports the user's choice. The
 * constructor sets the layout, so the views already exist when onCreate wires the clicks. The two
 * text links open the web page route with a title and URL, and the two buttons dismiss the dialog
 * first and then call the listener.
 */
package com.lorrevel.common_base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.lorrevel.common_base.R
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.util.PageJumpUtil
import java.util.LinkedHashMap

class ProtocolDialog(context: Context) : Dialog(context, R.style.DialogTheme) {
    var onClickBottomListener: OnClickBottomListener? = null

    init {
        setContentView(R.layout.layout_protocol_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Back and outside taps are disabled, so only the two buttons close the dialog.
        setCancelable(false)
        findViewById<View>(R.id.tv_pro).setOnClickListener {
            // LinkedHashMap keeps title before url in iteration order.
            val map: MutableMap<String, String> = LinkedHashMap()
            map["title"] = "示例用户协议"
            map["url"] =Constants.SERVICE_AGREEMENT
            PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, map)
        }

        findViewById<View>(R.id.tv_agree).setOnClickListener {
            val map: MutableMap<String, String> = LinkedHashMap()
            map["title"] = "隐私政策"
            map["url"] = Constants.PRIVACY_POLICY
            PageJumpUtil.startActivity(RouterPath.Message.PAGE_WEB, map)
        }

        // Dismissing before the callback means the dialog is already closed when the listener
        // runs, and with a null listener the button just closes the dialog.
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            dismiss()
            onClickBottomListener?.onNegativeClick()
        }

        findViewById<View>(R.id.btn_confirm).setOnClickListener {
            dismiss()
            onClickBottomListener?.onPositiveClick()
        }
    }

    interface OnClickBottomListener {

        fun onPositiveClick()
        fun onNegativeClick()
    }

    fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener?): ProtocolDialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }
}
