/*
 * Builds the menu screen by wiring each row in onViewCreated to one of these: launching an
 * external activity (email or web page), a share action, the about screen as a child fragment, or
 * a calling settings dialog behind a system alert window request. The about screen is kept in
 * currentChild so that its close callback can remove it through the child fragment manager and
 * clear the reference. The renew date row is filled from the activity's stored timestamp,
 * formatted with a US pattern.
 */
package menu

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import base.BaseFragment
import com.financialcompany.vpn.R
import extensions.addFragment
import extensions.removeFragment
import utils.clickDelay
import java.text.SimpleDateFormat
import java.util.Locale

class MenuFragment(val onClose: () -> Unit) :
    BaseFragment() {
    /**
     * Resolved on first access rather than at construction; if mainActivity is null at that moment
     * the null result is cached, so every later click that uses appComponent does nothing.
     */
    private val appComponent by lazy { mainActivity?.getAppComponent() }
    /**
     * Holds the about fragment while it is shown and is null otherwise; it is set after
     * addFragment and cleared by that fragment's close callback.
     */
    var currentChild: BaseFragment? = null

    override val layoutId: Int = R.layout.fragment_menu

    override fun onViewCreated() {
        findViewById<ImageView>(R.id.imageClose).clickDelay {
            onClose.invoke()
        }
        findViewById<TextView>(R.id.share).clickDelay(onClick = ShareAction(this))
        findViewById<TextView>(R.id.contactUs).clickDelay {
            appComponent?.run {
                // ACTION_SENDTO with mailto: data asks for an email app; the body starts with
                // blank lines and a separator so the user types above the package, version, device
                // and SDK lines.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    putExtra(
                        Intent.EXTRA_EMAIL,
                        arrayOf("support@mail.example")
                    )
                    putExtra(Intent.EXTRA_SUBJECT, "VPNFast - Unlimited VPN Proxy Support")
                    val pkg = "Package: ${context.packageName}\n"
                    val deviceInfo = "Device: ${Build.BRAND} ${Build.MODEL}\n"
                    val version = "Version: 1129111.0\n"
                    val sdk = "SDK: ${Build.VERSION.SDK_INT}\n"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        "\n\n\n\n--- Please write your message above this line ---\n\n$pkg${version}${deviceInfo}${sdk}Body: \n"
                    )
                }
                startActivity(intent)
            }
        }

        findViewById<TextView>(R.id.privacy).clickDelay {
            appComponent?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/privacy-policy/")
                )
            )
        }
        findViewById<TextView>(R.id.termOf).clickDelay {
            appComponent?.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://docs.example/terms-of-service/")
                )
            )
        }
        findViewById<TextView>(R.id.about).clickDelay {
            val about = AboutFragment {
                // The null check makes a repeated close do nothing once the reference has been
                // cleared.
                if (currentChild != null) {
                    childFragmentManager.removeFragment(currentChild!!)
                    currentChild = null
                }
            }
            // Each tap adds a new about fragment, and currentChild then points at the newest one
            // only.
            childFragmentManager.addFragment(R.id.frameContainer, about)
            currentChild = about
        }
        findViewById<TextView>(R.id.callSetting).setOnClickListener {
            // The dialog is built only inside callbackGranted, using the value that callback
            // receives; the inner callback dismisses what it is given, and action is left empty.
            mainActivity?.requestSystemAlertWindow(
                callbackGranted = {
                    CallingSettingDialog(it) {
                        it.dismiss()
                    }.show()
                },
                action = { }
            )

        }
        mainActivity?.let { activity ->
            val renewDate = findViewById<TextView>(R.id.renewDate)
            // The row is hidden unless the stored value is greater than zero, but its text is
            // still set below.
            renewDate.isVisible = activity.pref.lastRenewDate.get() > 0
            val date = findViewById<TextView>(R.id.renewDate)
            val formatter = activity.dateFormatter
            val lastRenewDate = activity.pref.lastRenewDate.get()
            var pattern = DateFormat.getBestDateTimePattern(Locale.US, "MM/dd/yyyy")
            // Switch the pattern to 24-hour notation when the device uses it
            if (DateFormat.is24HourFormat(formatter.context)) {
                // Example: a pattern "h:mm a" becomes "HH:mm a" and then "HH:mm" once " a" is
                // removed.
                pattern = pattern.replace("h", "HH").replace("K", "HH").replace(Regex(" a"), "")
            }
            // The stored Long is passed to SimpleDateFormat.format, which treats a Number as epoch
            // milliseconds.
            date.text =
                "Next Renew Date: ${SimpleDateFormat(pattern, Locale.US).format(lastRenewDate)}"

        }

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
