/*
 * Tests of the query screens over orders, notes and a customer's earlier orders. The helpers
 * pedido and item write order headers and lines straight into the database, dated in days from
 * today, so each test builds its own data before opening a screen from main. Totals are checked as
 * each screen formats them, some with a decimal point and some with a comma. The last two tests
 * cover cloning an earlier order at current prices and the redirect to titles for a blocked
 * customer.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConsultasTest extends BaseTelasLocais {

    /**
     * Writes an order header for seller 7 and payment condition 2, dated dias days from today at
     * 10:00 with one item counted; transmitido and conferido take S or N.
     */
    private void pedido(int id, int cliente, String nome, int dias, double valor, String transmitido, String conferido) {
        insere("pre_venda_cabecalho", "_id", id, "id_vendedor", 7, "id_venda_condicoes_pagamento", 2, "id_cliente", cliente,
                "cliente_nome", nome, "data_pv", dia(dias), "hora_pv", "10:00:00", "valor", valor, "numero_itens", 1,
                "transmitido", transmitido, "bonificacao", "N", "a_vista", "N", "conferido", conferido, "troca", "N");
    }

    /**
     * Writes one order line, item 1, whose GTIN is the fixed prefix followed by the product id and
     * whose total is quantidade times unitario, e.g. 2 x 11 = 22.
     */
    private void item(int pedido, int produto, double quantidade, double unitario) {
        insere("pre_venda_detalhe", "id_pre_venda_cabecalho", pedido, "id_produto", produto, "gtin_produto", "7890000000" + produto,
                "item", 1, "quantidade", quantidade, "valor_unitario", unitario, "valor_total", quantidade * unitario,
                "valor_unitario_origem", unitario);
    }

    /**
     * Turns a day offset into the date as screens show it, by parsing the database form and
     * formatting it for view.
     */
    private static String dataTela(int dias) {
        return Biblioteca.formatDataView(Biblioteca.formatoData(Biblioteca.formatDateDb(), dia(dias)));
    }

    @Test
    public void pedidosEntreDuasDatasComTotais() throws Exception {
        abreApp();
        insereCadastros();
        pedido(10, 1, "ALFA", 0, 30.8, "N", "S");
        item(10, 100, 2, 11);
        item(10, 200, 1, 8.8);
        pedido(12, 2, "BETA", -5, 8, "S", "N");
        item(12, 200, 1, 8);
        clica(main, R.id.main_btConsultaPedido);
        ConsultaPedidoActivity consulta = abre(main, ConsultaPedidoActivity.class);
        int lv = R.id.cp_listView;
        // The default range shows only today's order 10, leaving out order 12 from five days back.
        assertEquals(1, linhas(consulta, lv));
        assertEquals("ALFA", celula(consulta, lv, 0, R.id.cpLista_tvNomeCliente).trim());
        assertEquals("30.8", celula(consulta, lv, 0, R.id.cpLista_tvValor));
        // An untransmitted order shows an empty status.
        assertEquals("", celula(consulta, lv, 0, R.id.cpLista_tvTransmitido));
        // Weight is worked out from the seeded products over the listed lines; adding order 12's
        // one unit of product 200 raises it from 11.00 to 12.00.
        assertEquals("11.00", texto(consulta, R.id.cp_tvPeso));

        // Starting seven days back brings in order 12, listed second and transmitted.
        escolheData(consulta, R.id.cp_btBuscaData, -7);
        assertEquals(2, linhas(consulta, lv));
        assertEquals("Transmitido", celula(consulta, lv, 1, R.id.cpLista_tvTransmitido));
        // Items add up numero_itens of both orders, 1 + 1, and only order 10 counts as conferido.
        assertEquals("2", texto(consulta, R.id.cp_tvNumeroItens));
        assertEquals("1", texto(consulta, R.id.cp_tvConferido));
        assertEquals("12.00", texto(consulta, R.id.cp_tvPeso));
    }

    @Test
    public void pedidosPorDiaPeloMenuDeVendas() throws Exception {
        abreApp();
        // These orders need no products, since the per-day view only counts and sums the headers.
        pedido(10, 1, "ALFA", 0, 30.8, "N", "N");
        pedido(12, 2, "BETA", -5, 8, "S", "N");
        pedido(13, 2, "BETA", 0, 10, "N", "N");
        clica(main, R.id.main_btConsultaVendas);
        ConsultaVendasActivity vendas = abre(main, ConsultaVendasActivity.class);
        clica(vendas, R.id.cv_btPedidos);
        ConsultaPedidosActivity porDia = abre(vendas, ConsultaPedidosActivity.class);
        escolheData(porDia, R.id.cpl_btBuscaData, -7);
        int lv = R.id.cpl_listView;
        // Orders are grouped by day, newest first: today has orders 10 and 13 (30.8 + 10 = 40,80),
        // five days back has order 12 with 8, and the total 48,80 covers all three.
        assertEquals(2, linhas(porDia, lv));
        assertEquals(dataTela(0), celula(porDia, lv, 0, R.id.consultapedidosdia_tvData));
        assertEquals("2", celula(porDia, lv, 0, R.id.consultapedidosdia_tvNumeroDePedidos));
        assertEquals("40,80", celula(porDia, lv, 0, R.id.consultapedidosdia_tvValor));
        assertEquals(dataTela(-5), celula(porDia, lv, 1, R.id.consultapedidosdia_tvData));
        assertEquals("48,80", texto(porDia, R.id.cpl_tvTotal));
        assertEquals("3", texto(porDia, R.id.cpl_tvNumeroPedidos));
    }

    @Test
    public void notasComTotaisEComissaoDoVendedor() throws Exception {
        abreApp();
        // Two notes today, a sale and a return, and one sale yesterday.
        insere("consulta_venda", "data_emissao", dia(0), "valor_total", 100, "id_cliente", 1, "nome_cliente", "ALFA",
                "numero", "000123", "comissao", 5, "tipo_nota", "VD");
        insere("consulta_venda", "data_emissao", dia(0), "valor_total", 20, "id_cliente", 1, "nome_cliente", "ALFA",
                "numero", "000124", "comissao", 1, "tipo_nota", "DV");
        insere("consulta_venda", "data_emissao", dia(-1), "valor_total", 50, "id_cliente", 2, "nome_cliente", "BETA",
                "numero", "000125", "comissao", 2.5, "tipo_nota", "VD");
        clica(main, R.id.main_btConsultaVendas);
        ConsultaVendasActivity vendas = abre(main, ConsultaVendasActivity.class);
        clica(vendas, R.id.cv_btNotas);
        ConsultaNotasActivity notas = abre(vendas, ConsultaNotasActivity.class);
        // Starting from yesterday takes in all three notes.
        escolheData(notas, R.id.cn_btBuscaData, -1);
        int lv = R.id.cn_listView;
        assertEquals(3, linhas(notas, lv));
        // The stored number 000123 shows without leading zeros.
        assertEquals("123", celula(notas, lv, 0, R.id.consultavendasLista_tvNumero));
        assertEquals("5,00", celula(notas, lv, 0, R.id.consultavendasLista_tvComissao));
        // The return row stores commission 1 yet shows 0,00, so the commission total 7,50 is 5 +
        // 2.5 from the sales alone; the total 170 = 100 + 20 + 50 splits into sales 150 and others
        // 20.
        assertEquals("0,00", celula(notas, lv, 1, R.id.consultavendasLista_tvComissao));
        assertEquals("170,00", texto(notas, R.id.cn_tvTotal));
        assertEquals("150,00", texto(notas, R.id.cn_tvTotalVendas));
        assertEquals("20,00", texto(notas, R.id.cn_tvTotalOutros));
        assertEquals("7,50", texto(notas, R.id.cn_tvTotalComissao));
    }

    @Test
    public void comissaoDeVendasAltasSemPerdaDeCentavos() throws Exception {
        abreApp();
        insere("consulta_venda", "data_emissao", dia(0), "valor_total", "3456789.01", "id_cliente", 1, "nome_cliente", "ALFA",
                "numero", "000130", "comissao", "172839.45", "tipo_nota", "VD");
        clica(main, R.id.main_btConsultaVendas);
        ConsultaVendasActivity vendas = abre(main, ConsultaVendasActivity.class);
        clica(vendas, R.id.cv_btNotas);
        ConsultaNotasActivity notas = abre(vendas, ConsultaNotasActivity.class);
        // Starting from today, the stored 172839.45 must come back with both cents intact.
        escolheData(notas, R.id.cn_btBuscaData, 0);
        // The seller's 5% of 3.456.789,01 is 172.839,4505.
        assertEquals("172.839,45", texto(notas, R.id.cn_tvTotalComissao));
    }

    @Test
    public void pedidosDoClientePaginaEClonaComPrecosAtuais() throws Exception {
        abreApp();
        insereCadastros();
        // Customer 1 has two earlier orders: order 10 from yesterday with 6 of product 200 at 8,
        // and order 12 from three days back with 2 of product 100 at 9.5.
        pedido(10, 1, "ALFA", -1, 48, "S", "N");
        item(10, 200, 6, 8);
        pedido(12, 1, "ALFA", -3, 19, "S", "N");
        item(12, 100, 2, 9.5);
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        digita(pedido, R.id.pd_etIdCliente, "1");
        clica(pedido, R.id.pd_ibConsultaPedidos);
        ConsultaPedidoClienteActivity anteriores = abre(pedido, ConsultaPedidoClienteActivity.class);
        // The header ends with page/count; page 1 is the newest order, and Anterior is disabled on
        // the first page just as Proximo is on the last.
        assertTrue(texto(anteriores, R.id.cpc_TextView_cliente).endsWith("1/2"));
        assertEquals(dataTela(-1), texto(anteriores, R.id.cpc_TextView_dataW));
        assertEquals("FEIJAO 1KG", celula(anteriores, R.id.cpc_ListView_itens, 0, R.id.cpiLista_tvNomeProduto));
        assertFalse(anteriores.findViewById(R.id.cpc_btAnterior).isEnabled());
        clica(anteriores, R.id.cpc_btProximo);
        assertTrue(texto(anteriores, R.id.cpc_TextView_cliente).endsWith("2/2"));
        // Page 2 is order 12 at 19.0, and going back shows order 10 at 48.0 again.
        assertEquals("19.0", texto(anteriores, R.id.cpc_etValor));
        assertFalse(anteriores.findViewById(R.id.cpc_btProximo).isEnabled());
        clica(anteriores, R.id.cpc_btAnterior);
        assertEquals("48.0", texto(anteriores, R.id.cpc_etValor));

        // Cloning order 10 writes order 13 dated today and untransmitted, keeping quantity 6 but
        // taking the current unit price 7.0, so its value is 6 x 7 = 42.0 instead of 48.
        clica(anteriores, R.id.cpc_btClonar);
        assertEquals("Novo Pedido gerado com sucesso.", toast());
        assertEquals(dia(0) + "|N|42.0|1", le("select data_pv||'|'||transmitido||'|'||valor||'|'||numero_itens"
                + " from pre_venda_cabecalho where _id = 13"));
        assertEquals("6.0|7.0|42.0", le("select quantidade||'|'||valor_unitario||'|'||valor_total from pre_venda_detalhe"
                + " where id_pre_venda_cabecalho = 13"));
    }

    @Test
    public void clonarDeClienteEmAtrasoBloqueadoLevaAosTitulos() throws Exception {
        abreApp("bloqueia_venda_titulo_atrazado", "S");
        insereCadastros();
        pedido(10, 2, "BETA", -1, 8, "S", "N");
        item(10, 200, 1, 8);
        // The screen is built directly with the extras an order passes: its origin and the
        // customer id as text.
        Intent intent = new Intent(ctx, ConsultaPedidoClienteActivity.class)
                .putExtra("ORIGEM", "PedidoDetalheActivity").putExtra("ID_CLIENTE", "2");
        ConsultaPedidoClienteActivity anteriores = Robolectric.buildActivity(ConsultaPedidoClienteActivity.class, intent).setup().get();
        // With the block on, Clonar for customer 2 starts that customer's titles screen and writes
        // no new order, so only the original header remains.
        clica(anteriores, R.id.cpc_btClonar);
        assertEquals("2", proxima(anteriores, ConsultaLancReceberActivity.class).getStringExtra("ID_CLIENTE"));
        assertEquals("1", le("select count(*) from pre_venda_cabecalho"));
    }
}
