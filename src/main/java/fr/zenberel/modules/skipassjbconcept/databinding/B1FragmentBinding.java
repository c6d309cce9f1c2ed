/*
 * Binds the b1_fragment layout, a LinearLayout root holding a login field, a password field and a
 * login button. Inflation goes through bind, which checks the three ids in order and builds the
 * object only when all of them exist; otherwise it throws with the name of the first missing id.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class B1FragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final EditText loginEdittext;

  @NonNull
  public final EditText passwordEdittext;

  /**
   * Called only from bind, after all three lookups have succeeded.
   */
  private B1FragmentBinding(@NonNull LinearLayout rootView, @NonNull Button loginButton,
      @NonNull EditText loginEdittext, @NonNull EditText passwordEdittext) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.loginEdittext = loginEdittext;
    this.passwordEdittext = passwordEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static B1FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static B1FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent but not attached, so the view returned is the layout's own
    // LinearLayout; the addView call below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.b1_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static B1FragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // login_button is checked first, so if both it and password_edittext are absent, the error
      // names login_button.
      id = R.id.login_button;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.login_edittext;
      EditText loginEdittext = ViewBindings.findChildViewById(rootView, id);
      if (loginEdittext == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      EditText passwordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (passwordEdittext == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after every child has been found.
      return new B1FragmentBinding((LinearLayout) rootView, loginButton, loginEdittext,
          passwordEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
