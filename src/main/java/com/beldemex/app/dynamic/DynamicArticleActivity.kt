/*
 * Shows one DynamicArticle that arrives as a serialized intent extra: start puts it into the
 * intent, and onCreate reads it back and fills in the tag, title, subtitle, content and preview
 * image. The redirect button is hidden when the article's url is null or empty, and the image area
 * is hidden when its image_file is null or empty. Tapping the image area opens
 * DynamicImageViewerActivity with the image address. The redirect button opens the url in a
 * FinestWebView.
 */
package com.beldemex.app.dynamic

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.beldemex.app.R
import com.thefinestartist.finestwebview.FinestWebView

class DynamicArticleActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dynamic_article)
        // This is null when the extra is missing or is not a DynamicArticle, and every later use
        // goes through safe calls, so the screen still opens with empty views.
        val article = intent.getSerializableExtra(EXTRA_ARTICLE) as? DynamicArticle
        val articleTagTextView = findViewById<TextView>(R.id.articleTagTextView)
        val backImageView = findViewById<ImageView>(R.id.backImageView)
        val imageViewerLayout = findViewById<LinearLayout>(R.id.imageViewerLayout)
        val previewImageView = findViewById<ImageView>(R.id.previewImageView)
        val titleText = findViewById<TextView>(R.id.titleTextView)
        val subtitleText = findViewById<TextView>(R.id.subtitleTextView)
        val contentText = findViewById<TextView>(R.id.contentTextView)
        val redirectButton = findViewById<Button>(R.id.redirectButton)
        redirectButton.visibility =
            if (article?.url?.isNotEmpty() == true) View.VISIBLE else View.GONE
        redirectButton.setOnClickListener {
            // The empty-address fallback is used only if the article is null, and the visibility
            // check above already hides the button in that case.
            FinestWebView.Builder(it.context)
                .show(
                    article?.url ?: ""
                )
        }
        backImageView.setOnClickListener { finish() }
        article?.let {
            articleTagTextView.text = it.tag
            titleText.text = it.title
            subtitleText.text = it.subtitle
            contentText.text = it.content
            Glide.with(this)
                .load(it.image_file)
                .into(previewImageView)
        }
        imageViewerLayout.visibility =
            if (article?.image_file?.isNotEmpty() == true) View.VISIBLE else View.GONE
        imageViewerLayout.setOnClickListener {
            DynamicImageViewerActivity.startActivity(
                it.context,
                article?.image_file
            )
        }
    }

    companion object {
        private const val EXTRA_ARTICLE = "extra_article"
        fun start(context: Context, article: DynamicArticle) {
            val starter = Intent(context, DynamicArticleActivity::class.java)
                .putExtra(EXTRA_ARTICLE, article)
            context.startActivity(starter)
        }
    }
}
