package com.vallelix.ui.view.infinitePager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/** The pager of a full screen image gallery. */
class InfinitePager(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs)
