/*
 * Binds the item_a12_insurance layout, a LinearLayout root holding a name checkbox and a price
 * text. bind looks up name_checkbox and then price_textView, and builds the binding only when both
 * exist; otherwise it throws with the name of the first one missing.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class ItemA12InsuranceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox nameCheckbox;

  @NonNull
  public final TextView priceTextView;

  private ItemA12InsuranceBinding(@NonNull LinearLayout rootView, @NonNull CheckBox nameCheckbox,
      @NonNull TextView priceTextView) {
    this.rootView = rootView;
    this.nameCheckbox = nameCheckbox;
    this.priceTextView = priceTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemA12InsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The three-argument form with attachToParent false suits a RecyclerView adapter, which must not
   * attach item views itself; parent still supplies layout params for the root.
   */
  @NonNull
  public static ItemA12InsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_a12_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemA12InsuranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.name_checkbox;
      CheckBox nameCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (nameCheckbox == null) {
        break missingId;
      }

      // This id mixes snake and camel case, price_textView, and must match the layout exactly.
      id = R.id.price_textView;
      TextView priceTextView = ViewBindings.findChildViewById(rootView, id);
      if (priceTextView == null) {
        break missingId;
      }

      // Reached only when both children were found; the root cast comes last.
      return new ItemA12InsuranceBinding((LinearLayout) rootView, nameCheckbox, priceTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
