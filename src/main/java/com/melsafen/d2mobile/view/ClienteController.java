/*
 * Reads client data from the local SQLite "cliente" table for the client screens: a filtered
 * summary list, one full record, and the distinct cities of a state. Each method opens its own
 * readable database through DatabaseOpenHelper and closes it in finally, so no connection is kept
 * between calls. getCliente also fetches the client's receivables from
 * ConsultaLancReceberController to work out the overdue flag. getListaCliente swallows errors and
 * returns an empty list, while getCliente and getListaCidade log the error and rethrow it.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClienteController {

    private static final String TAG = "ClienteController";

    public ClienteController() {

    }
    /**
     * Builds the summary list (id, nome, cpf_cnpj, fantasia) ordered by nome, for the client list
     * screen. The result is a non-null list in every case: an empty list when nothing matches and
     * also when any exception occurs, so callers cannot tell an error from an empty result.
     */
    public List<ClienteMobileVO> getListaCliente(Context context, String nome) {
        SQLiteDatabase db = null;
        Cursor c;
        List<ClienteMobileVO> listaCliente = null;
        ClienteMobileVO clienteMobileVO ;
        try {
            db = new DatabaseOpenHelper(context).getReadableDatabase();

            // A filter made only of spaces counts as no filter. A filter that has real text is
            // used untrimmed below, so " ana" also matches the leading space.
            if (nome == null || nome.trim().equals("")){ // lista sem filtro.
                c = db.query("cliente", null, null, null, null, null, "nome");

            }else { // filtra pelos campos nome e fantasia
                // Substring match on either column: "ana" becomes "%ana%" and matches "Mariana" or
                // a fantasia containing "ana". In SQLite's LIKE, % and _ typed by the user act as
                // wildcards, and case is ignored only for ASCII letters.
                c = db.query(
                        "cliente",
                        null,
                        "nome like ? or fantasia like ? ",
                        new String[]{"%" + nome + "%","%" + nome + "%"},
                        null,
                        null,
                        "nome");
            }

            // The list is created only after the query succeeds, so an exception before this point
            // still ends in the catch with an empty list.
            listaCliente = new ArrayList<>();
            if (c.moveToFirst()) {
                do {
                    clienteMobileVO = new ClienteMobileVO();
                    clienteMobileVO.setId(c.getInt(c.getColumnIndex("_id")));
                    clienteMobileVO.setNome(c.getString(c.getColumnIndex("nome")));
                    clienteMobileVO.setCpfCnpj(c.getString(c.getColumnIndex("cpf_cnpj")));
                    clienteMobileVO.setFantasia(c.getString(c.getColumnIndex("fantasia")));
                    listaCliente.add(clienteMobileVO);
                } while (c.moveToNext());
            }
            c.close();

        } catch (Exception e) {
            // Replaces any partly filled list, so a failure midway returns no rows rather than a
            // partial list.
            listaCliente = new ArrayList<>();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return listaCliente;
    }

    /**
     * Loads every column of one client by its _id passed as text, or returns null when no row
     * matches. The vendedor, condições de pagamento and tabela de preço objects carry only their
     * ids. Any error is logged and rethrown to the caller.
     */
    public ClienteMobileVO getCliente(String idCliente, Context context) throws Exception {
        SQLiteDatabase db = null;
        ClienteMobileVO clienteMobileVO = null;
        try {
                db = new DatabaseOpenHelper(context).getReadableDatabase();
                Cursor c = db.query(
                        "cliente",
                        null,
                        "_id = ?",
                        new String[]{idCliente},
                        null,
                        null,
                        null);

                if (c.moveToFirst()) {
                    clienteMobileVO = new ClienteMobileVO();
                    clienteMobileVO.setId(c.getInt(c.getColumnIndex("_id")));
                    clienteMobileVO.setNome(c.getString(c.getColumnIndex("nome")));
                    clienteMobileVO.setClienteEmAtrazo(c.getString(c.getColumnIndex("cliente_em_atrazo")));
                    clienteMobileVO.setCpfCnpj(c.getString(c.getColumnIndex("cpf_cnpj")));
                    clienteMobileVO.setBairro(c.getString(c.getColumnIndex("bairro")));
                    clienteMobileVO.setCelular(c.getString(c.getColumnIndex("celular")));
                    clienteMobileVO.setCidade(c.getString(c.getColumnIndex("cidade")));
                    clienteMobileVO.setComplemento(c.getString(c.getColumnIndex("complemento")));
                    clienteMobileVO.setEmail(c.getString(c.getColumnIndex("email")));
                    clienteMobileVO.setFantasia(c.getString(c.getColumnIndex("fantasia")));
                    clienteMobileVO.setFone1(c.getString(c.getColumnIndex("fone1")));
                    clienteMobileVO.setFone2(c.getString(c.getColumnIndex("fone2")));
                    clienteMobileVO.setTipo(c.getString(c.getColumnIndex("tipo")));
                    clienteMobileVO.setLogradouro(c.getString(c.getColumnIndex("logradouro")));
                    clienteMobileVO.setNumero(c.getString(c.getColumnIndex("numero")));
                    // The decimal columns pass through double, so BigDecimal.valueOf uses the
                    // double's shortest string form: a stored 1500.5 becomes 1500.5 with no binary
                    // noise.
                    clienteMobileVO.setLimiteCompra(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("limite_compra"))));
                    clienteMobileVO.setIeRg(c.getString(c.getColumnIndex("ie_rg")));
                    clienteMobileVO.setCep(c.getString(c.getColumnIndex("cep")));
                    clienteMobileVO.setUf(c.getString(c.getColumnIndex("uf")));
                    clienteMobileVO.setCodigoMunicipio(c.getInt(c.getColumnIndex("codigo_municipio")));
                    clienteMobileVO.setPercentualDesconto(BigDecimal.valueOf(c.getDouble(c.getColumnIndex("percentual_desconto"))));

                    VendedorMobileVO vendedor = new VendedorMobileVO();
                    vendedor.setId(c.getInt(c.getColumnIndex("id_vendedor")));
                    clienteMobileVO.setVendedor(vendedor);

                    VendaCondicoesPagamentoVO vendaCondicoesPagamentoVO = new VendaCondicoesPagamentoVO();
                    vendaCondicoesPagamentoVO.setId(c.getInt(c.getColumnIndex("id_venda_condicoes_pagamento")));
                    // A null overdue column defaults to "N". The receivables check below can still
                    // raise it to "S", but it never sets "N" back.
                    if(clienteMobileVO.getClienteEmAtrazo() == null )
                        clienteMobileVO.setClienteEmAtrazo("N");
                    clienteMobileVO.setVendaCondicoesPagamento(vendaCondicoesPagamentoVO);

                    TabelaPrecoVO tabelaPreco = new TabelaPrecoVO();
                    tabelaPreco.setId(c.getInt(c.getColumnIndex("id_tabela_preco")));
                    clienteMobileVO.setTabelaPreco(tabelaPreco);
                    // Verificando se o cliente tem título em atrazo
                    ConsultaLancReceberController consultaLancReceberController = new ConsultaLancReceberController();
                    // Queried while this method's own database is still open. The result is used
                    // only to mark the client overdue.
                    List<LancamentoReceberMobileVO> listaLanc = consultaLancReceberController.getListaLancReceber(
                            context,
                            idCliente
                    );
                    if(listaLanc != null && !listaLanc.isEmpty()){
                        Date dataAtual = null;
                        SimpleDateFormat dateFormat  = new SimpleDateFormat("dd-MM-yyyy");
                        // Formatting and parsing back with a day-only pattern drops the time of
                        // day, so dataAtual is today's midnight. A title due yesterday is before
                        // it and flags "S"; one due today is not.
                        dataAtual = dateFormat.parse(dateFormat.format(new Date()));

                        for(int i = 0; i < listaLanc.size(); i++ ){
                           // A single title past due is enough, and the loop keeps going after a
                           // match without changing the result.
                           if( listaLanc.get(i).getDataVencimento().compareTo(dataAtual) < 0){
                               clienteMobileVO.setClienteEmAtrazo("S");
                           }
                        }
                    }
                }
                c.close();
        }catch (Exception exp){
            Log.e(TAG, exp.getMessage());
            throw  exp;
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return clienteMobileVO;
    }

    /**
     * Cities of the given UF that the local clients hold, each as a ClienteMobileVO with only
     * cidade and codigoMunicipio filled, ordered by cidade. Rows without a cidade are left out.
     * Errors are logged and rethrown to the caller.
     */
    public List<ClienteMobileVO> getListaCidade(String uf, Context context) throws Exception {
        SQLiteDatabase db = null;
        List<ClienteMobileVO> listaCidade = new ArrayList<>();
        try {
            db = new DatabaseOpenHelper(context).getReadableDatabase();
            // The leading true makes the query DISTINCT, so each cidade/codigo_municipio pair is
            // returned once however many clients share it.
            Cursor c = db.query(
                    true,
                    "cliente",
                    new String[]{"cidade", "codigo_municipio"},
                    "uf = ? and cidade is not null",
                    new String[]{uf},
                    null,
                    null,
                    "cidade",
                    null);

            if (c.moveToFirst()) {
                do {
                    ClienteMobileVO cidade = new ClienteMobileVO();
                    cidade.setCidade(c.getString(c.getColumnIndex("cidade")));
                    cidade.setCodigoMunicipio(c.getInt(c.getColumnIndex("codigo_municipio")));
                    listaCidade.add(cidade);
                } while (c.moveToNext());
            }
            c.close();
        }catch (Exception exp){
            Log.e(TAG, exp.getMessage());
            throw  exp;
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return listaCidade;
    }
}
