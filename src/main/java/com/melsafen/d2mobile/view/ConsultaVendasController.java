/*
 * Reads sales rows from the local SQLite table consulta_venda, optionally limited to a range of
 * data_emissao values. Each row becomes a ConsultaVendasVO carrying a ClienteMobileVO built from
 * the row's client columns. The database and cursor are opened and closed within each getVendas
 * call, so callers hold no connection between calls.
 */
package com.melsafen.d2mobile.view;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConsultaVendasVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConsultaVendasController {
    private static final String TAG = "ConsultaVendasController";

    public List<ConsultaVendasVO> getVendas(String pDataini, String pDatafim, Context pContext) throws Exception {
        Cursor cursor = null;
        SQLiteDatabase db = null;

        ConsultaVendasVO consultaVendasVO;
        List<ConsultaVendasVO> consultaVendasVOS;

        try {
            DatabaseOpenHelper databaseOpenHelper = new DatabaseOpenHelper(pContext);

            db = databaseOpenHelper.getReadableDatabase();

            // Null dates are treated as blank, and if either bound is blank the whole table is
            // returned.
            if (pDataini == null) {
                pDataini = "";
            }
            if (pDatafim == null) {
                pDatafim = "";
            }

            // sem as duas datas, busca todas as vendas
            if (pDataini.trim().equals("") || pDatafim.trim().equals("")) {
                cursor = db.query("consulta_venda", null, null, null, null, null, null);
            } else {
                // The bounds are passed as bind arguments and compared by SQLite against the
                // stored data_emissao values, with both ends inclusive. They must be in the same
                // text form as the column for the range to match.
                cursor = db.query("consulta_venda", null, "data_emissao >= ? AND data_emissao <= ? ", new String[]{pDataini, pDatafim}, null, null, null);

            }
            consultaVendasVOS = new ArrayList<ConsultaVendasVO>();

            if (cursor.moveToFirst()) {
                do {
                    consultaVendasVO = new ConsultaVendasVO();
                    ClienteMobileVO clienteMobileVO = new ClienteMobileVO();

                    // Integer.parseInt throws on a null or non-numeric id_cliente, and the date
                    // parse throws on text that formatDateDb cannot read. Either failure aborts
                    // the whole call rather than skipping the row.
                    clienteMobileVO.setId(Integer.parseInt(cursor.getString(cursor.getColumnIndex("id_cliente"))));
                    clienteMobileVO.setNome(cursor.getString(cursor.getColumnIndex("nome_cliente")));
                    clienteMobileVO.setFantasia(cursor.getString(cursor.getColumnIndex("fantasia_cliente")));

                    consultaVendasVO.setCliente(clienteMobileVO);
                    consultaVendasVO.setDataEmissao(Biblioteca.formatDateDb().parse(cursor.getString(cursor.getColumnIndex("data_emissao"))));
                    consultaVendasVO.setNumero(cursor.getString(cursor.getColumnIndex("numero")));
                    consultaVendasVO.setSerie(cursor.getString(cursor.getColumnIndex("serie")));
                    consultaVendasVO.setTipoNota(cursor.getString(cursor.getColumnIndex("tipo_nota")));
                    // BigDecimal.valueOf uses the double's canonical string form, so a stored 12.5
                    // becomes 12.5 rather than its full binary expansion.
                    consultaVendasVO.setValorTotal(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_total"))));
                    consultaVendasVO.setComissao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("comissao"))));

                    consultaVendasVOS.add(consultaVendasVO);
                } while (cursor.moveToNext());
            }
            db.close();
        } catch (Exception e) {
            // Trata a exceção
            e.printStackTrace();
            // The exception is printed and rethrown to the caller, and the finally block still
            // closes the cursor and the database.
            throw e;
        } finally {
            // Certifica-se de que o cursor e o banco de dados serão fechados, mesmo se ocorrer um erro
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return consultaVendasVOS;
    }
}
