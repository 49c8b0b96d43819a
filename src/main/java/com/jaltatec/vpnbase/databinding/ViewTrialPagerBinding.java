/*
 * Binds the view_trial_pager layout, whose root must be a LinearLayout, to typed fields for seven
 * child views. inflate builds a standalone root, attaches it to a parent only on request, and
 * passes the root to bind. bind looks up the IDs in a fixed order and throws a
 * NullPointerException naming the first missing one; the root cast happens only when every lookup
 * has succeeded. Each snake_case ID maps to a field with its underscores removed, for example
 * tv_item_2_1 to tvItem21.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewTrialPagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem22;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem22;

  @NonNull
  public final TextView tvItem1;

  @NonNull
  public final TextView tvItem21;

  @NonNull
  public final TextView tvItem22;

  private ViewTrialPagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItem22,
      @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem22, @NonNull TextView tvItem1, @NonNull TextView tvItem21,
      @NonNull TextView tvItem22) {
    this.rootView = rootView;
    this.ivItem22 = ivItem22;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem22 = llItem22;
    this.tvItem1 = tvItem1;
    this.tvItem21 = tvItem21;
    this.tvItem22 = tvItem22;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTrialPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the returned root must be added to a
    // container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTrialPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so root is the inflated view and not the parent.
    View root = inflater.inflate(R.layout.view_trial_pager, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTrialPagerBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Lookups run in the order shown, so if ll_item_2_2 and tv_item_1 are both absent, the
      // exception names ll_item_2_2.
      id = R.id.iv_item_2_2;
      ImageView ivItem22 = ViewBindings.findChildViewById(rootView, id);
      if (ivItem22 == null) {
        break missingId;
      }

      id = R.id.ll_item_1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.ll_item_2;
      LinearLayout llItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      // Each lookup starts from rootView and searches its descendants, so llItem22 is found
      // whether or not it sits inside llItem2; both are required.
      id = R.id.ll_item_2_2;
      LinearLayout llItem22 = ViewBindings.findChildViewById(rootView, id);
      if (llItem22 == null) {
        break missingId;
      }

      id = R.id.tv_item_1;
      TextView tvItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem1 == null) {
        break missingId;
      }

      id = R.id.tv_item_2_1;
      TextView tvItem21 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem21 == null) {
        break missingId;
      }

      id = R.id.tv_item_2_2;
      TextView tvItem22 = ViewBindings.findChildViewById(rootView, id);
      if (tvItem22 == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only here; a root of another class throws a
      // ClassCastException.
      return new ViewTrialPagerBinding((LinearLayout) rootView, ivItem22, llItem1, llItem2,
          llItem22, tvItem1, tvItem21, tvItem22);
    }
    // The message uses the resource name of id, the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
