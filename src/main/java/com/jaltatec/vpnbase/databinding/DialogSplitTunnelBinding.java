/*
 * Binds the dialog_split_tunnel layout to final typed fields: a ConstraintLayout root holding an
 * EditText, a RecyclerView, a ProgressBar and five TextViews. Both inflate overloads finish in
 * bind. bind resolves each child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find. The constraintLayout field and getRoot return the same
 * root object.
 */
package com.jaltatec.vpnbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jaltatec.vpnbase.R;

public final class DialogSplitTunnelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EditText editIP;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textAdd;

  @NonNull
  public final TextView textDescription;

  @NonNull
  public final TextView textDone;

  @NonNull
  public final TextView textEmpty;

  @NonNull
  public final TextView textTitle;

  private DialogSplitTunnelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull EditText editIP,
      @NonNull RecyclerView list, @NonNull ProgressBar progressBar, @NonNull TextView textAdd,
      @NonNull TextView textDescription, @NonNull TextView textDone, @NonNull TextView textEmpty,
      @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.editIP = editIP;
    this.list = list;
    this.progressBar = progressBar;
    this.textAdd = textAdd;
    this.textDescription = textDescription;
    this.textDone = textDone;
    this.textEmpty = textEmpty;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSplitTunnelBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built without parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSplitTunnelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attaching is asked for, the addView below does it,
    // and bind then runs on the same tree either way.
    View root = inflater.inflate(R.layout.dialog_split_tunnel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSplitTunnelBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than the missing-view exception. The same object later fills both
    // rootView and constraintLayout.
    ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

    int id;
    // Each step sets id before searching, and a null result breaks out of the labeled block with
    // that id kept. Checks run in declaration order, so if editIP and textTitle were both absent
    // the message would name editIP.
    missingId: {
      id = R.id.editIP;
      EditText editIP = ViewBindings.findChildViewById(rootView, id);
      if (editIP == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.textAdd;
      TextView textAdd = ViewBindings.findChildViewById(rootView, id);
      if (textAdd == null) {
        break missingId;
      }

      id = R.id.textDescription;
      TextView textDescription = ViewBindings.findChildViewById(rootView, id);
      if (textDescription == null) {
        break missingId;
      }

      id = R.id.textDone;
      TextView textDone = ViewBindings.findChildViewById(rootView, id);
      if (textDone == null) {
        break missingId;
      }

      id = R.id.textEmpty;
      TextView textEmpty = ViewBindings.findChildViewById(rootView, id);
      if (textEmpty == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new DialogSplitTunnelBinding((ConstraintLayout) rootView, constraintLayout, editIP,
          list, progressBar, textAdd, textDescription, textDone, textEmpty, textTitle);
    }
    // Reaching here means one required child was null. getResourceName turns the int id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
