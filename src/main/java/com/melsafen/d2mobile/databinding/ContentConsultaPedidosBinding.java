/*
 * Holds direct references to the fourteen child views of the content_consulta_pedidos layout, so
 * callers can use them without repeated lookups. Either inflate overload builds the view tree from
 * that layout and passes its root to bind. bind can also be called on its own with a tree inflated
 * elsewhere. bind finds every child by ID and only then builds the immutable holder, so
 * construction is all-or-nothing. A missing child aborts with an exception naming its resource,
 * and a root that is not a ConstraintLayout fails the cast. getRoot then returns the same root
 * object for putting on screen.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

public final class ContentConsultaPedidosBinding implements ViewBinding {
  /**
   * Root of the tree, stored exactly as handed to bind and returned unchanged by getRoot; its type
   * is fixed by the cast in bind.
   */
  private final ConstraintLayout rootView;

  public final TextView consultapedidosdiaTvDataTit;

  public final TextView consultapedidosdiaTvMargem;

  public final TextView consultapedidosdiaTvNumeroDePedidosTit;

  public final TextView consultapedidosdiaTvValorTit;

  public final Button cplBtBuscaData;

  public final Button cplBtBuscaDataFim;

  public final ListView cplListView;

  public final TextView cplTvData;

  public final TextView cplTvDataFim;

  public final TextView cplTvNumeroPedidos;

  public final TextView cplTvTotal;

  public final TextView textView1611;

  public final TextView textView1811;

  public final TextView textView2011;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before this runs.
   */
  private ContentConsultaPedidosBinding(ConstraintLayout rootView,
      TextView consultapedidosdiaTvDataTit, TextView consultapedidosdiaTvMargem,
      TextView consultapedidosdiaTvNumeroDePedidosTit,
      TextView consultapedidosdiaTvValorTit, Button cplBtBuscaData,
      Button cplBtBuscaDataFim, ListView cplListView,
      TextView cplTvData, TextView cplTvDataFim,
      TextView cplTvNumeroPedidos, TextView cplTvTotal,
      TextView textView1611, TextView textView1811,
      TextView textView2011) {
    this.rootView = rootView;
    this.consultapedidosdiaTvDataTit = consultapedidosdiaTvDataTit;
    this.consultapedidosdiaTvMargem = consultapedidosdiaTvMargem;
    this.consultapedidosdiaTvNumeroDePedidosTit = consultapedidosdiaTvNumeroDePedidosTit;
    this.consultapedidosdiaTvValorTit = consultapedidosdiaTvValorTit;
    this.cplBtBuscaData = cplBtBuscaData;
    this.cplBtBuscaDataFim = cplBtBuscaDataFim;
    this.cplListView = cplListView;
    this.cplTvData = cplTvData;
    this.cplTvDataFim = cplTvDataFim;
    this.cplTvNumeroPedidos = cplTvNumeroPedidos;
    this.cplTvTotal = cplTvTotal;
    this.textView1611 = textView1611;
    this.textView1811 = textView1811;
    this.textView2011 = textView2011;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers can use layout-specific
   * methods without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * container until the caller adds it somewhere.
   */
  public static ContentConsultaPedidosBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so it returns the layout's own root rather than the
   * parent. Attaching is done by hand with addView, and only when asked. Passing a parent with
   * attachToParent false still lets LayoutInflater build layout params suited to that parent. With
   * attachToParent true the parent must be non-null, or the addView call throws
   * NullPointerException.
   */
  public static ContentConsultaPedidosBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_consulta_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Lookups run in field order. If both cpl_tvData and cpl_tvDataFim are absent, for example, the
   * message names cpl_tvData.
   */
  public static ContentConsultaPedidosBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // The labeled block lets every failed lookup jump to the shared error path below, with id
    // still holding the ID that failed. Only the success path returns from inside it.
    missingId: {
      id = R.id.consultapedidosdia_tvDataTit;
      TextView consultapedidosdiaTvDataTit = ViewBindings.findChildViewById(rootView, id);
      if (consultapedidosdiaTvDataTit == null) {
        break missingId;
      }

      id = R.id.consultapedidosdia_tvMargem;
      TextView consultapedidosdiaTvMargem = ViewBindings.findChildViewById(rootView, id);
      if (consultapedidosdiaTvMargem == null) {
        break missingId;
      }

      id = R.id.consultapedidosdia_tvNumeroDePedidosTit;
      TextView consultapedidosdiaTvNumeroDePedidosTit = ViewBindings.findChildViewById(rootView, id);
      if (consultapedidosdiaTvNumeroDePedidosTit == null) {
        break missingId;
      }

      id = R.id.consultapedidosdia_tvValorTit;
      TextView consultapedidosdiaTvValorTit = ViewBindings.findChildViewById(rootView, id);
      if (consultapedidosdiaTvValorTit == null) {
        break missingId;
      }

      id = R.id.cpl_btBuscaData;
      Button cplBtBuscaData = ViewBindings.findChildViewById(rootView, id);
      if (cplBtBuscaData == null) {
        break missingId;
      }

      id = R.id.cpl_btBuscaDataFim;
      Button cplBtBuscaDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cplBtBuscaDataFim == null) {
        break missingId;
      }

      id = R.id.cpl_listView;
      ListView cplListView = ViewBindings.findChildViewById(rootView, id);
      if (cplListView == null) {
        break missingId;
      }

      id = R.id.cpl_tvData;
      TextView cplTvData = ViewBindings.findChildViewById(rootView, id);
      if (cplTvData == null) {
        break missingId;
      }

      id = R.id.cpl_tvDataFim;
      TextView cplTvDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cplTvDataFim == null) {
        break missingId;
      }

      id = R.id.cpl_tvNumeroPedidos;
      TextView cplTvNumeroPedidos = ViewBindings.findChildViewById(rootView, id);
      if (cplTvNumeroPedidos == null) {
        break missingId;
      }

      id = R.id.cpl_tvTotal;
      TextView cplTvTotal = ViewBindings.findChildViewById(rootView, id);
      if (cplTvTotal == null) {
        break missingId;
      }

      id = R.id.textView1611;
      TextView textView1611 = ViewBindings.findChildViewById(rootView, id);
      if (textView1611 == null) {
        break missingId;
      }

      id = R.id.textView1811;
      TextView textView1811 = ViewBindings.findChildViewById(rootView, id);
      if (textView1811 == null) {
        break missingId;
      }

      id = R.id.textView2011;
      TextView textView2011 = ViewBindings.findChildViewById(rootView, id);
      if (textView2011 == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view; the cast throws ClassCastException if
      // the root is some other view type.
      return new ContentConsultaPedidosBinding((ConstraintLayout) rootView,
          consultapedidosdiaTvDataTit, consultapedidosdiaTvMargem,
          consultapedidosdiaTvNumeroDePedidosTit, consultapedidosdiaTvValorTit, cplBtBuscaData,
          cplBtBuscaDataFim, cplListView, cplTvData, cplTvDataFim, cplTvNumeroPedidos, cplTvTotal,
          textView1611, textView1811, textView2011);
    }
    // getResourceName turns the numeric ID into the package:type/entry form, such as a name ending
    // in id/cpl_tvTotal, so the failing layout entry can be found.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a half-filled holder.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
