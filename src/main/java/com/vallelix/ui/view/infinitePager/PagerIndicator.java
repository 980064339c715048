/*
 * An abstract indicator driven by a ViewPager. setupWithViewPager reads the current page and the
 * adapter count once, then reports every page change as a pair of old and new positions. The
 * selection field remembers the last position, so subclasses restyle only the two affected items.
 */
package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows which page of a pager is in view. Subclasses draw the pages and the selection.
 */
public abstract class PagerIndicator extends LinearLayout {
    private int selection;

    public PagerIndicator(Context context) {
        super(context);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    abstract void populateWithAdapter(int firstSelection, int totalItemCount);

    abstract void toggleSelected(int formerSelection, int newSelection);

    /**
     * Shows the pager's current page out of its adapter's count, and follows each page change.
     */
    public void setupWithViewPager(@NonNull ViewPager viewPager) {
        selection = viewPager.getCurrentItem();
        // The count is read only here; when there is no adapter it is zero.
        populateWithAdapter(selection, viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The old position has to be passed before selection is overwritten, or subclasses
                // could not unmark it.
                toggleSelected(selection, position);
                selection = position;
            }
        });
    }
}
