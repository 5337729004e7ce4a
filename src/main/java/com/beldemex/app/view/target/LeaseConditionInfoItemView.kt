/*
 * Renders one LeaseConditionInfo as a titled card inside item_schedule. bind sets the title, then
 * builds a single HTML string from every value, each a bold index line followed by its text, and
 * hands it to the HtmlTextView.
 */
package com.beldemex.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.LeaseConditionInfo
import com.beldemex.app.extension.emptyToDash

import org.sufficientlysecure.htmltextview.HtmlTextView

class LeaseConditionInfoItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, so the returned view is the layout's own root rather than this
     * FrameLayout; init then adds it.
     */
    private val itemView: View = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_schedule, this, false
    )

    init {
        addView(itemView)
    }

    fun bind(it: LeaseConditionInfo) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = it.title.toString()
        var txt = ""
        // Newlines become <br>, so an index of "A\nB" yields "<b>A<br>B</b><br>". An empty values
        // list leaves txt empty, and setHtml receives "".
        it.values.forEach { value ->
            txt += "<b>" + value.index.replace("\n", "<br>") + "</b>" + "<br>" + emptyToDash(value.value.replace("\n", "<br>")) + "<br><br>"
        }
        itemView.findViewById<HtmlTextView>(R.id.detailTextView).setHtml(txt)
    }
}
