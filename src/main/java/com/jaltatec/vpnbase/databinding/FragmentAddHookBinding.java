/*
 * Binds the fragment_add_hook layout: a LinearLayout root with an EditText address field, an add
 * Button and an ImageView close control. The inflate overloads build the tree and end in bind.
 * bind looks up the three children by id in order and throws with the resource name of the first
 * missing id.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentAddHookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressField;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final ImageView buttonClose;

  private FragmentAddHookBinding(@NonNull LinearLayout rootView, @NonNull EditText addressField,
      @NonNull Button buttonAdd, @NonNull ImageView buttonClose) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.buttonAdd = buttonAdd;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddHookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no parent-based layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddHookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below, not by the inflater, so bind runs on the same
    // tree either way.
    View root = inflater.inflate(R.layout.fragment_add_hook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddHookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the error. addressField is checked first, so when it and
      // buttonClose are both missing the message names addressField.
      id = R.id.addressField;
      EditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // All three children were found; the root must be a LinearLayout for this cast to succeed.
      return new FragmentAddHookBinding((LinearLayout) rootView, addressField, buttonAdd,
          buttonClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
