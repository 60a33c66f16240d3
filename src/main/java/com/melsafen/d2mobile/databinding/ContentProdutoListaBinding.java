/*
 * Gives typed access to the filter EditText and the ListView of the content_produto_lista layout,
 * whose root must be a ConstraintLayout. Both inflate overloads call bind, which looks up the two
 * children by id and builds the binding only when both exist.
 */
package com.melsafen.d2mobile.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ListView;

import com.melsafen.d2mobile.R;

public final class ContentProdutoListaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText produtoListaEtFiltro;

  @NonNull
  public final ListView produtoListaLvProduto;

  private ContentProdutoListaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText produtoListaEtFiltro, @NonNull ListView produtoListaLvProduto) {
    this.rootView = rootView;
    this.produtoListaEtFiltro = produtoListaEtFiltro;
    this.produtoListaLvProduto = produtoListaLvProduto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentProdutoListaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentProdutoListaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching through the inflater would return the
    // parent instead of the layout.
    View root = inflater.inflate(R.layout.content_produto_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentProdutoListaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves the absent id in id.
    missingId: {
      id = R.id.produtoLista_etFiltro;
      EditText produtoListaEtFiltro = ViewBindings.findChildViewById(rootView, id);
      if (produtoListaEtFiltro == null) {
        break missingId;
      }

      id = R.id.produtoLista_lvProduto;
      ListView produtoListaLvProduto = ViewBindings.findChildViewById(rootView, id);
      if (produtoListaLvProduto == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new ContentProdutoListaBinding((ConstraintLayout) rootView, produtoListaEtFiltro,
          produtoListaLvProduto);
    }
    // For example, a missing produtoLista_lvProduto yields the name
    // com.melsafen.d2mobile:id/produtoLista_lvProduto.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
