/*
 * Binds the single header TextView of the item_header layout, whose root is a FrameLayout. The
 * inflate overloads inflate the layout unattached, optionally add it to a parent, and pass the
 * result to bind. bind returns a binding when headerText123 is found, and otherwise throws with
 * that id's resource name.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

/**
 * A view binding class for {@link R.layout#item_header}.
 * The class is generated, don't make any changes here!
 */
public final class ItemHeaderBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerText123;

  private ItemHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerText123) {
    this.rootView = rootView;
    this.headerText123 = headerText123;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned view is the header root; attaching is handled
    // by the check below.
    View root = inflater.inflate(R.layout.item_header, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The single lookup still uses the labelled block, so a missing header view falls through to
    // the exception below with id set.
    missingId: {
      id = R.id.headerText123;
      TextView headerText123 = ViewBindings.findChildViewById(rootView, id);
      if (headerText123 == null) {
        break missingId;
      }

      // The root must be a FrameLayout, unlike the item bindings above; any other root type throws
      // ClassCastException.
      return new ItemHeaderBinding((FrameLayout) rootView, headerText123);
    }
    // Expands the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
