/*
 * Binds the journey detail layout, whose single view is a FragmentContainerView that is both the
 * root and navHostFragmentContainer.
 */
package nl.vallelix.vallelix.databinding;

import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentContainerView;

import nl.vallelix.allin.R;

/** View binding of activity_journey_detail, in the form the generator gives. */
public final class ActivityJourneyDetailBinding {
  @NonNull
  private final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView navHostFragmentContainer;

  private ActivityJourneyDetailBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView navHostFragmentContainer) {
    this.rootView = rootView;
    this.navHostFragmentContainer = navHostFragmentContainer;
  }

  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJourneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToRoot false, the returned root is unattached. It must be a
    // FragmentContainerView for the cast to succeed.
    FragmentContainerView root = (FragmentContainerView) inflater.inflate(R.layout.activity_journey_detail, null, false);
    // The root is itself the container, so the same view is passed for both fields.
    return new ActivityJourneyDetailBinding(root, root);
  }
}
