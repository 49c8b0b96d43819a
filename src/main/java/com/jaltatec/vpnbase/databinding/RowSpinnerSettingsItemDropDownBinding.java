/*
 * Binds the row_spinner_settings_item_drop_down layout, whose root is a TextView and which has no
 * child views to look up. Both inflate methods inflate the layout and pass the root to bind, which
 * checks it for null and casts it.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.jaltatec.vpnbase.R;

public final class RowSpinnerSettingsItemDropDownBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowSpinnerSettingsItemDropDownBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerSettingsItemDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerSettingsItemDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, since attachToRoot is false. A true
    // attachToParent then adds the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.row_spinner_settings_item_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerSettingsItemDropDownBinding bind(@NonNull View rootView) {
    // bind does no id lookup, so this explicit null check is the only failure it reports by name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the root to be a TextView and throws ClassCastException otherwise.
    return new RowSpinnerSettingsItemDropDownBinding((TextView) rootView);
  }
}
