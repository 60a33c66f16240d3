/*
 * Binds the tree of R.layout.content_configuracao to fifteen final fields (four Buttons, three
 * EditTexts, two Spinners, one ScrollView and five TextViews) plus the ConstraintLayout root.
 * inflate creates the tree and passes it to bind. bind searches beneath the root for each id in
 * turn and constructs an instance only when every search succeeds; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.melsafen.d2mobile.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

public final class ContentConfiguracaoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Button configBtCodigoAtivacao;

  public final Button configBtConfig;

  public final Button configBtExcluirDb;

  public final Button configBtLibera;

  public final EditText configEtConfig;

  public final EditText configEtExcluirDb;

  public final EditText configEtLiberaVendaDes;

  public final Spinner configSpNumeroMobile;

  public final Spinner configSpVendedorPadrao;

  public final ScrollView scrollView2;

  public final TextView textView17;

  public final TextView textView171;

  public final TextView textView172;

  public final TextView textView6;

  public final TextView textView7;

  /**
   * Private and called only at the end of bind, after each lookup returned a view, so none of the
   * fields of an instance is null.
   */
  private ContentConfiguracaoBinding(ConstraintLayout rootView,
      Button configBtCodigoAtivacao, Button configBtConfig,
      Button configBtExcluirDb, Button configBtLibera,
      EditText configEtConfig, EditText configEtExcluirDb,
      EditText configEtLiberaVendaDes, Spinner configSpNumeroMobile,
      Spinner configSpVendedorPadrao, ScrollView scrollView2,
      TextView textView17, TextView textView171, TextView textView172,
      TextView textView6, TextView textView7) {
    this.rootView = rootView;
    this.configBtCodigoAtivacao = configBtCodigoAtivacao;
    this.configBtConfig = configBtConfig;
    this.configBtExcluirDb = configBtExcluirDb;
    this.configBtLibera = configBtLibera;
    this.configEtConfig = configEtConfig;
    this.configEtExcluirDb = configEtExcluirDb;
    this.configEtLiberaVendaDes = configEtLiberaVendaDes;
    this.configSpNumeroMobile = configSpNumeroMobile;
    this.configSpVendedorPadrao = configSpVendedorPadrao;
    this.scrollView2 = scrollView2;
    this.textView17 = textView17;
    this.textView171 = textView171;
    this.textView172 = textView172;
    this.textView6 = textView6;
    this.textView7 = textView7;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the same object given to bind, already cast to ConstraintLayout.
    return rootView;
  }

  /**
   * No parent is passed, so the root gets no layout params from a parent and stays unattached
   * until the caller adds it.
   */
  public static ContentConfiguracaoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent because addView is called on it; with false,
   * parent may be null.
   */
  public static ContentConfiguracaoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root rather than parent, which is what bind must
    // cast.
    View root = inflater.inflate(R.layout.content_configuracao, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a ConstraintLayout; if every id is found but the root has another type, the
   * cast in the constructor call throws ClassCastException.
   */
  public static ContentConfiguracaoBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // When several ids are absent, the earliest lookup reports: with config_btLibera and
      // config_etConfig both missing, the btLibera check fails first and etConfig is never
      // searched.
      id = R.id.config_btCodigoAtivacao;
      // The declared type fixes what findChildViewById returns, so a view with this id that is not
      // a Button raises ClassCastException here instead of reading as null.
      Button configBtCodigoAtivacao = ViewBindings.findChildViewById(rootView, id);
      if (configBtCodigoAtivacao == null) {
        break missingId;
      }

      id = R.id.config_btConfig;
      Button configBtConfig = ViewBindings.findChildViewById(rootView, id);
      if (configBtConfig == null) {
        break missingId;
      }

      id = R.id.config_btExcluirDb;
      Button configBtExcluirDb = ViewBindings.findChildViewById(rootView, id);
      if (configBtExcluirDb == null) {
        break missingId;
      }

      id = R.id.config_btLibera;
      Button configBtLibera = ViewBindings.findChildViewById(rootView, id);
      if (configBtLibera == null) {
        break missingId;
      }

      id = R.id.config_etConfig;
      EditText configEtConfig = ViewBindings.findChildViewById(rootView, id);
      if (configEtConfig == null) {
        break missingId;
      }

      id = R.id.config_etExcluirDb;
      EditText configEtExcluirDb = ViewBindings.findChildViewById(rootView, id);
      if (configEtExcluirDb == null) {
        break missingId;
      }

      id = R.id.config_etLiberaVendaDes;
      EditText configEtLiberaVendaDes = ViewBindings.findChildViewById(rootView, id);
      if (configEtLiberaVendaDes == null) {
        break missingId;
      }

      id = R.id.config_spNumeroMobile;
      Spinner configSpNumeroMobile = ViewBindings.findChildViewById(rootView, id);
      if (configSpNumeroMobile == null) {
        break missingId;
      }

      id = R.id.config_spVendedorPadrao;
      Spinner configSpVendedorPadrao = ViewBindings.findChildViewById(rootView, id);
      if (configSpVendedorPadrao == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      // The TextView ids are checked in the sequence 17, 171, 172, 6, 7, so if textView171 and
      // textView6 are both absent the exception names textView171.
      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView171;
      TextView textView171 = ViewBindings.findChildViewById(rootView, id);
      if (textView171 == null) {
        break missingId;
      }

      id = R.id.textView172;
      TextView textView172 = ViewBindings.findChildViewById(rootView, id);
      if (textView172 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      return new ContentConfiguracaoBinding((ConstraintLayout) rootView, configBtCodigoAtivacao,
          configBtConfig, configBtExcluirDb, configBtLibera, configEtConfig, configEtExcluirDb,
          configEtLiberaVendaDes, configSpNumeroMobile, configSpVendedorPadrao, scrollView2,
          textView17, textView171, textView172, textView6, textView7);
    }
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.melsafen.d2mobile:id/scrollView2". An id unknown to these resources makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance exists, so callers never receive a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
