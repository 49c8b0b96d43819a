/*
 * Holds typed references to the fragment_tv_hooks layout: a LinearLayout root with an EditText, a
 * RecyclerView and a Button. The inflate overloads build the tree and call bind. bind finds
 * addressField, anchorsList and buttonAdd by id in that order and returns a binding only when all
 * three exist.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentTvHooksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText addressField;

  @NonNull
  public final RecyclerView anchorsList;

  @NonNull
  public final Button buttonAdd;

  /**
   * Private, and only bind calls it, so all three fields are non-null.
   */
  private FragmentTvHooksBinding(@NonNull LinearLayout rootView, @NonNull EditText addressField,
      @NonNull RecyclerView anchorsList, @NonNull Button buttonAdd) {
    this.rootView = rootView;
    this.addressField = addressField;
    this.anchorsList = anchorsList;
    this.buttonAdd = buttonAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTvHooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is left to addView rather than the inflater so that bind always gets the new root. A
   * true attachToParent needs a non-null parent.
   */
  @NonNull
  public static FragmentTvHooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tv_hooks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTvHooksBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the exception below.
    int id;
    // If anchorsList is not found, id is R.id.anchorsList when the block is left, so the exception
    // names it and buttonAdd is not looked up.
    missingId: {
      id = R.id.addressField;
      EditText addressField = ViewBindings.findChildViewById(rootView, id);
      if (addressField == null) {
        break missingId;
      }

      id = R.id.anchorsList;
      RecyclerView anchorsList = ViewBindings.findChildViewById(rootView, id);
      if (anchorsList == null) {
        break missingId;
      }

      id = R.id.buttonAdd;
      Button buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentTvHooksBinding((LinearLayout) rootView, addressField, anchorsList,
          buttonAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
