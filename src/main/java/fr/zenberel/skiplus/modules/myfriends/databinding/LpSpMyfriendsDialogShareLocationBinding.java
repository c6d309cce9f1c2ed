package fr.zenberel.skiplus.modules.myfriends.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.skiplus.modules.myfriends.R;

/**
 * The type Lp sp myfriends dialog share location binding.
 */
public final class LpSpMyfriendsDialogShareLocationBinding implements ViewBinding {
  /**
   * Cast from the inflated root in bind. A layout whose root is not a ConstraintLayout fails there
   * with ClassCastException.
   */
  private final ConstraintLayout rootView;

  public final AppCompatTextView label;

  public final AppCompatImageView minus;

  public final AppCompatImageView plus;

  private LpSpMyfriendsDialogShareLocationBinding(ConstraintLayout rootView, AppCompatTextView label,
      AppCompatImageView minus, AppCompatImageView plus) {
    this.rootView = rootView;
    this.label = label;
    this.minus = minus;
    this.plus = plus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate lp sp myfriends dialog share location binding.
   *
   * @param inflater the inflater
   * @return the lp sp myfriends dialog share location binding
   */
  public static LpSpMyfriendsDialogShareLocationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflate lp sp myfriends dialog share location binding.
   *
   * @param inflater       the inflater
   * @param parent         the parent
   * @param attachToParent the attach to parent
   * @return the lp sp myfriends dialog share location binding
   */
  public static LpSpMyfriendsDialogShareLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the returned root is this layout, not the parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.lp_sp_myfriends_dialog_share_location, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView. The
    // one-argument overload never does, since it passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LpSpMyfriendsDialogShareLocationBinding bind(View rootView) {
    int id;
    // Lookup order is label, minus, plus. When several are missing, only the first of these is
    // reported.
    missingId:
    {
      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.minus;
      AppCompatImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.plus;
      AppCompatImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      // This cast runs only after all three lookups succeed, so a missing id is reported before a
      // wrong root type.
      return new LpSpMyfriendsDialogShareLocationBinding((ConstraintLayout) rootView, label, minus, plus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
