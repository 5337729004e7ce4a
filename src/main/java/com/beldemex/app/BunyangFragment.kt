/*
 * Shows a list of bunyang items from the shared viewModel and switches it between three
 * categories: apartment, no-ranking and officetel. A radio click sets type and calls
 * loadNewBunyangInfo, which asks the viewModel for that category's list over a date window. The
 * newBunyangList observer marks and reorders the items and refills the data source, while toast
 * events swap the list for the error text. Tapping a row requests detail HTML, which the
 * chungYakDetailHtml observer opens in WebViewActivity. The type field is shared by the listeners,
 * the list observer, bind and shareKatalk, and each reads it when it runs.
 */
package com.beldemex.app

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.recyclical.datasource.dataSourceTypedOf
import com.afollestad.recyclical.setup
import com.kakao.sdk.template.model.Button
import com.kakao.sdk.template.model.Link
import com.kakao.sdk.template.model.TextTemplate
import com.beldemex.app.bunyang.DateUtils
import com.beldemex.app.bunyang.NewBunyangItem
import com.beldemex.app.extension.shareTextIntent
import com.beldemex.app.extension.showChannel

class BunyangFragment: BaseFragment() {
    lateinit var bunyangRecyclerView: RecyclerView
    lateinit var aptTextView: RadioButton
    lateinit var officetelTextView: RadioButton
    lateinit var noRankingTextView: RadioButton
    lateinit var inquiryTextView: TextView
    lateinit var errorTextView: TextView


    val newBunyangDataSource = dataSourceTypedOf<NewBunyangItem>()
    /**
     * Starts as IS_APT to match the radio button checked by default. A click changes it before the
     * new list arrives, so rows bound in between already use the new type.
     */
    var type = IS_APT

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_bunyang, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bunyangRecyclerView = view.findViewById(R.id.bunyangRecyclerView)
        aptTextView = view.findViewById(R.id.aptTextView)
        officetelTextView = view.findViewById(R.id.officetelTextView)
        noRankingTextView = view.findViewById(R.id.noRankingTextView)
        inquiryTextView = view.findViewById(R.id.inquiryTextView)
        errorTextView = view.findViewById(R.id.errorTextView)

        // Ongoing items first, ended items last
        viewModel.newBunyangList.observe(viewLifecycleOwner) {
            // onEach changes each item in place and returns the same list, so both filters below
            // see the ended flag computed for the current type.
            val newList = it.onEach { it.setIsEnded(type) }
            val list1 = newList.filter { !it.isEnded }
            val list2 = newList.filter { it.isEnded }
            // filter keeps the original order within each group. For example, [A ended, B, C
            // ended] becomes [B, A, C].
            val totalList = list1 + list2
            // The data source is cleared before the new items are added, so the old list is fully
            // replaced. invalidateAll then redraws every row.
            newBunyangDataSource.clear()
            newBunyangDataSource.addAll(totalList)
            newBunyangDataSource.invalidateAll()
            // This undoes the error state that the toast observer set, once any list arrives.
            errorTextView.visibility = View.GONE
            bunyangRecyclerView.visibility = View.VISIBLE
        }
        inquiryTextView.setOnClickListener {
            showChannel(it.context)
        }

        viewModel.toast.observe(viewLifecycleOwner) {
            // Any toast event hides the list and shows the error text until a list arrives.
            errorTextView.visibility = View.VISIBLE
            bunyangRecyclerView.visibility = View.INVISIBLE
        }

        bunyangRecyclerView.setup {
            withDataSource(newBunyangDataSource)
            withItem<NewBunyangItem, BunyangViewHolder>(R.layout.item_bunyang) {
                onBind(::BunyangViewHolder) { itemIndex, item ->
                    bind(item, type)
                    itemView.setOnClickListener {
                        // A null manage number or notice number is sent as 0, and a null houseSecd
                        // is sent as "02". The current type goes with the request.
                        viewModel.getBunyangDetailInfo(item.houseManageNo?.toInt() ?: 0, item.pblancNo?.toInt() ?: 0, type, item.houseSecd ?: "02")
                    }
                    shareButton.setOnClickListener {
                        shareKatalk(item, it.context)
                    }
                }
            }
        }

        // Setting isChecked in code does not run the click listener, so this line loads nothing
        // and only marks the default selection.
        aptTextView.isChecked = true
        aptTextView.setOnClickListener {
            type = IS_APT
            loadNewBunyangInfo(type)
        }
        noRankingTextView.setOnClickListener {
            type = IS_NO_RANKING
            loadNewBunyangInfo(type)
        }
        officetelTextView.setOnClickListener {
            type = IS_OFFICETEL
            loadNewBunyangInfo(type)
        }
        viewModel.chungYakDetailHtml.observe(viewLifecycleOwner) {
            // The page opens only while the fragment has a context.
            context?.let { context ->
                Log.e("html", it)
                WebViewActivity.startWithBaseUrl(context, "https://www.applyhome.co.kr", it)
            }
        }

    }

    /**
     * This parameter shadows the field, and every caller passes the field's current value.
     */
    fun loadNewBunyangInfo(type: Int) {
        // The window runs from 14 days before today to 14 days after it. getYyyy_MmDdFromToday
        // counts days back, so toDate is the earlier date and is passed first, as the start.
        val toDate = DateUtils.getYyyy_MmDdFromToday(14)
        val fromDate = DateUtils.getYyyy_MmDdFromToday(-14)
        when (type) {
            IS_APT -> viewModel.getNewAPTBunyangInfo(toDate, fromDate)
            IS_NO_RANKING -> viewModel.getNewNoRankingBunyangInfo(toDate, fromDate)
            IS_OFFICETEL -> viewModel.getNewOfficetelBunyangInfo(toDate, fromDate)
        }
    }


    private fun shareKatalk(item: NewBunyangItem, context: Context) {
         // No-ranking and officetel items use the subscrpt receipt fields, while apartments use
         // the rcept fields.
         val limitDate = when (type) {
            IS_NO_RANKING, IS_OFFICETEL -> item.subscrptRceptBgnde
            else -> item.rceptBgnde
         }

         // The range ends on the receipt's end date.
         val limitDate2 = when (type) {
             IS_NO_RANKING -> item.subscrptRceptEndde
             IS_OFFICETEL -> item.subscrptRceptEndde
             else -> item.rceptEndde
         }

         // The first line has no indentation, so trimIndent removes none. The space before the
         // house name stays in the text.
         val text = """[돈이 되는 분양정보]

 ${item.houseNm} 의 모집 공고 ($limitDate ~ $limitDate2) 

자세한 정보는 앱을 통해 확인이 가능합니다. 

https://play.google.com/store/apps/details?id=${context.packageName}""".trimIndent()


        // The text is sent through a share intent, and the template built below is not used in
        // this method.
        shareTextIntent(context, text)

        val defaultFeed = TextTemplate(
            text = text,
            link = Link(
                androidExecutionParams = mapOf("key1" to "value1", "key2" to "value2")
            ),
            buttons = listOf(
                Button(
                    "앱으로 자세히 보기",
                    Link(
                        androidExecutionParams = mapOf("key1" to "value1", "key2" to "value2")
                    )
                )
            )
        )
    }

    /**
     * These values are stored in type and passed on to bind and getBunyangDetailInfo.
     */
    companion object {
        const val IS_APT = 0
        const val IS_NO_RANKING = 1
        const val IS_OFFICETEL = 2
    }
}
