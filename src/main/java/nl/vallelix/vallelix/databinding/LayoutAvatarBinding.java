/*
 * Wraps an inflated avatar layout: a FrameLayout root with the ImageView whose id is target
 * beneath it.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import nl.vallelix.allin.R;

/** View binding of layout_avatar, in the form the generator gives. */
public final class LayoutAvatarBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView target;

  private LayoutAvatarBinding(@NonNull FrameLayout rootView, @NonNull ImageView target) {
    this.rootView = rootView;
    this.target = target;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAvatarBinding bind(@NonNull View rootView) {
    // The cast requires the layout's FrameLayout root, and target is searched for only below that
    // view.
    return new LayoutAvatarBinding((FrameLayout) rootView, rootView.findViewById(R.id.target));
  }
}
