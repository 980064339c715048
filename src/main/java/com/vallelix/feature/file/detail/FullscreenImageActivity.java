/*
 * Shows one image or a swipeable set of images full screen. The static getStartIntent factories
 * check their arguments and pack URLs, names, start position, message type and task type into an
 * Intent. onCreate reads these back through readExtras, then either loads one image into a
 * zoomable ImageView or builds a pager adapter over the URL list. Tapping an image toggles the
 * toolbar, controls and system bars, each change finishing 300 ms later through the shared
 * hideHandler. The download menu item saves the image on the current page and logs an analytics
 * event if a message type was supplied.
 */
package com.vallelix.feature.file.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.vallelix.api.GlideApp;
import com.vallelix.module.data.model.domain.MessageModel;
import com.vallelix.ui.view.infinitePager.InfinitePager;
import com.vallelix.ui.view.infinitePager.PagerIndicator;
import com.vallelix.usecase.kvi.AnalyticsWrapper;
import com.vallelix.usecase.kvi.Event;
import com.vallelix.util.FileUtils;
import com.vallelix.util.UiUtils;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import nl.vallelix.allin.R;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullscreenImageActivity extends AppCompatActivity {
    private static final String TAG = FullscreenImageActivity.class.getSimpleName();

    private static final boolean AUTO_HIDE = false;
    /**
     * Milliseconds between the immediate step of hide() or show() and its delayed second step.
     */
    private static final int UI_ANIMATION_DELAY = 300;
    private static final int AUTO_HIDE_DELAY_MILLIS = 1000;
    /**
     * Bound to the looper of the thread that creates the activity, normally the main thread. All
     * runnables are posted here, so removeCallbacks can cancel a pending opposite step.
     */
    private final Handler hideHandler = new Handler();
    @Inject
    AnalyticsWrapper analyticsWrapper;
    /**
     * Set by readExtras to true only when more than one URL is present. It picks the pager over
     * the single ImageView and decides which index a download uses.
     */
    boolean isMultipleImages;
    private View contentView;
    /**
     * Parallel lists: names.get(i) is the file name used when downloading urls.get(i). readExtras
     * replaces both.
     */
    private List<String> urls = new ArrayList<>();
    private List<String> names = new ArrayList<>();
    private MessageModel.Type messageType;
    private String taskType;

    public static Intent getStartIntent(Context context, int position, List<String> urls, List<String> names,
            MessageModel.Type messageType) {
        // Delegates with a null task type, so the download event carries no "Task Type" entry.
        return getStartIntent(context, position, urls, names, messageType, null);
    }

    public static Intent getStartIntent(Context context, int position, List<String> urls, List<String> names,
            MessageModel.Type messageType, String taskType) {
        // Example: 3 URLs, 3 names and position 3 throws, because position must be 0 to 2.
        // Mismatched list sizes or an empty list also throw.
        if (urls.size() != names.size() || urls.size() == 0 || position < 0 || position >= urls.size()) {
            throw new IllegalArgumentException("Illegal combination of sliderPosition, imageUrls and imageNames " + position + " "
                    + urls + " " + names);
        }
        // Only URLs are checked for emptiness; names may be empty or null.
        for (String url : urls) {
            if (TextUtils.isEmpty(url)) {
                throw new IllegalArgumentException("Empty image URL");
            }
        }
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("SLIDER_POSITION", position);
        // Copies into ArrayLists so readExtras can read the extras back with
        // getStringArrayListExtra under the same keys.
        intent.putExtra("IMAGE_URLS", new ArrayList<>(urls));
        intent.putExtra("IMAGE_NAMES", new ArrayList<>(names));
        intent.putExtra("MESSAGE_TYPE", messageType);
        intent.putExtra("TASK_TYPE", taskType);

        return intent;
    }

    public static Intent getStartIntent(Context context, String url, String name, MessageModel.Type messageType) {
        return getStartIntent(context, url, name, messageType, null);
    }

    /**
     * The single-image form writes IMAGE_URL and IMAGE_NAME instead of the list keys and no
     * SLIDER_POSITION. readExtras falls back to these keys when IMAGE_URLS is absent. A null url
     * throws NullPointerException from isEmpty.
     */
    public static Intent getStartIntent(Context context, String url, String name, MessageModel.Type messageType, String taskType) {
        if (url.isEmpty()) {
            throw new IllegalArgumentException("Empty image URL");
        }
        Intent intent = new Intent(context, FullscreenImageActivity.class);
        intent.putExtra("IMAGE_URL", url);
        intent.putExtra("IMAGE_NAME", name);
        intent.putExtra("MESSAGE_TYPE", messageType);
        intent.putExtra("TASK_TYPE", taskType);

        return intent;
    }

    /**
     * Page shown first in the pager; readExtras defaults it to 0.
     */
    private int sliderPosition;
    private InfinitePager viewPager;
    private ImageView imageView;
    private final Runnable hideRunnable = this::hide;
    private View controlsView;
    /**
     * Second half of hide(): hides the status and navigation bars in sticky immersive mode once
     * the toolbar and controls have gone.
     */
    private final Runnable hidePart2Runnable = new Runnable() {
        @SuppressLint("InlinedApi")
        @Override
        public void run() {
            // Delayed removal of status and navigation bar
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
                                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    };
    private boolean visible;
    /**
     * Second half of show(): brings back the toolbar and controls after the system bars have
     * returned.
     */
    private final Runnable showPart2Runnable = new Runnable() {
        @Override
        public void run() {
            // Delayed display of UI elements
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.show();
            }
            controlsView.setVisibility(View.VISIBLE);
        }
    };
    /**
     * Taps on the photo and taps outside it both toggle the chrome.
     */
    private final PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener = new PhotoViewAttacher.OnPhotoTapListener() {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            toggle();
        }

        @Override
        public void onOutsidePhotoTap() {
            toggle();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate so analyticsWrapper is set before any other
        // lifecycle work runs.
        AndroidInjection.inject(this);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_fullscreen_image);

        Toolbar toolbar = findViewById(R.id.fullscreen_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar is the toolbar set just above, so it is not null here.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.ic_close);

        // The toolbar and controls start out shown, so the first tap hides them.
        visible = true;
        controlsView = findViewById(R.id.fullscreen_content_controls);
        imageView = findViewById(R.id.fullscreen_image_view);
        viewPager = findViewById(R.id.fullscreen_slider_layout);
        contentView = findViewById(R.id.fullscreen_layout);

        PagerIndicator viewPagerIndicator = findViewById(R.id.slider_indicator);

        // Example: a bottom padding of 16 px plus a 48 px button bar gives 64 px.
        int softButtonsBarSizePx = UiUtils.getSoftButtonsBarSizeInPixels(this);
        // keep the indicator above the soft navigation buttons
        viewPagerIndicator.setPadding(viewPagerIndicator.getPaddingLeft(), viewPagerIndicator.getPaddingTop(),
                viewPagerIndicator.getPaddingRight(), viewPagerIndicator.getPaddingBottom() + softButtonsBarSizePx);

        // Must run before the branch below, which depends on isMultipleImages and urls.
        readExtras();

        if (!isMultipleImages) {
            imageView.setVisibility(View.VISIBLE);

            // The attacher handles zoom and taps, and the transition factory receives it when
            // Glide delivers the image.
            PhotoViewAttacher photoViewAttacher = PhotoViewAttacher.setPhotoViewAttacher(imageView, onPhotoTapListener);
            GlideApp.with(this)
                    .load(urls.get(0))
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.broken_image)
                    .fitCenter()
                    .transition(DrawableTransitionOptions.with(new FullScreenTransitionFactory<>(photoViewAttacher)))
                    .into(imageView);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            viewPagerIndicator.setVisibility(View.VISIBLE);

            // Read once, and each page's override(width) uses it to cap the decoded size at the
            // screen width.
            int width = UiUtils.getScreenWidth(this);
            PagerAdapter fullscreenImageAdapter = new PagerAdapter() {
                @Override
                public int getCount() {
                    return urls.size();
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    LayoutInflater inflater = LayoutInflater.from(container.getContext());
                    // Inflated without attaching, then added by hand below, as PagerAdapter
                    // requires instantiateItem to add its own view.
                    View view = inflater.inflate(R.layout.render_type_fullscreen_image, container, false);

                    ImageView sliderImageView = view.findViewById(R.id.fullscreen_slider_image);

                    PhotoViewAttacher photoViewAttacher = PhotoViewAttacher.setPhotoViewAttacher(sliderImageView,
                            onPhotoTapListener);
                    GlideApp.with(view)
                            .load(urls.get(position))
                            .placeholder(R.drawable.image_placeholder)
                            .error(R.drawable.broken_image)
                            .override(width)
                            .fitCenter()
                            .transition(DrawableTransitionOptions.with(new FullScreenTransitionFactory<>(photoViewAttacher)))
                            .into(sliderImageView);

                    // A tap on the page view outside the image also toggles; the coordinates are
                    // passed as 0 because the listener ignores them.
                    view.setOnClickListener(clickedView -> onPhotoTapListener.onPhotoTap(clickedView, 0, 0));

                    container.addView(view);
                    return view;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    // remove only the child view that belongs to this page
                    for (int i = 0, count = container.getChildCount(); i < count; i++) {
                        if (isViewFromObject(container.getChildAt(i), object)) {
                            container.removeViewAt(i);
                            break;
                        }
                    }
                }

                @Override
                public boolean isViewFromObject(View view, Object other) {
                    // instantiateItem returns the view itself as the page key, so an identity
                    // check is enough.
                    return view == other;
                }
            };
            viewPager.setAdapter(fullscreenImageAdapter);
            // Jumps to the requested page without a scroll animation.
            viewPager.setCurrentItem(sliderPosition, false);
            viewPagerIndicator.setupWithViewPager(viewPager);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.fullscreen_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The Up button shows a close icon and acts as Back.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (id == R.id.action_download) {
            sendDownloadImageEvent();
            // A single image is always at index 0; in the pager the index is whichever page is on
            // screen.
            int position = isMultipleImages ? viewPager.getCurrentItem() : 0;
            FileUtils.downloadFile(this, urls.get(position), names.get(position));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void sendDownloadImageEvent() {
        // The event is skipped when no message type was passed, but the download still runs.
        if (messageType == null) {
            return;
        }
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("Content type", messageType.getType().toLowerCase());

        if (taskType != null) {
            stringMap.put("Task Type", taskType);
        }

        Event.SimpleEvent eventMessage = new Event.SimpleEvent("Download image", stringMap);
        analyticsWrapper.logEvent(eventMessage, false);
    }

    private void readExtras() {
        // The list keys take priority. If IMAGE_URLS is missing, the single-image keys are wrapped
        // in one-element lists. Example: an intent from the single-URL factory gives urls of size
        // 1, so isMultipleImages is false.
        List<String> urls = getIntent().getStringArrayListExtra("IMAGE_URLS");
        List<String> names = getIntent().getStringArrayListExtra("IMAGE_NAMES");
        sliderPosition = getIntent().getIntExtra("SLIDER_POSITION", 0);

        if (urls == null) {
            urls = Collections.singletonList(getIntent().getStringExtra("IMAGE_URL"));
            names = Collections.singletonList(getIntent().getStringExtra("IMAGE_NAME"));
        }

        this.urls = urls;
        this.names = names;
        // A list intent with exactly one URL also takes the single ImageView path.
        isMultipleImages = this.urls.size() > 1;

        // Left null when the extra is absent.
        if (getIntent().getSerializableExtra("MESSAGE_TYPE") != null) {
            messageType = (MessageModel.Type) getIntent().getSerializableExtra("MESSAGE_TYPE");
        }

        taskType = getIntent().getStringExtra("TASK_TYPE");
    }

    private void toggle() {
        if (visible) {
            hide();
        } else {
            show();
        }
    }

    /**
     * The toolbar and controls go away immediately. Any pending show step is cancelled so it
     * cannot bring them back, and the system bars are hidden 300 ms later.
     */
    private void hide() {
        // Hide UI first
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        controlsView.setVisibility(View.GONE);
        visible = false;

        // Schedule a runnable to remove the status and navigation bar after a delay
        hideHandler.removeCallbacks(showPart2Runnable);
        hideHandler.postDelayed(hidePart2Runnable, UI_ANIMATION_DELAY);
    }

    @SuppressLint("InlinedApi")
    private void show() {
        // Show the system bar
        contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        visible = true;

        // Schedule a runnable to display UI elements after a delay
        hideHandler.removeCallbacks(hidePart2Runnable);
        hideHandler.postDelayed(showPart2Runnable, UI_ANIMATION_DELAY);
    }

    /**
     * Schedules a call to hide() in delay milliseconds, canceling any
     * previously scheduled calls.
     */
    private void delayedHide(int delayMillis) {
        hideHandler.removeCallbacks(hideRunnable);
        hideHandler.postDelayed(hideRunnable, delayMillis);
    }
}
