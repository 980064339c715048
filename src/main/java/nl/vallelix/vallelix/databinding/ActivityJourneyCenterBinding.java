/*
 * Gives typed access to the views of the journey center layout, looking each one up once by id
 * when the layout is inflated. The root is a SwipeRefreshLayout, which also serves as
 * swipeRefreshLayout. The error container and the avatar are included layouts, so each is wrapped
 * in its own binding. Callers get the tree from inflate and attach getRoot themselves.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import nl.vallelix.allin.R;

/** View binding of activity_journey_center, in the form the generator gives. */
public final class ActivityJourneyCenterBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final LayoutErrorBinding containerError;

  @NonNull
  public final FrameLayout fragmentJourneyList;

  @NonNull
  public final LinearLayout groupUserInfo;

  @NonNull
  public final LayoutAvatarBinding imageAvatar;

  @NonNull
  public final View imageBackground;

  @NonNull
  public final TextView labelHeader;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Every lookup searches below rootView. findViewById returns null for an id the inflated layout
   * lacks, and LayoutAvatarBinding.bind then calls findViewById on that null.
   */
  private ActivityJourneyCenterBinding(@NonNull SwipeRefreshLayout rootView) {
    this.rootView = rootView;
    // containerError is an included layout, so the view found for its id is wrapped in
    // LayoutErrorBinding, whose bind requires a TextView.
    this.containerError = LayoutErrorBinding.bind(rootView.findViewById(R.id.containerError));
    this.fragmentJourneyList = rootView.findViewById(R.id.fragmentJourneyList);
    this.groupUserInfo = rootView.findViewById(R.id.groupUserInfo);
    // The found view must be the avatar layout's FrameLayout root, because
    // LayoutAvatarBinding.bind casts it.
    this.imageAvatar = LayoutAvatarBinding.bind(rootView.findViewById(R.id.imageAvatar));
    this.imageBackground = rootView.findViewById(R.id.imageBackground);
    this.labelHeader = rootView.findViewById(R.id.labelHeader);
    this.labelName = rootView.findViewById(R.id.labelName);
    this.nestedScrollView = rootView.findViewById(R.id.nestedScrollView);
    // The root is itself the swipe refresh view, so rootView and swipeRefreshLayout refer to the
    // same object.
    this.swipeRefreshLayout = rootView;
    this.textEmpty = rootView.findViewById(R.id.textEmpty);
    this.toolbar = rootView.findViewById(R.id.toolbar);
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToRoot false, inflate returns the layout's own root unattached.
    // That root must be a SwipeRefreshLayout for the cast to succeed.
    return new ActivityJourneyCenterBinding(
        (SwipeRefreshLayout) inflater.inflate(R.layout.activity_journey_center, null, false));
  }
}
