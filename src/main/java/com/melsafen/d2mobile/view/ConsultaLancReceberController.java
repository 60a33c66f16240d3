/*
 * Reads every receivable row for one customer from the local SQLite table lancamento_receber,
 * sorted by due date. Each row becomes a LancamentoReceberMobileVO whose nested ClienteMobileVO
 * carries only the customer id. Dates are parsed with Biblioteca.formatDateDb and money columns
 * are read as text and converted by Biblioteca.formatValor. Any failure returns an empty list
 * instead of throwing, so a caller cannot tell an error apart from a customer with no entries.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;

import java.util.ArrayList;
import java.util.List;

public class ConsultaLancReceberController {

    public List<LancamentoReceberMobileVO> getListaLancReceber(Context context, String idCliente) {

        SQLiteDatabase myBanco = null;

        List<LancamentoReceberMobileVO> listaReceber;
        try {
            DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(context);
            myBanco = dbHelper.getReadableDatabase();

            String selection;

            selection = "id_cliente = ?";
            String[] selectionArgs = {idCliente};

            // All columns are selected (null projection), and the customer id is bound as a query
            // argument rather than pasted into the SQL.
            Cursor c = myBanco.query("lancamento_receber", null, selection, selectionArgs, null, null, "data_vencimento");

            listaReceber = new ArrayList<LancamentoReceberMobileVO>();

            // On an empty result moveToFirst returns false, the loop is skipped, and the empty
            // list is returned.
            if (c.moveToFirst()) {
                do {

                    LancamentoReceberMobileVO lacamento = new LancamentoReceberMobileVO();
                    lacamento.setId(c.getInt(c.getColumnIndex("_id")));

                    // One unparsable date in any row ends the whole read, and the catch below
                    // discards the rows already collected.
                    lacamento.setDataEmissao(Biblioteca.formatDateDb().parse(c.getString(c.getColumnIndex("data_emissao"))));
                    lacamento.setDataVencimento(Biblioteca.formatDateDb().parse(c.getString(c.getColumnIndex("data_vencimento"))));
                    lacamento.setDuplicata(c.getInt(c.getColumnIndex("duplicata")));
                    lacamento.setOrdem(c.getInt(c.getColumnIndex("ordem")));
                    lacamento.setValorPago(Biblioteca.formatValor(c.getString(c.getColumnIndex("valor_pago"))));
                    lacamento.setValorParcela(Biblioteca.formatValor(c.getString(c.getColumnIndex("valor_parcela"))));
                    lacamento.setValorRestante(Biblioteca.formatValor(c.getString(c.getColumnIndex("valor_restante"))));
                    lacamento.setValorTaxas(Biblioteca.formatValor(c.getString(c.getColumnIndex("valor_taxas"))));
                    lacamento.setValorTotal(Biblioteca.formatValor(c.getString(c.getColumnIndex("valor_total"))));

                    // Only the id is copied into the customer object; name and other fields stay
                    // unset.
                    ClienteMobileVO cliente = new ClienteMobileVO();
                    cliente.setId(c.getInt(c.getColumnIndex("id_cliente")));
                    lacamento.setCliente(cliente);


                    listaReceber.add(lacamento);
                } while (c.moveToNext());
            }
            c.close();
        } catch (Exception e) {
            // The partial list is replaced, so callers never get some rows mixed with an error.
            listaReceber = new ArrayList<>();
        } finally {
            // The database is closed on both the success and the failure path.
            if (myBanco != null) {
                myBanco.close();
            }
        }

        return listaReceber;

    }

}
