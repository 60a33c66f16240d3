/*
 * Binds the content_consulta_pedido_cliente layout. bind finds eleven required children by id
 * (three Buttons, two EditTexts, one ListView and five TextViews) and stores them with the
 * ConstraintLayout root in a binding whose fields are set once. inflate creates the tree and
 * delegates to bind, so both routes apply the same checks. The first absent id aborts with
 * NullPointerException.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

public final class ContentConsultaPedidoClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cpcBtAnterior;

  @NonNull
  public final Button cpcBtClonar;

  @NonNull
  public final Button cpcBtProximo;

  /**
   * Typed as EditText, so the view under cpc_etItens must be an EditText or a subclass; a plain
   * TextView there makes bind throw ClassCastException at its lookup.
   */
  @NonNull
  public final EditText cpcEtItens;

  @NonNull
  public final EditText cpcEtValor;

  @NonNull
  public final ListView cpcListViewItens;

  @NonNull
  public final TextView cpcTextViewCliente;

  @NonNull
  public final TextView cpcTextViewData;

  @NonNull
  public final TextView cpcTextViewDataW;

  @NonNull
  public final TextView cpcTvItens;

  @NonNull
  public final TextView cpcTvValor;

  /**
   * Only bind calls this, after every lookup succeeded, so no argument is ever null here.
   */
  private ContentConsultaPedidoClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cpcBtAnterior, @NonNull Button cpcBtClonar, @NonNull Button cpcBtProximo,
      @NonNull EditText cpcEtItens, @NonNull EditText cpcEtValor,
      @NonNull ListView cpcListViewItens, @NonNull TextView cpcTextViewCliente,
      @NonNull TextView cpcTextViewData, @NonNull TextView cpcTextViewDataW,
      @NonNull TextView cpcTvItens, @NonNull TextView cpcTvValor) {
    this.rootView = rootView;
    this.cpcBtAnterior = cpcBtAnterior;
    this.cpcBtClonar = cpcBtClonar;
    this.cpcBtProximo = cpcBtProximo;
    this.cpcEtItens = cpcEtItens;
    this.cpcEtValor = cpcEtValor;
    this.cpcListViewItens = cpcListViewItens;
    this.cpcTextViewCliente = cpcTextViewCliente;
    this.cpcTextViewData = cpcTextViewData;
    this.cpcTextViewDataW = cpcTextViewDataW;
    this.cpcTvItens = cpcTvItens;
    this.cpcTvValor = cpcTvValor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultaPedidoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the root is returned detached and without parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultaPedidoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with a non-null parent it still derives layout params.
    // attachToParent true with a null parent reaches addView on null and throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_consulta_pedido_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultaPedidoClienteBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Each block records its id before searching, so when the break fires the id names the view
      // just found missing, not the last one found.
      id = R.id.cpc_btAnterior;
      Button cpcBtAnterior = ViewBindings.findChildViewById(rootView, id);
      if (cpcBtAnterior == null) {
        break missingId;
      }

      id = R.id.cpc_btClonar;
      Button cpcBtClonar = ViewBindings.findChildViewById(rootView, id);
      if (cpcBtClonar == null) {
        break missingId;
      }

      id = R.id.cpc_btProximo;
      Button cpcBtProximo = ViewBindings.findChildViewById(rootView, id);
      if (cpcBtProximo == null) {
        break missingId;
      }

      id = R.id.cpc_etItens;
      EditText cpcEtItens = ViewBindings.findChildViewById(rootView, id);
      if (cpcEtItens == null) {
        break missingId;
      }

      id = R.id.cpc_etValor;
      EditText cpcEtValor = ViewBindings.findChildViewById(rootView, id);
      if (cpcEtValor == null) {
        break missingId;
      }

      id = R.id.cpc_ListView_itens;
      ListView cpcListViewItens = ViewBindings.findChildViewById(rootView, id);
      if (cpcListViewItens == null) {
        break missingId;
      }

      id = R.id.cpc_TextView_cliente;
      TextView cpcTextViewCliente = ViewBindings.findChildViewById(rootView, id);
      if (cpcTextViewCliente == null) {
        break missingId;
      }

      id = R.id.cpc_TextView_data;
      TextView cpcTextViewData = ViewBindings.findChildViewById(rootView, id);
      if (cpcTextViewData == null) {
        break missingId;
      }

      id = R.id.cpc_TextView_dataW;
      TextView cpcTextViewDataW = ViewBindings.findChildViewById(rootView, id);
      if (cpcTextViewDataW == null) {
        break missingId;
      }

      id = R.id.cpc_tvItens;
      TextView cpcTvItens = ViewBindings.findChildViewById(rootView, id);
      if (cpcTvItens == null) {
        break missingId;
      }

      id = R.id.cpc_tvValor;
      TextView cpcTvValor = ViewBindings.findChildViewById(rootView, id);
      if (cpcTvValor == null) {
        break missingId;
      }

      // Argument order follows the constructor's parameter list; swapping two TextViews here would
      // still compile and bind the wrong views to the fields.
      return new ContentConsultaPedidoClienteBinding((ConstraintLayout) rootView, cpcBtAnterior,
          cpcBtClonar, cpcBtProximo, cpcEtItens, cpcEtValor, cpcListViewItens, cpcTextViewCliente,
          cpcTextViewData, cpcTextViewDataW, cpcTvItens, cpcTvValor);
    }
    // Builds the error text from the kept id, such as one ending in id/cpc_tvValor when only that
    // view is absent, then throws instead of returning.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
