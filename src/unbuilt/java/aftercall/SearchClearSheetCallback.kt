/*
 * Ties the background view to the bottom sheet's slide offset and resets the search box at offset
 * 0. State changes are ignored.
 */
package aftercall

import android.view.View
import android.widget.EditText
import com.financialcompany.vpn.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.network.vpn.feature.aftercall.AfterCallActivity
import utils.Utils

class SearchClearSheetCallback(private val activity: AfterCallActivity) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // The alpha follows the offset at once, with zero duration; for example, an offset of 0.5
        // gives half opacity.
        activity.findViewById<View>(R.id.viewBackground)
            .animate()
            .alpha(slideOffset)
            .setDuration(0L)
            .start()
        // The background takes clicks only at an offset of exactly 1.0.
        activity.findViewById<View>(R.id.viewBackground).isClickable = slideOffset == 1.0f

        // At offset 0, the search text is cleared and the keyboard is hidden.
        if (slideOffset == 0f) {
            activity.findViewById<EditText>(R.id.searchLocation).text.clear()
            Utils.hideKeyboard(activity.findViewById<EditText>(R.id.searchLocation))
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {}
}
