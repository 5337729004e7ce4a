/*
 * Renders one LeaseInfoSupplyInfo as a titled card in item_schedule. bind joins every entry into
 * HTML in which each bold index is followed by that entry's column/value pairs, and passes the
 * result to the HtmlTextView.
 */
package com.beldemex.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.LeaseInfoSupplyInfo
import com.beldemex.app.extension.emptyToDash

import org.sufficientlysecure.htmltextview.HtmlTextView

class SupplyInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated unattached and added in init, which runs after this initializer because of
     * declaration order.
     */
    private val itemView = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
        R.layout.item_schedule,
        this,
        false
    )

    init {
        addView(itemView)
    }

    fun bind(it: LeaseInfoSupplyInfo) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = it.title.toString()
        var txt = ""
        // Pairs are joined with a space, so the columns (Power, 220V) and (Water, Yes) give "Power
        // : 220V<br> Water : Yes<br>". emptyToDash receives the whole joined string, which is
        // empty when the column list is empty.
        it.values.forEach { entry ->
            // Each column/value pair goes on its own line under the bold index
            txt += "<b>" + entry.index.replace("\n", "<br>") + "</b>" + "<br>" +
                    emptyToDash(entry.value.map { column -> column.column + " : " + column.value + "<br>" }.joinToString(" ")
                        .replace("\n", "<br>")) + "<br><br>"
        }
        itemView.findViewById<HtmlTextView>(R.id.detailTextView).setHtml(txt)
    }
}
