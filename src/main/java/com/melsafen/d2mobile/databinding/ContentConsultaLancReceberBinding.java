/*
 * Binds the content_consulta_lanc_receber layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which finds five required children by id and stores them, with the
 * ConstraintLayout root, in an instance whose fields never change. The constructor is private, so
 * bind is the only way to get an instance. A missing child makes bind throw NullPointerException
 * instead of returning a partial binding.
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
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

public final class ContentConsultaLancReceberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView editText28;

  @NonNull
  public final TextView editText29;

  @NonNull
  public final TextView empt;

  /**
   * Unlike the other fields, this one is looked up under the framework id android.R.id.list, so
   * the layout must give the ListView that platform id and not an app id.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final TextView tcTvNomeCliente;

  private ContentConsultaLancReceberBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView editText28, @NonNull TextView editText29, @NonNull TextView empt,
      @NonNull ListView list, @NonNull TextView tcTvNomeCliente) {
    this.rootView = rootView;
    this.editText28 = editText28;
    this.editText29 = editText29;
    this.empt = empt;
    this.list = list;
    this.tcTvNomeCliente = tcTvNomeCliente;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultaLancReceberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultaLancReceberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, which still lets a non-null parent supply layout
    // params. Attachment happens only through addView, and asking for it with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.content_consulta_lanc_receber, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultaLancReceberBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.editText28;
      TextView editText28 = ViewBindings.findChildViewById(rootView, id);
      if (editText28 == null) {
        break missingId;
      }

      id = R.id.editText29;
      TextView editText29 = ViewBindings.findChildViewById(rootView, id);
      if (editText29 == null) {
        break missingId;
      }

      id = R.id.empt;
      TextView empt = ViewBindings.findChildViewById(rootView, id);
      if (empt == null) {
        break missingId;
      }

      id = android.R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.tc_tvNomeCliente;
      TextView tcTvNomeCliente = ViewBindings.findChildViewById(rootView, id);
      if (tcTvNomeCliente == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast requires rootView itself to be a
      // ConstraintLayout.
      return new ContentConsultaLancReceberBinding((ConstraintLayout) rootView, editText28,
          editText29, empt, list, tcTvNomeCliente);
    }
    // The name has the form package:id/entry, for example ending in id/empt when only that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
