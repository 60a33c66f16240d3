/*
 * Tests the notes query screen against the fake server of SincronizacaoTesteBase. After importa,
 * the period is written straight into the date text views, and the load button fetches the
 * seller's notes, stores them in consulta_venda and lists them. The second test adds a note that
 * cannot be stored to a later reply and checks that the notes stored earlier remain.
 */
package com.melsafen.d2mobile.view;

import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConsultaVendasVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ConsultaNotasActivityTest extends SincronizacaoTesteBase {

    @Test
    public void carregarDadosTrazAsNotasDoVendedorNoPeriodo() {
        importa();
        // Both dates are set as text, each with a trailing space, before loading.
        ConsultaNotasActivity notas = Robolectric.setupActivity(ConsultaNotasActivity.class);
        ((TextView) notas.findViewById(R.id.cn_tvData)).setText("01/12/2026 ");
        ((TextView) notas.findViewById(R.id.cn_tvDataFim)).setText("31/12/2026 ");

        clica(notas, R.id.cn_btCarregaDados);

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // Seller 1's notes of December: 4502 (sale, commission 3.5%) and 4503 (return).
        assertEquals("4502|VD|3.15,4503|DV|0.0",
                valor("select group_concat(numero || '|' || tipo_nota || '|' || comissao) from consulta_venda"));
        // Both stored notes are listed, and the total shows 209.90 as formatted by
        // Biblioteca.formataValor with its flag true.
        assertEquals(2, ((ListView) notas.findViewById(R.id.cn_listView)).getAdapter().getCount());
        assertEquals(Biblioteca.formataValor(new BigDecimal("209.90"), true), ((TextView) notas.findViewById(R.id.cn_tvTotal)).getText().toString());
    }

    @Test
    public void falhaAoGravarAsNotasRecebidasMantemAsAnteriores() throws Exception {
        importa();
        ConsultaNotasActivity notas = Robolectric.setupActivity(ConsultaNotasActivity.class);
        ((TextView) notas.findViewById(R.id.cn_tvData)).setText("01/12/2026 ");
        ((TextView) notas.findViewById(R.id.cn_tvDataFim)).setText("31/12/2026 ");
        clica(notas, R.id.cn_btCarregaDados);

        // A return note sent without its value, first in the server's reply: storing it throws.
        ConsultaVendasVO semValor = new ConsultaVendasVO();
        // The note gets a customer, date, number and type, but never a total value.
        ClienteMobileVO cliente = new ClienteMobileVO();
        cliente.setId(101);
        semValor.setCliente(cliente);
        semValor.setDataEmissao(Biblioteca.formatDateDb().parse("2026-12-10"));
        semValor.setNumero("4504");
        semValor.setTipoNota("DV");
        // It is added to the list the fake server sends back, so the next load receives it
        // together with the others.
        servidor.getNotasEmitidas().add(0, semValor);
        clica(notas, R.id.cn_btCarregaDados);

        // The load ends without the success toast, and consulta_venda still holds only 4502 and
        // 4503.
        assertNotEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals("4502,4503", valor("select group_concat(numero) from consulta_venda"));
    }
}
