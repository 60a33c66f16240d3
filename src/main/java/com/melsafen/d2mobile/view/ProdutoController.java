/*
 * Reads products from the local SQLite database and maps rows to ProdutoVO objects for a
 * searchable list, for lookup by barcode, internal code or id, and for price-list pricing. Each
 * public method opens its own readable database through DatabaseOpenHelper and closes it in
 * finally, so no connection is shared between calls. getListaProduto first loads a price list's
 * entries, puts their positive prices over each product's sale price, and then sorts the result
 * with one of the two comparator inner classes, chosen by the "ordenaPorCodigoInterno" flag in
 * Container. getValorLista prices one product either by multiplying by a list coefficient or by
 * reading that list's per-item price.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ProdutoController {

    private final static String TAG = "ProdutoController";

    public ProdutoController() {
    }

    /**
     * Returns at most 200 products; a null or blank search lists everything up to that cap, and a
     * null or non-positive idTabelaPreco skips the price-list overlay entirely.
     */
    public List<ProdutoVO> getListaProduto(Context context, String pesquisa, Integer idTabelaPreco) throws Exception {
        SQLiteDatabase db = null;
        try {
            // Instanciar o banco em modo leitura
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
            db = helper.getReadableDatabase();

            // Consultar tabela_preco_produto
            Cursor cursorTabelaPrecoProduto = null;
            List<TabelaPrecoProdutoVO> tabelaPrecoProdutoVOList = new ArrayList<TabelaPrecoProdutoVO>();
            // The id is bound as text in a LIKE with no wildcard, so it must match the whole
            // stored value.
            if (idTabelaPreco != null && idTabelaPreco.compareTo(0) > 0) {
                cursorTabelaPrecoProduto = db.query("tabela_preco_produto", null, "id_tabela_preco like ?", new String[]{idTabelaPreco + ""}, null, null, null, null);
                // moveToFirst is false on an empty result, so the loop is skipped and the list
                // stays empty.
                if (cursorTabelaPrecoProduto.moveToFirst()){
                    do {
                        TabelaPrecoProdutoVO tabelaPrecoProdutoVO = new TabelaPrecoProdutoVO();
                        tabelaPrecoProdutoVO.setId(cursorTabelaPrecoProduto.getInt(cursorTabelaPrecoProduto.getColumnIndex("_id")));
                        tabelaPrecoProdutoVO.setPreco(BigDecimal.valueOf(cursorTabelaPrecoProduto.getDouble(cursorTabelaPrecoProduto.getColumnIndex("preco"))));

                        ProdutoVO produtoVO = new ProdutoVO();
                        // Only the product id is filled in; it is what the overlay loop below
                        // matches on.
                        produtoVO.setId(cursorTabelaPrecoProduto.getInt(cursorTabelaPrecoProduto.getColumnIndex("id_produto")));
                        tabelaPrecoProdutoVO.setProduto(produtoVO);

                        TabelaPrecoVO tabelaPrecoVO = new TabelaPrecoVO();
                        tabelaPrecoVO.setId(cursorTabelaPrecoProduto.getInt(cursorTabelaPrecoProduto.getColumnIndex("id_tabela_preco")));
                        tabelaPrecoProdutoVO.setTabelaPreco(tabelaPrecoVO);

                        tabelaPrecoProdutoVOList.add(tabelaPrecoProdutoVO);
                        //moveToNext retorna um boolean dizendo se há mais itens a serem percorridos
                    }while(cursorTabelaPrecoProduto.moveToNext());
                }
                cursorTabelaPrecoProduto.close();
            }

            Cursor cursorProduto = null;
            // A search of only spaces counts as blank and takes the unfiltered branch.
            if (pesquisa == null || pesquisa.trim().equals("")) {
                // The limit of 200 is applied in SQL before the Java sort, so which 200 rows come
                // back follows the gtin,nome order even when the final list is sorted by internal
                // code.
                cursorProduto = db.query("produto", null, null, null, null, null, "gtin,nome", "200");
            } else {
                // The name matches anywhere in the text, while gtin and codigo_interno match only
                // by prefix: the search "789" finds gtin "7891000" and the name "Caixa 789", but
                // not gtin "1789".
                cursorProduto = db.query("produto", null, "nome like ? OR gtin like ? OR codigo_interno like ?", new String[]{"%" + pesquisa + "%", pesquisa + "%", pesquisa + "%"}, null, null, "gtin,nome", "200");
            }

            List<ProdutoVO> produtoVOList = new ArrayList<ProdutoVO>();
            if(cursorProduto.moveToFirst()){

                do {
                    ProdutoVO produtoVO = new ProdutoVO();

                    produtoVO.setNome(cursorProduto.getString(cursorProduto.getColumnIndex("nome")));
                    produtoVO.setValorVenda(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("valor_venda"))));
                    produtoVO.setId(cursorProduto.getInt(cursorProduto.getColumnIndex("_id")));
                    produtoVO.setGtin(cursorProduto.getString(cursorProduto.getColumnIndex("gtin")));
                    produtoVO.setCustoFinal(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("custo_final"))));
                    produtoVO.setValorCompra(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("valor_compra"))));
                    produtoVO.setIdUnidadeProduto(cursorProduto.getInt(cursorProduto.getColumnIndex("id_unidade_produto")));
                    produtoVO.setSiglaUnidadeProduto(cursorProduto.getString(cursorProduto.getColumnIndex("sigla_unidade_produto")));
                    produtoVO.setCodigoInterno(cursorProduto.getString(cursorProduto.getColumnIndex("codigo_interno")));
                    produtoVO.setpRedBcIcms(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("perc_red_bc_icms"))));
                    produtoVO.setpRedBcIcmsSt(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("perc_red_bc_icmsst"))));
                    produtoVO.setpMvaSt(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("perc_mvast"))));
                    produtoVO.setpIcms(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("perc_icms"))));
                    produtoVO.setpIcmsSt(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("perc_icmsst"))));
                    produtoVO.setQuantidadeEstoque(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("quantidade_estoque"))));
                    produtoVO.setValorPromocional(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("valor_promocional"))));
                    produtoVO.setQuantidadeEmPromocao(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("quantidade_em_promocao"))));
                    produtoVO.setFracaoUnidade(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("fracao_unidade"))));
                    produtoVO.setValorVendaMinimo(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("valor_venda_minimo"))));
                    produtoVO.setValorVendaMaximo(BigDecimal.valueOf(cursorProduto.getDouble(cursorProduto.getColumnIndex("valor_venda_maximo"))));

                    // Each product scans the whole price-list list; when a product has several
                    // entries, the last one with a positive price wins.
                    if( !tabelaPrecoProdutoVOList.isEmpty() ) {
                        for( TabelaPrecoProdutoVO tabelaPrecoProdutoVO : tabelaPrecoProdutoVOList ) {
                            if( tabelaPrecoProdutoVO.getProduto().getId().compareTo(produtoVO.getId()) == 0 ) {
                                // A zero, negative or null list price leaves the product's own
                                // valor_venda in place: valor_venda 10.00 with a list price of
                                // 12.50 becomes 12.50, but with a list price of 0 it stays 10.00.
                                if ( tabelaPrecoProdutoVO.getPreco() != null && tabelaPrecoProdutoVO.getPreco().compareTo(BigDecimal.ZERO) > 0 ) {
                                    produtoVO.setValorVenda(tabelaPrecoProdutoVO.getPreco());
                                }
                            }
                        }
                    }

                    produtoVOList.add(produtoVO);
                    //moveToNext retorna um boolean dizendo se há mais itens a serem percorridos
                }while(cursorProduto.moveToNext());
            }
            cursorProduto.close();

            //ordenar por gtin ou codigo interno
            Object oObject = Container.getContainer().get("ordenaPorCodigoInterno");
            // Any non-null value except the string "N" selects internal-code order; a missing
            // value or "N" selects gtin order.
            if (oObject != null && !oObject.equals("N")) {
                Collections.sort(produtoVOList, new ordenaPorCodigoInterno());
            } else {
                Collections.sort(produtoVOList, new ordenaGtin());
            }

            //retorna um list com produtos
            return produtoVOList;
        } catch (Exception ex) {
            // Rethrown to the caller; the finally block still closes the database.
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * Orders products by gtin as text using the default locale's Collator, not by numeric value.
     */
    public class ordenaGtin implements Comparator {

        @Override
        public int compare(Object o, Object o2) {
            ProdutoVO p1 = (ProdutoVO) o;
            ProdutoVO p2 = (ProdutoVO) o2;
            return Collator.getInstance().compare(p1.getGtin(), p2.getGtin());
        }
    }

    /**
     * Orders products by the number formed from the digits of their internal code, so "9" sorts
     * before "A-12" (9 < 12), the reverse of plain text order.
     */
    public class ordenaPorCodigoInterno implements Comparator {
        @Override
        public int compare(Object o, Object o2) {
            ProdutoVO p1 = (ProdutoVO) o;
            ProdutoVO p2 = (ProdutoVO) o2;

            Long sCodIntP1 = getCodigoInternoLong(p1.getCodigoInterno());
            Long sCodIntP2 = getCodigoInternoLong(p2.getCodigoInterno());

            return sCodIntP1.compareTo(sCodIntP2);
        }
    }

    /**
     * Keeps only the digits and parses them, so "A-12" gives 12 and a code with no digits, such as
     * "AB", gives 0; a null code throws on replaceAll, and more than 19 digits fail
     * Long.parseLong.
     */
    private Long getCodigoInternoLong(String codigoInterno) {
        String s = codigoInterno.replaceAll("[^0-9]", "");
        if (s == null || s.equals("")) s = "0";
        return Long.parseLong(s);
    }

    /**
     * Returns null when no row matches; when several rows match, only the first is read.
     */
    public ProdutoVO getProdutoGtin (String gtin, Context context, boolean leitorCodigoBarras) throws Exception {
        // Levando em consideração que o filtro será o gtin

        SQLiteDatabase db = null;
        ProdutoVO produtoVO = null;
        try {
            // Instanciar o banco em modo leitura
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
            db = helper.getReadableDatabase();

            // Consultar produto utilizando o filtro
            Cursor cursor = null;
            // Barcode-reader input may be either a gtin or an internal code, so both columns are
            // compared for exact equality with the same value.
            if (leitorCodigoBarras) {
                String whereProduto = "gtin = ? or codigo_interno = ?";
                String[] wherePram = new String[]{gtin, gtin};
                cursor = db.query("produto", null, whereProduto, wherePram, null, null, null);
            } else {
                String whereProduto = "gtin = ?";
                String[] wherePram = new String[]{gtin};
                cursor = db.query("produto", null, whereProduto, wherePram, null, null, null);
            }

            if(cursor.moveToFirst()){
                // Unlike the list query, this mapping also reads promocao, altera_peso and peso.
                produtoVO = new ProdutoVO();
                produtoVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                produtoVO.setGtin(cursor.getString(cursor.getColumnIndex("gtin")));
                produtoVO.setValorVenda(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda"))));
                produtoVO.setQuantidadeEstoque(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_estoque"))));
                produtoVO.setPromocao(cursor.getString(cursor.getColumnIndex("promocao")));
                produtoVO.setNome(cursor.getString(cursor.getColumnIndex("nome")));
                produtoVO.setAlteraPeso(cursor.getString(cursor.getColumnIndex("altera_peso")));
                produtoVO.setCustoFinal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("custo_final"))));
                produtoVO.setPeso(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("peso"))));
                produtoVO.setValorCompra(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_compra"))));
                produtoVO.setIdUnidadeProduto(cursor.getInt(cursor.getColumnIndex("id_unidade_produto")));
                produtoVO.setSiglaUnidadeProduto(cursor.getString(cursor.getColumnIndex("sigla_unidade_produto")));
                produtoVO.setCodigoInterno(cursor.getString(cursor.getColumnIndex("codigo_interno")));
                produtoVO.setpRedBcIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icms"))));
                produtoVO.setpRedBcIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icmsst"))));
                produtoVO.setpMvaSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_mvast"))));
                produtoVO.setpIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icms"))));
                produtoVO.setpIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icmsst"))));
                produtoVO.setQuantidadeEstoque(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_estoque"))));
                produtoVO.setValorPromocional(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_promocional"))));
                produtoVO.setQuantidadeEmPromocao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_em_promocao"))));
                produtoVO.setFracaoUnidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("fracao_unidade"))));
                produtoVO.setValorVendaMinimo(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda_minimo"))));
                produtoVO.setValorVendaMaximo(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda_maximo"))));
            }
            cursor.close();
        } catch (Exception ex) {
            // The exception is logged and rethrown; the database is still closed in finally.
            Log.e(TAG, ex.getMessage());
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return produtoVO;
    }

    /**
     * Same mapping as getProdutoGtin, but looked up by primary key; returns null when the id does
     * not exist.
     */
    public ProdutoVO getProdutoId (String id, Context context) throws Exception {
        SQLiteDatabase db = null;
        ProdutoVO produtoVO = null;
        try {
            // Instanciar o banco em modo leitura
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
            db = helper.getReadableDatabase();

            // Consultar produto utilizando o filtro
            String whereProduto = "_id = ?";
            String[] wherePram = new String[]{id};
            Cursor cursor = db.query("produto", null, whereProduto, wherePram, null, null, null);
            if(cursor.moveToFirst()){
                produtoVO = new ProdutoVO();
                produtoVO.setId(cursor.getInt(cursor.getColumnIndex("_id")));
                produtoVO.setGtin(cursor.getString(cursor.getColumnIndex("gtin")));
                produtoVO.setValorVenda(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda"))));
                produtoVO.setQuantidadeEstoque(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_estoque"))));
                produtoVO.setPromocao(cursor.getString(cursor.getColumnIndex("promocao")));
                produtoVO.setNome(cursor.getString(cursor.getColumnIndex("nome")));
                produtoVO.setAlteraPeso(cursor.getString(cursor.getColumnIndex("altera_peso")));
                produtoVO.setCustoFinal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("custo_final"))));
                produtoVO.setPeso(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("peso"))));
                produtoVO.setValorCompra(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_compra"))));
                produtoVO.setIdUnidadeProduto(cursor.getInt(cursor.getColumnIndex("id_unidade_produto")));
                produtoVO.setSiglaUnidadeProduto(cursor.getString(cursor.getColumnIndex("sigla_unidade_produto")));
                produtoVO.setCodigoInterno(cursor.getString(cursor.getColumnIndex("codigo_interno")));
                produtoVO.setpRedBcIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icms"))));
                produtoVO.setpRedBcIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_red_bc_icmsst"))));
                produtoVO.setpMvaSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_mvast"))));
                produtoVO.setpIcms(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icms"))));
                produtoVO.setpIcmsSt(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("perc_icmsst"))));
                produtoVO.setQuantidadeEstoque(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_estoque"))));
                produtoVO.setValorPromocional(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_promocional"))));
                produtoVO.setQuantidadeEmPromocao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("quantidade_em_promocao"))));
                produtoVO.setFracaoUnidade(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("fracao_unidade"))));
                produtoVO.setValorVendaMinimo(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda_minimo"))));
                produtoVO.setValorVendaMaximo(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_venda_maximo"))));
            }
            cursor.close();
        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            throw ex;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return produtoVO;
    }

    /**
     * Returns null when the price list does not exist, or when it prices per item and has no entry
     * for the product; idTabelaPreco must be non-null because it is converted to text for the
     * query.
     */
    public BigDecimal getValorLista (Integer idProduto, Integer idTabelaPreco, BigDecimal valorVenda, Context context) throws Exception {
        SQLiteDatabase db = null;
        Cursor cursorTabelaPreco = null;
        Cursor cursorTabelaItem = null;
        try {
            // Instanciar o banco em modo leitura
            DatabaseOpenHelper helper = new DatabaseOpenHelper(context);
            db = helper.getReadableDatabase();

            // Consultar tabela_preco

            cursorTabelaPreco = db.query("tabela_preco", null, "_id = ?", new String[]{idTabelaPreco.toString()}, null, null, null);

            if (cursorTabelaPreco.moveToFirst()){
                TabelaPrecoVO tabelaPrecoVO = new TabelaPrecoVO();
                tabelaPrecoVO.setPrecoPorItem(cursorTabelaPreco.getString(cursorTabelaPreco.getColumnIndex("preco_por_item")));
                tabelaPrecoVO.setCoeficiente(BigDecimal.valueOf(cursorTabelaPreco.getDouble(cursorTabelaPreco.getColumnIndex("coeficiente"))));
                // Only a result equal to "N" takes the coefficient path; any other value goes to
                // the per-item lookup.
                if (Biblioteca.getSimNao(tabelaPrecoVO.getPrecoPorItem()).equals("N")){
                    // The result is rounded to 7 significant digits (MathContext.DECIMAL32):
                    // 1234.567 × 1.1 = 1358.0237 becomes 1358.024.
                    return valorVenda.multiply(tabelaPrecoVO.getCoeficiente(), MathContext.DECIMAL32);
                } else {
                    // Verificar o valor na tabela de preco por item
                    cursorTabelaItem = db.query("tabela_preco_produto", null, "id_tabela_preco = ? and id_produto = ?", new String[]{idTabelaPreco.toString(), idProduto.toString()}, null, null, null);
                    if (cursorTabelaItem.moveToFirst()){
                        // The per-item price replaces valorVenda entirely; the coefficient is not
                        // applied to it.
                        return  BigDecimal.valueOf(cursorTabelaItem.getDouble(cursorTabelaItem.getColumnIndex("preco")));
                    }
                }
            }

        } catch (Exception ex) {
            Log.e(TAG, ex.getMessage());
            throw ex;
        } finally {
            // The returns inside try still run this block, so both cursors and the database are
            // closed on every path.
            if (cursorTabelaItem != null) {
                cursorTabelaItem.close();
            }
            if (cursorTabelaPreco != null) {
                cursorTabelaPreco.close();
            }
            if (db != null) {
                db.close();
            }
        }
        // Reached only when no price could be found.
        return null;
    }
}
