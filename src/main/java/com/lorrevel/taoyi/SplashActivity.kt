/*
 * Entry screen: it watches SplashViewModel's loading state and sends the app to the login screen
 * when the state is FAILED. It starts the version check at once when the agreement flag is already
 * stored, or otherwise after the dialog's positive button.
 */
package com.lorrevel.taoyi

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.lorrevel.common_base.bean.LoadingStatue
import com.lorrevel.common_base.constants.Constants
import com.lorrevel.common_base.constants.RouterPath
import com.lorrevel.common_base.dialog.ProtocolDialog
import com.lorrevel.common_base.ext.Prefs
import com.lorrevel.common_base.ext.observe
import com.lorrevel.taoyi.viewmodel.SplashViewModel
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher: asks once for the agreement, then checks the version and logs in with the saved
 * account, or opens the login screen. A failed request also ends at the login screen.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class SplashActivity : Hilt_SplashActivity() {
    @Inject
    lateinit var viewModel: SplashViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        observe(viewModel.loading) {
            // NEW_TASK with CLEAR_TASK makes the login screen the only one in a fresh task, so
            // back cannot return here.
            if (it == LoadingStatue.FAILED) ARouter.getInstance().build(RouterPath.Message.PAGE_LOGIN)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK).navigation()
        }
        if (Prefs.getBoolean(Constants.IS_AGREE_PROTOCOL)) {
            viewModel.updateVersion(this)
            return
        }
        ProtocolDialog(this).setOnClickBottomListener(object : ProtocolDialog.OnClickBottomListener {
            override fun onPositiveClick() {
                // The flag is saved before the check starts, so later launches skip the dialog and
                // take the branch above.
                Prefs.putBoolean(Constants.IS_AGREE_PROTOCOL, true)
                viewModel.updateVersion(this@SplashActivity)
            }

            // Declining closes the screen without any version check or login.
            override fun onNegativeClick() = finish()
        }).show()
    }
}
