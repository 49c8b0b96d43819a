/*
 * Extension helpers on Activity and View show or hide the soft keyboard through the
 * InputMethodManager service, force focus, convert between dp and pixels, and run a focus-driven
 * animator. The keyboard helpers do nothing when the activity has no window. The conversions use
 * the density from Resources.getSystem(), which is the device's, not a per-context value.
 */
package com.jaltatec.wasel.utils

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlin.math.roundToInt

object ViewUtils {

    /**
     * Shows keyboard.
     *
     * @param edit EditText to obtain focus.
     */
    fun Activity.showKeyboard(edit: EditText) {
        if (window != null) {
            edit.requestFocus()
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(
                edit,
                InputMethodManager.SHOW_IMPLICIT
            )
        }
    }

    /**
     * Hides keyboard.
     *
     * @param on View from which performs hide process. Current focus, or the root view, is used if null is passed.
     */
    fun Activity.hideKeyboard(on: View? = null) {
        if (window != null) {
            // The chosen view, then the focused view, then the root decor view; the chosen view's
            // window token selects the window to hide from.
            val target = on
                ?: currentFocus
                ?: window.decorView.rootView
            target?.let {
                (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    it.windowToken,
                    0
                )
            }
        }
    }

    fun View.requestAllFocus() {
        requestFocus()
        requestFocusFromTouch()
    }

    private fun convertDpToPixel(dp: Int): Int {
        val metrics = Resources.getSystem().displayMetrics
        val px = dp * metrics.density
        // For example, 8 dp at density 2.75 gives 22.0, rounded to 22 px.
        return px.roundToInt()
    }

    fun convertPixelsToDp(px: Int): Float {
        val metrics = Resources.getSystem().displayMetrics
        return px / metrics.density
    }

    fun Int.toPx() = convertDpToPixel(this)

    fun Int.toDp() = convertPixelsToDp(this)

    fun animateByFocus(
        scaleAnimation: Animator,
        view: View,
        hasFocus: Boolean,
    ) {
        scaleAnimation.setTarget(view)
        scaleAnimation.start()
        // On focus loss the animator is started and then cancelled at once.
        if (!hasFocus) {
            scaleAnimation.cancel()
        }
    }
}
