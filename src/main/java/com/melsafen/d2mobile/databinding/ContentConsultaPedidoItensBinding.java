/*
 * Binds the content_consulta_pedido_itens layout, whose only required child is the ListView under
 * cpi_listView, held with the ConstraintLayout root. inflate builds the tree, and bind either
 * wraps it or throws NullPointerException naming the id.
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

import com.melsafen.d2mobile.R;

public final class ContentConsultaPedidoItensBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView cpiListView;

  private ContentConsultaPedidoItensBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView cpiListView) {
    this.rootView = rootView;
    this.cpiListView = cpiListView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentConsultaPedidoItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentConsultaPedidoItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only through addView below, so a null parent with attachToParent true
    // throws NullPointerException there.
    View root = inflater.inflate(R.layout.content_consulta_pedido_itens, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentConsultaPedidoItensBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cpi_listView;
      ListView cpiListView = ViewBindings.findChildViewById(rootView, id);
      if (cpiListView == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a ConstraintLayout.
      return new ContentConsultaPedidoItensBinding((ConstraintLayout) rootView, cpiListView);
    }
    // With a single lookup, the message always names cpi_listView, as a string of the form
    // package:id/cpi_listView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
