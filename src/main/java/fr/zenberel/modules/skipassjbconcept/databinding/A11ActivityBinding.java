/*
 * Wraps the a11_activity layout: a LinearLayout root with a label, an image, three EditTexts for
 * serial entry, a second label, a Spinner and a validate button. inflate creates the tree and
 * passes it to bind, which looks up the eight children by id in a fixed order and builds the
 * binding only once all are found. Callers then read the children through the final fields.
 */
package fr.zenberel.modules.skipassjbconcept.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.zenberel.modules.skipassjbconcept.R;

public final class A11ActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView enterSerialLabel;

  @NonNull
  public final ImageView image;

  /**
   * These are three separate EditText fields, bound from the ids serial_edittext_1 to
   * serial_edittext_3 in that order.
   */
  @NonNull
  public final EditText serialEdittext1;

  @NonNull
  public final EditText serialEdittext2;

  @NonNull
  public final EditText serialEdittext3;

  @NonNull
  public final TextView serialListLabel;

  @NonNull
  public final Spinner serialSpinner;

  @NonNull
  public final Button validateButton;

  /**
   * Only bind calls this, after every lookup has succeeded, so none of the arguments can be null
   * here.
   */
  private A11ActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView enterSerialLabel,
      @NonNull ImageView image, @NonNull EditText serialEdittext1,
      @NonNull EditText serialEdittext2, @NonNull EditText serialEdittext3,
      @NonNull TextView serialListLabel, @NonNull Spinner serialSpinner,
      @NonNull Button validateButton) {
    this.rootView = rootView;
    this.enterSerialLabel = enterSerialLabel;
    this.image = image;
    this.serialEdittext1 = serialEdittext1;
    this.serialEdittext2 = serialEdittext2;
    this.serialEdittext3 = serialEdittext3;
    this.serialListLabel = serialListLabel;
    this.serialSpinner = serialSpinner;
    this.validateButton = validateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static A11ActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the result is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static A11ActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added with
    // addView afterward, which needs a non-null parent.
    View root = inflater.inflate(R.layout.a11_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static A11ActivityBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    // Lookups run in field order. If both image and validate_button are absent, only image is
    // reported, because the block exits at the first null.
    missingId: {
      id = R.id.enter_serial_label;
      TextView enterSerialLabel = ViewBindings.findChildViewById(rootView, id);
      if (enterSerialLabel == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.serial_edittext_1;
      EditText serialEdittext1 = ViewBindings.findChildViewById(rootView, id);
      if (serialEdittext1 == null) {
        break missingId;
      }

      id = R.id.serial_edittext_2;
      EditText serialEdittext2 = ViewBindings.findChildViewById(rootView, id);
      if (serialEdittext2 == null) {
        break missingId;
      }

      id = R.id.serial_edittext_3;
      EditText serialEdittext3 = ViewBindings.findChildViewById(rootView, id);
      if (serialEdittext3 == null) {
        break missingId;
      }

      id = R.id.serial_list_label;
      TextView serialListLabel = ViewBindings.findChildViewById(rootView, id);
      if (serialListLabel == null) {
        break missingId;
      }

      id = R.id.serial_spinner;
      Spinner serialSpinner = ViewBindings.findChildViewById(rootView, id);
      if (serialSpinner == null) {
        break missingId;
      }

      id = R.id.validate_button;
      Button validateButton = ViewBindings.findChildViewById(rootView, id);
      if (validateButton == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException rather
      // than the missing-view error.
      return new A11ActivityBinding((LinearLayout) rootView, enterSerialLabel, image,
          serialEdittext1, serialEdittext2, serialEdittext3, serialListLabel, serialSpinner,
          validateButton);
    }
    // getResourceName gives a package:id/name string, for example one ending in id/serial_spinner
    // when that lookup failed, and the joined text becomes the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
