package uk.co.senab.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library's attacher (the served PhotoView has no setPhotoViewAttacher):
 * it keeps the image fitted in its view and reports a tap on the image or beside it. It does not zoom.
 */
public class PhotoViewAttacher {
    private final ImageView imageView;

    private PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
    }

    public static PhotoViewAttacher setPhotoViewAttacher(ImageView imageView, OnPhotoTapListener listener) {
        PhotoViewAttacher attacher = new PhotoViewAttacher(imageView);
        int touchSlop = ViewConfiguration.get(imageView.getContext()).getScaledTouchSlop();
        float[] down = new float[2];
        imageView.setOnTouchListener((view, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down[0] = event.getX();
                down[1] = event.getY();
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                    && Math.hypot(event.getX() - down[0], event.getY() - down[1]) <= touchSlop) {
                RectF bounds = attacher.getDisplayRect();
                if (bounds != null && bounds.contains(event.getX(), event.getY())) {
                    listener.onPhotoTap(view, (event.getX() - bounds.left) / bounds.width(),
                            (event.getY() - bounds.top) / bounds.height());
                } else {
                    listener.onOutsidePhotoTap();
                }
            }
            return true;
        });
        attacher.update();
        return attacher;
    }

    /** Fits the view's current drawable in the view. */
    public void update() {
        // The library's update() switches the view to ScaleType.MATRIX and recomputes its base
        // matrix so it can scale; this stub only sets FIT_CENTER and leaves the fitting to the
        // view.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    /** Where the drawable is shown, in the view's coordinates; null without a drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageView.getImageMatrix().mapRect(rect);
        rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
        return rect;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
