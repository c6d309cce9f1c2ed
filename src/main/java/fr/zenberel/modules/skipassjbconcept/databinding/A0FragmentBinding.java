/*
 * Wraps the a0_fragment layout, whose root must be a LinearLayout holding three LinearLayout
 * children looked up by id. inflate builds the view tree and hands it to bind, which resolves
 * every child once so that callers reach them through final fields instead of repeated lookups.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class A0FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loginButton;

  @NonNull
  public final LinearLayout quickButton;

  @NonNull
  public final LinearLayout registerButton;

  /**
   * Private so that a binding exists only after bind has found every child; each field is then
   * non-null for the binding's lifetime.
   */
  private A0FragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loginButton,
      @NonNull LinearLayout quickButton, @NonNull LinearLayout registerButton) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.quickButton = quickButton;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A0FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root stays detached and takes no layout params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A0FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent is passed only so the root's layout params
    // suit it, and attachToParent is then honored by hand, so passing true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.a0_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A0FragmentBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.login_button;
      LinearLayout loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.quick_button;
      LinearLayout quickButton = ViewBindings.findChildViewById(rootView, id);
      if (quickButton == null) {
        break missingId;
      }

      id = R.id.register_button;
      LinearLayout registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new A0FragmentBinding((LinearLayout) rootView, loginButton, quickButton,
          registerButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
