/*
 * Gives typed access to the views of the content_pedido_detalhe layout, whose root must be a
 * ConstraintLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated root to bind, and both routes end in bind. bind looks up 29 children by
 * id in a fixed order and hands them all to the private constructor. Because bind is the only
 * caller of that constructor and reaches it only after every lookup succeeds, each public field is
 * non-null for the life of the binding, and a missing id throws instead of producing a partial
 * binding.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot; an instance holds
 * nothing beyond the view references fixed at construction.
 */
public final class ContentPedidoDetalheBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the very object passed to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText11;

  @NonNull
  public final EditText editText12;

  @NonNull
  public final Button pdBtFinalizaPedido;

  @NonNull
  public final Button pdBtIncluiItens;

  @NonNull
  public final CheckBox pdCbAvista;

  @NonNull
  public final CheckBox pdCbBonificacao;

  @NonNull
  public final CheckBox pdCbConferido;

  @NonNull
  public final CheckBox pdCbTroca;

  @NonNull
  public final EditText pdEtIdCliente;

  @NonNull
  public final EditText pdEtObservacao;

  @NonNull
  public final ImageButton pdIbBuscaCliente;

  @NonNull
  public final ImageButton pdIbConsultaPedidos;

  @NonNull
  public final ImageButton pdIbEnviarPedido;

  @NonNull
  public final Spinner pdSpCondicaoPagamento;

  @NonNull
  public final Spinner pdSpListaPreco;

  @NonNull
  public final TextView pdTvDesconto;

  @NonNull
  public final TextView pdTvNomeCliente;

  @NonNull
  public final TextView pdTvNumeroItens;

  @NonNull
  public final TextView pdTvTituloDesconto;

  @NonNull
  public final TextView pdTvTituloSt;

  @NonNull
  public final TextView pdTvTotalPedido;

  @NonNull
  public final TextView pdTvTotalStPedido;

  @NonNull
  public final ScrollView scrollView2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  /**
   * Private so that bind is the only way in; it stores each argument unchanged and checks nothing
   * itself, relying on bind having already rejected any absent view.
   */
  private ContentPedidoDetalheBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText11, @NonNull EditText editText12, @NonNull Button pdBtFinalizaPedido,
      @NonNull Button pdBtIncluiItens, @NonNull CheckBox pdCbAvista, @NonNull CheckBox pdCbBonificacao,
      @NonNull CheckBox pdCbConferido, @NonNull CheckBox pdCbTroca, @NonNull EditText pdEtIdCliente,
      @NonNull EditText pdEtObservacao, @NonNull ImageButton pdIbBuscaCliente,
      @NonNull ImageButton pdIbConsultaPedidos, @NonNull ImageButton pdIbEnviarPedido,
      @NonNull Spinner pdSpCondicaoPagamento, @NonNull Spinner pdSpListaPreco,
      @NonNull TextView pdTvDesconto, @NonNull TextView pdTvNomeCliente,
      @NonNull TextView pdTvNumeroItens, @NonNull TextView pdTvTituloDesconto,
      @NonNull TextView pdTvTituloSt, @NonNull TextView pdTvTotalPedido,
      @NonNull TextView pdTvTotalStPedido, @NonNull ScrollView scrollView2,
      @NonNull TextView textView, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView33, @NonNull TextView textView4, @NonNull TextView textView5) {
    this.rootView = rootView;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.pdBtFinalizaPedido = pdBtFinalizaPedido;
    this.pdBtIncluiItens = pdBtIncluiItens;
    this.pdCbAvista = pdCbAvista;
    this.pdCbBonificacao = pdCbBonificacao;
    this.pdCbConferido = pdCbConferido;
    this.pdCbTroca = pdCbTroca;
    this.pdEtIdCliente = pdEtIdCliente;
    this.pdEtObservacao = pdEtObservacao;
    this.pdIbBuscaCliente = pdIbBuscaCliente;
    this.pdIbConsultaPedidos = pdIbConsultaPedidos;
    this.pdIbEnviarPedido = pdIbEnviarPedido;
    this.pdSpCondicaoPagamento = pdSpCondicaoPagamento;
    this.pdSpListaPreco = pdSpListaPreco;
    this.pdTvDesconto = pdTvDesconto;
    this.pdTvNomeCliente = pdTvNomeCliente;
    this.pdTvNumeroItens = pdTvNumeroItens;
    this.pdTvTituloDesconto = pdTvTituloDesconto;
    this.pdTvTituloSt = pdTvTituloSt;
    this.pdTvTotalPedido = pdTvTotalPedido;
    this.pdTvTotalStPedido = pdTvTotalStPedido;
    this.scrollView2 = scrollView2;
    this.textView = textView;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView33 = textView33;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // No lookup happens here; after inflate with attachToParent true this is the view that was
    // added to the parent.
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the caller must
   * add getRoot() to a hierarchy and give it params itself.
   */
  @NonNull
  public static ContentPedidoDetalheBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true, the addView call below
   * dereferences it.
   */
  @NonNull
  public static ContentPedidoDetalheBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied so the inflater can create layout params of the parent's type, but
    // attachment is refused here; if the inflater attached, it would return the parent instead of
    // the inflated layout, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.content_pedido_detalhe, parent, false);
    if (attachToParent) {
      // Appends the root as the parent's last child, using the layout params produced during
      // inflation.
      parent.addView(root);
    }
    // A layout lacking any expected id fails here, after the root may already have been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any already inflated hierarchy, not only one from inflate; the root must be a
   * ConstraintLayout, or the cast before the constructor call fails with ClassCastException.
   */
  @NonNull
  public static ContentPedidoDetalheBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id into the shared id variable before searching, so when a break
    // leaves the block, id still holds the id that was not found; lookups after the first missing
    // one are never tried.
    missingId: {
      // Only the first missing view in this order is reported; for example, with both pd_cbTroca
      // and textView5 absent, the break happens at pd_cbTroca and the message names it alone.
      id = R.id.editText11;
      // findChildViewById searches beneath rootView and yields null when no descendant has this
      // id; the result is assigned to the typed local without a check, so a view with the right id
      // but another class throws ClassCastException rather than taking the break.
      EditText editText11 = ViewBindings.findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      id = R.id.editText12;
      EditText editText12 = ViewBindings.findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      id = R.id.pd_btFinalizaPedido;
      Button pdBtFinalizaPedido = ViewBindings.findChildViewById(rootView, id);
      if (pdBtFinalizaPedido == null) {
        break missingId;
      }

      id = R.id.pd_btIncluiItens;
      Button pdBtIncluiItens = ViewBindings.findChildViewById(rootView, id);
      if (pdBtIncluiItens == null) {
        break missingId;
      }

      id = R.id.pd_cbAvista;
      CheckBox pdCbAvista = ViewBindings.findChildViewById(rootView, id);
      if (pdCbAvista == null) {
        break missingId;
      }

      id = R.id.pd_cbBonificacao;
      CheckBox pdCbBonificacao = ViewBindings.findChildViewById(rootView, id);
      if (pdCbBonificacao == null) {
        break missingId;
      }

      id = R.id.pd_cbConferido;
      CheckBox pdCbConferido = ViewBindings.findChildViewById(rootView, id);
      if (pdCbConferido == null) {
        break missingId;
      }

      id = R.id.pd_cbTroca;
      CheckBox pdCbTroca = ViewBindings.findChildViewById(rootView, id);
      if (pdCbTroca == null) {
        break missingId;
      }

      id = R.id.pd_etIdCliente;
      EditText pdEtIdCliente = ViewBindings.findChildViewById(rootView, id);
      if (pdEtIdCliente == null) {
        break missingId;
      }

      id = R.id.pd_etObservacao;
      EditText pdEtObservacao = ViewBindings.findChildViewById(rootView, id);
      if (pdEtObservacao == null) {
        break missingId;
      }

      id = R.id.pd_ibBuscaCliente;
      ImageButton pdIbBuscaCliente = ViewBindings.findChildViewById(rootView, id);
      if (pdIbBuscaCliente == null) {
        break missingId;
      }

      id = R.id.pd_ibConsultaPedidos;
      ImageButton pdIbConsultaPedidos = ViewBindings.findChildViewById(rootView, id);
      if (pdIbConsultaPedidos == null) {
        break missingId;
      }

      id = R.id.pd_ibEnviarPedido;
      ImageButton pdIbEnviarPedido = ViewBindings.findChildViewById(rootView, id);
      if (pdIbEnviarPedido == null) {
        break missingId;
      }

      id = R.id.pd_spCondicaoPagamento;
      Spinner pdSpCondicaoPagamento = ViewBindings.findChildViewById(rootView, id);
      if (pdSpCondicaoPagamento == null) {
        break missingId;
      }

      id = R.id.pd_spListaPreco;
      Spinner pdSpListaPreco = ViewBindings.findChildViewById(rootView, id);
      if (pdSpListaPreco == null) {
        break missingId;
      }

      id = R.id.pd_tvDesconto;
      TextView pdTvDesconto = ViewBindings.findChildViewById(rootView, id);
      if (pdTvDesconto == null) {
        break missingId;
      }

      id = R.id.pd_tvNomeCliente;
      TextView pdTvNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (pdTvNomeCliente == null) {
        break missingId;
      }

      id = R.id.pd_tvNumeroItens;
      TextView pdTvNumeroItens = ViewBindings.findChildViewById(rootView, id);
      if (pdTvNumeroItens == null) {
        break missingId;
      }

      id = R.id.pd_tvTituloDesconto;
      TextView pdTvTituloDesconto = ViewBindings.findChildViewById(rootView, id);
      if (pdTvTituloDesconto == null) {
        break missingId;
      }

      id = R.id.pd_tvTituloSt;
      TextView pdTvTituloSt = ViewBindings.findChildViewById(rootView, id);
      if (pdTvTituloSt == null) {
        break missingId;
      }

      id = R.id.pd_tvTotalPedido;
      TextView pdTvTotalPedido = ViewBindings.findChildViewById(rootView, id);
      if (pdTvTotalPedido == null) {
        break missingId;
      }

      id = R.id.pd_tvTotalStPedido;
      TextView pdTvTotalStPedido = ViewBindings.findChildViewById(rootView, id);
      if (pdTvTotalStPedido == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // Reached only when all 29 lookups succeeded; this cast is the one check bind makes on
      // rootView itself, and a failing cast throws ClassCastException, not the missing-view
      // exception.
      return new ContentPedidoDetalheBinding((ConstraintLayout) rootView, editText11, editText12,
          pdBtFinalizaPedido, pdBtIncluiItens, pdCbAvista, pdCbBonificacao, pdCbConferido, pdCbTroca,
          pdEtIdCliente, pdEtObservacao, pdIbBuscaCliente, pdIbConsultaPedidos, pdIbEnviarPedido,
          pdSpCondicaoPagamento, pdSpListaPreco, pdTvDesconto, pdTvNomeCliente, pdTvNumeroItens,
          pdTvTituloDesconto, pdTvTituloSt, pdTvTotalPedido, pdTvTotalStPedido, scrollView2, textView,
          textView2, textView3, textView33, textView4, textView5);
    }
    // Reached only through a break. The resource name has the form package:type/entry, so a
    // missing pd_tvTituloSt gives "Missing required view with ID:
    // com.melsafen.d2mobile:id/pd_tvTituloSt".
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a binding with absent
    // views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
