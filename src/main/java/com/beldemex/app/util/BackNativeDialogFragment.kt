/*
 * Shows a dialog with finish, review and cancel actions next to a native ad that starts loading
 * once the view is created. Finish and review call the listener from setClickListener and then
 * dismiss; cancel only dismisses. A progress view is shown until loading ends. On success the
 * progress view and placeholder image are hidden and the ad is bound to adView. On failure the
 * placeholder is shown and opens a store page when tapped. isShowing is set in show and onResume
 * and cleared in onDismiss.
 */
package com.beldemex.app.util

import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.LoadAdError
import com.beldemex.app.R
import com.beldemex.app.extension.openOtherPlayStore
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 네이티브 광고 뒤로가기 (종료/리뷰) 창
 * (두번째)
 * */

class BackNativeDialogFragment : DialogFragment() {
    companion object{
        fun newInstance():BackNativeDialogFragment{
            return BackNativeDialogFragment()
        }
    }


    /**
     * Set before super.show, which commits asynchronously, so getIsShowing returns true at once.
     */
    private val isShowing = AtomicBoolean(false)

    override fun show(manager: FragmentManager, tag: String?) {
        isShowing.set(true)
        super.show(manager, tag)
    }

    override fun onResume() {
        super.onResume()
        isShowing.set(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing.set(false)
    }

    fun getIsShowing(): Boolean {
        return isShowing.get()
    }
    /**
     * These lateinit views are assigned in onViewCreated; reading one before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adView: NativeMediumView
    private lateinit var adLoader: AdLoader
    private lateinit var finishView: TextView
    private lateinit var cancelView: TextView
    private lateinit var emptyImageView: ImageView
    private lateinit var tvReview: TextView
    private lateinit var backProgressView: FrameLayout

    interface OnClickListener {
        fun onClickFinish()
        fun onClickReview()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_fragment_back_admob, container)

    private var clickListener: OnClickListener? = null

    /**
     * Dims the background to 0.6 and makes the window background transparent, so only the layout
     * is drawn.
     */
    override fun onStart() {
        super.onStart()
        if (context == null) return
        dialog!!.setCanceledOnTouchOutside(false)
        dialog!!.window!!.apply {
            val layoutParams: WindowManager.LayoutParams = attributes
            layoutParams.dimAmount = 0.6f
            attributes = layoutParams
            setBackgroundDrawableResource(android.R.color.transparent)
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adView = view.findViewById(R.id.nativeView)
        finishView = view.findViewById(R.id.tv_finish)
        cancelView = view.findViewById(R.id.tv_cancel)
        emptyImageView = view.findViewById(R.id.emptyTextView)
        tvReview = view.findViewById(R.id.tv_review)
        backProgressView = view.findViewById(R.id.backProgressView)

        finishView.setOnClickListener {
            clickListener?.onClickFinish()
            dismiss()
        }
        tvReview.setOnClickListener {
            clickListener?.onClickReview()
            dismiss()
        }
        cancelView.setOnClickListener {
            dismiss()
        }

        // The ad unit ID comes from a string resource. A new loader is built each time the view is
        // created, so each new view requests a new ad.
        adLoader = AdLoader.Builder(
            view.context,
             getString(R.string.ad_back_native_key)
        )
            .forNativeAd { unifiedNativeAd ->
                backProgressView.visibility = View.GONE
                // The placeholder is hidden too, in case an earlier failure had shown it.
                emptyImageView.visibility = View.GONE
                // 인메모리 객체를 이용해 뷰 구성짓기
                adView.setNativeAd(unifiedNativeAd)
            }
            .withAdListener(object : AdListener() {
                // On failure, the error code is logged, the progress view is hidden, and the
                // placeholder becomes a tap target that calls openOtherPlayStore with the tapped
                // view's context.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.e("hhh", adError.code.toString())
                    backProgressView.visibility = View.GONE
                    emptyImageView.visibility = View.VISIBLE
                    emptyImageView.setOnClickListener {
                        /**
                         * 플레이스토어 딥링크 창 열기
                         * */
                        openOtherPlayStore(it.context)
                    }
                }
            })
            .build()
        //광고 데이터 들고오기
        adLoader.loadAd(AdKey.adRequest)
    }

    /**
     * Passing null leaves finish and review with dismiss as their only effect.
     */
    fun setClickListener(clickListener: OnClickListener?) {
        this.clickListener = clickListener
    }
}
