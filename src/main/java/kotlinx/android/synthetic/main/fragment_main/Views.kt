/*
 * Looks up the viewPager view on each access and throws if the fragment has no view yet.
 */
package kotlinx.android.synthetic.main.fragment_main

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.financialcompany.vpn.R

val Fragment.viewPager: ViewPager2 get() = requireView().findViewById(R.id.viewPager)
