/*
 * Wraps the content_doce_lista layout, whose only required child is the ListView doceListaLvDoce,
 * in a holder rooted at a ConstraintLayout. Both inflate overloads end in bind. bind either
 * returns a complete holder or throws an exception naming the missing ID, so callers can use the
 * list without a null check.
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

public final class ContentDoceListaBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Non-null in every instance, since bind refuses to build the holder without it.
   */
  public final ListView doceListaLvDoce;

  private ContentDoceListaBinding(ConstraintLayout rootView,
      ListView doceListaLvDoce) {
    this.rootView = rootView;
    this.doceListaLvDoce = doceListaLvDoce;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ContentDoceListaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches through addView only when attachToParent is true, and then parent must not be null.
   * The parent is otherwise used by the inflater only to derive layout params.
   */
  public static ContentDoceListaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_doce_lista, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentDoceListaBinding bind(View rootView) {
    // Looks up the required view; if it is missing it is reported by name.
    int id;
    // With a single lookup, the labeled block only routes a failure to the shared error path while
    // id still holds the failed ID.
    missingId: {
      id = R.id.doceLista_lvDoce;
      ListView doceListaLvDoce = ViewBindings.findChildViewById(rootView, id);
      if (doceListaLvDoce == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout.
      return new ContentDoceListaBinding((ConstraintLayout) rootView, doceListaLvDoce);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
