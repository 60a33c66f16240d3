/*
 * Runs each sync job of `SincronizacaoActivity` against `servidor`, using helpers from
 * `SincronizacaoTesteBase`. `importa` performs a full import and returns the activity, `pedido`
 * creates a local order, and `valor` and `conta` query the local database. Each job is started by
 * its button, and the test checks the toast or dialog, the local transmitted flag, `servidor`'s
 * received orders, or the written export file. From the values checked, `pedido`'s arguments read
 * as client id, client name, product id, quantity and unit price.
 */
package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per sync job of SincronizacaoActivity, against the server stand-in. */
public class SincronizacaoActivityTest extends SincronizacaoTesteBase {

    @Test
    public void importacaoCompletaDeUmaInstalacaoNovaPreencheTodasAsTabelas() {
        importa();

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        String[] tabelas = {"empresa_mobile", "vendedor", "mobile", "aviso", "venda_condicoes_pagamento", "cliente",
                "lancamento_receber", "produto", "tabela_preco", "tabela_preco_produto", "manifesto_cabecalho_mobile",
                "manifesto_detalhe_mobile"};
        // Seller 1's notices, clients and receivables, the active products, device 10's manifests.
        int[] linhas = {1, 2, 1, 2, 4, 3, 3, 6, 2, 4, 2, 8};
        // Table names and expected counts are paired by index, and each table name is passed as
        // the assertion message so a failure names the table.
        for (int i = 0; i < tabelas.length; i++) {
            assertEquals(tabelas[i], linhas[i], conta(tabelas[i]));
        }
        assertEquals("S|N", valor("select bonificacao || '|' || gera_parcela from venda_condicoes_pagamento where _id = 4"));
        assertEquals("A", valor("select status_manifesto from manifesto_cabecalho_mobile where _id = 7001"));

        // The import stores the configuration in `Container` under "configuracao", with the web
        // service set to `servidor`'s URL.
        ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
        assertEquals(servidor.getUrl(), configuracao.getWebService());
        assertEquals(Integer.valueOf(10), configuracao.getNumeroMobile());
        assertEquals(Integer.valueOf(30), configuracao.getNumeroMaximoItens());
        assertEquals("JOAO DA SILVA", configuracao.getVendedorPadrao().getNome());
        // The last update date is today, formatted the way the database stores dates.
        assertEquals(Biblioteca.formatDateDb().format(new Date()), valor("select data_ultima_atualizacao from configuracao"));
    }

    @Test
    public void saldoDeBonificacaoDoVendedorApareceAoAbrir() {
        importa();
        SincronizacaoActivity sincronizacao = Robolectric.setupActivity(SincronizacaoActivity.class);
        assertEquals("SALDO BONIFICAÇÃO:   150.00",
                ((TextView) sincronizacao.findViewById(R.id.sincronizacao_tvSaldoBonif)).getText().toString());
    }

    @Test
    public void exportacaoEmRedeEnviaOPedidoEOMarcaTransmitido() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        // 4 units at 7.99 make the 31.96 checked below, for product 2.
        PreVendaCabMobileVO pedido = pedido(101, "MERCADO BOM PRECO LTDA", 2, "4", "7.99");

        clica(sincronizacao, R.id.sincronizacao_btExportaRede);

        assertEquals("Processo Finalizado!", mensagem());
        assertEquals("S", transmitido(pedido));
        PreVendaCabMobileVO recebido = servidor.getPedidos().get(servidor.getPedidos().size() - 1);
        // The received order carries the id 900004 and the device's mobile protocol.
        assertEquals(Integer.valueOf(900004), recebido.getId());
        assertEquals(valor("select protocolo_mobile from pre_venda_cabecalho"), recebido.getProtocoloMobile());
        // `compareTo` is used so that the scale of the `BigDecimal` does not matter.
        assertEquals(0, recebido.getValor().compareTo(new java.math.BigDecimal("31.96")));
        assertEquals(Integer.valueOf(2), recebido.getListPreVendaDetalhe().get(0).getProduto().getId());
    }

    @Test
    public void retransmitirDoDiaReenviaOPedidoSemDuplicarNoServidor() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        PreVendaCabMobileVO pedido = pedido(102, "ANA PEREIRA", 5, "2", "16.90");
        clica(sincronizacao, R.id.sincronizacao_btExportaRede);
        // The server's order count right after the first export is kept to compare after the
        // second.
        int pedidosNoServidor = servidor.getPedidos().size();

        // Retransmitting the day's orders sets the order back to "N". Exporting again marks it "S"
        // without adding an order to `servidor`.
        clica(sincronizacao, R.id.sincronizacao_btRetransmitir);
        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals("N", transmitido(pedido));

        clica(sincronizacao, R.id.sincronizacao_btExportaRede);
        assertEquals("S", transmitido(pedido));
        assertEquals(pedidosNoServidor, servidor.getPedidos().size());
    }

    @Test
    public void exportacaoPorEmailGravaOArquivoEAbreOEnvio() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        PreVendaCabMobileVO pedido = pedido(101, "MERCADO BOM PRECO LTDA", 1, "2", "23.50");

        clica(sincronizacao, R.id.sincronizacao_btExportaEmail);

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // The started activity is a chooser, and the send intent travels in its `EXTRA_INTENT`
        // extra.
        Intent escolha = shadowOf(sincronizacao).getNextStartedActivityForResult().intent;
        Intent email = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("pedidos@exemplo.com.br", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("PEDIDOS JOAO DA SILVA", email.getStringExtra(Intent.EXTRA_SUBJECT));
        // The attachment's path is read from the `EXTRA_STREAM` URI to open the written file.
        File arquivo = new File(((Uri) email.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(arquivo.getName().startsWith("JOAO_DA_SILVA_"));
        String texto = new String(Files.readAllBytes(arquivo.toPath()));
        // The file starts with a PV header line for client 101. Its PD line holds quantity 2.0,
        // price 23.5 and total 2 × 23.5 = 47.0, and an LG line follows.
        assertTrue(texto, texto.startsWith("PV|1|1|1|101|"));
        assertTrue(texto, texto.contains("\nPD|1|" + pedido.getId() + "|2.0|23.5|47.0|0.0|10|23.5|"));
        assertTrue(texto, texto.contains("\nLG|1|"));
        assertEquals("S", transmitido(pedido));
    }

    @Test
    public void exportacaoPorCaboGravaOArquivo() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        PreVendaCabMobileVO pedido = pedido(103, "PADARIA SAO JOSE LTDA ME", 4, "1", "21.50");

        clica(sincronizacao, R.id.sincronizacao_btExportaCabo);

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // Cable export writes exactly one file into the external cache directory, with a PD line
        // of 1 × 21.5 = 21.5.
        File[] arquivos = sincronizacao.getExternalCacheDir().listFiles();
        assertEquals(1, arquivos.length);
        String texto = new String(Files.readAllBytes(arquivos[0].toPath()));
        assertTrue(texto, texto.startsWith("PV|1|1|1|103|"));
        assertTrue(texto, texto.contains("\nPD|4|" + pedido.getId() + "|1.0|21.5|21.5|"));
        assertEquals("S", transmitido(pedido));
    }

    @Test
    public void zerarExportacaoMarcaOsPedidosSemEnviar() throws Exception {
        SincronizacaoActivity sincronizacao = importa();
        PreVendaCabMobileVO pedido = pedido(101, "MERCADO BOM PRECO LTDA", 3, "6", "7.49");
        int pedidosNoServidor = servidor.getPedidos().size();

        // Zeroing marks the order as transmitted while `servidor`'s order count stays the same.
        clica(sincronizacao, R.id.sincronizacao_btZeraExportacao);

        assertEquals("S", transmitido(pedido));
        assertEquals(pedidosNoServidor, servidor.getPedidos().size());
    }

    @Test
    public void recarregarPedidosTrazOsPedidosDoVendedorNoServidor() {
        SincronizacaoActivity sincronizacao = importa();

        // The reload asks for confirmation, and `sim` accepts it.
        clica(sincronizacao, R.id.sincronizacao_btRecarregarPedidos);
        sim();

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        // Two headers and three detail rows come back, all transmitted, with two of the details
        // belonging to MERCADO BOM PRECO LTDA.
        assertEquals(2, conta("pre_venda_cabecalho"));
        assertEquals(3, conta("pre_venda_detalhe"));
        assertEquals("S", valor("select group_concat(distinct transmitido) from pre_venda_cabecalho"));
        assertEquals("2", valor("select count(*) from pre_venda_detalhe d join pre_venda_cabecalho c"
                + " on c._id = d.id_pre_venda_cabecalho where c.cliente_nome = 'MERCADO BOM PRECO LTDA'"));
    }

    @Test
    public void importacaoSoDeClientesAoVoltarDoCadastroDeCliente() throws Exception {
        importa();
        ClienteMobileVO novo = new ClienteMobileVO();
        novo.setNome("MERCEARIA BOA VISTA LTDA");
        novo.setCpfCnpj("56.789.012/0001-00");
        ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
        // The new client is created on `servidor` first, so the client-only import has it to bring
        // down.
        Integer id = new RequisicaoWebService().novoCliente(novo, configuracao).getId();

        // With ORIGEM "ClienteNovoActivity" the activity imports clients as soon as it is set up,
        // then sets RESULT_OK and finishes.
        Intent intent = new Intent(main, SincronizacaoActivity.class).putExtra("ORIGEM", "ClienteNovoActivity");
        SincronizacaoActivity sincronizacao = Robolectric.buildActivity(SincronizacaoActivity.class, intent).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("Processo Finalizado!", ShadowToast.getTextOfLatestToast());
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(sincronizacao).getResultCode());
        assertTrue(sincronizacao.isFinishing());
        // The CPF/CNPJ is stored as digits only, and the three imported clients plus the new one
        // make four.
        assertEquals("56789012000100", valor("select cpf_cnpj from cliente where _id = ?", id.toString()));
        assertEquals(4, conta("cliente"));
    }

    private static String mensagem() {
        // Reads the message of the latest `AlertDialog`, which network export uses to report its
        // end.
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Clicks the positive button of the latest dialog and idles the main looper so the confirmed
     * job runs before the assertions.
     */
    private static void sim() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private String transmitido(PreVendaCabMobileVO pedido) {
        // Reads the local transmitted flag of the given order by its id.
        return valor("select transmitido from pre_venda_cabecalho where _id = ?", pedido.getId().toString());
    }
}
