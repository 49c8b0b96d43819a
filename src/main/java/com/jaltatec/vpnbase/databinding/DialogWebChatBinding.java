/*
 * Binds the dialog_web_chat layout to a holder with a RelativeLayout root and one WebView. Both
 * inflate overloads end in bind. bind finds the WebView by id under the root and throws an
 * exception naming the id when it is not there.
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

public final class DialogWebChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView webChat;

  private DialogWebChatBinding(@NonNull RelativeLayout rootView, @NonNull WebView webChat) {
    this.rootView = rootView;
    this.webChat = webChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWebChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWebChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. false leaves attaching to the addView below,
    // which runs when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_web_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWebChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webChat;
      WebView webChat = ViewBindings.findChildViewById(rootView, id);
      if (webChat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // webChat was found.
      return new DialogWebChatBinding((RelativeLayout) rootView, webChat);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
