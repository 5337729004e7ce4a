/*
 * Displays DynamicArticle items in a RecyclerView, inflating one item layout per row and filling
 * it from the article at that position. The adapter reads straight from its public mutable
 * articles list, so callers change that list and must notify the adapter before rows update.
 * Tapping a row hands that row's article to the clickEvent callback passed in at construction.
 */
package com.beldemex.app.dynamic

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.beldemex.app.R

class DynamicNewsAdapter(val clickEvent: (DynamicArticle)-> Unit): RecyclerView.Adapter<DynamicNewsAdapter.ViewHolder>() {


    /**
     * Finds each child view once when the holder is created, so binding never searches the view
     * tree again.
     */
    class ViewHolder(view: View): RecyclerView.ViewHolder(view){
        val imageLayout: LinearLayoutCompat = itemView.findViewById(R.id.imageLayout)
        val newsTag : TextView = itemView.findViewById(R.id.news_tag)
        val newsImage : ImageView = itemView.findViewById(R.id.news_image)
        val newsTitle: TextView = itemView.findViewById(R.id.news_title)
        val newsSubtitle: TextView = itemView.findViewById(R.id.news_subtitle)
        val newsContent: TextView = itemView.findViewById(R.id.news_content)
    }

    /**
     * Both getItemCount and onBindViewHolder read this list directly.
     */
    val articles: MutableList<DynamicArticle> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_dynamic_news2,parent, false)
        return ViewHolder(view)
    }

    /**
     * Visibility and text are set on every bind because a recycled holder still shows the previous
     * article's values.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val article = articles[position]

        // image_file, enable_preview 둘 다 있어야 이미지 영역을 보여줍니다.
        holder.imageLayout.visibility = if (article.image_file.isNotEmpty() && article.enable_preview) View.VISIBLE else View.GONE

        // An empty tag hides the label, but its text is still set below.
        holder.newsTag.visibility = if (article.tag.isEmpty()) View.GONE else View.VISIBLE

        // 이미지 로드
        Glide.with(holder.newsImage.context)
            .load(article.image_file)
            .into(holder.newsImage)

        holder.newsTitle.text = article.title

        // The subtitle view is hidden when empty.
        holder.newsSubtitle.visibility = if (article.subtitle.isEmpty()) View.GONE else View.VISIBLE
        holder.newsSubtitle.text = article.subtitle

        holder.newsContent.text = article.content

        holder.newsTag.text = article.tag


        // 아이템 클릭 이벤트
        holder.itemView.setOnClickListener {
            // Captures the article bound at this moment; rebinding the holder replaces the
            // listener.
            clickEvent(article)
        }

    }

    override fun getItemCount(): Int {
        return articles.size
    }
}
