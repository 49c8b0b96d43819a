/*
 * Binds the dialog_web_page layout to a holder exposing its RelativeLayout root and a single
 * WebView. inflate builds the tree and passes it to bind. bind resolves the WebView and either
 * returns the holder or throws with the id's resource name.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class DialogWebPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webPage;

  private DialogWebPageBinding(@NonNull RelativeLayout rootView, @NonNull WebView webPage) {
    this.rootView = rootView;
    this.webPage = webPage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_web_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The resource id is web_page while the field is webPage, so a failure message names
      // web_page, not the field.
      id = R.id.web_page;
      WebView webPage = ViewBindings.findChildViewById(rootView, id);
      if (webPage == null) {
        break missingId;
      }

      return new DialogWebPageBinding((RelativeLayout) rootView, webPage);
    }
    // Only reached when the WebView lookup returned null. getResourceName renders the id in
    // package:id/web_page form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
