/*
 * Wraps the item_schedule layout in a FrameLayout and fills it from one SupplyInfoX entry through
 * bind().
 */
package com.beldemex.app.view.schedule

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.SupplyInfoX

import org.sufficientlysecure.htmltextview.HtmlTextView

class ScheduleItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Inflated without attaching so that init can add it as the single child; property
     * initializers run before init, so it exists by then.
     */
    private var itemView: View = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
        R.layout.item_schedule,
        this,
        false
    )

    init {
        addView(itemView)
    }

    fun bind(
        it: SupplyInfoX
    ) {
        itemView.findViewById<TextView>(R.id.titleTextView).text =
            "${it.supplyType} ${it.priority}"

        // Each condition becomes a bold title, a break, its description or " - " when empty, and
        // two breaks; conditions A/x and B/empty give <b>A</b><br>x<br><br><b>B</b><br> -
        // <br><br>, and no conditions give an empty string.
        itemView.findViewById<HtmlTextView>(R.id.detailTextView).setHtml(it.conditions.fold("") { acc, condition ->
            acc + "<b>${condition.title}</b><br>" + "${condition.description.ifEmpty { " - " }}" + "<br><br>"
        })
    }
}
