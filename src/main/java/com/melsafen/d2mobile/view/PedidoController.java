/*
 * Reads and writes the local SQLite tables behind sales orders (pre_venda_cabecalho and
 * pre_venda_detalhe), payment conditions, price tables, products, fiscal documents with their
 * items and boletos, and load manifests, and maps each row into the matching VO. Most methods open
 * their own connection through a DatabaseOpenHelper built from the given Context and close it in
 * finally. getUltimaPreVenda and getManifestoDetalheEstoque instead use a SQLiteDatabase passed
 * in, so they can run on the caller's connection or transaction. Many readers call other readers,
 * such as header lists loading their items and each item's product, so one call can open many
 * connections. Shared settings come from the Container under the key "configuracao", and only
 * fecharManifesto and gravaDoce wrap their writes in a transaction.
 */
package com.melsafen.d2mobile.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.BoletoMobileVO;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoDetalheMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeDetalheMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PedidoController {

    /**
     * Tag passed to Log.e by the methods that log their errors before rethrowing or returning a
     * fallback value.
     */
    private static final String TAG = "PedidoController";

    /**
     * Loads every payment condition row into a VO with only nome, _id, bonificacao and
     * gera_parcela set. An empty table gives an empty list, not null. Any exception is printed and
     * rethrown unchanged, and the connection is closed in finally whether the method returns or
     * throws.
     */
    public List<VendaCondicoesPagamentoVO> getListaCondPgto(Context context) throws Exception{

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper =null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            // No selection and no ORDER BY, so the list comes back in whatever order SQLite
            // returns the rows.
            Cursor cursor = db.query("venda_condicoes_pagamento", null, null, null, null, null, null);
            List<VendaCondicoesPagamentoVO> listObject = new ArrayList<VendaCondicoesPagamentoVO>();

            // moveToFirst returns false on an empty cursor, so the do/while body never runs and
            // the empty list is returned.
            if (cursor.moveToFirst()) {
                do {
                    VendaCondicoesPagamentoVO condPgto = new VendaCondicoesPagamentoVO();

                    condPgto.setNome(cursor.getString(cursor.getColumnIndex("nome")));
                    condPgto.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    condPgto.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                    condPgto.setGeraParcela(cursor.getString(cursor.getColumnIndex("gera_parcela")));

                    listObject.add(condPgto);

                } while (cursor.moveToNext());
            }

            // The return runs before finally closes the database. That is fine because every value
            // has already been copied out of the cursor into plain VOs.
            return listObject;
        }catch (Exception ex){
            ex.printStackTrace();
            throw ex;
        }finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Looks up one payment condition by primary key and fills the same four fields as
     * getListaCondPgto. It returns null when no row matches. idCondPgto must not be null, because
     * toString is called on it to build the bound argument.
     */
    public VendaCondicoesPagamentoVO getCondPgto(Integer idCondPgto, Context context) throws Exception{

        SQLiteDatabase db = null;

        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            // The id goes in as a bound "?" argument, so the value is passed to SQLite as a
            // parameter and not spliced into the SQL text.
            Cursor cursor = db.query("venda_condicoes_pagamento", null, "_id = ? ", new String[]{idCondPgto.toString()}, null, null, null);

            // Only the first matching row is read. Any further rows for the same _id would be
            // ignored.
            if (cursor.moveToFirst()) {
                VendaCondicoesPagamentoVO condPgto = new VendaCondicoesPagamentoVO();
                condPgto.setNome(cursor.getString(cursor.getColumnIndex("nome")));
                condPgto.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                condPgto.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                condPgto.setGeraParcela(cursor.getString(cursor.getColumnIndex("gera_parcela")));

                return condPgto;
            }

            // Callers such as getComprasCliente store this null directly on the order, so they
            // must cope with a missing condition.
            return null;
        }catch (Exception ex){
            ex.printStackTrace();
            throw ex;
        }finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Builds the list of price tables for selection. The list always begins with an extra entry
     * that does not come from the table, so its size is the row count plus one. Each real entry
     * gets an empty product list, because products are not loaded here.
     */
    public List<TabelaPrecoVO> getListaTabelaPreco(Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("tabela_preco", null, null, null, null, null, null);
            List<TabelaPrecoVO> listObject = new ArrayList<TabelaPrecoVO>();


            // This synthetic first entry has only nome and id set. Its other fields keep whatever
            // TabelaPrecoVO defaults to, and callers should not expect a coefficient on it.
            TabelaPrecoVO tabelaPrecoVO00 = new TabelaPrecoVO();

            tabelaPrecoVO00.setNome("");
            // This fixed id is what sets the extra first entry apart from the rows read from
            // tabela_preco.
            tabelaPrecoVO00.setId(9999999);
            listObject.add(tabelaPrecoVO00);

            if (cursor.moveToFirst()) {
                do {
                    TabelaPrecoVO tabelaPrecoVO = new TabelaPrecoVO();

                    tabelaPrecoVO.setNome(cursor.getString(cursor.getColumnIndex("nome")));
                    tabelaPrecoVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    // The coefficient is read as a double and wrapped with BigDecimal.valueOf,
                    // which goes through Double.toString. A stored 1.1 therefore becomes 1.1, not
                    // the long binary expansion that new BigDecimal(double) would give.
                    tabelaPrecoVO.setCoeficiente(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("coeficiente"))));
                    tabelaPrecoVO.setBaseCusto(cursor.getString(cursor.getColumnIndex("base_custo")));
                    tabelaPrecoVO.setPrecoPorItem(cursor.getString(cursor.getColumnIndex("preco_por_item")));

                    // An empty, non-null list is set so that later code can add products without
                    // checking for null first.
                    tabelaPrecoVO.setListTabelaPrecoProduto(new ArrayList<>());

                    listObject.add(tabelaPrecoVO);

                } while (cursor.moveToNext());
            }

            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Inserts a new order header stamped with the current date and time, then finds its id through
     * MAX(_id) on the same connection. It builds protocolo_mobile from the VO and writes it back
     * with a second update. The new id is returned and also set on the VO. Cliente,
     * vendaCondicoesPagamento, vendedor and valor must be non-null, because their getters are
     * dereferenced.
     */
    public Integer gravaPedido(Context context, PreVendaCabMobileVO preVendaCabVO) throws Exception {

        SQLiteDatabase db = null;

        try {
            // One Date instance feeds both data_pv and hora_pv, so the stored date and time always
            // describe the same instant.
            Date date = new Date();
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put("a_vista", preVendaCabVO.getaVista());
            values.put("bonificacao", preVendaCabVO.getBonificacao());
            values.put("conferido", preVendaCabVO.getConferido());
            values.put("troca", preVendaCabVO.getTroca());
            // data_pv is stored as text in the Biblioteca.formatDateDb format. getPreVenda parses
            // it back with the same format, and the daily limit queries match against today's date
            // in that format, so the format has to stay in step across all of them.
            values.put("data_pv", Biblioteca.formatDateDb().format(date));
            values.put("hora_pv", Biblioteca.formatHora().format(date));
            values.put("id_cliente", preVendaCabVO.getCliente().getId());
            values.put("cliente_nome", preVendaCabVO.getClienteNome());

            values.put("id_venda_condicoes_pagamento", preVendaCabVO.getVendaCondicoesPagamento().getId());

            values.put("id_vendedor", preVendaCabVO.getVendedor().getId());
            values.put("numero_itens", preVendaCabVO.getNumeroItens());
            values.put("observacao", preVendaCabVO.getObservacao());
            values.put("transmitido", preVendaCabVO.getTransmitido());
            // The BigDecimal goes in as its string form, for example "125.50". Readers get it back
            // through cursor.getDouble.
            values.put("valor", preVendaCabVO.getValor().toString());
            values.put("id_tabela_preco", preVendaCabVO.getIdTabelaPreco());


            db.insert("pre_venda_cabecalho", null, values);

            // This call reuses the open connection and takes the largest _id in
            // pre_venda_cabecalho as the id of the row just inserted.
            Integer ultimaPreVenda = getUltimaPreVenda(db);

            ContentValues values2 = new ContentValues();
            // The id must be on the VO before the protocol is built, because getProtocoloMobile
            // receives the whole VO.
            preVendaCabVO.setId(ultimaPreVenda);
            preVendaCabVO.setProtocoloMobile(Biblioteca.getProtocoloMobile(preVendaCabVO));
            values2.put("protocolo_mobile", preVendaCabVO.getProtocoloMobile());
            // A second statement is needed because the protocol can only be built once the new id
            // is known.
            db.update("pre_venda_cabecalho", values2, "_id = ?", new String[]{String.valueOf(preVendaCabVO.getId())});

            return ultimaPreVenda;

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Loads one order header by id, given as a string, and returns null when no row matches.
     * Cliente, payment condition and vendedor are new VOs carrying only their ids; the cliente
     * also carries the name stored on the header. Exceptions are printed, logged and rethrown.
     */
    public PreVendaCabMobileVO getPreVenda(String idPreVenda, Context context) throws Exception{

        PreVendaCabMobileVO preVendaCabVO = null;

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper =null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("pre_venda_cabecalho", null, "_id = ?", new String[]{idPreVenda}, null, null, null);

            if(cursor.moveToFirst()) {
                preVendaCabVO = new PreVendaCabMobileVO();

                // valor is read back as a double and converted with BigDecimal.valueOf, so a
                // stored "125.50" comes back as 125.5.
                preVendaCabVO.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                preVendaCabVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                preVendaCabVO.setTransmitido(cursor.getString(cursor.getColumnIndex("transmitido")));
                preVendaCabVO.setObservacao(cursor.getString(cursor.getColumnIndex("observacao")));
                preVendaCabVO.setaVista(cursor.getString(cursor.getColumnIndex("a_vista")));
                preVendaCabVO.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                preVendaCabVO.setClienteNome(cursor.getString(cursor.getColumnIndex("cliente_nome")));

                preVendaCabVO.setConferido(cursor.getString(cursor.getColumnIndex("conferido")));
                preVendaCabVO.setTroca(cursor.getString(cursor.getColumnIndex("troca")));

                // The stored text is parsed with the same formatter used when writing. Any parse
                // failure leaves through the catch block and is rethrown to the caller.
                preVendaCabVO.setDataPv(Biblioteca.formatDateDb().parse(cursor.getString(cursor.getColumnIndex("data_pv"))));
                preVendaCabVO.setHoraPv(cursor.getString(cursor.getColumnIndex("hora_pv")));

                preVendaCabVO.setNumeroItens(cursor.getInt(cursor.getColumnIndex("numero_itens")));

                preVendaCabVO.setIdTabelaPreco(cursor.getInt(cursor.getColumnIndex("id_tabela_preco")));

                preVendaCabVO.setProtocoloMobile(cursor.getString(cursor.getColumnIndex("protocolo_mobile")));

                // The client name comes from the cliente_nome column on the header, not from the
                // client table, so it reflects the name as it was when the order was saved.
                ClienteMobileVO cliente = new ClienteMobileVO();
                cliente.setId(cursor.getInt(cursor.getColumnIndex("id_cliente")));
                cliente.setNome(preVendaCabVO.getClienteNome());
                preVendaCabVO.setCliente(cliente);

                VendaCondicoesPagamentoVO vendaCondicoesPagamento = new VendaCondicoesPagamentoVO();
                vendaCondicoesPagamento.setId(cursor.getInt(cursor.getColumnIndex("id_venda_condicoes_pagamento")));
                preVendaCabVO.setVendaCondicoesPagamento(vendaCondicoesPagamento);

                VendedorMobileVO vendedor = new VendedorMobileVO();
                vendedor.setId(cursor.getInt(cursor.getColumnIndex("id_vendedor")));
                preVendaCabVO.setVendedor(vendedor);
            }
        }catch (Exception ex){
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
            throw ex;
        }finally {
            if (db != null) {
                db.close();
            }
        }

        // Reached after finally has closed the database. It returns the filled VO, or null when
        // the cursor was empty.
        return preVendaCabVO;
    }


    /**
     * Returns the highest _id in pre_venda_cabecalho, using a connection the caller already holds.
     * It does not close that connection, so it can run between gravaPedido's insert and update.
     * Any exception is logged and swallowed, and 0 is returned.
     */
    public Integer getUltimaPreVenda(SQLiteDatabase db) {

        Integer ultimaPreVenda = 0;

        try {

            Cursor cursor = db.rawQuery("select MAX(_id) as ULTIMO_ID from pre_venda_cabecalho", null);
            if (cursor.moveToFirst()) {
                // The alias ULTIMO_ID lets getColumnIndex find the MAX(_id) aggregate column by
                // name.
                ultimaPreVenda = cursor.getInt(cursor.getColumnIndex("ULTIMO_ID"));
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        }

        return ultimaPreVenda;
    }

    /**
     * Checks whether a bonus order of valorOrdemVenda still fits today's bonus limit. It sums
     * today's headers with bonificacao = 'S', leaving out idPreVenda when one is given, adds the
     * current value, and compares the result with the default vendedor's valorBonificacao. It
     * returns "" when allowed, a refusal message otherwise, and a fixed error message if anything
     * throws.
     */
    public String bonificacaoAutorizada(Integer idPreVenda, BigDecimal valorOrdemVenda, Context context) {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;
        BigDecimal totalBoni = BigDecimal.ZERO;
        BigDecimal valorTemp = BigDecimal.ZERO;
        BigDecimal valorPermitido = BigDecimal.ZERO;

        try {
            Date date = new Date();
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();
            Cursor cursor = null;

            if (idPreVenda == null) {
                // LIKE with no wildcard characters here matches data_pv only when it equals
                // today's formatted date exactly.
                cursor = db.rawQuery("select SUM(valor) as TOTAL from PRE_VENDA_CABECALHO Where data_pv like '"
                        + Biblioteca.formatDateDb().format(date) + "' and bonificacao = 'S'", null);

            } else {
                // Leaving out the order being edited keeps its previously saved value from being
                // counted again on top of its new value.
                cursor = db.rawQuery("select SUM(valor) as TOTAL from PRE_VENDA_CABECALHO Where data_pv like '"
                        + Biblioteca.formatDateDb().format(date) + "' and bonificacao = 'S' and _id <> " + idPreVenda, null);

            }

            // totalBoni starts at zero so that it has a value even if the cursor yields no row.
            totalBoni = valorTemp;

            if (cursor.moveToFirst()) {
                // The sum is rounded to two decimals with HALF_DOWN. For example, 10.125 becomes
                // 10.12 and 10.126 becomes 10.13.
                totalBoni = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("TOTAL"))).setScale(2, RoundingMode.HALF_DOWN);
            }

            ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
            // The limit defaults to zero. With no valorBonificacao configured, zero compared
            // against any non-negative total gives <= 0, so every such request is refused.
            valorPermitido = valorTemp;

            if (configuracao.getVendedorPadrao().getValorBonificacao() != null) {
                valorPermitido = configuracao.getVendedorPadrao().getValorBonificacao();
            }

            // Equality also refuses. With a limit of 500, today's total of 320.00 and an order of
            // 180, the sum is 500 and compareTo returns 0, so the request is refused. An order of
            // 150 gives 470, which is allowed and returns "".
            if (valorPermitido.compareTo(valorOrdemVenda.add(totalBoni)) <= 0) {
                String msg = "Bonificação Não Autorizada!\nNão há Saldo";

                // The current order value is appended only when it is above zero, e.g. "Pedido
                // Atual = 180".
                if (valorOrdemVenda != null && valorOrdemVenda.compareTo(BigDecimal.ZERO) > 0) {
                    msg = msg + "\n Pedido Atual = " + valorOrdemVenda;
                }

                return msg;

            } else {
                return "";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
            // Any failure, including a missing "configuracao" entry in the Container, becomes this
            // message instead of an exception. Callers only need to test for a non-empty string.
            return "Não foi possível validar bonificação!";

        } finally {

            if (db != null) {
                db.close();
            }

        }

    }

    /**
     * Same daily check as bonificacaoAutorizada, but it sums headers with troca = 'S'. The limit
     * it compares against is also the default vendedor's valorBonificacao. It returns "" when
     * allowed, a refusal message when the limit is reached, and a fixed message on any exception.
     */
    public String trocaAutorizada(Integer idPreVenda, BigDecimal valorOrdemVenda, Context context) {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;
        BigDecimal totalBoni = BigDecimal.ZERO;
        BigDecimal valorTemp = BigDecimal.ZERO;
        BigDecimal valorLimite = BigDecimal.ZERO;

        try {
            Date date = new Date();
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();
            Cursor cursor = null;

            // With no idPreVenda, every exchange order saved today counts toward the total.
            if (idPreVenda == null) {
                cursor = db.rawQuery("select SUM(valor) as TOTAL from PRE_VENDA_CABECALHO Where data_pv like '"
                        + Biblioteca.formatDateDb().format(date) + "' and troca = 'S'", null);
            } else {
                // With an id, that order's stored value is left out so an edit is not counted
                // twice.
                cursor = db.rawQuery("select SUM(valor) as TOTAL from PRE_VENDA_CABECALHO Where data_pv like '"
                        + Biblioteca.formatDateDb().format(date) + "' and troca = 'S' and _id <> " + idPreVenda, null);
            }

            // The total starts at zero before the query result is read.
            totalBoni = valorTemp;

            if (cursor.moveToFirst()) {
                // Today's exchange total is rounded to two decimals with HALF_DOWN, the same way
                // as the bonus total.
                totalBoni = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("TOTAL"))).setScale(2, RoundingMode.HALF_DOWN);
            }

            ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
            // The limit stays at zero when no value is configured. In that case any non-negative
            // order plus total is refused.
            valorLimite = valorTemp;

            if (configuracao.getVendedorPadrao().getValorBonificacao() != null) {
                valorLimite = configuracao.getVendedorPadrao().getValorBonificacao();
            }

            // For example, a limit of 300 with 250.00 already exchanged today refuses an order of
            // 60, because 310 is at or above 300. An order of 40 gives 290 and is allowed.
            if (valorLimite.compareTo(valorOrdemVenda.add(totalBoni)) <= 0) {
                String msg = "Troca Não Autorizada!\nNão há Saldo";

                if (valorOrdemVenda != null && valorOrdemVenda.compareTo(BigDecimal.ZERO) > 0) {
                    msg = msg + "\n Pedido Atual = " + valorOrdemVenda;
                }

                return msg;
            } else {
                return "";
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
            // Failures are reported as this message, so callers never receive an exception from
            // this method.
            return "Não foi possível validar troca!";

        } finally {

            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Same MAX(_id) lookup as getUltimaPreVenda, but it opens and closes its own connection from
     * the Context. It returns 0 when nothing is read or when any exception is logged.
     */
    public Integer getUltimaPreVendaGeraNf(Context context) {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        Integer ultimaPreVenda = 0;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.rawQuery("select MAX(_id) as ULTIMO_ID from pre_venda_cabecalho", null);
            if (cursor.moveToFirst()) {
                ultimaPreVenda = cursor.getInt(cursor.getColumnIndex("ULTIMO_ID"));
            }
            return ultimaPreVenda;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            return 0;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Recalculates an order header's item count and total from its detail rows and writes them to
     * the header. When itemPreVenda is false, the editable header fields from the VO are written
     * as well. It returns a fresh copy read through getPreVenda, or null when no header row
     * matched or any exception occurred.
     */
    public PreVendaCabMobileVO atualizaPreVenda(Context context, PreVendaCabMobileVO preVendaCabVO, boolean itemPreVenda) {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            BigDecimal totalItensPedido = BigDecimal.ZERO;
            Integer totalItensQtd = 0;

            // One query returns both aggregates. Items of 10.50 and 4.25 give TOTAL 14.75 and
            // NUMITENS 2, because COUNT counts detail rows, not quantities.
            Cursor cursor = db.rawQuery("select SUM(valor_total) as TOTAL, COUNT(*) AS NUMITENS from pre_venda_detalhe where id_pre_venda_cabecalho = "
                    + preVendaCabVO.getId(), null);

            if (cursor.moveToFirst()) {
                // The total is rounded to two decimals with HALF_DOWN before being stored as a
                // string in valor.
                totalItensPedido = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("TOTAL"))).setScale(2, RoundingMode.HALF_DOWN);
                totalItensQtd = cursor.getInt(cursor.getColumnIndex("NUMITENS"));
            }

            ContentValues values = new ContentValues();
            // When itemPreVenda is true, only the totals change, so header fields edited elsewhere
            // are not overwritten by a possibly stale VO.
            if (!itemPreVenda) {
                values.put("a_vista", preVendaCabVO.getaVista());
                values.put("bonificacao", preVendaCabVO.getBonificacao());
                values.put("conferido", preVendaCabVO.getConferido());
                values.put("troca", preVendaCabVO.getTroca());

                values.put("id_cliente", preVendaCabVO.getCliente().getId());
                values.put("cliente_nome", preVendaCabVO.getClienteNome());

                values.put("id_venda_condicoes_pagamento", preVendaCabVO.getVendaCondicoesPagamento().getId());
                values.put("observacao", preVendaCabVO.getObservacao());
            }

            // Item count and total are always written, so the header stays in step with
            // pre_venda_detalhe after items are added or removed.
            values.put("numero_itens", totalItensQtd);
            values.put("valor", totalItensPedido.toString());

            int update = db.update("pre_venda_cabecalho", values, "_id = ?", new String[]{String.valueOf(preVendaCabVO.getId())});
            // update returns the number of affected rows. Zero means no header has this id, and
            // the method then returns null.
            boolean existe = (update > 0);


            if (existe) {
                //retorno sempre o pedido atualizado
                return getPreVenda(String.valueOf(preVendaCabVO.getId()), context);
            } else {
                return null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, ex.getMessage());
            // Errors are logged and turned into null, so a caller cannot tell a failure apart from
            // a header that does not exist.
            return null;

        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    /**
     * Loads one order item by id and fills in its full product through getProdutoPreVDet. The
     * header is a VO carrying only its id. It returns null when no row matches. Exceptions are
     * logged and rethrown.
     */
    public PreVendaDetMobileVO getItemPreVenda(String idPreVDet, Context context) throws Exception {

        PreVendaDetMobileVO preVendaDetMobileVO = null;

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("pre_venda_detalhe", null, "_id = ?", new String[]{idPreVDet}, null, null, null);

            if (cursor.moveToFirst()) {
                preVendaDetMobileVO = new PreVendaDetMobileVO();

                preVendaDetMobileVO.setValorUnitarioOrigem(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_unitario_origem"))));
                preVendaDetMobileVO.setValorUnitario(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_unitario"))));

                preVendaDetMobileVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                preVendaDetMobileVO.setValorTotal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_total"))));
                preVendaDetMobileVO.setGtinProduto(cursor.getString(cursor.getColumnIndex("gtin_produto")));

                preVendaDetMobileVO.setItem(cursor.getInt(cursor.getColumnIndex("item")));
                preVendaDetMobileVO.setQuantidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade"))));

                // getProdutoPreVDet opens its own connection while this one is still open. It
                // returns null when the product row is missing, and that null ends up on the item.
                preVendaDetMobileVO.setProduto(getProdutoPreVDet(Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id_produto"))).toString(), context));

                PreVendaCabMobileVO preVendaCabVO = new PreVendaCabMobileVO();
                preVendaCabVO.setId(cursor.getInt(cursor.getColumnIndex("id_pre_venda_cabecalho")));

                preVendaDetMobileVO.setPreVendaCabecalho(preVendaCabVO);
            }
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return preVendaDetMobileVO;
    }


    /**
     * Lists order headers, each with its items and their full products. If either date is null or
     * blank, all headers are returned. Otherwise data_pv must fall between the two bounds, both
     * inclusive. The bounds are compared as text against data_pv, so they must use the stored date
     * format.
     */
    public List<PreVendaCabMobileVO> getPreVendas(String dataInicio, String dataFim, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            String deDt = dataInicio == null ? "" : dataInicio;
            String ateDt = dataFim == null ? "" : dataFim;

            Cursor cursor;

            // Both bounds are needed for filtering. For example, a start date with a null end date
            // returns every order.
            if (deDt.trim().equals("") || ateDt.trim().equals("")) {
                cursor = db.query("pre_venda_cabecalho", null, null, null, null, null, null);
            } else {
                cursor = db.query("pre_venda_cabecalho", null, "data_pv >= ? AND data_pv <= ? ", new String[]{deDt, ateDt}, null, null, null);
            }

            List<PreVendaCabMobileVO> listObject = new ArrayList<PreVendaCabMobileVO>();
           
            if (cursor.moveToFirst()) {
                do {
                    PreVendaCabMobileVO preVendaCabVO = new PreVendaCabMobileVO();
                    preVendaCabVO.setClienteNome(cursor.getString(cursor.getColumnIndex("cliente_nome")));
                    // These integer columns are read as strings and parsed. A null value makes
                    // parseInt throw, and the exception is rethrown to the caller.
                    preVendaCabVO.setNumeroItens(Integer.parseInt(cursor.getString(cursor.getColumnIndex("numero_itens"))));
                    preVendaCabVO.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                    preVendaCabVO.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    preVendaCabVO.setConferido(cursor.getString(cursor.getColumnIndex("conferido")));
                    preVendaCabVO.setTroca(cursor.getString(cursor.getColumnIndex("troca")));
                    preVendaCabVO.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                    preVendaCabVO.setaVista(cursor.getString(cursor.getColumnIndex("a_vista")));

                    preVendaCabVO.setDataPv(Biblioteca.formatDateDb().parse(cursor.getString(cursor.getColumnIndex("data_pv"))));

                    preVendaCabVO.setHoraPv(cursor.getString(cursor.getColumnIndex("hora_pv")));
                    preVendaCabVO.setObservacao(cursor.getString(cursor.getColumnIndex("observacao")));
                    preVendaCabVO.setTransmitido(cursor.getString(cursor.getColumnIndex("transmitido")));
                    preVendaCabVO.setProtocoloMobile(cursor.getString(cursor.getColumnIndex("protocolo_mobile")));

                    VendedorMobileVO vendedor = new VendedorMobileVO();
                    vendedor.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_vendedor"))));
                    preVendaCabVO.setVendedor(vendedor);

                    VendaCondicoesPagamentoVO condPgto = new VendaCondicoesPagamentoVO();
                    condPgto.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_venda_condicoes_pagamento"))));
                    preVendaCabVO.setVendaCondicoesPagamento(condPgto);

                    ClienteMobileVO cliente = new ClienteMobileVO();
                    cliente.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_cliente"))));
                    preVendaCabVO.setCliente(cliente);

                    listObject.add(preVendaCabVO);

                } while (cursor.moveToNext());
            }

            // The database is closed before items are loaded, because each getItensPreVenda call
            // opens its own connection. finally then calls close once more on the same object.
            db.close();

            for (int i = 0; i < listObject.size(); i++) {
                // This runs one item query per order, plus one product query per item, because
                // carregaProduto is true.
                listObject.get(i).setListPreVendaDetalhe(getItensPreVenda(listObject.get(i).getId().toString(), true, context));
            }

            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Collects orders for sending. With pIdPreVenda it returns only that order, whether or not it
     * was already transmitted. Without an id it returns every order with transmitido = 'N'. Each
     * order gets numeroMobile and idEmpresa from the configuration, a protocol written back if it
     * had none, and its items with full products.
     */
    public List<PreVendaCabMobileVO> getPreVendasExportar(Context context, String pIdPreVenda) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            String colWhere = null;
            String[] valWhere = null;
            if (pIdPreVenda != null) { //se recebe um idPreVenda, somente exporta o pedido recebido independente se ja foi transmitido
                valWhere = new String[]{pIdPreVenda};
                colWhere = "_id = ?";
            } else {
                valWhere = new String[]{"N"};
                colWhere = "transmitido = ?";
            }

            Cursor cursor = db.query("pre_venda_cabecalho", null, colWhere, valWhere, null, null, null);
            List<PreVendaCabMobileVO> listObject = new ArrayList<PreVendaCabMobileVO>();

            // The configuration is read once, before the loop. It must be in the Container before
            // any row is mapped, because it is dereferenced for every order.
            final ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

            if (cursor.moveToFirst()) {
                do {
                    PreVendaCabMobileVO preVendaCabVO = new PreVendaCabMobileVO();
                    preVendaCabVO.setClienteNome(cursor.getString(cursor.getColumnIndex("cliente_nome")));
                    preVendaCabVO.setNumeroItens(Integer.parseInt(cursor.getString(cursor.getColumnIndex("numero_itens"))));
                    preVendaCabVO.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                    preVendaCabVO.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    preVendaCabVO.setConferido(cursor.getString(cursor.getColumnIndex("conferido")));
                    preVendaCabVO.setTroca(cursor.getString(cursor.getColumnIndex("troca")));
                    preVendaCabVO.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                    preVendaCabVO.setaVista(cursor.getString(cursor.getColumnIndex("a_vista")));

                    preVendaCabVO.setDataPv(Biblioteca.formatDateDb().parse(cursor.getString(cursor.getColumnIndex("data_pv"))));

                    preVendaCabVO.setHoraPv(cursor.getString(cursor.getColumnIndex("hora_pv")));
                    preVendaCabVO.setObservacao(cursor.getString(cursor.getColumnIndex("observacao")));
                    preVendaCabVO.setTransmitido(cursor.getString(cursor.getColumnIndex("transmitido")));
                    preVendaCabVO.setProtocoloMobile(cursor.getString(cursor.getColumnIndex("protocolo_mobile")));

                    VendedorMobileVO vendedor = new VendedorMobileVO();
                    vendedor.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_vendedor"))));
                    preVendaCabVO.setVendedor(vendedor);

                    VendaCondicoesPagamentoVO condPgto = new VendaCondicoesPagamentoVO();
                    condPgto.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_venda_condicoes_pagamento"))));
                    preVendaCabVO.setVendaCondicoesPagamento(condPgto);

                    ClienteMobileVO cliente = new ClienteMobileVO();
                    cliente.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_cliente"))));
                    preVendaCabVO.setCliente(cliente);

                    preVendaCabVO.setIdTabelaPreco(cursor.getInt(cursor.getColumnIndex("id_tabela_preco")));

                    // numeroMobile and idEmpresa are set only on the returned VO. They are not
                    // stored in pre_venda_cabecalho.
                    preVendaCabVO.setNumeroMobile(configuracao.getNumeroMobile());
                    preVendaCabVO.setIdEmpresa(configuracao.getIdEmpresa());

                    // pedido sem protocolo: gera o protocolo e grava no sqLite
                    if (preVendaCabVO.getProtocoloMobile() == null || preVendaCabVO.getProtocoloMobile().equals("")) {
                        ContentValues values = new ContentValues();

                        // The protocol is generated only for orders that do not have one, so an
                        // order exported twice keeps the same protocol.
                        preVendaCabVO.setProtocoloMobile(Biblioteca.getProtocoloMobile(preVendaCabVO));
                        values.put("protocolo_mobile", preVendaCabVO.getProtocoloMobile());
                        // The update goes through the same connection while the cursor is still
                        // being read. The value was already set on the VO, so the row being read
                        // does not need to be read again.
                        db.update("pre_venda_cabecalho", values, "_id = ?",
                                new String[]{String.valueOf(preVendaCabVO.getId())});
                    }
                    listObject.add(preVendaCabVO);

                } while (cursor.moveToNext());
            }

            // The connection is closed before item loading, which opens its own connections
            // through getItensPreVenda.
            db.close();

            for (int i = 0; i < listObject.size(); i++) {
                listObject.get(i).setListPreVendaDetalhe(getItensPreVenda(listObject.get(i).getId().toString(), true, context));
            }

            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Loads the items of one order, or of every order when pIdPreVenda is null or blank. Each item
     * starts with a product VO holding only its id. When pCarregaProduto is true, that VO is
     * replaced by the full product. Unlike most readers here, an exception is printed and the
     * method returns null instead of rethrowing.
     */
    public List<PreVendaDetMobileVO> getItensPreVenda(String pIdPreVenda, boolean pCarregaProduto, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor;
            // Blank and null both fall through to the unfiltered query, so an empty id returns all
            // items in the table.
            if (pIdPreVenda != null && !pIdPreVenda.trim().equals("")) {

                cursor = db.query("pre_venda_detalhe", null, "id_pre_venda_cabecalho = ?", new String[]{pIdPreVenda}, null, null, null);
            } else {
                cursor = db.query("pre_venda_detalhe", null, null, null, null, null, null);
            }

            List<PreVendaDetMobileVO> listObject = new ArrayList<PreVendaDetMobileVO>();
            if (cursor.moveToFirst()) {
                do {
                    PreVendaDetMobileVO preVendaDetMobileVO = new PreVendaDetMobileVO();

                    preVendaDetMobileVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    preVendaDetMobileVO.setGtinProduto(cursor.getString(cursor.getColumnIndex("gtin_produto")));

                    PreVendaCabMobileVO preVendaCabVO = new PreVendaCabMobileVO();
                    preVendaCabVO.setId(cursor.getInt(cursor.getColumnIndex("id_pre_venda_cabecalho")));
                    preVendaDetMobileVO.setPreVendaCabecalho(preVendaCabVO);

                    ProdutoVO produto = new ProdutoVO();
                    produto.setId(cursor.getInt(cursor.getColumnIndex("id_produto")));
                    preVendaDetMobileVO.setProduto(produto);

                    preVendaDetMobileVO.setItem(cursor.getInt(cursor.getColumnIndex("item")));
                    preVendaDetMobileVO.setQuantidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade"))));
                    // taxa_desconto is read here along with the quantities and amounts, so items
                    // loaded this way carry their discount rate.
                    preVendaDetMobileVO.setTaxaDesconto(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("taxa_desconto"))));
                    preVendaDetMobileVO.setValorTotal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_total"))));

                    preVendaDetMobileVO.setValorUnitario(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_unitario"))));
                    preVendaDetMobileVO.setValorUnitarioOrigem(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_unitario_origem"))));

                    listObject.add(preVendaDetMobileVO);

                } while (cursor.moveToNext());
            }
            // The connection is closed before the product lookups, since each getProdutoPreVDet
            // call opens its own.
            db.close();

            if (pCarregaProduto) {
                for (int i = 0; i < listObject.size(); i++) {
                    // getProdutoPreVDet can return null, which then replaces the id-only product
                    // with null.
                    listObject.get(i).setProduto(getProdutoPreVDet(listObject.get(i).getProduto().getId().toString(), context));
                }
            }
            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        // Reached only after an exception was caught and printed.
        return null;
    }

    /**
     * Loads one product row by id, including prices, stock, unit and tax percentages. It returns
     * null when no row matches. It also returns null on any exception, which is printed and not
     * rethrown, even though the method declares throws Exception.
     */
    public ProdutoVO getProdutoPreVDet(String pId, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper =null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor;

            cursor = db.query("produto", null, "_id = ?",
                    new String[]{pId}, null, null, null);

            if (cursor.moveToFirst()) {
                ProdutoVO produto = new ProdutoVO();

                produto.setId(cursor.getInt(cursor.getColumnIndex("_id")));

                produto.setValorCompra(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_compra"))));
                produto.setAlteraPeso(cursor.getString(cursor.getColumnIndex("altera_peso")));
                produto.setCustoFinal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("custo_final"))));
                produto.setGtin(cursor.getString(cursor.getColumnIndex("gtin")));

                produto.setCodigoInterno(cursor.getString(cursor.getColumnIndex("codigo_interno")));
                produto.setNome(cursor.getString(cursor.getColumnIndex("nome")));

                produto.setPeso(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("peso"))));
                produto.setPromocao(cursor.getString(cursor.getColumnIndex("promocao")));
                produto.setQuantidadeEstoque(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_estoque"))));

                produto.setValorVenda(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda"))));

                produto.setIdUnidadeProduto(cursor.getInt(cursor.getColumnIndex("id_unidade_produto")));
                produto.setSiglaUnidadeProduto(cursor.getString(cursor.getColumnIndex("sigla_unidade_produto")));

                // The setters for the tax fields map to columns named perc_red_bc_icms,
                // perc_red_bc_icmsst, perc_mvast, perc_icms and perc_icmsst, one each.
                produto.setpRedBcIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icms"))));
                produto.setpRedBcIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icmsst"))));
                produto.setpMvaSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_mvast"))));
                produto.setpIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icms"))));
                produto.setpIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icmsst"))));

                produto.setValorPromocional(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_promocional"))));
                produto.setQuantidadeEmPromocao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_em_promocao"))));

                return produto;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return null;
    }


    /**
     * Lists the same client's other orders that are not yet transmitted, leaving out the order
     * passed in. Each result holds only valor, id and a payment condition reloaded in full through
     * getCondPgto. preVDet needs a non-null id and a cliente with a non-null id, because toString
     * is called on both.
     */
    public List<PreVendaCabMobileVO> getComprasCliente(PreVendaCabMobileVO preVDet, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();
            // The three bound values follow the "?" order: the flag "N", the client id, then the
            // id to exclude.
            Cursor cursor = db.query("pre_venda_cabecalho", null, "transmitido = ? AND id_cliente = ? AND _id <> ?",
                    new String[]{"N", preVDet.getCliente().getId().toString(), preVDet.getId().toString()}, null, null, null);

            List<PreVendaCabMobileVO> listObject = new ArrayList<PreVendaCabMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    PreVendaCabMobileVO preVCabVO = new PreVendaCabMobileVO();
                    preVCabVO.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                    preVCabVO.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));

                    Integer idCondicaoPagamento = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_venda_condicoes_pagamento")));
                    VendaCondicoesPagamentoVO condicoesPagamento = new VendaCondicoesPagamentoVO();
                    condicoesPagamento.setId(idCondicaoPagamento);

                    preVCabVO.setVendaCondicoesPagamento(condicoesPagamento);
                    listObject.add(preVCabVO);

                } while (cursor.moveToNext());
            }

            // The connection is closed before getCondPgto opens its own connection for each order.
            db.close();

            for (int i = 0; i < listObject.size(); i++) {
                // getCondPgto returns null when the condition row is gone, and that null replaces
                // the id-only VO.
                VendaCondicoesPagamentoVO cPg = getCondPgto(listObject.get(i).getVendaCondicoesPagamento().getId(), context);
                listObject.get(i).setVendaCondicoesPagamento(cPg);
            }

            return listObject;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Inserts one item row for an existing order header, with quantities and amounts stored as
     * BigDecimal strings. It does not touch the header's totals; atualizaPreVenda recomputes those
     * from the items. Produto, preVendaCabecalho and every BigDecimal field used must be non-null.
     */
    public void gravaItemPedido(Context context, PreVendaDetMobileVO preVendaDet) throws Exception {

        SQLiteDatabase db = null;
        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            ContentValues values = new ContentValues();

            values.put("id_produto", preVendaDet.getProduto().getId());
            values.put("gtin_produto", preVendaDet.getGtinProduto());

            values.put("item", preVendaDet.getItem());
            values.put("quantidade", preVendaDet.getQuantidade().toString());
            values.put("valor_unitario", preVendaDet.getValorUnitario().toString());
            values.put("valor_unitario_origem", preVendaDet.getValorUnitarioOrigem().toString());

            values.put("valor_total", preVendaDet.getValorTotal().toString());
            // The header id links the item to its order. getItensPreVenda and deletaPreVenda
            // select items through this column.
            values.put("id_pre_venda_cabecalho", preVendaDet.getPreVendaCabecalho().getId());

            db.insert("pre_venda_detalhe", null, values);

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Lists all orders of one client with most header fields, newest data_pv first, each with its
     * items and full products. idCliente must be numeric, because it is also parsed to build the
     * cliente VO.
     */
    public List<PreVendaCabMobileVO> getUltimasComprasCliente(String idCliente, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            // Ordering is by the data_pv text only. Orders on the same date keep no defined order
            // among themselves, because hora_pv is not part of the sort.
            Cursor cursor = db.query("pre_venda_cabecalho", null, "id_cliente = ?", new String[]{idCliente}, null, null, "data_pv DESC");
            List<PreVendaCabMobileVO> listObject = new ArrayList<PreVendaCabMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    PreVendaCabMobileVO preVCabVO = new PreVendaCabMobileVO();
                    preVCabVO.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                    preVCabVO.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    preVCabVO.setNumeroItens(Integer.parseInt(cursor.getString(cursor.getColumnIndex("numero_itens"))));
                    preVCabVO.setClienteNome(cursor.getString(cursor.getColumnIndex("cliente_nome")));
                    preVCabVO.setDataPv(Biblioteca.formatDateDb().parse(cursor.getString(cursor.getColumnIndex("data_pv"))));
                    preVCabVO.setHoraPv(cursor.getString(cursor.getColumnIndex("hora_pv")));

                    preVCabVO.setObservacao(cursor.getString(cursor.getColumnIndex("observacao")));
                    preVCabVO.setaVista(cursor.getString(cursor.getColumnIndex("a_vista")));
                    preVCabVO.setBonificacao(cursor.getString(cursor.getColumnIndex("bonificacao")));
                    preVCabVO.setConferido(cursor.getString(cursor.getColumnIndex("conferido")));
                    preVCabVO.setTroca(cursor.getString(cursor.getColumnIndex("troca")));
                    preVCabVO.setTransmitido(cursor.getString(cursor.getColumnIndex("transmitido")));

                    Integer idCondicaoPagamento = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_venda_condicoes_pagamento")));
                    VendaCondicoesPagamentoVO condicoesPagamento = new VendaCondicoesPagamentoVO();
                    condicoesPagamento.setId(idCondicaoPagamento);
                    preVCabVO.setVendaCondicoesPagamento(condicoesPagamento);

                    ClienteMobileVO cliente = new ClienteMobileVO();
                    // The client id comes from the parameter, not from the row. A non-numeric
                    // idCliente throws NumberFormatException here, after the query has already
                    // run.
                    cliente.setId(Integer.parseInt(idCliente));
                    preVCabVO.setCliente(cliente);

                    VendedorMobileVO vendedor = new VendedorMobileVO();
                    vendedor.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_vendedor"))));
                    preVCabVO.setVendedor(vendedor);

                    listObject.add(preVCabVO);

                } while (cursor.moveToNext());
            }

            // The connection is closed before the per-order item loading, which opens its own
            // connections.
            db.close();

            for (int i = 0; i < listObject.size(); i++) {
                listObject.get(i).setListPreVendaDetalhe(getItensPreVenda(listObject.get(i).getId().toString(), true, context));

            }
            return listObject;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Sets the transmitido column of one order to the given value, for example "S". It throws when
     * no header row has the order's id. Every exception is printed, logged and rethrown.
     */
    public void pedidoTransmitido(PreVendaCabMobileVO preVenda, String campoTransmitido, Context context) throws Exception {

        SQLiteDatabase db = null;

        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            ContentValues values = new ContentValues();
            values.put("transmitido", campoTransmitido);

            int update = db.update("pre_venda_cabecalho", values, "_id = ?",
                    new String[]{String.valueOf(preVenda.getId())});
            // A zero update count means the id did not match any header, which the method reports
            // as an error.
            boolean existe = (update > 0);

            if (!existe) {
                throw new Exception("Erro ao alterar Pedido");
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            throw e;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Deletes orders whose data_pv is more whole days ago than the configured
     * getNumeroVendaArmazenar. It first loads every order with all its items and products through
     * getPreVendas, then deletes each old one through deletaPreVenda without the transmitted
     * check.
     */
    public void deletaPreVendasAntigas(Context context) throws Exception {

        try {
            ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
            Integer numeroVendaArmazenar = configuracao.getNumeroVendaArmazenar();

            Date dtAtual = new Date();
            Date dtPedido;

            // Passing null dates makes getPreVendas return every order.
            List<PreVendaCabMobileVO> preVendas = getPreVendas(null, null, context);

            for (int i = 0; i < preVendas.size(); i++) {

                dtPedido = preVendas.get(i).getDataPv();
                // The age is the current time minus the stored order date, both in milliseconds.
                long diff = dtAtual.getTime() - dtPedido.getTime();

                // Integer division truncates to whole days. With a setting of 30, an order 31 days
                // and 2 hours old gives 31 and is deleted, while one 30 days and 23 hours old
                // gives 30 and is kept.
                Integer diasPassados = (int) (diff / (24 * 60 * 60 * 1000));

                /// deleta PreVendas antigas
                if (diasPassados > numeroVendaArmazenar) {
                    // false skips the transmitted check, so old orders are deleted whether or not
                    // they were sent.
                    deletaPreVenda(preVendas.get(i).getId().toString(), context, false);
                }
            }

        } catch (Exception ex) {
            throw ex;
        }

    }

    /**
     * Deletes an order's items and then its header. When verificaTransmitido is true and the order
     * is marked "S", it throws instead and deletes nothing. getPreVenda runs first on its own
     * connection, before this method opens one. Exceptions are rethrown unchanged.
     */
    public void deletaPreVenda(String idPreVenda, Context context, boolean verificaTransmitido) throws Exception {

        SQLiteDatabase db = null;

        try {

            PreVendaCabMobileVO pvVO = getPreVenda(idPreVenda, context);

            // The flag is tested only when verificaTransmitido is true, which lets
            // deletaPreVendasAntigas remove transmitted orders too.
            if (verificaTransmitido && pvVO.getTransmitido() != null && pvVO.getTransmitido().equals("S")) {
                throw new Exception("Pré-venda transmitida, não será possível a exclusão!");
            }

            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            // Items go first, so that no pre_venda_detalhe rows remain pointing at a header id
            // that no longer exists.
            db.delete("pre_venda_detalhe", "id_pre_venda_cabecalho = ?",
                    new String[]{idPreVenda});

            db.delete("pre_venda_cabecalho", "_id = ?",
                    new String[]{idPreVenda});

        } catch (Exception ex) {
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Deletes one item row by its own id. The header's valor and numero_itens are not changed
     * here; atualizaPreVenda recomputes them from the remaining items.
     */
    public void deletaItemPv(String idPreVDet, Context context) throws Exception {

        SQLiteDatabase db = null;

        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();
            db.delete("pre_venda_detalhe", "_id = ?",
                    new String[]{idPreVDet});

        } catch (Exception ex) {
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    ///// Métodos NFe /////

    public List<NfeCabecalhoMobileVO> getDOCeManifesto(String idManifestoCab, String protocolo, Context context) throws Exception {

        // Lists fiscal documents, either those tied to the manifest idManifestoCab or, when that
        // is null, those with the given protocolo_mobile. Each document gets its client loaded
        // through ClienteController when id_cliente is positive. The manifest VO is empty, with no
        // id set. Exceptions are printed and rethrown.
        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor;

            // se informado o manifesto, é feita a busca das notas vinculadas ao manifesto, senão pelo protocolo mobile
            if (idManifestoCab != null) {
                // idManifestoCab decides the filter. protocolo is used only when idManifestoCab is
                // null.
                cursor = db.query("nfe_cabecalho_mobile", null, "id_manifesto_cabecalho = ?", new String[]{idManifestoCab}, null, null, null);
            } else {
                cursor = db.query("nfe_cabecalho_mobile", null, "protocolo_mobile = ?", new String[]{protocolo}, null, null, null);
            }

            List<NfeCabecalhoMobileVO> listObject = new ArrayList<NfeCabecalhoMobileVO>();
            if (cursor.moveToFirst()) {
                do {
                    NfeCabecalhoMobileVO doce = new NfeCabecalhoMobileVO();

                    doce.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    // id_pre_venda_origem is parsed as an int, so a null value in that column
                    // throws and aborts the whole list.
                    doce.setIdPreVendaOrigem(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_pre_venda_origem"))));

                    doce.setChaveAcesso(cursor.getString(cursor.getColumnIndex("chave_acesso")));
                    doce.setNumero(cursor.getString(cursor.getColumnIndex("numero")));
                    doce.setModelo(cursor.getString(cursor.getColumnIndex("modelo")));
                    doce.setStatusNota(cursor.getString(cursor.getColumnIndex("status_nota")));
                    doce.setProtocoloMobile(cursor.getString(cursor.getColumnIndex("protocolo_mobile")));
                    doce.setProtocolo(cursor.getString(cursor.getColumnIndex("protocolo")));

                    String dtEmissao = cursor.getString(cursor.getColumnIndex("data_emissao"));
                    // Dates stay unset on the VO when their column is null; otherwise they are
                    // parsed with the shared db format.
                    if (dtEmissao != null) {
                        doce.setDataEmissao(Biblioteca.formatDateDb().parse(dtEmissao));
                    }

                    String dtSaida = cursor.getString(cursor.getColumnIndex("data_saida"));
                    if (dtSaida != null) {
                        doce.setDataSaida(Biblioteca.formatDateDb().parse(dtSaida));
                    }

                    doce.setHoraSaida(cursor.getString(cursor.getColumnIndex("hora_saida")));

                    // The three amounts are taken from the row only when data_saida is present.
                    // For example, a row with valor_total 250.0 and no data_saida yields a
                    // valorTotal of 0.
                    Double doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_total"));
                    if (dtSaida != null) {
                        doce.setValorTotal(BigDecimal.valueOf(doubleTemporario));
                    } else {
                        doce.setValorTotal(BigDecimal.valueOf(0));
                    }

                    doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_bc_icms"));
                    if (dtSaida != null) {
                        doce.setValorBcIcms(BigDecimal.valueOf(doubleTemporario));
                    } else {
                        doce.setValorBcIcms(BigDecimal.valueOf(0));
                    }

                    doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_icms"));
                    if (dtSaida != null) {
                        doce.setValorIcms(BigDecimal.valueOf(doubleTemporario));
                    } else {
                        doce.setValorIcms(BigDecimal.valueOf(0));
                    }

                    doce.setSerie(cursor.getString(cursor.getColumnIndex("serie")));

                    doce.setTipoOperacao(cursor.getString(cursor.getColumnIndex("tipo_operacao")));
                    doce.setNaturezaOperacao(cursor.getString(cursor.getColumnIndex("natureza_operacao")));

                    // The manifest VO is attached empty here. getDOCe, by contrast, sets its id.
                    ManifestoCabecalhoMobileVO manifesto = new ManifestoCabecalhoMobileVO();
                    doce.setManifestoCabecalho(manifesto);

                    // getInt returns a primitive that is autoboxed, so this value is never null.
                    // The > 0 test alone decides whether the client is loaded.
                    Integer pIdCliente = cursor.getInt(cursor.getColumnIndex("id_cliente"));
                    if (pIdCliente != null && pIdCliente.compareTo(0) > 0) {
                        ClienteController clienteController = new ClienteController();
                        doce.setCliente(clienteController.getCliente(pIdCliente.toString(), context));
                    }

                    listObject.add(doce);

                } while (cursor.moveToNext());
            }

            return listObject;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /**
     * Loads one fiscal document by id, together with its client, a manifest VO holding only its
     * id, its items and its boletos. It returns null when no row matches. Exceptions are printed
     * and rethrown.
     */
    public NfeCabecalhoMobileVO getDOCe(Integer idDoce, Context context) throws Exception {

        NfeCabecalhoMobileVO doce = null;

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("nfe_cabecalho_mobile", null, "_id = ?", new String[]{idDoce.toString()}, null, null, null);

            if (cursor.moveToFirst()) {
                doce = new NfeCabecalhoMobileVO();

                doce.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                doce.setIdPreVendaOrigem(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_pre_venda_origem"))));

                doce.setChaveAcesso(cursor.getString(cursor.getColumnIndex("chave_acesso")));
                doce.setNumero(cursor.getString(cursor.getColumnIndex("numero")));
                doce.setModelo(cursor.getString(cursor.getColumnIndex("modelo")));
                doce.setStatusNota(cursor.getString(cursor.getColumnIndex("status_nota")));
                doce.setProtocoloMobile(cursor.getString(cursor.getColumnIndex("protocolo_mobile")));
                doce.setProtocolo(cursor.getString(cursor.getColumnIndex("protocolo")));

                String dtEmissao = cursor.getString(cursor.getColumnIndex("data_emissao"));
                if (dtEmissao != null) {
                    doce.setDataEmissao(Biblioteca.formatDateDb().parse(dtEmissao));
                }

                String dtSaida = cursor.getString(cursor.getColumnIndex("data_saida"));
                if (dtSaida != null) {
                    doce.setDataSaida(Biblioteca.formatDateDb().parse(dtSaida));
                }

                doce.setHoraSaida(cursor.getString(cursor.getColumnIndex("hora_saida")));

                Double doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_total"));
                // As in getDOCeManifesto, amounts are zeroed when data_saida is null.
                if (dtSaida != null) {
                    doce.setValorTotal(BigDecimal.valueOf(doubleTemporario));
                } else {
                    doce.setValorTotal(BigDecimal.valueOf(0));
                }

                doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_bc_icms"));
                if (dtSaida != null) {
                    doce.setValorBcIcms(BigDecimal.valueOf(doubleTemporario));
                } else {
                    doce.setValorBcIcms(BigDecimal.valueOf(0));
                }

                doubleTemporario = cursor.getDouble(cursor.getColumnIndex("valor_icms"));
                if (dtSaida != null) {
                    doce.setValorIcms(BigDecimal.valueOf(doubleTemporario));
                } else {
                    doce.setValorIcms(BigDecimal.valueOf(0));
                }

                doce.setSerie(cursor.getString(cursor.getColumnIndex("serie")));

                doce.setTipoOperacao(cursor.getString(cursor.getColumnIndex("tipo_operacao")));
                doce.setNaturezaOperacao(cursor.getString(cursor.getColumnIndex("natureza_operacao")));
                // Unlike getDOCeManifesto, id_cliente and id_manifesto_cabecalho are parsed with
                // parseInt, so a null in either column throws.
                Integer idCliente = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_cliente")));
                Integer idManifesto = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_manifesto_cabecalho")));

                // The client lookup is done by ClienteController with the same Context.
                ClienteController clienteController = new ClienteController();
                doce.setCliente(clienteController.getCliente(idCliente.toString(), context));

                ManifestoCabecalhoMobileVO manifesto = new ManifestoCabecalhoMobileVO();
                manifesto.setId(idManifesto);
                doce.setManifestoCabecalho(manifesto);

                // Items and boletos are loaded by separate methods, each with its own connection,
                // while this one is still open.
                doce.setListNfeDetalhe(getDOCeDetalhe(idDoce.toString(), context));

                doce.setListBoletoMobile(getDOCeBoleto(idDoce.toString(), context));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return doce;
    }

    /**
     * Loads the items of one fiscal document, each with quantity, unit value, total and a product
     * loaded through ProdutoController.getProdutoId. It returns an empty list when the document
     * has no items.
     */
    public List<NfeDetalheMobileVO> getDOCeDetalhe(String pIdNfeCab, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("nfe_detalhe_mobile", null, "id_nfe_cabecalho_mobile = ?", new String[]{pIdNfeCab}, null, null, null);
            List<NfeDetalheMobileVO> listObject = new ArrayList<NfeDetalheMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    NfeDetalheMobileVO nfeDetalhe = new NfeDetalheMobileVO();

                    nfeDetalhe.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));

                    nfeDetalhe.setQuantidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade"))));
                    nfeDetalhe.setValorUnitario(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_unitario"))));
                    nfeDetalhe.setValorTotal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_total"))));

                    // id_produto is parsed from text, so a null value throws and the exception is
                    // rethrown.
                    Integer idProduto = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_produto")));
                    // A new ProdutoController is created for every item row, and each getProdutoId
                    // call receives the same Context.
                    ProdutoController proController = new ProdutoController();
                    nfeDetalhe.setProduto(proController.getProdutoId(idProduto.toString(), context));

                    listObject.add(nfeDetalhe);

                } while (cursor.moveToNext());
            }

            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Loads the boletos of one fiscal document with all their text fields and amount. Due and
     * processing dates are set only when their columns are not null. It returns an empty list when
     * there are none.
     */
    public List<BoletoMobileVO> getDOCeBoleto(String pIdNfeCab, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("boleto_mobile", null, "id_nfe_cabecalho_mobile = ?", new String[]{pIdNfeCab}, null, null, null);

            List<BoletoMobileVO> listObject = new ArrayList<BoletoMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    BoletoMobileVO boleto = new BoletoMobileVO();

                    boleto.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    boleto.setBeneficiarioNome(cursor.getString(cursor.getColumnIndex("benef_nome")));
                    boleto.setBeneficiarioCnpj(cursor.getString(cursor.getColumnIndex("benef_cnpj")));
                    boleto.setNumeroDocumento(cursor.getString(cursor.getColumnIndex("numero_documento")));
                    boleto.setAgencia(cursor.getString(cursor.getColumnIndex("agencia")));
                    boleto.setPostoAgencia(cursor.getString(cursor.getColumnIndex("posto_agencia")));
                    boleto.setConta(cursor.getString(cursor.getColumnIndex("conta")));
                    boleto.setNossoNumero(cursor.getString(cursor.getColumnIndex("nosso_numero")));
                    boleto.setEspecieDoc(cursor.getString(cursor.getColumnIndex("especie_doc")));
                    boleto.setValor(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor"))));
                    boleto.setPagadorNome(cursor.getString(cursor.getColumnIndex("pagador_nome")));
                    boleto.setPagadorCpfCnpj(cursor.getString(cursor.getColumnIndex("pagador_cpf_cnpj")));
                    boleto.setPagadorEndereco1(cursor.getString(cursor.getColumnIndex("pagador_endereco1")));
                    boleto.setPagadorEndereco2(cursor.getString(cursor.getColumnIndex("pagador_endereco2")));
                    boleto.setLinhaDigitavel(cursor.getString(cursor.getColumnIndex("linha_digitavel")));
                    boleto.setAceite(cursor.getString(cursor.getColumnIndex("aceite")));
                    boleto.setMoeda(cursor.getString(cursor.getColumnIndex("moeda")));
                    boleto.setInstrucao001(cursor.getString(cursor.getColumnIndex("instrucao001")));
                    boleto.setInstrucao002(cursor.getString(cursor.getColumnIndex("instrucao002")));
                    boleto.setInstrucao003(cursor.getString(cursor.getColumnIndex("instrucao003")));
                    boleto.setInstrucao004(cursor.getString(cursor.getColumnIndex("instrucao004")));
                    boleto.setCodigoBarras(cursor.getString(cursor.getColumnIndex("codigo_barras")));

                    String dtVencimento = cursor.getString(cursor.getColumnIndex("data_vencimento"));
                    if (dtVencimento != null) {
                        boleto.setDataVencimento(Biblioteca.formatDateDb().parse(dtVencimento));
                    }

                    String dtProcessamento = cursor.getString(cursor.getColumnIndex("data_processamento"));
                    if (dtProcessamento != null) {
                        boleto.setDataProcessamento(Biblioteca.formatDateDb().parse(dtProcessamento));
                    }

                    listObject.add(boleto);

                } while (cursor.moveToNext());
            }

            return listObject;
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    // Traz o manifesto aberto ou o manifesto do id informado
    public ManifestoCabecalhoMobileVO getManifesto(String pId, Context context, boolean carregaDetalhe) {

        // Returns the manifest with id pId, or, when pId is null, the first manifest whose
        // status_manifesto is "A". Its detail lines are attached through getManifestoDetalhe.
        // carregaDetalhe is passed on to decide how sold quantities are worked out. It returns
        // null when no row matches and also after any exception, which is only logged.
        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            String colWhere;
            String[] valWhere;

            // pId null means "the open manifest". Any other value looks up that id, whatever its
            // status.
            if (pId == null) { // caso não receba o Id, somente get do manifesto aberto
                colWhere = "status_manifesto = ?";
                valWhere = new String[]{"A"};
            } else { // senão get do manifesto passado como parâmetro
                colWhere = "_id = ?";
                valWhere = new String[]{pId};
            }

            Cursor cursor = db.query("manifesto_cabecalho_mobile", null, colWhere, valWhere, null, null, null);

            ManifestoCabecalhoMobileVO manifesto = null;

            // Only the first row is used. If several manifests had status "A", the first one
            // SQLite returns would be chosen.
            if (cursor.moveToFirst()) {
                manifesto = new ManifestoCabecalhoMobileVO();

                manifesto.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                manifesto.setChaveNfeOrigem(cursor.getString(cursor.getColumnIndex("chave_nfe_origem")));
                manifesto.setNumeroMobile(cursor.getInt(cursor.getColumnIndex("numero_mobile")));
                manifesto.setNumeroNfeOrigem(cursor.getString(cursor.getColumnIndex("numero_nfe_origem")));
                manifesto.setStatusManifesto(cursor.getString(cursor.getColumnIndex("status_manifesto")));

                String dtFechamento = cursor.getString(cursor.getColumnIndex("data_fechamento"));
                if (dtFechamento != null) {
                    manifesto.setDataFechamento(Biblioteca.formatDateDb().parse(dtFechamento));
                }

                String dtManifesto = cursor.getString(cursor.getColumnIndex("data_manifesto"));
                if (dtManifesto != null) {
                    manifesto.setDataManifesto(Biblioteca.formatDateDb().parse(dtManifesto));
                }

                String dtNfeOrigem = cursor.getString(cursor.getColumnIndex("data_nfe_origem"));
                if (dtNfeOrigem != null) {
                    manifesto.setDataNfeOrigem(Biblioteca.formatDateDb().parse(dtNfeOrigem));
                }

                // getManifestoDetalhe opens its own connection while this one is still open, and
                // it may in turn load every fiscal document of the manifest.
                manifesto.setListManifestoDetalheMobile(getManifestoDetalhe(manifesto.getId().toString(), context, carregaDetalhe));

            }
            return manifesto;
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return null;
    }

    /**
     * Loads a manifest's detail lines with their products. When carregaDetalhe is false,
     * quantidadeVendida is the stored quantidade_vendida. When it is true, that value is
     * recomputed as the sum of quantities of all fiscal document items of the manifest with the
     * same product id. Exceptions are printed and rethrown.
     */
    public List<ManifestoDetalheMobileVO> getManifestoDetalhe(String idManifestoCab, Context context, boolean carregaDetalhe) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            List<NfeDetalheMobileVO> listNfeDetalheMobileVO = new ArrayList<NfeDetalheMobileVO>();
            // Document items are collected before this method opens its own connection, through
            // getDOCeManifesto and then getDOCeDetalhe for each document.
            if (carregaDetalhe) {
                List<NfeCabecalhoMobileVO> listNfeCabecalhoMobileVO = getDOCeManifesto(idManifestoCab, null, context);
                for (NfeCabecalhoMobileVO nfeCab : listNfeCabecalhoMobileVO) {
                    List<NfeDetalheMobileVO> nfeDetalhe = getDOCeDetalhe(nfeCab.getId().toString(), context);

                    // getDOCeDetalhe returns a list that may be empty. Only non-empty lists add
                    // anything.
                    if (nfeDetalhe != null && !nfeDetalhe.isEmpty()) {
                        for (NfeDetalheMobileVO nd : nfeDetalhe) {
                            listNfeDetalheMobileVO.add(nd);
                        }
                    }
                }
            }

            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            Cursor cursor = db.query("manifesto_detalhe_mobile", null, "id_manifesto_cabecalho = ?", new String[]{idManifestoCab}, null, null, null);
            List<ManifestoDetalheMobileVO> listObject = new ArrayList<ManifestoDetalheMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    ManifestoDetalheMobileVO manDet = new ManifestoDetalheMobileVO();

                    manDet.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    manDet.setQuantidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade"))));
                    Integer idProduto = Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_produto")));
                    BigDecimal qtdeVendida = BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_vendida")));
                    // The recomputed value replaces the stored one. For example, a line for
                    // product 7 with document items of product 7 quantities 3 and 2 reports 5,
                    // whatever quantidade_vendida holds.
                    if (carregaDetalhe) {
                        qtdeVendida = BigDecimal.valueOf(0);
                        for (NfeDetalheMobileVO nfe : listNfeDetalheMobileVO) {
                            // Matching is by product id only. A product repeated on several
                            // documents adds up across all of them.
                            if (nfe.getProduto().getId().compareTo(idProduto) == 0) {
                                qtdeVendida = qtdeVendida.add(nfe.getQuantidade());
                            }
                        }
                    }

                    manDet.setQuantidadeVendida(qtdeVendida);

                    // A new ProdutoController fills the full product for each line.
                    ProdutoController proController = new ProdutoController();
                    manDet.setProduto(proController.getProdutoId(idProduto.toString(), context));

                    listObject.add(manDet);

                } while (cursor.moveToNext());
            }
            return listObject;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Returns the manifest detail lines for one product, with only id and quantidade_vendida set.
     * It runs on the connection passed in and does not close it, so gravaDoce can call it inside
     * its open transaction. Exceptions are printed and rethrown.
     */
    public List<ManifestoDetalheMobileVO> getManifestoDetalheEstoque(String idManifestoCab, String idProduto, SQLiteDatabase db) throws Exception {

        try {
            Cursor cursor = db.query("manifesto_detalhe_mobile", null, "id_manifesto_cabecalho = ? AND id_produto = ? ",
                    new String[]{idManifestoCab, idProduto}, null, null, null);
            List<ManifestoDetalheMobileVO> listObject = new ArrayList<ManifestoDetalheMobileVO>();

            if (cursor.moveToFirst()) {
                do {
                    ManifestoDetalheMobileVO manDet = new ManifestoDetalheMobileVO();
                    manDet.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id"))));
                    manDet.setQuantidadeVendida(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_vendida"))));

                    listObject.add(manDet);

                } while (cursor.moveToNext());
            }
            return listObject;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Lists every manifest header with its dates, highest _id first, without detail lines. Null
     * date columns leave the VO's dates unset. Exceptions are printed and rethrown.
     */
    public List<ManifestoCabecalhoMobileVO> getManifestoCabecalho(Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {
            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getReadableDatabase();

            String orderBY = "_id DESC";

            Cursor cursor = db.query("manifesto_cabecalho_mobile", null, null, null, null, null, orderBY);
            List<ManifestoCabecalhoMobileVO> listObjectCabecalho = new ArrayList<ManifestoCabecalhoMobileVO>();
            if (cursor.moveToFirst()) {
                do {
                    ManifestoCabecalhoMobileVO manifesto = new ManifestoCabecalhoMobileVO();
                    manifesto.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                    manifesto.setChaveNfeOrigem(cursor.getString(cursor.getColumnIndex("chave_nfe_origem")));
                    manifesto.setNumeroMobile(cursor.getInt(cursor.getColumnIndex("numero_mobile")));
                    manifesto.setNumeroNfeOrigem(cursor.getString(cursor.getColumnIndex("numero_nfe_origem")));
                    manifesto.setStatusManifesto(cursor.getString(cursor.getColumnIndex("status_manifesto")));

                    String dtFechamento = cursor.getString(cursor.getColumnIndex("data_fechamento"));
                    if (dtFechamento != null) {
                        manifesto.setDataFechamento(Biblioteca.formatDateDb().parse(dtFechamento));
                    }

                    String dtManifesto = cursor.getString(cursor.getColumnIndex("data_manifesto"));
                    if (dtManifesto != null) {
                        manifesto.setDataManifesto(Biblioteca.formatDateDb().parse(dtManifesto));
                    }

                    String dtNfeOrigem = cursor.getString(cursor.getColumnIndex("data_nfe_origem"));
                    if (dtNfeOrigem != null) {
                        manifesto.setDataNfeOrigem(Biblioteca.formatDateDb().parse(dtNfeOrigem));
                    }

                    listObjectCabecalho.add(manifesto);
                } while (cursor.moveToNext());
            }

            return listObjectCabecalho;

        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Writes status_manifesto and today's data_fechamento for the given manifest inside a
     * transaction. The VO's status must already be "F", otherwise the method throws. When manOutro
     * is null, the transaction is marked successful and nothing is written. Every failure is
     * logged and rethrown as a new Exception that wraps the original message.
     */
    public void fecharManifesto(Context context, ManifestoCabecalhoMobileVO manOutro) throws Exception {

        SQLiteDatabase db = null;

        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(context);
            // A writable connection is opened because this method changes the manifest row.
            db = databaseOpenHelper.getWritableDatabase();
            db.beginTransaction();

            ManifestoCabecalhoMobileVO manAberto = manOutro;

            if (manAberto != null) {
                // The status to write comes from the VO, which the caller must have set to "F"
                // before calling.
                if (manAberto.getStatusManifesto().equals("F")) {
                    ContentValues values = new ContentValues();
                    values.put("status_manifesto", manAberto.getStatusManifesto());
                    values.put("data_fechamento", Biblioteca.formatDateDb().format(new Date()));
                    int update = db.update("manifesto_cabecalho_mobile", values, "_id = ?",
                            new String[]{String.valueOf(manAberto.getId())});
                    // Zero rows updated means the manifest id does not exist, which is reported as
                    // an error and rolls the transaction back.
                    boolean existe = (update > 0);

                    if (!existe) {
                        throw new Exception("Ocorreu um erro ao fechar o Manifesto no Mobile. Verifique!");
                    }

                } else {
                    throw new Exception("Não foi possível fechar o Manifesto. Verifique!");
                }
            }

            // Reached only when no exception was thrown, so only then does endTransaction commit.
            db.setTransactionSuccessful();

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            // Callers receive a plain Exception whose message wraps the original one between fixed
            // lines of text.
            throw new Exception("Ocorreu um erro ao fechar o Manifesto.\n" + ex.getMessage() + "\nVerifique!");

        } finally {
            if (db != null) {
                // endTransaction commits only if setTransactionSuccessful was called; otherwise it
                // rolls back. It must run before close.
                db.endTransaction();
                db.close();
            }
        }
    }

    /**
     * Stores a fiscal document received for a manifest in one transaction: the header with its
     * given _id, each item, and each boleto. For every item it also adds the item quantity to
     * quantidade_vendida on the manifest line for that product. If anything throws, all of it is
     * rolled back and the error is rethrown with a wrapped message.
     */
    public void gravaDoce(Integer idManifesto, NfeCabecalhoMobileVO doce, Context context) throws Exception {

        SQLiteDatabase db = null;
        DatabaseOpenHelper databaseOpenHelper = null;

        try {

            databaseOpenHelper = new DatabaseOpenHelper(context);
            db = databaseOpenHelper.getWritableDatabase();
            db.beginTransaction();

            ContentValues values = new ContentValues();

            // The id is taken from the VO, not generated, so the item and boleto rows can
            // reference doce.getId() directly.
            values.put("_id", doce.getId());
            values.put("id_pre_venda_origem", doce.getIdPreVendaOrigem());
            values.put("chave_acesso", doce.getChaveAcesso());
            values.put("numero", doce.getNumero());
            values.put("modelo", doce.getModelo());
            values.put("doczip", doce.getDoczip());
            values.put("status_nota", doce.getStatusNota());
            values.put("protocolo_mobile", doce.getProtocoloMobile());
            values.put("protocolo", doce.getProtocolo());
            // Both dates are formatted with the shared db format, so getDOCe and getDOCeManifesto
            // can parse them back.
            values.put("data_emissao", Biblioteca.formatDateDb().format(doce.getDataEmissao()));
            values.put("data_saida", Biblioteca.formatDateDb().format(doce.getDataSaida()));
            values.put("hora_saida", doce.getHoraSaida());
            values.put("valor_total", doce.getValorTotal().toString());
            values.put("valor_bc_icms", doce.getValorBcIcms().toString());
            values.put("valor_icms", doce.getValorIcms().toString());
            values.put("serie", doce.getSerie());
            values.put("tipo_operacao", doce.getTipoOperacao());
            values.put("natureza_operacao", doce.getNaturezaOperacao());
            values.put("id_manifesto_cabecalho", idManifesto);
            // getCliente() must be non-null, because its id is read here.
            values.put("id_cliente", doce.getCliente().getId());

            db.insert("nfe_cabecalho_mobile", null, values);

            // A null item list skips both the item inserts and the quantity updates. The header is
            // still stored.
            if (doce.getListNfeDetalhe() != null) {
                for (NfeDetalheMobileVO nfe : doce.getListNfeDetalhe()) {

                    ContentValues valuesNfeDet = new ContentValues();

                    valuesNfeDet.put("id_nfe_cabecalho_mobile", doce.getId());
                    valuesNfeDet.put("id_produto", nfe.getProduto().getId());
                    valuesNfeDet.put("quantidade", nfe.getQuantidade().toString());
                    valuesNfeDet.put("valor_unitario", nfe.getValorUnitario().toString());
                    valuesNfeDet.put("valor_total", nfe.getValorTotal().toString());

                    db.insert("nfe_detalhe_mobile", null, valuesNfeDet);

                    // soma a quantidade da nota à quantidade vendida do produto no manifesto
                    List<ManifestoDetalheMobileVO> listDet = getManifestoDetalheEstoque(idManifesto.toString(), nfe.getProduto().getId().toString(), db);

                    // The lookup runs on the same connection inside the open transaction, so it
                    // sees increments made earlier for the same document. Two items of product 7
                    // with quantities 2 and 3 on a stored 10 give 12 and then 15.
                    if (!listDet.isEmpty()) {
                        // Only the first matching manifest line is increased. If the product had
                        // no line in this manifest, the item is stored and no line changes.
                        BigDecimal novaQuantidadeVendida = listDet.get(0).getQuantidadeVendida().add(nfe.getQuantidade());

                        ContentValues valuesNovaQuantidadeVendida = new ContentValues();

                        valuesNovaQuantidadeVendida.put("quantidade_vendida", novaQuantidadeVendida.toString());
                        db.update("manifesto_detalhe_mobile", valuesNovaQuantidadeVendida, "_id = ?",
                                new String[]{String.valueOf(listDet.get(0).getId())});

                    }
                }
            }

            // Boletos are optional. A null list simply skips them.
            if (doce.getListBoletoMobile() != null) {

                for (BoletoMobileVO boleto : doce.getListBoletoMobile()) {

                    ContentValues valuesNfeBoleto = new ContentValues();

                    valuesNfeBoleto.put("id_nfe_cabecalho_mobile", doce.getId());
                    valuesNfeBoleto.put("benef_nome", boleto.getBeneficiarioNome());
                    valuesNfeBoleto.put("benef_cnpj", boleto.getBeneficiarioCnpj());
                    valuesNfeBoleto.put("numero_documento", boleto.getNumeroDocumento());
                    // Due and processing dates are formatted with the shared db format, so
                    // getDOCeBoleto can parse them back when reading.
                    valuesNfeBoleto.put("data_vencimento", Biblioteca.formatDateDb().format(boleto.getDataVencimento()));
                    valuesNfeBoleto.put("agencia", boleto.getAgencia());
                    valuesNfeBoleto.put("posto_agencia", boleto.getPostoAgencia());
                    valuesNfeBoleto.put("conta", boleto.getConta());
                    valuesNfeBoleto.put("nosso_numero", boleto.getNossoNumero());
                    valuesNfeBoleto.put("especie_doc", boleto.getEspecieDoc());
                    valuesNfeBoleto.put("valor", boleto.getValor().toString());
                    valuesNfeBoleto.put("pagador_nome", boleto.getPagadorNome());
                    valuesNfeBoleto.put("pagador_cpf_cnpj", boleto.getPagadorCpfCnpj());
                    valuesNfeBoleto.put("pagador_endereco1", boleto.getPagadorEndereco1());
                    valuesNfeBoleto.put("pagador_endereco2", boleto.getPagadorEndereco2());
                    valuesNfeBoleto.put("linha_digitavel", boleto.getLinhaDigitavel());
                    valuesNfeBoleto.put("aceite", boleto.getAceite());
                    valuesNfeBoleto.put("data_processamento", Biblioteca.formatDateDb().format(boleto.getDataProcessamento()));
                    valuesNfeBoleto.put("moeda", boleto.getMoeda());
                    valuesNfeBoleto.put("instrucao001", boleto.getInstrucao001());
                    valuesNfeBoleto.put("instrucao002", boleto.getInstrucao002());
                    valuesNfeBoleto.put("instrucao003", boleto.getInstrucao003());
                    valuesNfeBoleto.put("instrucao004", boleto.getInstrucao004());
                    valuesNfeBoleto.put("codigo_barras", boleto.getCodigoBarras());

                    db.insert("boleto_mobile", null, valuesNfeBoleto);
                }
            }

            // Marks the work as complete, so endTransaction in finally commits every insert and
            // update above together.
            db.setTransactionSuccessful();

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            // The original exception is logged, then replaced by a plain Exception whose message
            // embeds it. The rollback happens in finally.
            throw new Exception("Ocorreu um erro ao gravar DOC-e.\n" + ex.getMessage() + "\nVerifique!");

        } finally {
            if (db != null) {
                // Without setTransactionSuccessful, this call rolls back every insert and quantity
                // update made by the method.
                db.endTransaction();
                db.close();
            }
        }
    }


}
