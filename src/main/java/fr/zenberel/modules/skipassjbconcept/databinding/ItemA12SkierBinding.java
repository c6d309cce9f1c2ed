/*
 * Binds the four text views of the item_a12_skier layout (date, name, pass and price) to fields,
 * and keeps the LinearLayout root for getRoot. Both inflate overloads inflate the layout
 * unattached, optionally add it to the parent, and then call bind. bind resolves the children in
 * field order and either returns a fully populated binding or throws. The message names the
 * resource of the first child it could not find, so a partly populated binding is never returned.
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
 * A view binding class for {@link R.layout#item_a12_skier}.
 * The class is generated, don't make any changes here!
 */
public final class ItemA12SkierBinding implements ViewBinding {

  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final TextView passTextView;

  @NonNull
  public final TextView priceTextView;

  private ItemA12SkierBinding(@NonNull LinearLayout rootView, @NonNull TextView dateTextView,
      @NonNull TextView nameTextView, @NonNull TextView passTextView,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.dateTextView = dateTextView;
    this.nameTextView = nameTextView;
    this.passTextView = passTextView;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemA12SkierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemA12SkierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root; with true, inflate would return
    // parent and bind would search the wrong hierarchy.
    View root = inflater.inflate(R.layout.item_a12_skier, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent despite the
      // Nullable annotation.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemA12SkierBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups stop at the first null. If date and price are both absent, id is left at
    // date_textView and the price lookup never runs.
    missingId: {
      id = R.id.date_textView;
      TextView dateTextView = ViewBindings.findChildViewById(rootView, id);
      if (dateTextView == null) {
        break missingId;
      }

      id = R.id.name_textView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.pass_textView;
      TextView passTextView = ViewBindings.findChildViewById(rootView, id);
      if (passTextView == null) {
        break missingId;
      }

      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ItemA12SkierBinding((LinearLayout) rootView, dateTextView, nameTextView,
          passTextView, priceTextView);
    }
    // Turns the numeric id left over from the failed lookup into a readable resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
