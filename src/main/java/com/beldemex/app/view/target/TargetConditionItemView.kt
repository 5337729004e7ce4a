/*
 * Renders one TargetConditionInfo as a titled card in item_schedule. bind concatenates every value
 * into HTML, a bold index line followed by its text, with each block ending in two line breaks,
 * and passes the string to the HtmlTextView.
 */
package com.beldemex.app.view.target

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.beldemex.app.R
import com.beldemex.app.data.leaseitem.detail.TargetConditionInfo
import com.beldemex.app.extension.emptyToDash

import org.sufficientlysecure.htmltextview.HtmlTextView

class TargetConditionItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated without attaching, so itemView is the layout root; without the addView in init the
     * card would show nothing.
     */
    private val itemView: View = (this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.item_schedule, this, false
    )

    init {
        addView(itemView)
    }

    fun bind(it: TargetConditionInfo) {
        itemView.findViewById<TextView>(R.id.titleTextView).text = it.title.toString()
        var txt = ""
        it.values.forEach { value ->
            txt += "<b>" + value.index.replace("\n", "<br>") + "</b>" + "<br>" + emptyToDash(value.value.replace("\n", "<br>")) + "<br><br>"
        }
        // txt is local to bind, so each call rebuilds the HTML from scratch instead of appending
        // to an earlier binding.
        itemView.findViewById<HtmlTextView>(R.id.detailTextView).setHtml(txt)
    }
}
