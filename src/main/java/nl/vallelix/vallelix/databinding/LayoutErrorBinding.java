/*
 * Wraps the error layout, which is a single TextView with no child views to look up.
 */
package nl.vallelix.vallelix.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

/** View binding of layout_error, in the form the generator gives. */
public final class LayoutErrorBinding {
  @NonNull
  private final TextView rootView;

  private LayoutErrorBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBinding bind(@NonNull View rootView) {
    // The cast requires the given view to be that TextView.
    return new LayoutErrorBinding((TextView) rootView);
  }
}
