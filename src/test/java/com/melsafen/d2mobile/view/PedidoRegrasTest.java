/*
 * Checks the price, quantity, balance, limit and client rules of the order screens against local
 * data. `abreApp` sets configuration flags, `insereCadastros` loads the base records, and
 * `abreItens` opens the items screen for the string it is given ("6" or "0"). `carrega` and
 * `salvaCom` drive the item form, and each test reads back the toast text. Row counts of
 * `pre_venda_detalhe` then prove that refused items were never stored.
 */
package com.melsafen.d2mobile.view;

import android.view.View;
import android.widget.CheckBox;

import com.melsafen.d2mobile.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** As regras de preço, quantidade, saldo, limite e cliente em que o pedido se apoia. */
public class PedidoRegrasTest extends BaseTelasLocais {

    /**
     * Types the GTIN and presses the load button only; nothing is saved here.
     */
    private void carrega(PedidoItensActivity itens, String codigo) {
        digita(itens, R.id.pi_etGtinProduto, codigo);
        clica(itens, R.id.pi_ibCarregaProduto);
    }

    /**
     * A null `unitario` keeps whatever unit price the screen filled in, which lets tests save at
     * the list or promotion price.
     */
    private String salvaCom(PedidoItensActivity itens, String quantidade, String unitario) {
        digita(itens, R.id.pi_etQuantidade, quantidade);
        if (unitario != null) {
            digita(itens, R.id.pi_etVlUnitario, unitario);
        }
        clica(itens, R.id.pi_btSalvar);
        return toast();
    }

    @Test
    public void tabelaPorItemNaoAceitaPrecoMenorNemProdutoForaDaLista() throws Exception {
        // With "libera_valor_venda_menor" set to "N", a unit price below the list price is
        // refused.
        abreApp("libera_valor_venda_menor", "N");
        insereCadastros();
        PedidoItensActivity itens = abreItens("6");
        carrega(itens, "7890000000100");
        // List "6" prices product 100 at 9.00, so 8.50 is below it and is refused.
        assertEquals("9.00", texto(itens, R.id.pi_etVlUnitario));
        assertEquals("Valor Unitário do Produto não pode ser menor que o valor de tabela!", salvaCom(itens, "1", "8.50"));

        // Product 200 is not on list "6": the load is refused and the product name is cleared.
        carrega(itens, "7890000000200");
        assertEquals("Não foi localizado item na Lista de Preço!", toast());
        assertEquals("", texto(itens, R.id.pi_tvNomeProduto));
        assertEquals("0", le("select count(*) from pre_venda_detalhe"));
    }

    @Test
    public void promocaoMinimoEMaximoSemTabela() throws Exception {
        abreApp("libera_valor_venda_menor", "N");
        insereCadastros();
        PedidoItensActivity itens = abreItens("0");
        carrega(itens, "7890000000200");
        // Product 200 shows 8.00, and a quantity of 6 switches it to the promotion price 7.00,
        // giving 6 × 7.00 = 42.00.
        assertEquals("8.00", texto(itens, R.id.pi_etVlUnitario));
        digita(itens, R.id.pi_etQuantidade, "6");
        assertEquals("7.00", texto(itens, R.id.pi_etVlUnitario));
        assertEquals("42.00", texto(itens, R.id.pi_etTotalItem));
        // While the promotion applies, changing the unit price is refused.
        assertEquals("Produto em PROMOÇÃO \nValor Unitário do Produto não pode ser alterado!", salvaCom(itens, "6", "7.50"));

        carrega(itens, "7890000000300");
        // Product 300 has a minimum and a maximum unit price: 27 falls below the range and 36
        // above it.
        assertEquals("Valor Unitário do Produto abaixo do valor mínimo para venda!", salvaCom(itens, "1", "27"));
        assertEquals("Valor Unitário do Produto acima do valor máximo para venda!", salvaCom(itens, "1", "36"));
        carrega(itens, "7890000000100");
        // Without a list, 9.50 is below product 100's sale price (10,00 in the product listing).
        assertEquals("Valor Unitário do Produto não pode ser menor que o valor de venda!", salvaCom(itens, "1", "9.50"));
        // The GTIN is typed without pressing load, and the save at 27 is refused again, so the
        // form still shows the cheese and no item is stored.
        digita(itens, R.id.pi_etGtinProduto, "7890000000300");
        salvaCom(itens, "1", "27");
        assertEquals("QUEIJO KG", texto(itens, R.id.pi_tvNomeProduto));
        assertEquals("0", le("select count(*) from pre_venda_detalhe"));
    }

    @Test
    public void fracaoPesoMaximoDeItensEItemDuplicado() throws Exception {
        // "numero_maximo_itens" of 1 allows one item per order.
        abreApp("numero_maximo_itens", "1");
        insereCadastros();
        PedidoItensActivity itens = abreItens("0");
        carrega(itens, "7890000000300");
        // 1.25 is not a multiple of 0.5, so it is refused for this product.
        assertEquals("Somente é possível incluir fração de 0,5", salvaCom(itens, "1.25", null));
        digita(itens, R.id.pi_etQuantidade, "1.5");
        // 1.5 is accepted, and 1.5 × 15.00 gives 22.50.
        assertEquals("22.50", texto(itens, R.id.pi_etTotalItem));
        clica(itens, R.id.pi_btSalvar);
        assertEquals("1.5|22.5", le("select quantidade||'|'||valor_total from pre_venda_detalhe"));

        carrega(itens, "7890000000300");
        // Loading a product already in the order shows the duplicate marker, and saving it would
        // exceed the one-item limit.
        assertEquals(View.VISIBLE, itens.findViewById(R.id.pi_itemDuplicado).getVisibility());
        assertEquals("Número maximo de itens excedido!", salvaCom(itens, "1", null));
        assertEquals("1", le("select count(*) from pre_venda_detalhe"));
    }

    @Test
    public void produtoDesconhecidoEQuantidadeOuValorVazios() throws Exception {
        abreApp();
        insereCadastros();
        PedidoItensActivity itens = abreItens("0");
        // An unknown code gives a toast; the empty quantity and empty unit price below are each
        // refused before any row is written.
        carrega(itens, "999");
        assertEquals("Produto não foi localizado!", toast());
        carrega(itens, "7890000000100");
        assertEquals("Quantidade inválida!", salvaCom(itens, "", null));
        assertEquals("Valor Unitário inválido!", salvaCom(itens, "1", ""));
        assertEquals("0", le("select count(*) from pre_venda_detalhe"));
    }

    @Test
    public void limiteDeCompraSomaOsOutrosPedidosDoCliente() throws Exception {
        abreApp();
        insereCadastros();
        // Client 1 has a limit of 100 and an untransmitted order worth 60 from two days ago.
        db().execSQL("update cliente set limite_compra = 100 where _id = 1");
        insere("pre_venda_cabecalho", "_id", 10, "id_vendedor", 7, "id_venda_condicoes_pagamento", 2, "id_cliente", 1,
                "cliente_nome", "ALFA", "data_pv", dia(-2), "hora_pv", "10:00:00", "valor", 60, "numero_itens", 1,
                "transmitido", "N", "bonificacao", "N", "a_vista", "N", "conferido", "N", "troca", "N");
        PedidoItensActivity itens = abreItens("0");
        carrega(itens, "7890000000100");
        // 5 units at 10.00 give 50, and 60 + 50 = 110 is above the limit of 100, so it is refused.
        assertEquals("Limite de Compra excedido!", salvaCom(itens, "5", null));
        carrega(itens, "7890000000100");
        // 3 units give 30, and 60 + 30 = 90 fits; the new header, `_id` 11, holds 30.00.
        salvaCom(itens, "3", null);
        assertEquals("30.00", le("select printf('%.2f', valor) from pre_venda_cabecalho where _id = 11"));
    }

    @Test
    public void saldoDeBonificacaoETroca() throws Exception {
        abreApp();
        insereCadastros();
        // A bonus order worth 60 is recorded for today before the bonus order is built.
        insere("pre_venda_cabecalho", "_id", 20, "id_cliente", 2, "data_pv", dia(0), "valor", 60, "bonificacao", "S", "troca", "N");
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        digita(pedido, R.id.pd_etIdCliente, "1");
        clica(pedido, R.id.pd_cbBonificacao);
        assertTrue(((CheckBox) pedido.findViewById(R.id.pd_cbBonificacao)).isChecked());
        clica(pedido, R.id.pd_btIncluiItens);
        PedidoItensActivity itens = abre(pedido, PedidoItensActivity.class);
        carrega(itens, "7890000000100");
        // 4 units at 10.00 make 40.00, above the bonus balance left; 3 units (30.00) are then
        // accepted, as the header total shows.
        assertEquals("Bonificação Não Autorizada!\nNão há Saldo\n Pedido Atual = 40.00", salvaCom(itens, "4", null));
        carrega(itens, "7890000000100");
        salvaCom(itens, "3", null);
        itens.finish();
        devolve(itens, pedido);
        assertEquals("30,00", texto(pedido, R.id.pd_tvTotalPedido));

        // An exchange order worth 80 is added today. Switching the 30.00 order from bonus to
        // exchange is refused, and the exchange box is unchecked again.
        insere("pre_venda_cabecalho", "_id", 30, "id_cliente", 2, "data_pv", dia(0), "valor", 80, "bonificacao", "N", "troca", "S");
        clica(pedido, R.id.pd_cbBonificacao);
        clica(pedido, R.id.pd_cbTroca);
        assertEquals("Troca Não Autorizada!\nNão há Saldo\n Pedido Atual = 30.0", toast());
        assertFalse(((CheckBox) pedido.findViewById(R.id.pd_cbTroca)).isChecked());
    }

    @Test
    public void clienteVazioDesconhecidoEEmAtrasoSemBloqueio() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        // With no client the items screen does not open. For the unknown id 99 the name stays
        // empty, the items button is disabled, and the search reports the client as not found.
        clica(pedido, R.id.pd_btIncluiItens);
        assertEquals("Informe o cliente!", toast());
        digita(pedido, R.id.pd_etIdCliente, "99");
        assertEquals("", texto(pedido, R.id.pd_tvNomeCliente));
        assertFalse(pedido.findViewById(R.id.pd_btIncluiItens).isEnabled());
        clica(pedido, R.id.pd_ibBuscaCliente);
        assertEquals("Cliente não foi localizado!", toast());

        // For client 2 the items screen is the next activity started.
        digita(pedido, R.id.pd_etIdCliente, "2");
        clica(pedido, R.id.pd_btIncluiItens);
        proxima(pedido, PedidoItensActivity.class);
    }
}
