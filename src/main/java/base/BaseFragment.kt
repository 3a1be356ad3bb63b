/*
 * Fragment base that inflates a layout id and then calls three hooks, onViewCreated(),
 * setupViews() and initViews(), always in that order. mainActivity gives typed access to the host.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import com.network.vpn.feature.main.MainActivity

/** Base of the overlay and home fragments: inflates [layoutId] and then runs the setup hooks. */
abstract class BaseFragment : Fragment() {
    /**
     * Defaults to 0, so a subclass must override layoutId or getLayoutResId; inflating resource 0
     * throws Resources.NotFoundException.
     */
    open val layoutId: Int = 0

    open fun getLayoutResId() = layoutId

    /**
     * Null while the fragment is detached or when its host is not a MainActivity.
     */
    val mainActivity get() = activity as? MainActivity

    fun mainActivity() = mainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
        setupViews()
        initViews()
    }

    open fun onViewCreated() {}

    open fun setupViews() {}

    open fun initViews() {}

    /**
     * requireView throws before a view exists or after it is destroyed, and a wrong T fails with
     * ClassCastException at the call site. findViewCached returns null in those cases instead.
     */
    fun <T : View> findViewById(@IdRes id: Int): T = requireView().findViewById(id)

    fun findViewCached(@IdRes id: Int): View? = view?.findViewById(id)
}
