/*
 * Feeds a fixed list of fragment instances to a ViewPager2, one page per added fragment, in the
 * order they were added.
 */
package com.beldemex.app.util

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MultiAdapter(fm: FragmentActivity) : FragmentStateAdapter(fm) {
    private val fragments: ArrayList<Fragment> = ArrayList()

    fun addFragment(fragment: Fragment, title: String = "", tag: String = "") {
        // Replaces any arguments the fragment already had with one bundle holding the tag under
        // "tabNum".
        val bundle= bundleOf("tabNum" to tag)
        fragment.arguments = bundle

        fragments.add(fragment)
    }

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
