// Adapter: the views of fragment_in_app that the Kotlin synthetic-views plugin (gone in Kotlin 2) used to bind.
package kotlinx.android.synthetic.main.fragment_in_app

import android.view.View
import androidx.fragment.app.Fragment
import com.financialcompany.vpn.R

val Fragment.imageClose: View get() = requireView().findViewById(R.id.imageClose)
val Fragment.layoutYear: View get() = requireView().findViewById(R.id.layoutYear)
val Fragment.layoutMonth: View get() = requireView().findViewById(R.id.layoutMonth)
val Fragment.layoutWeek: View get() = requireView().findViewById(R.id.layoutWeek)
val Fragment.continueIap: View get() = requireView().findViewById(R.id.continueIap)
