/*
 * Gives typed access to the two buttons of the content_impressao layout, impressaoBtBoleto and
 * impressaoBtDanf, under a ConstraintLayout root. Each inflate overload produces the tree and
 * calls bind. bind checks both IDs in order before building the holder. If a button is missing,
 * bind throws with that button's resource name instead of returning a partial result.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;

import com.melsafen.d2mobile.R;

public final class ContentImpressaoBinding implements ViewBinding {
  /**
   * Kept as the exact root passed to bind, which is what getRoot returns.
   */
  private final ConstraintLayout rootView;

  public final Button impressaoBtBoleto;

  public final Button impressaoBtDanf;

  private ContentImpressaoBinding(ConstraintLayout rootView,
      Button impressaoBtBoleto, Button impressaoBtDanf) {
    this.rootView = rootView;
    this.impressaoBtBoleto = impressaoBtBoleto;
    this.impressaoBtDanf = impressaoBtDanf;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentImpressaoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is never asked to attach, so the returned root is the layout's own top view. With
   * attachToParent true it is then added to parent, which must be non-null.
   */
  public static ContentImpressaoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_impressao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentImpressaoBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // If impressao_btBoleto is missing, the block exits before impressao_btDanf is looked up, so
    // only the first absent button is reported.
    missingId: {
      id = R.id.impressao_btBoleto;
      Button impressaoBtBoleto = ViewBindings.findChildViewById(rootView, id);
      if (impressaoBtBoleto == null) {
        break missingId;
      }

      id = R.id.impressao_btDanf;
      Button impressaoBtDanf = ViewBindings.findChildViewById(rootView, id);
      if (impressaoBtDanf == null) {
        break missingId;
      }

      // Runs only after both lookups succeed; the cast fails if the root is not a
      // ConstraintLayout.
      return new ContentImpressaoBinding((ConstraintLayout) rootView, impressaoBtBoleto,
          impressaoBtDanf);
    }
    // Resolves the ID that failed into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
