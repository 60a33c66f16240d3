/*
 * Binds the two buttons of the content_consulta_vendas layout, cvBtNotas and cvBtPedidos, into a
 * holder whose root is a ConstraintLayout. The inflate overloads build the tree and delegate to
 * bind. bind looks up both buttons and fails with a named exception if either is absent, so a
 * returned holder always has both.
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

public final class ContentConsultaVendasBinding implements ViewBinding {
  /**
   * The same object that was passed to bind; getRoot returns it as is.
   */
  private final ConstraintLayout rootView;

  public final Button cvBtNotas;

  public final Button cvBtPedidos;

  private ContentConsultaVendasBinding(ConstraintLayout rootView,
      Button cvBtNotas, Button cvBtPedidos) {
    this.rootView = rootView;
    this.cvBtNotas = cvBtNotas;
    this.cvBtPedidos = cvBtPedidos;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentConsultaVendasBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches here. addView attaches only when attachToParent is true, and that
   * case requires a non-null parent.
   */
  public static ContentConsultaVendasBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_consulta_vendas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentConsultaVendasBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out with id set to that button's ID, for example R.id.cv_btPedidos
    // when only the second button is missing.
    missingId: {
      id = R.id.cv_btNotas;
      Button cvBtNotas = ViewBindings.findChildViewById(rootView, id);
      if (cvBtNotas == null) {
        break missingId;
      }

      id = R.id.cv_btPedidos;
      Button cvBtPedidos = ViewBindings.findChildViewById(rootView, id);
      if (cvBtPedidos == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ContentConsultaVendasBinding((ConstraintLayout) rootView, cvBtNotas, cvBtPedidos);
    }
    // Converts the numeric ID into its full resource name, so the error message names the missing
    // button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
