/*
 * Connects the views of the friend-marker layout to typed fields. inflate loads the layout
 * resource and hands its root to bind. bind checks six children by id in a fixed order and then
 * builds an immutable binding through the private constructor. If any child is absent, it throws
 * with that child's resource name. The root must be a ConstraintLayout.
 */
package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

public final class LpSpMyfriendsViewFriendMarkerBinding implements ViewBinding {
  /**
   * Returned by getRoot(). The cast to ConstraintLayout happens only once every child id has been
   * found, so a root of the wrong type shows up as a ClassCastException, not as a missing-view
   * error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is looked up like the visible children, so a layout without this guideline makes bind
   * throw even though a Guideline draws nothing.
   */
  @NonNull
  public final Guideline guideline70p;

  @NonNull
  public final AppCompatTextView initials;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView pointer;

  @NonNull
  public final LinearLayout selected;

  @NonNull
  public final AppCompatTextView visibility;

  private LpSpMyfriendsViewFriendMarkerBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline70p, @NonNull AppCompatTextView initials,
      @NonNull AppCompatTextView name, @NonNull AppCompatImageView pointer,
      @NonNull LinearLayout selected, @NonNull AppCompatTextView visibility) {
    this.rootView = rootView;
    this.guideline70p = guideline70p;
    this.initials = initials;
    this.name = name;
    this.pointer = pointer;
    this.selected = selected;
    this.visibility = visibility;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LpSpMyfriendsViewFriendMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the marker view is not attached to anything and its layout params are not
    // resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LpSpMyfriendsViewFriendMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // It inflates with false and adds the view itself afterwards, so the value handed to bind is
    // the marker root rather than the parent.
    View root = inflater.inflate(R.layout.lp_sp_myfriends_view_friend_marker, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LpSpMyfriendsViewFriendMarkerBinding bind(@NonNull View rootView) {
    int id;
    // Each assignment to id comes before its lookup. A break therefore leaves id holding the first
    // missing child, checked in the order guideline70p, initials, name, pointer, selected,
    // visibility.
    missingId: {
      id = R.id.guideline70p;
      Guideline guideline70p = ViewBindings.findChildViewById(rootView, id);
      if (guideline70p == null) {
        break missingId;
      }

      id = R.id.initials;
      AppCompatTextView initials = ViewBindings.findChildViewById(rootView, id);
      if (initials == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pointer;
      AppCompatImageView pointer = ViewBindings.findChildViewById(rootView, id);
      if (pointer == null) {
        break missingId;
      }

      id = R.id.selected;
      LinearLayout selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.visibility;
      AppCompatTextView visibility = ViewBindings.findChildViewById(rootView, id);
      if (visibility == null) {
        break missingId;
      }

      return new LpSpMyfriendsViewFriendMarkerBinding((ConstraintLayout) rootView, guideline70p,
          initials, name, pointer, selected, visibility);
    }
    // Reached only through a break. The resource name of the missing id is looked up so the
    // exception names the view, for example a layout missing visibility after the five earlier
    // checks passed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
