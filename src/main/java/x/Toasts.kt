package x

import android.content.Context
import common.ToastUtil

fun showToast(context: Context, message: String) = ToastUtil.show(context, message)
