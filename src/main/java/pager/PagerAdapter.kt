/*
 * Feeds a ViewPager2 from the list of fragments it is given, answering the pager's count and
 * per-position requests.
 */
package pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Pages over a fixed list of fragments. */
class PagerAdapter(
    private val fragments: MutableList<Fragment>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Follows the list's current size, so changes to the mutable list show up once the adapter is
     * notified.
     */
    override fun getItemCount() = fragments.size

    override fun createFragment(position: Int) = fragments[position]
}
