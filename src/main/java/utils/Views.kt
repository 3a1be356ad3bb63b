/*
 * Top-level shortcuts to the network check and to the extensions click helper.
 */
package utils

import android.content.Context
import android.view.View
import extensions.onClick
import utils.NetworkUtil

fun isConnected(context: Context) = NetworkUtil.isOnline(context)

fun View.setOnClick(action: () -> Unit) = onClick(action)
