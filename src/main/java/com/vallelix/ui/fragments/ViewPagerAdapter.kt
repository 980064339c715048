/*
 * Forwards the count, page creation and titles to a delegate. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed and the others stop at
 * started.
 */
package com.vallelix.ui.fragments

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** A fragment pager whose pages come from its [ViewPagerDelegate]. */
class ViewPagerAdapter(
    fragmentManager: FragmentManager,
    private val delegate: ViewPagerDelegate
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = delegate.getCount()

    /**
     * The manager calls this only for a position that has no fragment yet, so each call must build
     * a new fragment.
     */
    override fun getItem(position: Int): Fragment = delegate.createFragment(position)

    override fun getPageTitle(position: Int): CharSequence = delegate.getName(position)

    interface ViewPagerDelegate {
        fun getCount(): Int
        fun createFragment(position: Int): Fragment
        fun getName(position: Int): String
    }
}
