/*
 * Unlike base.BaseFragment, this base has a single hook and an abstract layout id, so every
 * subclass must supply its layout.
 */
package fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.network.vpn.feature.main.MainActivity

/** Base of the main fragment: inflates [getLayoutId] and calls [initViews] once the view exists. */
abstract class BaseFragment : Fragment() {
    abstract fun getLayoutId(): Int

    open fun initViews() {}

    /**
     * Null while detached or when the host is not a MainActivity.
     */
    val hostActivity get() = activity as? MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including when the fragment comes back from the back stack.
        initViews()
    }
}
