/*
 * Drives the order header and items screens with local data: creating an order by GTIN and by
 * short code, switching the payment condition and price list, finalizing, and reading the stored
 * rows back. It also covers the locked price list flag, reopening an order from the query screen
 * to delete an item and then the order through the menu, the refusals on a transmitted order, and
 * the block on a device whose data is outdated. `inserePedido10` writes a header whose value 30.8
 * equals its two detail totals, 22 + 8.8, so screen totals can be checked against it.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.widget.Spinner;

import com.melsafen.d2mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PedidoTest extends BaseTelasLocais {

    /** Cabeçalho 10 do cliente ALFA, de hoje, com 2 itens (arroz 2 x 11,00 e feijão 1 x 8,80). */
    private void inserePedido10(String transmitido) {
        // 30.8 = 2 × 11 + 1 × 8.8, matching the two detail rows inserted next.
        insere("pre_venda_cabecalho", "_id", 10, "id_vendedor", 7, "id_venda_condicoes_pagamento", 2, "id_cliente", 1,
                "cliente_nome", "ALFA", "data_pv", dia(0), "hora_pv", "10:00:00", "valor", 30.8, "numero_itens", 2,
                "transmitido", transmitido, "bonificacao", "N", "a_vista", "N", "conferido", "N", "troca", "N",
                "id_tabela_preco", 5, "observacao", "");
        insere("pre_venda_detalhe", "_id", 1, "id_pre_venda_cabecalho", 10, "id_produto", 100, "gtin_produto", "7890000000100",
                "item", 1, "quantidade", 2, "valor_unitario", 11, "valor_total", 22, "valor_unitario_origem", 11);
        insere("pre_venda_detalhe", "_id", 2, "id_pre_venda_cabecalho", 10, "id_produto", 200, "gtin_produto", "7890000000200",
                "item", 2, "quantidade", 1, "valor_unitario", 8.8, "valor_total", 8.8, "valor_unitario_origem", 8.8);
    }

    private Object selecionado(PedidoDetalheActivity pedido, int spinner) {
        // The assertions compare this with label strings through `String.equals`, so they pass
        // only when the spinner's items are strings.
        return ((Spinner) pedido.findViewById(spinner)).getSelectedItem();
    }

    @Test
    public void novoPedidoComItensPorGtinECodigoEFinalizado() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);

        digita(pedido, R.id.pd_etIdCliente, "1");
        assertEquals("ALFA", texto(pedido, R.id.pd_tvNomeCliente));
        assertEquals("30 DIAS", selecionado(pedido, R.id.pd_spCondicaoPagamento));
        // Checking "a vista" switches the condition to A VISTA, and unchecking it restores the
        // client's 30 DIAS.
        clica(pedido, R.id.pd_cbAvista);
        assertEquals("A VISTA", selecionado(pedido, R.id.pd_spCondicaoPagamento));
        clica(pedido, R.id.pd_cbAvista);
        assertEquals("30 DIAS", selecionado(pedido, R.id.pd_spCondicaoPagamento));
        ((Spinner) pedido.findViewById(R.id.pd_spListaPreco)).setSelection(1);
        clica(pedido, R.id.pd_cbConferido);
        digita(pedido, R.id.pd_etObservacao, "entregar cedo");

        clica(pedido, R.id.pd_btIncluiItens);
        PedidoItensActivity itens = abre(pedido, PedidoItensActivity.class);
        assertEquals("5", itens.getIntent().getStringExtra("ID_TABELA_PRECO"));

        digita(itens, R.id.pi_etGtinProduto, "7890000000100");
        clica(itens, R.id.pi_ibCarregaProduto);
        assertEquals("ARROZ 5KG", texto(itens, R.id.pi_tvNomeProduto));
        // Under list 5 product 100 costs 11.00, and 2 units make 22.00.
        assertEquals("11.00", texto(itens, R.id.pi_etVlUnitario));
        digita(itens, R.id.pi_etQuantidade, "2");
        assertEquals("22.00", texto(itens, R.id.pi_etTotalItem));
        // The price with ST is 12,45 per unit, and 2 × 12,45 = 24,90.
        assertTrue(texto(itens, R.id.pi_valorStUnitTot).contains("c/ST: 12,45"));
        assertTrue(texto(itens, R.id.pi_valorStUnitTot).contains("Total: 24,90"));
        clica(itens, R.id.pi_btSalvar);
        // A successful save clears the product form for the next item.
        assertEquals("", texto(itens, R.id.pi_tvNomeProduto));

        // The short code "200" finds the product with GTIN 7890000000200.
        digita(itens, R.id.pi_etGtinProduto, "200");
        clica(itens, R.id.pi_ibCarregaProduto);
        assertEquals("FEIJAO 1KG", texto(itens, R.id.pi_tvNomeProduto));
        assertEquals("8.80", texto(itens, R.id.pi_etVlUnitario));
        // Saved without typing a quantity; the header total 30,80 = 22,00 + 8,80 shows it went in
        // as one unit.
        clica(itens, R.id.pi_btSalvar);
        itens.finish();
        devolve(itens, pedido);

        assertEquals("30,80", texto(pedido, R.id.pd_tvTotalPedido));
        assertEquals("2", texto(pedido, R.id.pd_tvNumeroItens));
        assertEquals("TABELA 10%", selecionado(pedido, R.id.pd_spListaPreco));
        // Once the order has items, the client id can no longer be edited.
        assertFalse(pedido.findViewById(R.id.pd_etIdCliente).isEnabled());
        // Finalizing clears the form; typing client 2 then selects that client's list, TABELA
        // ITEM.
        clica(pedido, R.id.pd_btFinalizaPedido);
        assertEquals("", texto(pedido, R.id.pd_etIdCliente));
        digita(pedido, R.id.pd_etIdCliente, "2");
        assertEquals("TABELA ITEM", selecionado(pedido, R.id.pd_spListaPreco));

        // One joined string checks client, condition, value, item count, transmitted "N",
        // conferido "S", observation and list 5 together.
        assertEquals("1|2|30.8|2|N|S|entregar cedo|5",
                le("select id_cliente||'|'||id_venda_condicoes_pagamento||'|'||valor||'|'||numero_itens||'|'||transmitido"
                        + "||'|'||conferido||'|'||observacao||'|'||id_tabela_preco from pre_venda_cabecalho"));
        assertTrue(le("select protocolo_mobile from pre_venda_cabecalho").startsWith("311"));
        assertEquals("2.0|11.0|22.0", le("select quantidade||'|'||valor_unitario||'|'||valor_total from pre_venda_detalhe where id_produto = 100"));
    }

    @Test
    public void tabelaDePrecoBloqueadaContinuaBloqueadaAposFinalizar() throws Exception {
        abreApp("bloqueia_lista_preco", "S");
        insereCadastros();
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        // With "bloqueia_lista_preco" set to "S" the list spinner is disabled, and finalizing does
        // not enable it again.
        assertFalse(pedido.findViewById(R.id.pd_spListaPreco).isEnabled());
        digita(pedido, R.id.pd_etIdCliente, "1");
        clica(pedido, R.id.pd_btFinalizaPedido);
        assertFalse(pedido.findViewById(R.id.pd_spListaPreco).isEnabled());
    }

    @Test
    public void reabreExcluiItemPeloMenuEExcluiOPedido() throws Exception {
        abreApp();
        insereCadastros();
        inserePedido10("N");
        clica(main, R.id.main_btConsultaPedido);
        ConsultaPedidoActivity consulta = abre(main, ConsultaPedidoActivity.class);
        // Tapping the first row opens order 10, which loads with its client locked, its total and
        // its list.
        tocaLinha(consulta, R.id.cp_listView, 0);
        PedidoDetalheActivity pedido = abre(consulta, PedidoDetalheActivity.class);
        assertEquals("1", texto(pedido, R.id.pd_etIdCliente));
        assertEquals("30,80", texto(pedido, R.id.pd_tvTotalPedido));
        assertEquals("TABELA 10%", selecionado(pedido, R.id.pd_spListaPreco));
        assertFalse(pedido.findViewById(R.id.pd_etIdCliente).isEnabled());

        // `action_settings` opens the list of the order's items.
        shadowOf(pedido).clickMenuItem(R.id.action_settings);
        ConsultaPedidoItensActivity lista = abre(pedido, ConsultaPedidoItensActivity.class);
        assertEquals(2, linhas(lista, R.id.cpi_listView));
        tocaLinha(lista, R.id.cpi_listView, 0);
        PedidoItensActivity item = abre(lista, PedidoItensActivity.class);
        assertEquals("ARROZ 5KG", texto(item, R.id.pi_tvNomeProduto));
        // A reopened item cannot be saved again; only deleting it is offered.
        assertFalse(item.findViewById(R.id.pi_btSalvar).isEnabled());
        // Deleting after confirmation finishes the item screen, and the list and header are then
        // refreshed through the returned results.
        clica(item, R.id.pi_btExcluirItem);
        confirma();
        assertTrue(item.isFinishing());
        devolve(item, lista);
        assertEquals(1, linhas(lista, R.id.cpi_listView));
        lista.finish();
        devolve(lista, pedido);
        // Removing the rice line (22,00) leaves 30,80 − 22,00 = 8,80 and one item.
        assertEquals("8,80", texto(pedido, R.id.pd_tvTotalPedido));
        assertEquals("1", texto(pedido, R.id.pd_tvNumeroItens));

        // `action_settings2` deletes the whole order after confirmation, leaving no header and an
        // empty query list.
        shadowOf(pedido).clickMenuItem(R.id.action_settings2);
        confirma();
        assertTrue(pedido.isFinishing());
        assertNull(le("select _id from pre_venda_cabecalho"));
        devolve(pedido, consulta);
        assertEquals(0, linhas(consulta, R.id.cp_listView));
    }

    @Test
    public void pedidoTransmitidoNaoMudaNemEExcluido() throws Exception {
        abreApp();
        insereCadastros();
        inserePedido10("S");
        // The extras open order 10 directly, as the query screen would.
        Intent intent = new Intent(ctx, PedidoDetalheActivity.class)
                .putExtra("ORIGEM", "ConsultaPedidoActivity").putExtra("ID_PRE_VENDA", "10");
        PedidoDetalheActivity pedido = Robolectric.buildActivity(PedidoDetalheActivity.class, intent).setup().get();
        clica(pedido, R.id.pd_btIncluiItens);
        // A transmitted order refuses both adding items and deletion, and its two detail rows
        // remain.
        assertEquals("Pedido transmitido!\nNão será permitido alteração!", toast());
        shadowOf(pedido).clickMenuItem(R.id.action_settings2);
        assertEquals("Pedido transmitido!\nNão será permitido exclusão!", toast());
        assertEquals("2", le("select count(*) from pre_venda_detalhe"));
        // After finalizing, a new order for client 2 can still open the items screen.
        clica(pedido, R.id.pd_btFinalizaPedido);
        digita(pedido, R.id.pd_etIdCliente, "2");
        clica(pedido, R.id.pd_btIncluiItens);
        abre(pedido, PedidoItensActivity.class);
    }

    @Test
    public void mobileDesatualizadoBloqueiaAVendaEAtualizadoHojeLibera() throws Exception {
        // The block flag plus a last update dated yesterday makes the order screen refuse the sale
        // and finish at once.
        abreApp("bloqueia_mobile_desatualizado", "S", "data_ultima_atualizacao", dia(-1));
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        assertEquals("Mobile desatualizado.\n Venda não permitida!", toast());
        assertTrue(pedido.isFinishing());

        // With the date set to today, a fresh `MainActivity` opens the order screen without
        // finishing it.
        db().execSQL("update configuracao set data_ultima_atualizacao = ? where _id = 1", new Object[]{dia(0)});
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        clica(main, R.id.main_btPedido);
        assertFalse(abre(main, PedidoDetalheActivity.class).isFinishing());
    }
}
