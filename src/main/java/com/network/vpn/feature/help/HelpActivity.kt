/*
 * Shows the help screen with its toolbar installed as the action bar, whose up arrow closes the
 * activity just as back does. Views are fetched through an id cache that may return null.
 */
package com.network.vpn.feature.help

import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.financialcompany.vpn.R

import helper.ActivityHelper
import util.ThemeUtils

class HelpActivity : AppCompatActivity() {

    private val viewCache: MutableMap<Int, View?> = mutableMapOf()

    override fun onBackPressed() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        ActivityHelper.init(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)

        ThemeUtils.setStatusBarColor(this, R.color.default_theme, false)

        setSupportActionBar(findViewCached<Toolbar>(R.id.toolbar))

        // Null if no toolbar was installed, in which case the up button setup is skipped.
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
        }
        // Returns false even after handling home, so the item is still reported as unhandled.
        return false
    }

    /**
     * Nullable variant: a missing view yields null, which getOrPut does not store, so it is looked
     * up again on the next call.
     */
    private inline fun <reified T : View> findViewCached(id: Int): T? {
        return viewCache.getOrPut(id) { findViewById<T>(id) } as T?
    }
}
