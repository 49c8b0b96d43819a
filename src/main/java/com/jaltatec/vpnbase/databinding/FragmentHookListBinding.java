/*
 * Wraps the inflated layout fragment_hook_list, whose root is a NestedScrollView, and gives typed,
 * non-null access to three children: a RecyclerView, a Button and an ImageView. Both inflate
 * overloads end in bind, which checks each child by ID in order and either builds the binding or
 * throws with the resource name of the first ID not found.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class FragmentHookListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView anchorsList;

  @NonNull
  public final Button buttonAdd;

  @NonNull
  public final ImageView buttonClose;

  /**
   * Private so that only bind creates instances, after its null checks. The three child parameters
   * have distinct types, so swapping any two would fail to compile.
   */
  private FragmentHookListBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView anchorsList, @NonNull Button buttonAdd,
      @NonNull ImageView buttonClose) {
    this.rootView = rootView;
    this.anchorsList = anchorsList;
    this.buttonAdd = buttonAdd;
    this.buttonClose = buttonClose;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHookListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHookListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand, and it needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_hook_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHookListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any null lookup breaks out with id still set to that view's ID.
    missingId: {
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

      id = R.id.buttonClose;
      ImageView buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      // The cast requires the layout root to be a NestedScrollView, and any other root class
      // throws ClassCastException here.
      return new FragmentHookListBinding((NestedScrollView) rootView, anchorsList, buttonAdd,
          buttonClose);
    }
    // If anchorsList is found but buttonAdd is not, id still holds buttonAdd's ID, so the message
    // names buttonAdd and buttonClose is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
