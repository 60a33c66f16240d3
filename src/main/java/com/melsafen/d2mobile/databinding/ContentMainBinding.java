/*
 * Exposes the nine buttons of the content_main layout through one immutable holder rooted at a
 * RelativeLayout. Unlike the other content holders here, the root type is RelativeLayout. Both the
 * getRoot return type and the cast in bind depend on that. The inflate overloads build the tree
 * and delegate to bind. bind looks up every button in field order and constructs the holder only
 * when all nine are present. Otherwise it throws, naming the first missing ID.
 */
package com.melsafen.d2mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.melsafen.d2mobile.R;

public final class ContentMainBinding implements ViewBinding {
  /**
   * Root of the tree as given to bind, typed as RelativeLayout because the cast in bind requires
   * it.
   */
  private final RelativeLayout rootView;

  public final Button mainBtCliente;

  public final Button mainBtCompra;

  public final Button mainBtConsultaPedido;

  public final Button mainBtConsultaVendas;

  public final Button mainBtManifesto;

  public final Button mainBtOutros;

  public final Button mainBtPedido;

  public final Button mainBtProduto;

  public final Button mainBtSair;

  /**
   * Only bind calls this, after confirming all nine buttons exist, so no field of a constructed
   * instance is null.
   */
  private ContentMainBinding(RelativeLayout rootView, Button mainBtCliente,
      Button mainBtCompra, Button mainBtConsultaPedido,
      Button mainBtConsultaVendas, Button mainBtManifesto,
      Button mainBtOutros, Button mainBtPedido, Button mainBtProduto,
      Button mainBtSair) {
    this.rootView = rootView;
    this.mainBtCliente = mainBtCliente;
    this.mainBtCompra = mainBtCompra;
    this.mainBtConsultaPedido = mainBtConsultaPedido;
    this.mainBtConsultaVendas = mainBtConsultaVendas;
    this.mainBtManifesto = mainBtManifesto;
    this.mainBtOutros = mainBtOutros;
    this.mainBtPedido = mainBtPedido;
    this.mainBtProduto = mainBtProduto;
    this.mainBtSair = mainBtSair;
  }

  /**
   * Returns RelativeLayout, which narrows the ViewBinding return type; callers get layout-specific
   * methods without a cast.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attach, so the root carries no parent-derived layout params until it
   * is added to a container.
   */
  public static ContentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater's own attach flag stays false so that the result is always this layout's root.
   * Manual addView runs only when attachToParent is true, which requires parent to be non-null.
   * bind runs afterwards, so a lookup failure can occur after the root is already attached.
   */
  public static ContentMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentMainBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Any failed lookup leaves the block with id holding that button's ID. If main_btManifesto and
    // main_btSair were both absent, for example, main_btManifesto would be reported because it is
    // checked first.
    missingId: {
      id = R.id.main_btCliente;
      Button mainBtCliente = ViewBindings.findChildViewById(rootView, id);
      if (mainBtCliente == null) {
        break missingId;
      }

      id = R.id.main_btCompra;
      Button mainBtCompra = ViewBindings.findChildViewById(rootView, id);
      if (mainBtCompra == null) {
        break missingId;
      }

      id = R.id.main_btConsultaPedido;
      Button mainBtConsultaPedido = ViewBindings.findChildViewById(rootView, id);
      if (mainBtConsultaPedido == null) {
        break missingId;
      }

      id = R.id.main_btConsultaVendas;
      Button mainBtConsultaVendas = ViewBindings.findChildViewById(rootView, id);
      if (mainBtConsultaVendas == null) {
        break missingId;
      }

      id = R.id.main_btManifesto;
      Button mainBtManifesto = ViewBindings.findChildViewById(rootView, id);
      if (mainBtManifesto == null) {
        break missingId;
      }

      id = R.id.main_btOutros;
      Button mainBtOutros = ViewBindings.findChildViewById(rootView, id);
      if (mainBtOutros == null) {
        break missingId;
      }

      id = R.id.main_btPedido;
      Button mainBtPedido = ViewBindings.findChildViewById(rootView, id);
      if (mainBtPedido == null) {
        break missingId;
      }

      id = R.id.main_btProduto;
      Button mainBtProduto = ViewBindings.findChildViewById(rootView, id);
      if (mainBtProduto == null) {
        break missingId;
      }

      id = R.id.main_btSair;
      Button mainBtSair = ViewBindings.findChildViewById(rootView, id);
      if (mainBtSair == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; a root that is not a RelativeLayout makes
      // this cast throw ClassCastException.
      return new ContentMainBinding((RelativeLayout) rootView, mainBtCliente, mainBtCompra,
          mainBtConsultaPedido, mainBtConsultaVendas, mainBtManifesto, mainBtOutros, mainBtPedido,
          mainBtProduto, mainBtSair);
    }
    // Turns the failed numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing button with a NullPointerException rather than returning null, so no
    // partly bound holder escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
