@file:JvmName("ViewUtilsKt")

package com.jaltatec.wasel.utils

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.TypedValue
import android.view.View
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.color.MaterialColors

/**
 * Syntax sugar for addListener function. Invokes onFail if error occurs
 * and onSuccess if result is success.
 *
 * @param onSuccess method is used for success action
 * @param onFail method is used for fail action
 * @param T type of the loaded resource
 * @return RequestBuilder<T> the builder with the listener attached
 */
fun <T> RequestBuilder<T>.addListener(
    onSuccess: (() -> Unit)? = null,
    onFail: ((GlideException?) -> Unit)? = null,
): RequestBuilder<T> {
    return listener(object : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean,
        ) = onFail?.invoke(e).run { false }

        override fun onResourceReady(
            resource: T & Any,
            model: Any,
            target: Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ) = onSuccess?.invoke().run { false }
    })
}

val View.selectableItemBackgroundRes: Int
    get() {
        val typedValue = TypedValue()
        // Passing true resolves references. If the attribute does not resolve to a resource,
        // resourceId stays 0.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        return typedValue.resourceId
    }

fun View.getThemeColor(attr: Int): Int {
    // Throws IllegalArgumentException when the attribute is not set in this view's theme.
    return MaterialColors.getColor(this, attr)
}

fun isIgnoringBatteryOptimizations(context: Context): Boolean {
    val powerManager = context.applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager
    val packageName = context.applicationContext.packageName
    // Below API 23 there are no battery optimizations to exempt from, so the app is treated as
    // already ignoring them.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        powerManager.isIgnoringBatteryOptimizations(packageName)
    } else true
}
