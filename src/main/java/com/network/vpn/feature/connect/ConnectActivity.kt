/*
 * Shows a connected or disconnected status screen, chosen by a boolean intent extra, and stores
 * that flag in prefs.connected. onCreate reads the flag once through the lazy property, writes it
 * to prefs, then picks the status icon and label and tints the status and speed views with
 * default_theme or orange. Views are fetched through a per-activity id cache. Back returns
 * RESULT_OK or RESULT_CANCELED from the same flag, while the close button only finishes.
 */
package com.network.vpn.feature.connect

import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView

import com.financialcompany.vpn.R

import data.Prefs
import helper.ActivityHelper
import util.ThemeUtils

class ConnectActivity : AppCompatActivity() {

    /**
     * Read once on first access; a missing extra counts as connecting, so an intent without it
     * shows the connected state.
     */
    private val connectingState: Boolean by lazy {
        intent.getBooleanExtra("isConnecting", true)
    }

    /**
     * Keyed by view id, so repeated findViewCached calls for the same id skip findViewById.
     */
    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Not assigned in this class; it must be set before onCreate reaches the prefs write, or the
     * lateinit access throws.
     */
    lateinit var prefs: Prefs
    private val isConnecting get() = connectingState

    override fun onBackPressed() {
        // The caller gets RESULT_OK only when the screen was opened in the connecting state.
        if (isConnecting) setResult(RESULT_OK) else setResult(RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.init(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_connect)
        ThemeUtils.setStatusBarColor(this, R.color.background, false)

        prefs.connected.set(isConnecting)

        findViewCached<AppCompatImageView>(R.id.imageStatus).setImageResource(
            if (isConnecting) R.drawable.ic_checked
            else R.drawable.ic_world
        )

        findViewCached<AppCompatImageView>(R.id.imageStatus).imageTintList =
            ColorStateList.valueOf(
                if (isConnecting) ThemeUtils.color(this, R.color.default_theme) else ThemeUtils.color(
                    this,
                    R.color.orange
                )
            )

        // Same choice as the icon tint above, kept in a variable so the background tint below uses
        // it too.
        val statusColor =
            if (isConnecting) ThemeUtils.color(this, R.color.default_theme) else ThemeUtils.color(
                this,
                R.color.orange
            )
        findViewCached<AppCompatImageView>(R.id.imageStatus).apply {
            // Below API 22 the background drawable is also tinted directly
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                background?.setColorFilter(statusColor, PorterDuff.Mode.SRC_IN)
            }
            // Applied on every API level, in addition to the direct filter used on older ones.
            backgroundTintList = ColorStateList.valueOf(statusColor)
        }

        findViewCached<TextView>(R.id.textStatus).text =
            if (isConnecting) "Connected" else "Disconnected"

        findViewCached<TextView>(R.id.textStatus).setTextColor(
            if (isConnecting) ThemeUtils.color(
                this,
                R.color.default_theme
            )
            else ThemeUtils.color(this, R.color.orange)
        )

        findViewCached<TextView>(R.id.textSpeed).setTextColor(
            if (isConnecting) ThemeUtils.color(
                this,
                R.color.default_theme
            )
            else ThemeUtils.color(this, R.color.orange)
        )

        findViewCached<AppCompatImageView>(R.id.imageSpeed).imageTintList =
            ColorStateList.valueOf(
                if (isConnecting) ThemeUtils.color(this, R.color.default_theme) else ThemeUtils.color(
                    this,
                    R.color.orange
                )
            )


        // Finishes without calling setResult, unlike back, so the caller gets whatever result was
        // last set, RESULT_CANCELED by default.
        findViewCached<AppCompatImageView>(R.id.close).setOnClickListener {
            finish()
        }


    }


    /**
     * getOrPut keeps the first lookup, but a null result is not kept and is looked up again; the
     * non-null cast to T then fails if the id is absent from the layout.
     */
    private inline fun <reified T : View> findViewCached(id: Int): T {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T
    }

}
