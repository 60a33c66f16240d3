/*
 * Gives typed access to the two buttons of the content_outros layout, outrosBtConfiguracao and
 * outrosBtSincronizacao, under a ConstraintLayout root. The inflate overloads build the tree and
 * pass it to bind. bind checks both IDs in order and builds the holder only if both buttons exist.
 * Otherwise it throws with the first missing ID's resource name, so a returned holder never has a
 * null field.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;

import com.melsafen.d2mobile.R;

public final class ContentOutrosBinding implements ViewBinding {
  /**
   * Exactly the root passed to bind; getRoot returns this same object.
   */
  private final ConstraintLayout rootView;

  public final Button outrosBtConfiguracao;

  public final Button outrosBtSincronizacao;

  private ContentOutrosBinding(ConstraintLayout rootView,
      Button outrosBtConfiguracao, Button outrosBtSincronizacao) {
    this.rootView = rootView;
    this.outrosBtConfiguracao = outrosBtConfiguracao;
    this.outrosBtSincronizacao = outrosBtSincronizacao;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentOutrosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout's root. The root is added to parent only
   * when attachToParent is true, which then requires a non-null parent.
   */
  public static ContentOutrosBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_outros, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentOutrosBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // If outros_btConfiguracao is absent the block exits immediately, so outros_btSincronizacao is
    // never looked up and only the first missing button is reported.
    missingId: {
      id = R.id.outros_btConfiguracao;
      Button outrosBtConfiguracao = ViewBindings.findChildViewById(rootView, id);
      if (outrosBtConfiguracao == null) {
        break missingId;
      }

      id = R.id.outros_btSincronizacao;
      Button outrosBtSincronizacao = ViewBindings.findChildViewById(rootView, id);
      if (outrosBtSincronizacao == null) {
        break missingId;
      }

      // Reached only after both buttons were found; the cast throws ClassCastException if the root
      // is some other view type.
      return new ContentOutrosBinding((ConstraintLayout) rootView, outrosBtConfiguracao,
          outrosBtSincronizacao);
    }
    // Produces the package:type/entry name of the failed ID for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
