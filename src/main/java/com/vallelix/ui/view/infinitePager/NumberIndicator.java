/*
 * Shows the pager position as one white text label instead of per-item markers. Each constructor
 * runs init, which builds and adds the padded, centred label. populateWithAdapter fills the label
 * from a string resource using a one-based position and the total count, and keeps that total.
 * toggleSelected redraws through the same method with the stored total, so populateWithAdapter
 * must run first, or the total shown is 0.
 */
package com.vallelix.ui.view.infinitePager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallelix.util.UiUtils;

import nl.vallelix.allin.R;

public class NumberIndicator extends PagerIndicator {

    private TextView textView;

    /**
     * Remembered only so toggleSelected can redraw without being given the count again; stays 0
     * until populateWithAdapter has run.
     */
    private int totalItemCount;

    public NumberIndicator(Context context) {
        super(context);
        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumberIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The same 6 dp pixel value pads all four sides of the label.
        int smallPadding = UiUtils.convertDpsToPixels(getContext(), 6.0F);

        textView = new TextView(context);
        LinearLayout.LayoutParams labelLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        labelLayoutParams.gravity = Gravity.CENTER;
        textView.setLayoutParams(labelLayoutParams);
        textView.setPadding(smallPadding, smallPadding, smallPadding, smallPadding);

        textView.setTextColor(ContextCompat.getColor(context, R.color.white));

        addView(textView);
    }

    @Override
    void populateWithAdapter(int firstSelection, int totalItemCount) {
        this.totalItemCount = totalItemCount;
        // firstSelection is zero-based; for example selection 0 of 5 items passes 1 and 5 to the
        // format string.
        String label = getContext().getString(R.string.PROGRESS_INDICATOR_LABEL, firstSelection + 1, totalItemCount);
        textView.setText(label);

    }

    /**
     * formerSelection is ignored because the label holds only the current position.
     */
    @Override
    void toggleSelected(int formerSelection, int newSelection) {
        // there is no state for every item so just repopulate
        populateWithAdapter(newSelection, totalItemCount);
    }
}
