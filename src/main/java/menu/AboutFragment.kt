/*
 * Shows a fixed version label and a close icon; tapping the icon only runs the onClose callback
 * given by the parent, which decides how this fragment is removed.
 */
package menu

import android.widget.ImageView
import android.widget.TextView
import base.BaseFragment
import com.financialcompany.vpn.R
import utils.clickDelay

class AboutFragment(val onClose: () -> Unit) : BaseFragment() {
    override val layoutId: Int = R.layout.fragment_about

    override fun onViewCreated() {
        findViewById<TextView>(R.id.version).text = "Version: 1129111.0"
        findViewById<ImageView>(R.id.imageClose).clickDelay {
            onClose.invoke()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
