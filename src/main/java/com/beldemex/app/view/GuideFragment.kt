/*
 * Shows a static guide screen: onCreateView inflates the layout, then onViewCreated looks up six
 * text views and gives each a click listener that opens one fixed web page in a FinestWebView. The
 * only state kept is the six view references, so nothing here reads or writes saved instance
 * state.
 */
package com.beldemex.app.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.beldemex.app.BaseFragment
import com.beldemex.app.R
import com.thefinestartist.finestwebview.FinestWebView

/**
 * Each text view opens one fixed guide page in a FinestWebView when tapped.
 */
class GuideFragment : BaseFragment() {

    /**
     * These six references are assigned only in onViewCreated, so reading any of them earlier, for
     * example in onCreateView, throws UninitializedPropertyAccessException; after the view is
     * destroyed they keep pointing at the old views until the next onViewCreated replaces them.
     */
    lateinit var happyTextView: TextView
    lateinit var publicTextView: TextView
    lateinit var nationTextView: TextView
    lateinit var longLeaseTextView: TextView
    lateinit var leaseTextView: TextView
    lateinit var foreverTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself, and attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        happyTextView = view.findViewById(R.id.happyTextView)
        publicTextView = view.findViewById(R.id.publicTextView)
        nationTextView = view.findViewById(R.id.nationTextView)
        longLeaseTextView = view.findViewById(R.id.longLeaseTextView)
        leaseTextView = view.findViewById(R.id.leaseTextView)
        foreverTextView = view.findViewById(R.id.foreverTextView)
        // The clicked view's context is passed to FinestWebView; each tap builds a new instance.
        happyTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/happy.html")
        }
        publicTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/public_imde.html")
        }
        nationTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/kukmin_imde.html")
        }
        longLeaseTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/longterm_junse.html")
        }
        leaseTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/junse_imde.html")
        }
        foreverTextView.setOnClickListener {
            FinestWebView.Builder(it.context).show("https://static.example/web/out/html/lease/09_imde.html")
        }
    }
}
