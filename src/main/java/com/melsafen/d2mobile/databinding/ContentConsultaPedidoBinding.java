/*
 * Binds the content_consulta_pedido layout to twelve required child views (two Buttons, one
 * ListView and nine TextViews), held with the ConstraintLayout root in final fields. inflate
 * produces the view tree, and bind looks each child up by id. bind either builds the instance or
 * throws NullPointerException for the first id it cannot find. The private constructor only stores
 * what bind found.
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

public final class ContentConsultaPedidoBinding implements ViewBinding {
  /**
   * Returned by getRoot as the top of the bound tree; every field below is a descendant of it,
   * since bind searches only under this view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cpBtBuscaData;

  @NonNull
  public final Button cpBtBuscaDataFim;

  @NonNull
  public final ListView cpListView;

  @NonNull
  public final TextView cpTvConferido;

  @NonNull
  public final TextView cpTvData;

  @NonNull
  public final TextView cpTvDataFim;

  @NonNull
  public final TextView cpTvNumeroItens;

  @NonNull
  public final TextView cpTvPeso;

  /**
   * These four TextViews are bound and checked exactly like the cp_ views, so none of them can be
   * dropped from the layout without bind failing.
   */
  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  private ContentConsultaPedidoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cpBtBuscaData, @NonNull Button cpBtBuscaDataFim, @NonNull ListView cpListView,
      @NonNull TextView cpTvConferido, @NonNull TextView cpTvData, @NonNull TextView cpTvDataFim,
      @NonNull TextView cpTvNumeroItens, @NonNull TextView cpTvPeso, @NonNull TextView textView16,
      @NonNull TextView textView18, @NonNull TextView textView19, @NonNull TextView textView20) {
    this.rootView = rootView;
    this.cpBtBuscaData = cpBtBuscaData;
    this.cpBtBuscaDataFim = cpBtBuscaDataFim;
    this.cpListView = cpListView;
    this.cpTvConferido = cpTvConferido;
    this.cpTvData = cpTvData;
    this.cpTvDataFim = cpTvDataFim;
    this.cpTvNumeroItens = cpTvNumeroItens;
    this.cpTvPeso = cpTvPeso;
    this.textView16 = textView16;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView20 = textView20;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultaPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the returned root is detached and
    // has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultaPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. A supplied parent only contributes layout params
    // here, and the addView below attaches when requested, failing with NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.content_consulta_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultaPedidoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order of these blocks is the order of the search: a layout missing both
      // cp_btBuscaDataFim and cp_tvPeso reports cp_btBuscaDataFim, because the break skips every
      // later lookup.
      id = R.id.cp_btBuscaData;
      Button cpBtBuscaData = ViewBindings.findChildViewById(rootView, id);
      if (cpBtBuscaData == null) {
        break missingId;
      }

      id = R.id.cp_btBuscaDataFim;
      Button cpBtBuscaDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cpBtBuscaDataFim == null) {
        break missingId;
      }

      id = R.id.cp_listView;
      ListView cpListView = ViewBindings.findChildViewById(rootView, id);
      if (cpListView == null) {
        break missingId;
      }

      id = R.id.cp_tvConferido;
      TextView cpTvConferido = ViewBindings.findChildViewById(rootView, id);
      if (cpTvConferido == null) {
        break missingId;
      }

      id = R.id.cp_tvData;
      TextView cpTvData = ViewBindings.findChildViewById(rootView, id);
      if (cpTvData == null) {
        break missingId;
      }

      id = R.id.cp_tvDataFim;
      TextView cpTvDataFim = ViewBindings.findChildViewById(rootView, id);
      if (cpTvDataFim == null) {
        break missingId;
      }

      id = R.id.cp_tvNumeroItens;
      TextView cpTvNumeroItens = ViewBindings.findChildViewById(rootView, id);
      if (cpTvNumeroItens == null) {
        break missingId;
      }

      id = R.id.cp_tvPeso;
      TextView cpTvPeso = ViewBindings.findChildViewById(rootView, id);
      if (cpTvPeso == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      // All twelve lookups passed to get here; the cast makes bind fail with ClassCastException
      // when the given root is not a ConstraintLayout.
      return new ContentConsultaPedidoBinding((ConstraintLayout) rootView, cpBtBuscaData,
          cpBtBuscaDataFim, cpListView, cpTvConferido, cpTvData, cpTvDataFim, cpTvNumeroItens,
          cpTvPeso, textView16, textView18, textView19, textView20);
    }
    // Resolves the kept id to its resource name, so the exception message shows, for instance, a
    // name ending in id/cp_tvPeso rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
