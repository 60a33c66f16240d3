/*
 * Wraps the content_manifesto_lista layout, whose single required child is the ListView
 * manifestoListaLvManifesto, in a holder with a ConstraintLayout root. Inflation goes through
 * bind. bind returns a fully populated holder when the list is present and otherwise throws with
 * the list's resource name.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.ListView;

import com.melsafen.d2mobile.R;

public final class ContentManifestoListaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Never null in a constructed holder, since bind throws before construction when the lookup
   * fails.
   */
  public final ListView manifestoListaLvManifesto;

  private ContentManifestoListaBinding(ConstraintLayout rootView,
      ListView manifestoListaLvManifesto) {
    this.rootView = rootView;
    this.manifestoListaLvManifesto = manifestoListaLvManifesto;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentManifestoListaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is manual and happens only when attachToParent is true, in which case parent must be
   * non-null. The inflater itself is always told not to attach, so the layout's root is what comes
   * back.
   */
  public static ContentManifestoListaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_manifesto_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentManifestoListaBinding bind(View rootView) {
    // Looks up the required view; if it is missing it is reported by name.
    int id;
    // With one lookup, the labeled block only carries a failure to the shared error path with id
    // already set.
    missingId: {
      id = R.id.manifestoLista_lvManifesto;
      ListView manifestoListaLvManifesto = ViewBindings.findChildViewById(rootView, id);
      if (manifestoListaLvManifesto == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ContentManifestoListaBinding((ConstraintLayout) rootView,
          manifestoListaLvManifesto);
    }
    // Resolves the list's ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
