/*
 * Shows a dialog with review and close actions. Each action calls the listener given to
 * setOnClickListener and then dismisses the dialog. isShowing is set in show and onResume and
 * cleared in onDismiss, so getIsShowing reports whether the dialog is up.
 */
package com.beldemex.app.util

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.beldemex.app.R
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 뒤로가기 종료 팝업
 * (첫번째)
 * */

class BackFirstDialogFragment : DialogFragment() {

    companion object {
        fun newInstance()= BackFirstDialogFragment()
    }

    /**
     * Starts false and changes only through the lifecycle overrides below.
     */
    private var isShowing = AtomicBoolean(false)
    override fun show(manager: FragmentManager, tag: String?) {
        // The flag is set before super.show, which commits its fragment transaction
        // asynchronously, so getIsShowing returns true right away, even before the dialog appears.
        isShowing.set(true)
        super.show(manager, tag)
    }

    override fun onResume() {
        super.onResume()
        // Setting the flag again on resume keeps it true when the fragment is resumed, for example
        // after it is recreated, without going through show.
        isShowing.set(true)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing.set(false)
    }

    fun getIsShowing(): Boolean {
        return isShowing.get()
    }

    private var reviewTextView: TextView? = null
    private var closeTextView: TextView? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.dialog_back_first, container)


    /**
     * The dialog's window is only ready once super.onStart has run. The background dims to 0.6 and
     * the window background turns transparent, so only the inflated layout is drawn.
     */
    override fun onStart() {
        super.onStart()
        if(context == null) return
        if (dialog != null) {
            dialog?.setCanceledOnTouchOutside(false)
        }
        val window = dialog?.window
        if(window != null){
            val layoutParams = window.attributes
            layoutParams.dimAmount = 0.6f
            window.attributes = layoutParams
            window.setBackgroundDrawableResource(android.R.color.transparent)
        }
    }

    interface OnClickListener {
        fun onClickReview()
        fun onClickFinish()
    }

    /**
     * Stays null until setOnClickListener is called; while it is null, a click only dismisses the
     * dialog.
     */
    private var onClickListener: OnClickListener? = null


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        reviewTextView = view.findViewById(R.id.reviewTextView)
        closeTextView = view.findViewById(R.id.closeTextView)

        // The listener runs before dismiss, so it still sees the dialog as showing.
        closeTextView?.setOnClickListener {
            onClickListener?.onClickFinish()
            dismiss()
        }
        reviewTextView?.setOnClickListener {
            onClickListener?.onClickReview()
            dismiss()
        }
    }

    fun setOnClickListener(onClickListener: OnClickListener?) {
        this.onClickListener = onClickListener
    }


}
