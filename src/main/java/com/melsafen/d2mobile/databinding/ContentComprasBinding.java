/*
 * Binds the tree of R.layout.content_compras, a ConstraintLayout root holding one ImageButton, one
 * EditText and one ListView, to final fields. inflate builds the tree and calls bind, which
 * creates an instance only after all three lookups succeed and otherwise throws a
 * NullPointerException naming the missing id.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.melsafen.d2mobile.R;

public final class ContentComprasBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton compraBtCamera;

  public final EditText compraEtFiltro;

  public final ListView compraLvProduto;

  /**
   * Private; only bind calls it, after every lookup returned a view, so the three fields are never
   * null.
   */
  private ContentComprasBinding(ConstraintLayout rootView,
      ImageButton compraBtCamera, EditText compraEtFiltro,
      ListView compraLvProduto) {
    this.rootView = rootView;
    this.compraBtCamera = compraBtCamera;
    this.compraEtFiltro = compraEtFiltro;
    this.compraLvProduto = compraLvProduto;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentComprasBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent for addView; inflating with false keeps the
   * returned view the layout root that bind casts.
   */
  public static ContentComprasBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_compras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentComprasBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Views are checked in field order. The first id not found is the one named in the exception,
    // for example com.melsafen.d2mobile:id/compra_etFiltro.
    missingId: {
      id = R.id.compra_btCamera;
      ImageButton compraBtCamera = ViewBindings.findChildViewById(rootView, id);
      if (compraBtCamera == null) {
        break missingId;
      }

      id = R.id.compra_etFiltro;
      EditText compraEtFiltro = ViewBindings.findChildViewById(rootView, id);
      if (compraEtFiltro == null) {
        break missingId;
      }

      id = R.id.compra_lvProduto;
      ListView compraLvProduto = ViewBindings.findChildViewById(rootView, id);
      if (compraLvProduto == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException even when all
      // three views exist.
      return new ContentComprasBinding((ConstraintLayout) rootView, compraBtCamera, compraEtFiltro,
          compraLvProduto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
