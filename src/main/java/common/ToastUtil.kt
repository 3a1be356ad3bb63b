/*
 * Shows a short toast. showToast is a top-level shortcut to the same call.
 */
package common

import android.content.Context
import android.widget.Toast

object ToastUtil {
    fun show(context: Context, message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}

fun showToast(context: Context, message: String) = ToastUtil.show(context, message)
