/*
 * Wraps one inflated layout tree and exposes thirty-one of its child views as typed, final fields
 * next to the root RelativeLayout. Either inflate overload builds the tree from
 * R.layout.content_cliente_novo and then hands it to bind, while bind can also be called on a tree
 * inflated elsewhere. bind looks up every required id beneath the root in a fixed sequence and
 * creates an instance only when all of them are found; otherwise it throws a NullPointerException
 * naming the first absent id. Nothing is stored outside the returned instance, so each call yields
 * its own set of references into the tree it was given.
 */
package com.melsafen.d2mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

/**
 * Instances exist only through bind, so holding one means every listed view was present when it
 * was created; the final fields keep pointing at those same view objects for the instance's
 * lifetime.
 */
public final class ContentClienteNovoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view given to bind, narrowed by the
   * cast there.
   */
  private final RelativeLayout rootView;

  /**
   * Every field ending in Tit is a TextView, and every other field whose name starts with
   * clienteNovoTv is an EditText.
   */
  public final Button clienteNovoBtCadastrar;

  public final ImageButton clienteNovoIbNovoSefaz;

  public final Spinner clienteNovoSpCidade;

  public final Spinner clienteNovoSpUf;

  public final EditText clienteNovoTvBairro;

  public final TextView clienteNovoTvBairroTit;

  public final EditText clienteNovoTvCep;

  public final TextView clienteNovoTvCepTit;

  public final TextView clienteNovoTvCidadeTit;

  public final EditText clienteNovoTvComplemento;

  public final TextView clienteNovoTvComplementoTit;

  public final EditText clienteNovoTvCpfCnpj;

  public final TextView clienteNovoTvCpfCnpjTit;

  public final EditText clienteNovoTvEmail;

  public final TextView clienteNovoTvEmailTit;

  public final EditText clienteNovoTvEndereco;

  public final TextView clienteNovoTvEnderecoTit;

  public final EditText clienteNovoTvFantasia;

  public final TextView clienteNovoTvFantasiaTit;

  public final EditText clienteNovoTvFone;

  public final EditText clienteNovoTvFone2;

  public final TextView clienteNovoTvFone2Tit;

  public final TextView clienteNovoTvFoneTit;

  public final TextView clienteNovoTvIeTit;

  public final EditText clienteNovoTvNome;

  public final TextView clienteNovoTvNomeTit;

  public final EditText clienteNovoTvNumero;

  public final TextView clienteNovoTvNumeroTit;

  public final TextView clienteNovoTvUfTit;

  public final EditText clienteNovoTvie;

  public final ScrollView scrollView;

  /**
   * Private and called from a single place, the end of bind, which is reached only after each
   * lookup returned a non-null view, so no field of a built instance is null.
   */
  private ContentClienteNovoBinding(RelativeLayout rootView,
      Button clienteNovoBtCadastrar, ImageButton clienteNovoIbNovoSefaz,
      Spinner clienteNovoSpCidade, Spinner clienteNovoSpUf,
      EditText clienteNovoTvBairro, TextView clienteNovoTvBairroTit,
      EditText clienteNovoTvCep, TextView clienteNovoTvCepTit,
      TextView clienteNovoTvCidadeTit, EditText clienteNovoTvComplemento,
      TextView clienteNovoTvComplementoTit, EditText clienteNovoTvCpfCnpj,
      TextView clienteNovoTvCpfCnpjTit, EditText clienteNovoTvEmail,
      TextView clienteNovoTvEmailTit, EditText clienteNovoTvEndereco,
      TextView clienteNovoTvEnderecoTit, EditText clienteNovoTvFantasia,
      TextView clienteNovoTvFantasiaTit, EditText clienteNovoTvFone,
      EditText clienteNovoTvFone2, TextView clienteNovoTvFone2Tit,
      TextView clienteNovoTvFoneTit, TextView clienteNovoTvIeTit,
      EditText clienteNovoTvNome, TextView clienteNovoTvNomeTit,
      EditText clienteNovoTvNumero, TextView clienteNovoTvNumeroTit,
      TextView clienteNovoTvUfTit, EditText clienteNovoTvie,
      ScrollView scrollView) {
    this.rootView = rootView;
    this.clienteNovoBtCadastrar = clienteNovoBtCadastrar;
    this.clienteNovoIbNovoSefaz = clienteNovoIbNovoSefaz;
    this.clienteNovoSpCidade = clienteNovoSpCidade;
    this.clienteNovoSpUf = clienteNovoSpUf;
    this.clienteNovoTvBairro = clienteNovoTvBairro;
    this.clienteNovoTvBairroTit = clienteNovoTvBairroTit;
    this.clienteNovoTvCep = clienteNovoTvCep;
    this.clienteNovoTvCepTit = clienteNovoTvCepTit;
    this.clienteNovoTvCidadeTit = clienteNovoTvCidadeTit;
    this.clienteNovoTvComplemento = clienteNovoTvComplemento;
    this.clienteNovoTvComplementoTit = clienteNovoTvComplementoTit;
    this.clienteNovoTvCpfCnpj = clienteNovoTvCpfCnpj;
    this.clienteNovoTvCpfCnpjTit = clienteNovoTvCpfCnpjTit;
    this.clienteNovoTvEmail = clienteNovoTvEmail;
    this.clienteNovoTvEmailTit = clienteNovoTvEmailTit;
    this.clienteNovoTvEndereco = clienteNovoTvEndereco;
    this.clienteNovoTvEnderecoTit = clienteNovoTvEnderecoTit;
    this.clienteNovoTvFantasia = clienteNovoTvFantasia;
    this.clienteNovoTvFantasiaTit = clienteNovoTvFantasiaTit;
    this.clienteNovoTvFone = clienteNovoTvFone;
    this.clienteNovoTvFone2 = clienteNovoTvFone2;
    this.clienteNovoTvFone2Tit = clienteNovoTvFone2Tit;
    this.clienteNovoTvFoneTit = clienteNovoTvFoneTit;
    this.clienteNovoTvIeTit = clienteNovoTvIeTit;
    this.clienteNovoTvNome = clienteNovoTvNome;
    this.clienteNovoTvNomeTit = clienteNovoTvNomeTit;
    this.clienteNovoTvNumero = clienteNovoTvNumero;
    this.clienteNovoTvNumeroTit = clienteNovoTvNumeroTit;
    this.clienteNovoTvUfTit = clienteNovoTvUfTit;
    this.clienteNovoTvie = clienteNovoTvie;
    this.scrollView = scrollView;
  }

  @Override
  public RelativeLayout getRoot() {
    // Returns the object that was given to bind, typed as RelativeLayout so callers need no cast
    // of their own.
    return rootView;
  }

  /**
   * Inflates with no parent, so LayoutInflater builds no layout params for the root from a parent,
   * and the result is left unattached for the caller to place.
   */
  public static ContentClienteNovoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is then called on it; with
   * false, parent may be null and only supplies the root's layout params.
   */
  public static ContentClienteNovoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate's return value the layout's own root instead of parent, which
    // bind needs in order to cast it to RelativeLayout; attaching is done by hand on the next
    // lines.
    View root = inflater.inflate(R.layout.content_cliente_novo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true the tree is already inside parent before bind runs, so a missing
    // id throws with the inflated views left attached.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids below and which is itself a RelativeLayout; a
   * tree that passes every lookup but has another root type fails with ClassCastException at the
   * constructor call instead of the NullPointerException used for absent ids.
   */
  public static ContentClienteNovoBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The sequence of lookups decides what is reported when several views are absent: with both
      // clienteNovo_tvCep and clienteNovo_tvEmail missing, the tvCep check fails first, control
      // leaves the block, and tvEmail is never searched for.
      id = R.id.clienteNovo_btCadastrar;
      // findChildViewById returns the generic type fixed by this declaration, so a view that
      // carries the id but is not a Button causes a ClassCastException here rather than a null.
      Button clienteNovoBtCadastrar = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoBtCadastrar == null) {
        break missingId;
      }

      id = R.id.clienteNovo_ibNovoSefaz;
      ImageButton clienteNovoIbNovoSefaz = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoIbNovoSefaz == null) {
        break missingId;
      }

      id = R.id.clienteNovo_spCidade;
      Spinner clienteNovoSpCidade = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoSpCidade == null) {
        break missingId;
      }

      id = R.id.clienteNovo_spUf;
      Spinner clienteNovoSpUf = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoSpUf == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvBairro;
      EditText clienteNovoTvBairro = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvBairro == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvBairroTit;
      TextView clienteNovoTvBairroTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvBairroTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvCep;
      EditText clienteNovoTvCep = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvCep == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvCepTit;
      TextView clienteNovoTvCepTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvCepTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvCidadeTit;
      TextView clienteNovoTvCidadeTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvCidadeTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvComplemento;
      EditText clienteNovoTvComplemento = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvComplemento == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvComplementoTit;
      TextView clienteNovoTvComplementoTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvComplementoTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvCpfCnpj;
      EditText clienteNovoTvCpfCnpj = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvCpfCnpj == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvCpfCnpjTit;
      TextView clienteNovoTvCpfCnpjTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvCpfCnpjTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvEmail;
      EditText clienteNovoTvEmail = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvEmail == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvEmailTit;
      TextView clienteNovoTvEmailTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvEmailTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvEndereco;
      EditText clienteNovoTvEndereco = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvEndereco == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvEnderecoTit;
      TextView clienteNovoTvEnderecoTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvEnderecoTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFantasia;
      EditText clienteNovoTvFantasia = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFantasia == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFantasiaTit;
      TextView clienteNovoTvFantasiaTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFantasiaTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFone;
      EditText clienteNovoTvFone = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFone == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFone2;
      EditText clienteNovoTvFone2 = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFone2 == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFone2Tit;
      TextView clienteNovoTvFone2Tit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFone2Tit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvFoneTit;
      TextView clienteNovoTvFoneTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvFoneTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvIeTit;
      TextView clienteNovoTvIeTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvIeTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvNome;
      EditText clienteNovoTvNome = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvNome == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvNomeTit;
      TextView clienteNovoTvNomeTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvNomeTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvNumero;
      EditText clienteNovoTvNumero = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvNumero == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvNumeroTit;
      TextView clienteNovoTvNumeroTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvNumeroTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvUfTit;
      TextView clienteNovoTvUfTit = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvUfTit == null) {
        break missingId;
      }

      id = R.id.clienteNovo_tvie;
      EditText clienteNovoTvie = ViewBindings.findChildViewById(rootView, id);
      if (clienteNovoTvie == null) {
        break missingId;
      }

      // Last lookup; the bare id scrollView has no clienteNovo_ prefix but is still searched only
      // beneath rootView, so a view with that id outside this tree is not picked up.
      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The cast is applied only after all lookups have succeeded, so the type of the root is the
      // final precondition bind enforces.
      return new ContentClienteNovoBinding((RelativeLayout) rootView, clienteNovoBtCadastrar,
          clienteNovoIbNovoSefaz, clienteNovoSpCidade, clienteNovoSpUf, clienteNovoTvBairro,
          clienteNovoTvBairroTit, clienteNovoTvCep, clienteNovoTvCepTit, clienteNovoTvCidadeTit,
          clienteNovoTvComplemento, clienteNovoTvComplementoTit, clienteNovoTvCpfCnpj,
          clienteNovoTvCpfCnpjTit, clienteNovoTvEmail, clienteNovoTvEmailTit, clienteNovoTvEndereco,
          clienteNovoTvEnderecoTit, clienteNovoTvFantasia, clienteNovoTvFantasiaTit,
          clienteNovoTvFone, clienteNovoTvFone2, clienteNovoTvFone2Tit, clienteNovoTvFoneTit,
          clienteNovoTvIeTit, clienteNovoTvNome, clienteNovoTvNomeTit, clienteNovoTvNumero,
          clienteNovoTvNumeroTit, clienteNovoTvUfTit, clienteNovoTvie, scrollView);
    }
    // Here id holds the lookup that failed. getResourceName gives the full name, for example
    // com.melsafen.d2mobile:id/clienteNovo_tvCep. It throws Resources.NotFoundException itself
    // if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception leaves bind before any instance exists, so callers of inflate or bind get
    // either a complete binding or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
