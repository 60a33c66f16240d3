/*
 * Imports the manifests held by the server into the device, issues and stores NF-e notes against
 * the open manifest, and checks the manifest screens and the closing flow. emiteNota runs one
 * order through the web service to an authorised note stored by gravaDoce. abre, texto and linha
 * read what the screens show, and recusa checks how the device refuses to close. Each test begins
 * with importa or configura from SincronizacaoTesteBase, which also supplies main, clica, valor
 * and conta.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Device 10's manifests imported from the server stand-in (7001 open, 6950 closed). */
public class ManifestoTest extends SincronizacaoTesteBase {

    /** An order's NF-e made and authorised by the server, stored as PedidoDetalheActivity stores it. */
    NfeCabecalhoMobileVO emiteNota(int idCliente, String nomeCliente, int idProduto, String quantidade) throws Exception {
        PedidoController controller = new PedidoController();
        // The order is made at a unit price of 10.00, and its id is taken as text for the export
        // lookup.
        String id = pedido(idCliente, nomeCliente, idProduto, quantidade, "10.00").getId().toString();
        // The first exported pre-sale for that id is the one sent to the server.
        PreVendaCabMobileVO pedido = controller.getPreVendasExportar(main, id).get(0);
        // The order is tied to the open manifest 7001 before it is sent.
        pedido.setIdManifestoNoMobile(7001);
        RequisicaoWebService requisicao = new RequisicaoWebService();
        // The protocol returned by geraNotaFiscal is set on the order before consultaNotaFiscal is
        // called with that same order.
        pedido.setProtocoloMobile(requisicao.geraNotaFiscal(pedido, configuracao()).getProtocoloMobile());
        NfeCabecalhoMobileVO nfe = requisicao.consultaNotaFiscal(pedido, configuracao());
        // The note is stored under 7001, the manifest the screens below show.
        controller.gravaDoce(7001, nfe, main);
        return nfe;
    }

    static ConfiguracaoMobileVO configuracao() {
        // Reads the configuration that starting MainActivity placed in the Container.
        return (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
    }

    /** The screen the activity has just started, opened with the intent it built. */
    static <T extends Activity> T abre(Activity origem, Class<T> tela) {
        // Takes and consumes the last intent the activity started, checks that it targets the
        // expected screen, then runs that screen through setup with the same intent and its
        // extras.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        assertEquals(tela.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    static String linha(ListView lista, int posicao, String chave) {
        // List adapters here hold maps from key to text; the value is trimmed so leading or
        // trailing spaces in the row text do not count.
        return ((Map<?, ?>) lista.getAdapter().getItem(posicao)).get(chave).toString().trim();
    }

    @Test
    public void manifestoAbertoMostraOVendidoNasNotas() throws Exception {
        importa();
        emiteNota(101, "MERCADO BOM PRECO LTDA", 1, "3");
        // Product 1 is sold twice, 3 and then 2.5 units, so its row reads "Vendida: 5.5"; product
        // 4's 4 units show on row 3.
        emiteNota(102, "ANA PEREIRA", 1, "2.5");
        emiteNota(101, "MERCADO BOM PRECO LTDA", 4, "4");

        clica(main, R.id.main_btManifesto);
        ManifestoActivity tela = abre(main, ManifestoActivity.class);

        assertEquals("7001", texto(tela, R.id.manifesto_tvIdManifesto));
        assertEquals("01/12/2026", texto(tela, R.id.manifesto_tvData));
        // The open manifest has no closing date, so that field stays empty.
        assertEquals("", texto(tela, R.id.manifesto_tvDtf));
        ListView lista = tela.findViewById(R.id.manifesto_listView);
        assertEquals(6, lista.getCount());
        assertEquals("ARROZ TIPO 1 5KG", linha(lista, 0, "produto"));
        assertEquals("Qtde: 50  Vendida: 5.5", linha(lista, 0, "quantidade"));
        assertEquals("Qtde: 80  Vendida: 0", linha(lista, 1, "quantidade"));
        assertEquals("ACUCAR CRISTAL 5KG", linha(lista, 3, "produto"));
        assertEquals("Qtde: 40  Vendida: 4", linha(lista, 3, "quantidade"));
    }

    @Test
    public void listaMaisNovoPrimeiroENotasDoManifestoReimprimem() throws Exception {
        importa();
        emiteNota(101, "MERCADO BOM PRECO LTDA", 1, "3");
        NfeCabecalhoMobileVO segunda = emiteNota(102, "ANA PEREIRA", 2, "2");
        clica(main, R.id.main_btManifesto);
        ManifestoActivity manifesto = abre(main, ManifestoActivity.class);

        clica(manifesto, R.id.manifesto_btBuscaManif);
        ManifestoListaActivity manifestos = abre(manifesto, ManifestoListaActivity.class);
        ListView lista = manifestos.findViewById(R.id.manifestoLista_lvManifesto);
        // Both imported manifests are listed, 7001 ahead of 6950, and only the closed one has a
        // closing date.
        assertEquals(2, lista.getCount());
        assertEquals("Manifesto 7001", linha(lista, 0, "manifesto"));
        assertEquals("Data: 01/12/2026  Fechamento:   Status: A", linha(lista, 0, "datas"));
        assertEquals("Manifesto 6950", linha(lista, 1, "manifesto"));
        assertEquals("Data: 03/11/2026  Fechamento: 07/11/2026  Status: F", linha(lista, 1, "datas"));

        // Tapping the first row opens the note list for 7001, which holds the two notes issued
        // above.
        shadowOf(lista).performItemClick(0);
        DoceListaActivity notas = abre(manifestos, DoceListaActivity.class);
        ListView doces = notas.findViewById(R.id.doceLista_lvDoce);
        assertEquals(2, doces.getCount());
        // Each note total is its quantity times 10.00: 3 units give 30.0 and 2 units give 20.0,
        // and the numbers 4504 and 4505 follow the order of issue.
        assertEquals("MERCADO BOM PRECO LTDA|4504|30.0", linha(doces, 0, "NOME_CLIENTE") + "|"
                + linha(doces, 0, "numero") + "|" + linha(doces, 0, "valor_total"));
        assertEquals("ANA PEREIRA|4505|20.0", linha(doces, 1, "NOME_CLIENTE") + "|"
                + linha(doces, 1, "numero") + "|" + linha(doces, 1, "valor_total"));

        // Seller 1's printer is the A7: the note goes to ImpressaoActivity (the XR path is in ImpressaoActivityTest).
        shadowOf(doces).performItemClick(1);
        Intent imprime = shadowOf(notas).getNextStartedActivity();
        assertEquals(ImpressaoActivity.class.getName(), imprime.getComponent().getClassName());
        // The print intent names the tapped note by its id, as text.
        assertEquals(segunda.getId().toString(), imprime.getStringExtra("ID_DOCE"));
    }

    @Test
    public void fechaNoServidorEDepoisNoDispositivo() throws Exception {
        importa();
        PedidoController controller = new PedidoController();

        // The server is asked to close the open manifest first, and its answer with status F is
        // what the device then closes with.
        ManifestoCabecalhoMobileVO fechado = new RequisicaoWebService().fecharManifesto(configuracao(), controller.getManifesto(null, main, false));
        assertEquals("F", fechado.getStatusManifesto());
        assertEquals("F", servidor.getManifestos().get(0).getStatusManifesto());
        controller.fecharManifesto(main, fechado);

        // After the device closes it, the row holds status F and today's date in the database
        // format, joined by a space.
        assertEquals("F " + Biblioteca.formatDateDb().format(new Date()),
                valor("select status_manifesto || ' ' || data_fechamento from manifesto_cabecalho_mobile where _id = 7001"));
        // With 7001 closed no open manifest remains, so getManifesto returns null.
        assertNull(controller.getManifesto(null, main, false));
    }

    @Test
    public void semManifestoAbertoAvisa() {
        // Seller 2 (device 20) has NF-e off: the import brings no manifest.
        configura(2);
        // The import runs through the synchronisation screen's button, as a user would start it.
        clica(Robolectric.setupActivity(SincronizacaoActivity.class), R.id.sincronizacao_btImportacao);
        assertEquals(0, conta("manifesto_cabecalho_mobile"));

        clica(main, R.id.main_btManifesto);
        ManifestoActivity tela = abre(main, ManifestoActivity.class);
        assertEquals("Nenhum Manifesto aberto.", ShadowToast.getTextOfLatestToast());
        // With no open manifest the screen shows a toast and leaves the id field blank.
        assertEquals("", texto(tela, R.id.manifesto_tvIdManifesto));
    }

    @Test
    public void fechamentoRecusaStatusNaoFEManifestoDesconhecido() throws Exception {
        importa();
        PedidoController controller = new PedidoController();
        RequisicaoWebService requisicao = new RequisicaoWebService();

        // The device closes only what the server answered with status "F".
        recusa(controller, controller.getManifesto(null, main, false),
                "Não foi possível fechar o Manifesto. Verifique!");

        // An id the server does not know: its errorResponse comes back with no status.
        ManifestoCabecalhoMobileVO desconhecido = new ManifestoCabecalhoMobileVO();
        desconhecido.setId(9999);
        ManifestoCabecalhoMobileVO resposta = requisicao.fecharManifesto(configuracao(), desconhecido);
        assertEquals("Manifesto 9999 não localizado.", resposta.getErrorResponse());
        assertNull(resposta.getStatusManifesto());
        // No fixed cause text is checked for an answer without a status, so only the message
        // prefix is compared.
        recusa(controller, resposta, null);

        // Closed at the server but not on this device (7002 is device 20's).
        desconhecido.setId(7002);
        recusa(controller, requisicao.fecharManifesto(configuracao(), desconhecido),
                "Ocorreu um erro ao fechar o Manifesto no Mobile. Verifique!");

        // After all three refusals, the open manifest's row still has status A.
        assertEquals("A", valor("select status_manifesto from manifesto_cabecalho_mobile where _id = 7001"));
    }

    /** The device refuses with its wrapped message (the cause's own text in the middle, when given). */
    private void recusa(PedidoController controller, ManifestoCabecalhoMobileVO manifesto, String causa) {
        try {
            controller.fecharManifesto(main, manifesto);
            // fail() throws an AssertionError, an Error that the catch of Exception below does not
            // take, so a call that does not refuse still fails the test.
            fail();
        } catch (Exception e) {
            assertTrue(e.getMessage().startsWith("Ocorreu um erro ao fechar o Manifesto.\n"));
            if (causa != null) {
                // A given cause must sit between the fixed prefix and a final "Verifique!" line.
                // For example, cause "X" requires the whole message "Ocorreu um erro ao fechar o
                // Manifesto.\nX\nVerifique!".
                assertEquals("Ocorreu um erro ao fechar o Manifesto.\n" + causa + "\nVerifique!", e.getMessage());
            }
        }
    }
}
