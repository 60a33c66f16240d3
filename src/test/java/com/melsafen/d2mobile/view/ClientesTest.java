/*
 * Robolectric screen tests for the customer list, each opening the app, seeding customers with
 * insereCadastros and driving the screens by clicks, typing and row taps, with abre following each
 * activity that gets started. The first test filters the list and opens a customer's detail. The
 * second picks a customer from the list started by an order and returns it to that order. The
 * third turns on the overdue-title block and reaches the receivable titles both from the detail
 * and from the order.
 */
package com.melsafen.d2mobile.view;

import android.graphics.Color;
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ClientesTest extends BaseTelasLocais {

    @Test
    public void listaFiltraEAbreODetalhe() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btCliente);
        ClienteListaActivity lista = abre(main, ClienteListaActivity.class);
        // Both seeded customers are listed, and row 0 holds customer 2, BAR BETA, ahead of
        // customer 1.
        assertEquals(2, linhas(lista, R.id.clienteLista_lvCliente));
        assertEquals("2 - BAR BETA", celula(lista, R.id.clienteLista_lvCliente, 0, R.id.clienteLista_tvNome));

        // Lowercase "alf" still keeps MERCADO ALFA LTDA, so the filter ignores case; its CNPJ
        // confirms which row stayed.
        digita(lista, R.id.clienteLista_etFiltro, "alf");
        assertEquals(1, linhas(lista, R.id.clienteLista_lvCliente));
        assertEquals("11.222.333/0001-81", celula(lista, R.id.clienteLista_lvCliente, 0, R.id.clienteLista_tvCpfCnpj));

        // Tapping the one remaining row opens the detail, whose fields are all read from that
        // customer's record.
        tocaLinha(lista, R.id.clienteLista_lvCliente, 0);
        ClienteDetalheActivity detalhe = abre(lista, ClienteDetalheActivity.class);
        assertEquals("MERCADO ALFA LTDA", texto(detalhe, R.id.clienteDetalhe_tvNome));
        assertEquals("Rua A, 10", texto(detalhe, R.id.clienteDetalhe_tvEndereco));
        assertEquals("Centro - Pelotas", texto(detalhe, R.id.clienteDetalhe_tvBairroCidade));
        assertEquals("(53)3333-4444", texto(detalhe, R.id.clienteDetalhe_tvTelefones));
        assertEquals("alfa@ex.com", texto(detalhe, R.id.clienteDetalhe_tvEmail));
    }

    @Test
    public void escolhidoNaListaVoltaAoPedido() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        clica(pedido, R.id.pd_ibBuscaCliente);
        ClienteListaActivity lista = abre(pedido, ClienteListaActivity.class);
        tocaLinha(lista, R.id.clienteLista_lvCliente, 1);
        // Started from the order, the list does not open a detail: tapping row 1 finishes it, and
        // devolve hands its result back to the order.
        assertTrue(lista.isFinishing());
        devolve(lista, pedido);
        // Row 1 is customer 1, so the order receives id 1 and shows the name ALFA.
        assertEquals("1", texto(pedido, R.id.pd_etIdCliente));
        assertEquals("ALFA", texto(pedido, R.id.pd_tvNomeCliente));
    }

    @Test
    public void titulosPeloDetalheEPeloPedidoDeClienteEmAtraso() throws Exception {
        // abreApp takes setting name/value pairs; here the overdue-title block is switched on.
        abreApp("bloqueia_venda_titulo_atrazado", "S");
        insereCadastros();
        clica(main, R.id.main_btCliente);
        ClienteListaActivity lista = abre(main, ClienteListaActivity.class);
        // Row 0 is customer 2, whose titles are checked below.
        tocaLinha(lista, R.id.clienteLista_lvCliente, 0);
        ClienteDetalheActivity detalhe = abre(lista, ClienteDetalheActivity.class);
        clica(detalhe, R.id.cd_btTitulos);
        ConsultaLancReceberActivity titulos = abre(detalhe, ConsultaLancReceberActivity.class);
        assertEquals("BAR BETA", texto(titulos, R.id.tc_tvNomeCliente));
        ListView lv = titulos.getListView();
        assertEquals(1, lv.getAdapter().getCount());
        // Child 1 of the row layout is the due-date line, whose text ends with the amount to pay,
        // 52.5, drawn in red.
        TextView vencimento = (TextView) ((android.view.ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(1);
        assertTrue(vencimento.getText().toString().endsWith("Vlr Pagar: 52.5"));
        assertEquals(Color.RED, vencimento.getCurrentTextColor());

        // The order screen is started from main, which stays open underneath the titles screen.
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        digita(pedido, R.id.pd_etIdCliente, "2");
        // Once customer 2 is typed, the conferido checkbox is disabled.
        assertFalse(pedido.findViewById(R.id.pd_cbConferido).isEnabled());
        // With the block on, including items leads to that customer's titles instead, and no order
        // header is written, so le finds no row and returns null.
        clica(pedido, R.id.pd_btIncluiItens);
        titulos = abre(pedido, ConsultaLancReceberActivity.class);
        assertEquals("BETA", texto(titulos, R.id.tc_tvNomeCliente));
        assertEquals(1, titulos.getListView().getAdapter().getCount());
        assertNull(le("select _id from pre_venda_cabecalho"));
    }
}
