/*
 * Wraps a row view and adds nothing, so binding is left to the adapter subclasses.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)
