/*
 * Shows a centred confirm dialog with an optional title, message, image and one or two buttons.
 * Callers chain the setters, which only store values, and then call show(). The first show creates
 * the dialog, whose onCreate finds the views, applies the stored values and wires the buttons;
 * show() then reapplies the values, so setter calls made between shows appear on the next show().
 * The buttons only forward to onClickBottomListener and never dismiss, and back and outside taps
 * are disabled, so the listener must close the dialog.
 */
package com.lorrevel.common_base.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.lorrevel.common_base.R

class CommonDialog(context: Context) : Dialog(context, R.style.CustomDialog) {
    private var titleTv: TextView? = null
    private var messageTv: TextView? = null
    private var imageIv: ImageView? = null
    private var columnLineView: View? = null
    private var negativeBn: Button? = null
    private var positiveBn: Button? = null
    private var title: String? = null
    private var message: String? = null
    private var positive: String? = null
    private var negative: String? = null
    /**
     * -1 means no image: refreshView hides the ImageView unless a resource id other than -1 has
     * been set.
     */
    private var imageResId = -1
    /**
     * When true, only the positive button shows; the negative button and the divider line are
     * hidden.
     */
    private var isSingle = false
    var onClickBottomListener: OnClickBottomListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_common_dialog)
        window?.setGravity(Gravity.CENTER)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // initView must run before refreshView and initEvent, because both work on the fields it
        // fills; before it runs the views are null and the safe calls do nothing.
        initView()
        refreshView()
        initEvent()
    }

    private fun initEvent() {
        negativeBn?.setOnClickListener {
            onClickBottomListener?.onNegativeClick()
        }
        positiveBn?.setOnClickListener {
            onClickBottomListener?.onPositiveClick()
        }
    }

    private fun refreshView() {
        // A null or empty title hides the title view with GONE, so it takes no space.
        if (!TextUtils.isEmpty(title)) {
            titleTv?.text = title
            titleTv?.visibility = View.VISIBLE
        } else {
            titleTv?.visibility = View.GONE
        }

        // An empty message leaves the TextView's existing text in place instead of clearing it.
        if (!TextUtils.isEmpty(message)) {
            messageTv?.text = message
        }


        // An empty or null label falls back to the fixed text below; for example,
        // setPositive(null) shows "确定".
        if (!TextUtils.isEmpty(positive)) {
            positiveBn?.text = positive
        } else {
            positiveBn?.text = "确定"
        }

        if (!TextUtils.isEmpty(negative)) {
            negativeBn?.text = negative
        } else {
            negativeBn?.text = "取消"
        }

        if (imageResId != -1) {
            imageIv?.setImageResource(imageResId)
            imageIv?.visibility = View.VISIBLE
        } else {
            imageIv?.visibility = View.GONE
        }

        if (isSingle) {
            columnLineView?.visibility = View.GONE
            negativeBn?.visibility = View.GONE
        } else {
            negativeBn?.visibility = View.VISIBLE
            columnLineView?.visibility = View.VISIBLE
        }
    }

    /**
     * super.show() runs onCreate on the first display, so this refreshView applies values that
     * were set after the dialog was first created.
     */
    override fun show() {
        super.show()
        refreshView()
    }

    private fun initView() {
        titleTv = findViewById(R.id.title)
        messageTv = findViewById(R.id.message)
        imageIv = findViewById(R.id.image)
        columnLineView = findViewById(R.id.column_line)
        negativeBn = findViewById(R.id.negative)
        positiveBn = findViewById(R.id.positive)
    }

    interface OnClickBottomListener {

        fun onPositiveClick()
        fun onNegativeClick()
    }

    /**
     * Every setter returns this so calls can chain, for example
     * CommonDialog(ctx).setTitle(t).setSingle(true).show().
     */
    fun setOnClickBottomListener(onClickBottomListener: OnClickBottomListener?): CommonDialog {
        this.onClickBottomListener = onClickBottomListener
        return this
    }

    fun getMessage(): String? {
        return message
    }

    fun setMessage(message: String?): CommonDialog {
        this.message = message
        return this
    }

    fun getTitle(): String? {
        return title
    }

    fun setTitle(title: String?): CommonDialog {
        this.title = title
        return this
    }

    fun getPositive(): String? {
        return positive
    }

    fun setPositive(positive: String?): CommonDialog {
        this.positive = positive
        return this
    }

    fun getNegative(): String? {
        return negative
    }

    fun setNegative(negative: String): CommonDialog {
        this.negative = negative
        return this
    }

    fun getImageResId(): Int {
        return imageResId
    }

    fun isSingle(): Boolean {
        return isSingle
    }

    fun setSingle(single: Boolean): CommonDialog {
        isSingle = single
        return this
    }

    fun setImageResId(imageResId: Int): CommonDialog {
        this.imageResId = imageResId
        return this
    }
}
