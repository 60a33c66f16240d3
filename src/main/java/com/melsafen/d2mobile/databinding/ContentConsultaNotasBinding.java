/*
 * Binds the content_consulta_notas layout. inflate creates the view tree, and bind resolves
 * fifteen children by id (three Buttons, one ListView and eleven TextViews) and packs them with
 * the ConstraintLayout root into an instance whose fields never change. Every child is required.
 * Lookup follows a fixed order, stops at the first absent id and throws NullPointerException
 * naming it.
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
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

public final class ContentConsultaNotasBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; its ConstraintLayout type comes from the cast at
   * the end of bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cnBtBuscaData;

  @NonNull
  public final Button cnBtBuscaDataFim;

  @NonNull
  public final Button cnBtCarregaDados;

  @NonNull
  public final ListView cnListView;

  @NonNull
  public final TextView cnTvData;

  @NonNull
  public final TextView cnTvDataFim;

  @NonNull
  public final TextView cnTvTotal;

  @NonNull
  public final TextView cnTvTotalComissao;

  @NonNull
  public final TextView cnTvTotalOutros;

  @NonNull
  public final TextView cnTvTotalVendas;

  /**
   * The textView fields are required like the cn ones: a layout lacking any of them makes bind
   * throw rather than leave a field null.
   */
  @NonNull
  public final TextView textView161;

  @NonNull
  public final TextView textView181;

  @NonNull
  public final TextView textView191;

  @NonNull
  public final TextView textView201;

  @NonNull
  public final TextView textView221;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as these
   * parameters.
   */
  private ContentConsultaNotasBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cnBtBuscaData, @NonNull Button cnBtBuscaDataFim,
      @NonNull Button cnBtCarregaDados, @NonNull ListView cnListView, @NonNull TextView cnTvData,
      @NonNull TextView cnTvDataFim, @NonNull TextView cnTvTotal,
      @NonNull TextView cnTvTotalComissao, @NonNull TextView cnTvTotalOutros,
      @NonNull TextView cnTvTotalVendas, @NonNull TextView textView161,
      @NonNull TextView textView181, @NonNull TextView textView191, @NonNull TextView textView201,
      @NonNull TextView textView221) {
    this.rootView = rootView;
    this.cnBtBuscaData = cnBtBuscaData;
    this.cnBtBuscaDataFim = cnBtBuscaDataFim;
    this.cnBtCarregaDados = cnBtCarregaDados;
    this.cnListView = cnListView;
    this.cnTvData = cnTvData;
    this.cnTvDataFim = cnTvDataFim;
    this.cnTvTotal = cnTvTotal;
    this.cnTvTotalComissao = cnTvTotalComissao;
    this.cnTvTotalOutros = cnTvTotalOutros;
    this.cnTvTotalVendas = cnTvTotalVendas;
    this.textView161 = textView161;
    this.textView181 = textView181;
    this.textView191 = textView191;
    this.textView201 = textView201;
    this.textView221 = textView221;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultaNotasBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to build layout params from, so layout_
    // attributes on the root element of the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultaNotasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, while parent, when given, still shapes the
    // root's layout params. Attachment, if wanted, goes through addView next, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.content_consulta_notas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultaNotasBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Lookup order sets the reported id: if both cn_btBuscaData and textView221 are absent, the
      // error names cn_btBuscaData and the remaining ids are never searched.
      id = R.id.cn_btBuscaData;
      // findChildViewById searches below rootView, and its generic result is cast to the declared
      // type on assignment, so a view of another class under this id throws ClassCastException.
      Button cnBtBuscaData = ViewBindings.findChildViewById(rootView, id);
      if (cnBtBuscaData == null) {
        break missingId;
      }

      id = R.id.cn_btBuscaDataFim;
      Button cnBtBuscaDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cnBtBuscaDataFim == null) {
        break missingId;
      }

      id = R.id.cn_btCarregaDados;
      Button cnBtCarregaDados = ViewBindings.findChildViewById(rootView, id);
      if (cnBtCarregaDados == null) {
        break missingId;
      }

      id = R.id.cn_listView;
      ListView cnListView = ViewBindings.findChildViewById(rootView, id);
      if (cnListView == null) {
        break missingId;
      }

      id = R.id.cn_tvData;
      TextView cnTvData = ViewBindings.findChildViewById(rootView, id);
      if (cnTvData == null) {
        break missingId;
      }

      id = R.id.cn_tvDataFim;
      TextView cnTvDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cnTvDataFim == null) {
        break missingId;
      }

      id = R.id.cn_tvTotal;
      TextView cnTvTotal = ViewBindings.findChildViewById(rootView, id);
      if (cnTvTotal == null) {
        break missingId;
      }

      id = R.id.cn_tvTotalComissao;
      TextView cnTvTotalComissao = ViewBindings.findChildViewById(rootView, id);
      if (cnTvTotalComissao == null) {
        break missingId;
      }

      id = R.id.cn_tvTotalOutros;
      TextView cnTvTotalOutros = ViewBindings.findChildViewById(rootView, id);
      if (cnTvTotalOutros == null) {
        break missingId;
      }

      id = R.id.cn_tvTotalVendas;
      TextView cnTvTotalVendas = ViewBindings.findChildViewById(rootView, id);
      if (cnTvTotalVendas == null) {
        break missingId;
      }

      id = R.id.textView161;
      TextView textView161 = ViewBindings.findChildViewById(rootView, id);
      if (textView161 == null) {
        break missingId;
      }

      id = R.id.textView181;
      TextView textView181 = ViewBindings.findChildViewById(rootView, id);
      if (textView181 == null) {
        break missingId;
      }

      id = R.id.textView191;
      TextView textView191 = ViewBindings.findChildViewById(rootView, id);
      if (textView191 == null) {
        break missingId;
      }

      id = R.id.textView201;
      TextView textView201 = ViewBindings.findChildViewById(rootView, id);
      if (textView201 == null) {
        break missingId;
      }

      id = R.id.textView221;
      TextView textView221 = ViewBindings.findChildViewById(rootView, id);
      if (textView221 == null) {
        break missingId;
      }

      // Only reached when all fifteen lookups returned non-null; rootView must itself be a
      // ConstraintLayout for this cast to pass.
      return new ContentConsultaNotasBinding((ConstraintLayout) rootView, cnBtBuscaData,
          cnBtBuscaDataFim, cnBtCarregaDados, cnListView, cnTvData, cnTvDataFim, cnTvTotal,
          cnTvTotalComissao, cnTvTotalOutros, cnTvTotalVendas, textView161, textView181, textView191,
          textView201, textView221);
    }
    // getResourceName yields a package:id/entry string, so a missing total view would give a
    // message ending in id/cn_tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
