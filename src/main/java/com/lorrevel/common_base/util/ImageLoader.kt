package com.lorrevel.common_base.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.lorrevel.common_base.R
import java.io.File

/**
 * Loads images with Glide, and picks one from the camera (result code 17, path in "result") or
 * the gallery (result code 34, list of paths in "result").
 */
object ImageLoader {

    /** Images here are mostly avatars: without one, the default avatar shows. */
    fun load(context: Context, url: String?, ivImg: ImageView, placeholder: Int = R.drawable.icon_default_avatar) {
        Glide.with(context).load(url).placeholder(placeholder).error(placeholder).into(ivImg)
    }

    fun load(fragment: Fragment, url: String?, ivImg: ImageView) {
        Glide.with(fragment).load(url).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).into(ivImg)
    }

    fun toCamera(activity: Activity) = pick(activity, 17)

    fun toPictureList(activity: Activity) = pick(activity, 34)

    private fun pick(activity: Activity, requestCode: Int) =
        activity.startActivityForResult(Intent(activity, ImagePickActivity::class.java).putExtra("code", requestCode), requestCode)
}

/**
 * Asks the camera (request 17) or the gallery (request 34) for one image, stores it in the cache
 * folder and returns its path the way ImageLoader's callers read it.
 */
class ImagePickActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        val code = intent.getIntExtra("code", 34)
        val ask = if (code == 17) Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        else Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        startActivityForResult(ask, code)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = File(cacheDir, "pick_${System.currentTimeMillis()}.jpg")
        val saved = when {
            resultCode != RESULT_OK || data == null -> false
            requestCode == 17 -> (data.extras?.get("data") as? Bitmap)
                ?.let { bmp -> file.outputStream().use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) } } ?: false
            else -> data.data?.let { uri ->
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
            } != null
        }
        if (saved) {
            val result = Intent()
            if (requestCode == 17) result.putExtra("result", file.path)
            else result.putStringArrayListExtra("result", arrayListOf(file.path))
            setResult(RESULT_OK, result)
        }
        finish()
    }
}
