/*
 * Holds typed references to the seven child views of the view_status_connection layout, so callers
 * use fields instead of repeated ID lookups. inflate adds the layout's views directly into a
 * parent the caller must supply, then binds against that parent, so the parent itself is what
 * getRoot returns. bind checks the IDs in a fixed order and throws a NullPointerException naming
 * the first one it cannot find, so any instance that is built has every field set.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class ViewStatusConnectionBinding implements ViewBinding {
  /**
   * The view passed to bind; for instances made by inflate this is the caller's parent, not a view
   * taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView buttonExpandCollapse;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final LinearLayout expandableView;

  @NonNull
  public final TextView ipView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final LinearLayout solidBgView;

  @NonNull
  public final TextView statusLabelView;

  private ViewStatusConnectionBinding(@NonNull View rootView,
      @NonNull ImageView buttonExpandCollapse, @NonNull TextView durationView,
      @NonNull LinearLayout expandableView, @NonNull TextView ipView, @NonNull TextView nameView,
      @NonNull LinearLayout solidBgView, @NonNull TextView statusLabelView) {
    this.rootView = rootView;
    this.buttonExpandCollapse = buttonExpandCollapse;
    this.durationView = durationView;
    this.expandableView = expandableView;
    this.ipView = ipView;
    this.nameView = nameView;
    this.solidBgView = solidBgView;
    this.statusLabelView = statusLabelView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parameter is marked non-null, but the check still runs so a null parent fails here under
    // the name parent; this layout cannot be inflated without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, the inflater adds the layout's views to parent and
    // returns parent, so the return value is not needed here.
    inflater.inflate(R.layout.view_status_connection, parent);
    // Binding against parent means the lookups search all of parent's descendants, including views
    // parent already held before this inflation.
    return ViewStatusConnectionBinding.bind(parent);
  }

  @NonNull
  public static ViewStatusConnectionBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of the checks decides which ID is reported: if both durationView and ipView are
      // absent, the message names durationView, because it is checked first and the break skips
      // the rest.
      id = R.id.buttonExpandCollapse;
      ImageView buttonExpandCollapse = ViewBindings.findChildViewById(rootView, id);
      if (buttonExpandCollapse == null) {
        break missingId;
      }

      id = R.id.durationView;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.expandableView;
      LinearLayout expandableView = ViewBindings.findChildViewById(rootView, id);
      if (expandableView == null) {
        break missingId;
      }

      id = R.id.ipView;
      TextView ipView = ViewBindings.findChildViewById(rootView, id);
      if (ipView == null) {
        break missingId;
      }

      id = R.id.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.solidBgView;
      LinearLayout solidBgView = ViewBindings.findChildViewById(rootView, id);
      if (solidBgView == null) {
        break missingId;
      }

      id = R.id.statusLabelView;
      TextView statusLabelView = ViewBindings.findChildViewById(rootView, id);
      if (statusLabelView == null) {
        break missingId;
      }

      return new ViewStatusConnectionBinding(rootView, buttonExpandCollapse, durationView,
          expandableView, ipView, nameView, solidBgView, statusLabelView);
    }
    // id still holds the last ID tried, which is the missing one; getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
