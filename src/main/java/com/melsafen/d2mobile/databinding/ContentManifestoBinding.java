/*
 * Binds the eight child views of the content_manifesto layout to typed fields: one button, one
 * ListView and six TextViews, all under a ConstraintLayout root. The inflate overloads create the
 * tree and hand its root to bind. bind looks up each child in field order. A holder is built only
 * when all of them are found; otherwise the first missing ID is reported by resource name in an
 * exception. Once built, the holder's fields and root never change.
 */
package com.melsafen.d2mobile.databinding;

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

public final class ContentManifestoBinding implements ViewBinding {
  /**
   * Same object that was passed to bind, returned unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final Button manifestoBtBuscaManif;

  /**
   * Non-null in every instance, like every other field here, because bind checks each lookup
   * before construction.
   */
  public final ListView manifestoListView;

  public final TextView manifestoTvData;

  public final TextView manifestoTvDtf;

  public final TextView manifestoTvIdManifesto;

  public final TextView textView16;

  public final TextView textView17;

  public final TextView textView18;

  /**
   * Private, so instances can only come from bind, which supplies eight verified views in this
   * exact parameter order.
   */
  private ContentManifestoBinding(ConstraintLayout rootView,
      Button manifestoBtBuscaManif, ListView manifestoListView,
      TextView manifestoTvData, TextView manifestoTvDtf,
      TextView manifestoTvIdManifesto, TextView textView16,
      TextView textView17, TextView textView18) {
    this.rootView = rootView;
    this.manifestoBtBuscaManif = manifestoBtBuscaManif;
    this.manifestoListView = manifestoListView;
    this.manifestoTvData = manifestoTvData;
    this.manifestoTvDtf = manifestoTvDtf;
    this.manifestoTvIdManifesto = manifestoTvIdManifesto;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach, so the root has no container-derived layout params
   * yet.
   */
  public static ContentManifestoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches, so it returns the layout's root. addView attaches it only when
   * attachToParent is true, and a null parent in that case throws. bind runs only after any
   * attach.
   */
  public static ContentManifestoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_manifesto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentManifestoBinding bind(View rootView) {
    // Looks up each required view in turn; the first missing one is reported by name.
    int id;
    // Each null result breaks out with id still set to the ID that failed. For example, when only
    // textView17 is missing, the six earlier lookups succeed and id ends as R.id.textView17.
    missingId: {
      id = R.id.manifesto_btBuscaManif;
      Button manifestoBtBuscaManif = ViewBindings.findChildViewById(rootView, id);
      if (manifestoBtBuscaManif == null) {
        break missingId;
      }

      id = R.id.manifesto_listView;
      ListView manifestoListView = ViewBindings.findChildViewById(rootView, id);
      if (manifestoListView == null) {
        break missingId;
      }

      id = R.id.manifesto_tvData;
      TextView manifestoTvData = ViewBindings.findChildViewById(rootView, id);
      if (manifestoTvData == null) {
        break missingId;
      }

      id = R.id.manifesto_tvDtf;
      TextView manifestoTvDtf = ViewBindings.findChildViewById(rootView, id);
      if (manifestoTvDtf == null) {
        break missingId;
      }

      id = R.id.manifesto_tvIdManifesto;
      TextView manifestoTvIdManifesto = ViewBindings.findChildViewById(rootView, id);
      if (manifestoTvIdManifesto == null) {
        break missingId;
      }

      id = R.id.textView16;
      TextView textView16 = ViewBindings.findChildViewById(rootView, id);
      if (textView16 == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView18;
      TextView textView18 = ViewBindings.findChildViewById(rootView, id);
      if (textView18 == null) {
        break missingId;
      }

      // Runs only when all eight lookups found a view; the cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ContentManifestoBinding((ConstraintLayout) rootView, manifestoBtBuscaManif,
          manifestoListView, manifestoTvData, manifestoTvDtf, manifestoTvIdManifesto, textView16,
          textView17, textView18);
    }
    // Maps the failed numeric ID to its full resource name so the message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
