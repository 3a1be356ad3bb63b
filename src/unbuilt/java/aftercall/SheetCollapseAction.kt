/*
 * When invoked, passes STATE_HIDDEN to the activity's bottomSheetBehavior.F only while its J
 * equals STATE_EXPANDED. For any other value, nothing is called.
 */
package aftercall

import com.network.vpn.feature.aftercall.AfterCallActivity

class SheetCollapseAction(private val activity: AfterCallActivity) : Function0<Unit> {

    override fun invoke() {
        if (activity.bottomSheetBehavior.J ==
            com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED) {
            activity.bottomSheetBehavior.F(
                com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_HIDDEN
            )
        }
    }
}
