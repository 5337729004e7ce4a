/*
 * Renders one TargetRegion as a titled card in item_schedule. bind turns each value into a bold
 * index with its text beneath, concatenated into a single HTML string for the HtmlTextView.
 */
package com.beldemex.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.TargetRegion
import com.beldemex.app.extension.emptyToDash

import org.sufficientlysecure.htmltextview.HtmlTextView

class TargetItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Unattached inflation returns the layout root, which init then adds as a child of this view.
     */
    private val itemView: View = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_schedule, this, false
    )

    init {
        addView(itemView)
    }

    fun bind(it: TargetRegion) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = it.title.toString()
        var txt = ""
        it.values.forEach { value ->
            txt += "<b>" + value.index.replace("\n", "<br>") + "</b>" + "<br>" + emptyToDash(value.value.replace("\n", "<br>")) + "<br><br>"
        }
        itemView.findViewById<HtmlTextView>(R.id.detailTextView).setHtml(txt)
    }
}
