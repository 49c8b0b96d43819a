/*
 * Binds the row_spinner_settings_first_item layout, whose root is itself a TextView with no child
 * lookups. The inflate overloads inflate it and call bind, which only checks for null and casts
 * the root.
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

public final class RowSpinnerSettingsFirstItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private RowSpinnerSettingsFirstItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSpinnerSettingsFirstItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSpinnerSettingsFirstItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only shapes the layout params; addView below needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_spinner_settings_first_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSpinnerSettingsFirstItemBinding bind(@NonNull View rootView) {
    // With no children to find, this null check is the only validation, and the explicit exception
    // names rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than TextView fails here with ClassCastException.
    return new RowSpinnerSettingsFirstItemBinding((TextView) rootView);
  }
}
