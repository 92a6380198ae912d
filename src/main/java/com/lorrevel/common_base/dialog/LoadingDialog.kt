/*
 * Shows a spinning loading image in a dialog whose cancelability is fixed when it is constructed.
 * The constructor inflates the layout and builds the rotation; onStart starts it and onStop
 * cancels it, so the animation runs only while the dialog is on screen.
 */
package com.lorrevel.common_base.dialog

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import com.lorrevel.common_base.R

class LoadingDialog(context: Context, cancelable: Boolean) :
    Dialog(context, R.style.LoadingDialog) {

    private var loadingDialog: LoadingDialog? = null
    private val rotate: ObjectAnimator

    init {
        setContentView(R.layout.layout_loading_view)
        val loadingIv: ImageView = findViewById(R.id.iv_image)
        // Spins the image one full turn every 1000 ms without end while the dialog shows.
        rotate = ObjectAnimator.ofFloat(loadingIv, "rotation", 360f)
        rotate.repeatCount = ObjectAnimator.INFINITE
        rotate.repeatMode = ObjectAnimator.RESTART
        rotate.interpolator = LinearInterpolator()
        rotate.duration = 1000

        this.setCancelable(cancelable)


    }

    override fun onStart() {
        super.onStart()
        rotate.start()
    }

    override fun onStop() {
        rotate.cancel()
        super.onStop()
    }

    /**
     * Shows a separate LoadingDialog kept in loadingDialog, created on the first call with
     * isCancel and reused afterwards, so isCancel values from later calls are ignored; nothing is
     * shown for an Activity that is finishing.
     */
    fun showDialog(context: Context, isCancel: Boolean) {
        if (context is Activity) {
            if (context.isFinishing) return
        }

        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(context, isCancel)
        }

        loadingDialog?.show()
    }

    fun dismissDialog() {
        loadingDialog?.dismiss()
    }

}
