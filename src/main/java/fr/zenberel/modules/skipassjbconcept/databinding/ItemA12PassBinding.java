/*
 * Binds the views of the item_a12_pass layout so callers can reach the name and serial text views
 * without looking them up again. Both inflate overloads end in bind, and a root inflated elsewhere
 * can go to bind directly. bind looks up each required child by id. It builds the binding only
 * when every child is found, and otherwise throws naming the first id that is missing.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

/**
 * A view binding class for {@link R.layout#item_a12_pass}.
 * The class is generated, don't make any changes here!
 */
public final class ItemA12PassBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView serialTextView;

  private ItemA12PassBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView,
      @NonNull TextView serialTextView) {
    this.rootView = rootView;
    this.nameTextView = nameTextView;
    this.serialTextView = serialTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemA12PassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemA12PassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies layout parameters and inflate
    // returns the item root itself rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.item_a12_pass, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true needs a non-null parent, or this call fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemA12PassBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so breaking out of the labelled block leaves id holding
    // the first view that was not found.
    missingId: {
      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.serial_textView;
      TextView serialTextView = ViewBindings.findChildViewById(rootView, id);
      if (serialTextView == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemA12PassBinding((LinearLayout) rootView, nameTextView, serialTextView);
    }
    // getResourceName expands the int id to its package:type/entry form, so a missing serial view
    // is reported by a name ending in id/serial_textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
