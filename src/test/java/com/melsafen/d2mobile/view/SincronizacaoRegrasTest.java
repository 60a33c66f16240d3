/*
 * Robolectric tests of the sync screen's rules against the test server. The import stops with a
 * toast when the server answers an error or no default seller is set. Export reports refused
 * orders and leaves them pending. Products and orders that need more than one batch still arrive,
 * even when the last batch comes back empty. Pending orders block both import and reload. The
 * noServidor helpers edit the server's lists directly before the screen acts, and recarregaPedidos
 * confirms the reload dialog.
 */
package com.melsafen.d2mobile.view;

import android.app.AlertDialog;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the sync jobs rest on. */
public class SincronizacaoRegrasTest extends SincronizacaoTesteBase {

    /** An active product of that id on the server. */
    private void noServidor(ProdutoVO produto, int id) {
        produto.setId(id);
        produto.setNome("PRODUTO " + id);
        produto.setInativo("N");
        // Products go straight into the server's list, so this has to run before importa for the
        // import to fetch them; inativo "N" keeps them in the active count.
        servidor.getProdutos().add(produto);
    }

    /** A transmitted order of that id on the server, for the seller and client of its first one. */
    private void noServidor(PreVendaCabMobileVO pedido, int id) {
        // Seller, client, payment condition and date come from the server's first order, so each
        // added order belongs to that order's seller and is fetched with it on a reload.
        PreVendaCabMobileVO modelo = servidor.getPedidos().get(0);
        pedido.setId(id);
        pedido.setVendedor(modelo.getVendedor());
        pedido.setCliente(modelo.getCliente());
        pedido.setVendaCondicoesPagamento(modelo.getVendaCondicoesPagamento());
        pedido.setDataPv(modelo.getDataPv());
        pedido.setValor(BigDecimal.TEN);
        pedido.setObservacao("");
        pedido.setTransmitido("S");
        servidor.getPedidos().add(pedido);
    }

    /** Taps "Recarregar pedidos" and confirms. */
    private void recarregaPedidos(SincronizacaoActivity sincronizacao) {
        clica(sincronizacao, R.id.sincronizacao_btRecarregarPedidos);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog button is clicked outside clica, so the main looper is idled here to run what
        // the confirmed reload posts, such as its closing toast.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void importacaoParaNoErroDoServidorOuSemVendedorPadrao() {
        // Seller 99 is unknown to the server: it answers errorResponse in the first element.
        configura(99);
        // One screen serves both clicks; the second click, after configura(0), already sees seller
        // 0, so the setting is read when import starts and not when the screen opens.
        SincronizacaoActivity sincronizacao = Robolectric.setupActivity(SincronizacaoActivity.class);
        clica(sincronizacao, R.id.sincronizacao_btImportacao);
        assertEquals("Ocorreu um erro ao importar Aviso.\nVendedor 99 não cadastrado no servidor.",
                ShadowToast.getTextOfLatestToast());
        // An empty client table shows the failed import wrote nothing before stopping.
        assertEquals(0, conta("cliente"));

        configura(0);
        clica(sincronizacao, R.id.sincronizacao_btImportacao);
        assertEquals("Vendedor padrão não informado nas configurações.\nPor favor efetue o ajuste.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, conta("cliente"));
    }

    @Test
    public void pedidoDeClienteDesconhecidoERecusadoEFicaPendente() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        PreVendaCabMobileVO aceito = pedido(101, "MERCADO BOM PRECO LTDA", 1, "1", "23.50");
        PreVendaCabMobileVO recusado = pedido(555, "CLIENTE SEM CADASTRO", 1, "1", "24.90");
        // Counted before the export so the check below proves the server kept exactly one new
        // order, the accepted one.
        int pedidosNoServidor = servidor.getPedidos().size();

        clica(sincronizacao, R.id.sincronizacao_btExportaRede);

        // The refused order is listed after a blank line by its id and client name, while the
        // other order still goes through.
        assertEquals("Ocorreu erro ao transmitir pedidos.\n\n" + recusado.getId() + " | CLIENTE SEM CADASTRO",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("S", valor("select transmitido from pre_venda_cabecalho where _id = ?", aceito.getId().toString()));
        assertEquals("N", valor("select transmitido from pre_venda_cabecalho where _id = ?", recusado.getId().toString()));
        assertEquals(pedidosNoServidor + 1, servidor.getPedidos().size());
    }

    @Test
    public void produtosEPedidosAlemDeUmLoteChegamEmLotes() {
        // 5000 new products, ids 10001 to 15000, plus the 6 the server already holds make 5006, so
        // one 5000-product batch is not enough and a second batch brings 6.
        for (int id = 10001; id <= 15000; id++) {
            noServidor(new ProdutoVO(), id);
        }
        // 60 orders plus the server's 2 make 62, more than one 50-order batch, so the reload takes
        // 50 and then 12.
        for (int i = 1; i <= 60; i++) {
            noServidor(new PreVendaCabMobileVO(), 910000 + i);
        }

        SincronizacaoActivity sincronizacao = importa();
        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals(5006, conta("produto"));
        // valor returns text, so the highest id is compared as "15000"; it shows the second batch
        // arrived.
        assertEquals("15000", valor("select max(_id) from produto"));

        recarregaPedidos(sincronizacao);
        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals(62, conta("pre_venda_cabecalho"));
    }

    @Test
    public void loteVazioNoFimDaBuscaEmLotesNaoDerrubaImportacaoNemRecarga() {
        // 5001 active products and 51 orders of seller 1 ask for two batches each. The last product
        // is deactivated and the last order moves to seller 2 on the server once they are counted,
        // so each second batch comes back empty.
        for (int id = 10001; id <= 14995; id++) {
            // Only the last product, 14995, flips: its first getInativo call answers "N" and every
            // later call "S". The override reads its own field, so noServidor's setInativo("N")
            // never reaches it, and nothing may call getInativo before the server counts.
            ProdutoVO produto = id < 14995 ? new ProdutoVO() : new ProdutoVO() {
                private String inativo = "N";

                @Override
                public String getInativo() {
                    String contado = inativo;
                    inativo = "S";
                    return contado;
                }
            };
            noServidor(produto, id);
        }
        final PreVendaCabMobileVO modelo = servidor.getPedidos().get(0);
        final VendedorMobileVO vendedor2 = new VendedorMobileVO();
        vendedor2.setId(2);
        for (int i = 1; i <= 49; i++) {
            // Order 49 flips the same way: its first getVendedor call gives modelo's seller and
            // later calls give seller 2. The setVendedor call in noServidor writes the parent's
            // field, which this override never reads.
            PreVendaCabMobileVO pedido = i < 49 ? new PreVendaCabMobileVO() : new PreVendaCabMobileVO() {
                private VendedorMobileVO vendedor = modelo.getVendedor();

                @Override
                public VendedorMobileVO getVendedor() {
                    VendedorMobileVO contado = vendedor;
                    vendedor = vendedor2;
                    return contado;
                }
            };
            noServidor(pedido, 910000 + i);
        }

        SincronizacaoActivity sincronizacao = importa();
        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // 5000, not 5001: the empty second batch ends the import normally, without the deactivated
        // product.
        assertEquals(5000, conta("produto"));

        recarregaPedidos(sincronizacao);
        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // 50 of the 51 counted orders arrive; the order moved to seller 2 is left out.
        assertEquals(50, conta("pre_venda_cabecalho"));
    }

    @Test
    public void pedidosPendentesImpedemImportacaoERecarga() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        // An order saved with transmitido "N" is pending, which is what blocks both actions below.
        pedido(101, "MERCADO BOM PRECO LTDA", 1, "1", "23.50");
        // The renamed product would reach the app only if the import ran, so the unchanged local
        // name below proves it did not.
        servidor.getProdutos().get(0).setNome("ARROZ TIPO 1 5KG NOVO");

        clica(sincronizacao, R.id.sincronizacao_btImportacao);
        assertEquals("Há Pedidos pendente de exportação.\nImportação não permitida.", ShadowToast.getTextOfLatestToast());
        assertEquals("ARROZ TIPO 1 5KG", valor("select nome from produto where _id = 1"));

        recarregaPedidos(sincronizacao);
        assertEquals("Há Pedidos pendente de exportação.\nImportação não permitida.", ShadowToast.getTextOfLatestToast());
        // Only the pending order's header remains, so the reload neither replaced nor added
        // headers.
        assertEquals(1, conta("pre_venda_cabecalho"));
    }
}
