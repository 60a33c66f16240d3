/*
 * Gives typed access to the views of the content_pedido_itens layout, whose root must be a
 * ConstraintLayout. Both inflate overloads funnel into bind, which finds 19 children by id in
 * field order and passes them to the private constructor. The constructor has no other caller, so
 * an instance exists only when every lookup succeeded and every public field is non-null; the
 * first missing id instead ends in an exception naming that id.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

/**
 * Holds only final view references, so one instance describes one inflated hierarchy and is never
 * rebound to another.
 */
public final class ContentPedidoItensBinding implements ViewBinding {
  /**
   * Returned by getRoot as the same object given to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText11;

  @NonNull
  public final EditText editText12;

  @NonNull
  public final Button piBtExcluirItem;

  @NonNull
  public final Button piBtSalvar;

  @NonNull
  public final EditText piEtGtinProduto;

  @NonNull
  public final EditText piEtQuantidade;

  @NonNull
  public final EditText piEtTotalItem;

  @NonNull
  public final EditText piEtVlOrigem;

  @NonNull
  public final EditText piEtVlUnitario;

  @NonNull
  public final ImageButton piIbBuscaProduto;

  @NonNull
  public final ImageButton piIbCarregaProduto;

  @NonNull
  public final TextView piItemDuplicado;

  @NonNull
  public final TextView piTvNomeProduto;

  @NonNull
  public final TextView piValorStUnitTot;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView24;

  @NonNull
  public final TextView textView25;

  @NonNull
  public final TextView textView26;

  /**
   * Reachable only from bind; it copies each argument into its field with no checks of its own.
   */
  private ContentPedidoItensBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editText11, @NonNull EditText editText12, @NonNull Button piBtExcluirItem,
      @NonNull Button piBtSalvar, @NonNull EditText piEtGtinProduto, @NonNull EditText piEtQuantidade,
      @NonNull EditText piEtTotalItem, @NonNull EditText piEtVlOrigem, @NonNull EditText piEtVlUnitario,
      @NonNull ImageButton piIbBuscaProduto, @NonNull ImageButton piIbCarregaProduto,
      @NonNull TextView piItemDuplicado, @NonNull TextView piTvNomeProduto,
      @NonNull TextView piValorStUnitTot, @NonNull TextView textView21,
      @NonNull TextView textView23, @NonNull TextView textView24, @NonNull TextView textView25,
      @NonNull TextView textView26) {
    this.rootView = rootView;
    this.editText11 = editText11;
    this.editText12 = editText12;
    this.piBtExcluirItem = piBtExcluirItem;
    this.piBtSalvar = piBtSalvar;
    this.piEtGtinProduto = piEtGtinProduto;
    this.piEtQuantidade = piEtQuantidade;
    this.piEtTotalItem = piEtTotalItem;
    this.piEtVlOrigem = piEtVlOrigem;
    this.piEtVlUnitario = piEtVlUnitario;
    this.piIbBuscaProduto = piIbBuscaProduto;
    this.piIbCarregaProduto = piIbCarregaProduto;
    this.piItemDuplicado = piItemDuplicado;
    this.piTvNomeProduto = piTvNomeProduto;
    this.piValorStUnitTot = piValorStUnitTot;
    this.textView21 = textView21;
    this.textView23 = textView23;
    this.textView24 = textView24;
    this.textView25 = textView25;
    this.textView26 = textView26;
  }

  /**
   * Returns the stored root directly, typed as ConstraintLayout rather than View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root is not attached and gets no layout params from a
   * container.
   */
  @NonNull
  public static ContentPedidoItensBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent true with a null parent fails at addView, so a null parent needs false.
   */
  @NonNull
  public static ContentPedidoItensBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; attaching through the inflater would make it
    // return the parent, so attachment is done by hand below to keep root as the inflated layout.
    View root = inflater.inflate(R.layout.content_pedido_itens, parent, false);
    // Adds the root as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any id missing from the inflated layout makes bind throw at this point.
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere; a root that is not a ConstraintLayout fails at the
   * constructor cast with ClassCastException.
   */
  @NonNull
  public static ContentPedidoItensBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first, so a break leaves id pointing at the view that was absent, and
    // later lookups are skipped.
    missingId: {
      // Order matters for reporting: with pi_btSalvar and textView26 both missing, the block
      // breaks at pi_btSalvar, which comes first, and only that id appears in the message.
      id = R.id.editText11;
      // Yields null when no view under rootView has this id; the typed assignment is unchecked, so
      // a matching id on a view of another class throws ClassCastException instead of breaking.
      EditText editText11 = ViewBindings.findChildViewById(rootView, id);
      if (editText11 == null) {
        break missingId;
      }

      id = R.id.editText12;
      EditText editText12 = ViewBindings.findChildViewById(rootView, id);
      if (editText12 == null) {
        break missingId;
      }

      id = R.id.pi_btExcluirItem;
      Button piBtExcluirItem = ViewBindings.findChildViewById(rootView, id);
      if (piBtExcluirItem == null) {
        break missingId;
      }

      id = R.id.pi_btSalvar;
      Button piBtSalvar = ViewBindings.findChildViewById(rootView, id);
      if (piBtSalvar == null) {
        break missingId;
      }

      id = R.id.pi_etGtinProduto;
      EditText piEtGtinProduto = ViewBindings.findChildViewById(rootView, id);
      if (piEtGtinProduto == null) {
        break missingId;
      }

      id = R.id.pi_etQuantidade;
      EditText piEtQuantidade = ViewBindings.findChildViewById(rootView, id);
      if (piEtQuantidade == null) {
        break missingId;
      }

      id = R.id.pi_etTotalItem;
      EditText piEtTotalItem = ViewBindings.findChildViewById(rootView, id);
      if (piEtTotalItem == null) {
        break missingId;
      }

      id = R.id.pi_etVlOrigem;
      EditText piEtVlOrigem = ViewBindings.findChildViewById(rootView, id);
      if (piEtVlOrigem == null) {
        break missingId;
      }

      id = R.id.pi_etVlUnitario;
      EditText piEtVlUnitario = ViewBindings.findChildViewById(rootView, id);
      if (piEtVlUnitario == null) {
        break missingId;
      }

      id = R.id.pi_ibBuscaProduto;
      ImageButton piIbBuscaProduto = ViewBindings.findChildViewById(rootView, id);
      if (piIbBuscaProduto == null) {
        break missingId;
      }

      id = R.id.pi_ibCarregaProduto;
      ImageButton piIbCarregaProduto = ViewBindings.findChildViewById(rootView, id);
      if (piIbCarregaProduto == null) {
        break missingId;
      }

      id = R.id.pi_itemDuplicado;
      TextView piItemDuplicado = ViewBindings.findChildViewById(rootView, id);
      if (piItemDuplicado == null) {
        break missingId;
      }

      id = R.id.pi_tvNomeProduto;
      TextView piTvNomeProduto = ViewBindings.findChildViewById(rootView, id);
      if (piTvNomeProduto == null) {
        break missingId;
      }

      id = R.id.pi_valorStUnitTot;
      TextView piValorStUnitTot = ViewBindings.findChildViewById(rootView, id);
      if (piValorStUnitTot == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.textView23;
      TextView textView23 = ViewBindings.findChildViewById(rootView, id);
      if (textView23 == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      // Only reached after all 19 lookups found their views.
      return new ContentPedidoItensBinding((ConstraintLayout) rootView, editText11, editText12,
          piBtExcluirItem, piBtSalvar, piEtGtinProduto, piEtQuantidade, piEtTotalItem, piEtVlOrigem,
          piEtVlUnitario, piIbBuscaProduto, piIbCarregaProduto, piItemDuplicado, piTvNomeProduto,
          piValorStUnitTot, textView21, textView23, textView24, textView25, textView26);
    }
    // For example, a missing pi_itemDuplicado yields "Missing required view with ID:
    // com.melsafen.d2mobile:id/pi_itemDuplicado".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception replaces a partial binding, so callers can use every field without null
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
