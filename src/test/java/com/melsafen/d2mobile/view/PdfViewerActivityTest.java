/*
 * Exercises the order-to-PDF path. Each test writes synced rows and an order straight into the
 * database, opens PedidoDetalheActivity on it, presses send and opens the PdfViewerActivity that
 * screen asks for. The viewer's PDF file is read back with PdfBox to check its text, its share
 * intent is checked to offer that same file through a content URI, and its first-page image is
 * checked for dark pixels. FileProvider's path cache is cleared before every test.
 */
package com.melsafen.d2mobile.view;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.host.ShadowPdfRenderer;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode gives the bitmaps real pixel data for pixelsEscuros to count; the Config
 * line swaps in the project's shadows for the PDF renderer and its page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PdfViewerActivityTest {

    // Set by each test, through gravaPedido or directly, and used as the context for the database,
    // the controllers and the order screen's intent.
    private MainActivity main;

    // FileProvider keeps each authority's folders in a static cache, but each test has its own
    // cache folder.
    @Before
    public void limpaCacheDoFileProvider() {
        // The cache is read by its private field name sCache, so this step depends on the support
        // library keeping that name.
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
    }

    @Test
    public void compartilhaPedidoEmPdfEMostraPrimeiraPagina() throws Exception {
        // Product 5 is stored, so both items of this order name existing products.
        Integer id = gravaPedido(true, 5);
        PdfViewerActivity viewer = abrePdf(id);

        // The viewer writes the PDF to its cache folder as "Pedido" followed by the order id.
        File arquivo = new File(viewer.getCacheDir(), "Pedido" + id + ".pdf");
        String texto = textoDoPdf(arquivo);
        // The stored CNPJ digits must appear with punctuation, and items read name, quantity, unit
        // price and line total (3 × 12.50 = 37.50, 2 × 12.50 = 25.00). The order total is their
        // sum, 62.50, and the date is today's in day/month/year form.
        String[] esperados = {"PEDIDO Nº " + id, "DOCES MELSAFEN LTDA", "CNPJ: 12.345.678/0001-95",
                "Data: " + new SimpleDateFormat("dd/MM/yyyy").format(new Date()),
                "Cliente: MERCADO BOA VISTA", "CPF/CNPJ: 98.765.432/0001-10", "Vendedor: JOAO VENDEDOR PADRAO",
                "Condição de Pagamento: 30/60 DIAS", "DOCE DE LEITE 400G 3 12.50 37.50",
                "GOIABADA 600G 2 12.50 25.00", "Total do Pedido: R$ 62.50", "Observação:", "Entregar pela manha"};
        for (String esperado : esperados) {
            assertTrue(esperado + " em:\n" + texto, texto.contains(esperado));
        }

        // The share is a chooser wrapping an ACTION_SEND of the PDF, with read permission granted
        // to whichever app receives it.
        Intent escolha = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, escolha.getAction());
        Intent envio = escolha.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("application/pdf", envio.getType());
        assertTrue((envio.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = envio.getParcelableExtra(Intent.EXTRA_STREAM);
        // The file is offered through a content URI under that authority, not as a file path.
        assertEquals("content", uri.getScheme());
        assertEquals("com.melsafen.d2mobile.view", uri.getAuthority());
        // Reading the URI through the content resolver must give as many bytes as the cached file,
        // which shows the URI resolves to that file.
        try (InputStream entrada = viewer.getContentResolver().openInputStream(uri)) {
            assertEquals(arquivo.length(), contaBytes(entrada));
        }

        Bitmap pagina = ((BitmapDrawable) ((ImageView) viewer.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The shown page bitmap must be 595 pixels wide and hold more than 1000 dark pixels, so a
        // blank page fails.
        assertEquals(595, pagina.getWidth());
        assertTrue(pixelsEscuros(pagina) > 1000);
    }

    @Test
    public void semPedidoOEnvioAvisaENaoAbreOPdf() {
        main = Robolectric.setupActivity(MainActivity.class);
        // Opened from MainActivity without ID_PRE_VENDA, the screen has no order to send.
        PedidoDetalheActivity pedido = Robolectric.buildActivity(PedidoDetalheActivity.class,
                new Intent(main, PedidoDetalheActivity.class).putExtra("ORIGEM", "MainActivity")).setup().get();
        pedido.findViewById(R.id.pd_ibEnviarPedido).performClick();
        assertEquals("Não há pedido para geração do PDF!", ShadowToast.getTextOfLatestToast());
        // No activity may start; the toast is the only outcome.
        assertNull(shadowOf(pedido).getNextStartedActivity());
    }

    // Without the configured company's row the company lines are left out; an item whose product
    // is gone prints as INATIVO. The PDF is still offered and shown.
    @Test
    public void pedidoSemEmpresaEComProdutoAusente() throws Exception {
        // Product 99 is never inserted, and the company row is left out.
        Integer id = gravaPedido(false, 99);
        PdfViewerActivity viewer = abrePdf(id);

        String texto = textoDoPdf(new File(viewer.getCacheDir(), "Pedido" + id + ".pdf"));
        // The CNPJ check looks for the word at the start of a line, because the customer line
        // "CPF/CNPJ:" also contains "CNPJ:".
        assertFalse(texto, texto.contains("DOCES MELSAFEN") || texto.contains("\nCNPJ:"));
        // The item whose product is missing still prints its quantity and amounts, with INATIVO in
        // place of the name.
        assertTrue(texto, texto.contains("INATIVO 3 12.50 37.50"));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(viewer).getNextStartedActivity().getAction());
        assertTrue(((ImageView) viewer.findViewById(R.id.imageView)).getDrawable() instanceof BitmapDrawable);
    }

    /**
     * Starts the app, stores the synchronised rows, the default seller in the configuration and an
     * order of two items (the first with product idProduto1), and returns the order's id.
     */
    private Integer gravaPedido(boolean comEmpresa, int idProduto1) throws Exception {
        // The rows are written only after MainActivity starts, since that start prepares the
        // database.
        main = Robolectric.setupActivity(MainActivity.class);
        SQLiteDatabase db = new DatabaseOpenHelper(main).getWritableDatabase();
        insere(db, "vendedor", "_id", 7, "nome", "JOAO VENDEDOR PADRAO");
        if (comEmpresa) {
            // With comEmpresa false the company row is skipped, and the PDF then has no company
            // lines.
            insere(db, "empresa_mobile", "_id", 1, "razao_social", "DOCES MELSAFEN LTDA", "cnpj", "12345678000195");
        }
        insere(db, "venda_condicoes_pagamento", "_id", 3, "nome", "30/60 DIAS");
        // The customer points to seller 7 and payment condition 3, inserted alongside it, which
        // the PDF shows by name.
        insere(db, "cliente", "_id", 21, "nome", "MERCADO BOA VISTA", "fantasia", "BOA VISTA", "cpf_cnpj", "98765432000110",
                "tipo", "J", "id_vendedor", 7, "id_venda_condicoes_pagamento", 3);
        insere(db, "produto", "_id", 5, "nome", "DOCE DE LEITE 400G", "valor_venda", "12.50");
        insere(db, "produto", "_id", 6, "nome", "GOIABADA 600G", "valor_venda", "12.50");
        db.close();

        // The configuration object taken from the Container gets seller 7 as its default and is
        // stored with alteraConfiguracao; the Container is then set again from main.
        ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
        VendedorMobileVO padrao = new VendedorMobileVO();
        padrao.setId(7);
        config.setVendedorPadrao(padrao);
        new ConfiguracaoController().alteraConfiguracao(config, main);
        Container.setContainer(main);

        PreVendaCabMobileVO cab = new PreVendaCabMobileVO();
        ClienteMobileVO cliente = new ClienteMobileVO();
        cliente.setId(21);
        cab.setCliente(cliente);
        cab.setClienteNome("BOA VISTA");
        VendaCondicoesPagamentoVO condicao = new VendaCondicoesPagamentoVO();
        condicao.setId(3);
        cab.setVendaCondicoesPagamento(condicao);
        VendedorMobileVO vendedor = new VendedorMobileVO();
        vendedor.setId(7);
        cab.setVendedor(vendedor);
        cab.setaVista("N");
        cab.setBonificacao("N");
        cab.setTroca("N");
        cab.setConferido("N");
        cab.setTransmitido("N");
        // The header value 62.50 and item count 2 match the two items written below, 37.50 plus
        // 25.00.
        cab.setValor(new BigDecimal("62.50"));
        cab.setNumeroItens(2);
        cab.setObservacao("Entregar pela manha");
        cab.setIdTabelaPreco(0);
        cab.setDataPv(new Date());
        cab.setHoraPv("10:30:00");
        PedidoController controller = new PedidoController();
        // The header is stored first and its returned id is what the method hands back; the items
        // are written after it, each with cab as its header.
        Integer id = controller.gravaPedido(main, cab);
        gravaItem(controller, cab, 1, idProduto1, "3", "37.50");
        gravaItem(controller, cab, 2, 6, "2", "25.00");
        return id;
    }

    private void gravaItem(PedidoController controller, PreVendaCabMobileVO cab, int item, int idProduto,
                           String quantidade, String total) throws Exception {
        PreVendaDetMobileVO det = new PreVendaDetMobileVO();
        ProdutoVO produto = new ProdutoVO();
        produto.setId(idProduto);
        det.setProduto(produto);
        det.setItem(item);
        det.setQuantidade(new BigDecimal(quantidade));
        // Both items use 12.50 as unit and original price, so each total is its quantity times
        // 12.50.
        det.setValorUnitario(new BigDecimal("12.50"));
        det.setValorUnitarioOrigem(new BigDecimal("12.50"));
        det.setValorTotal(new BigDecimal(total));
        det.setPreVendaCabecalho(cab);
        controller.gravaItemPedido(main, det);
    }

    /** Opens the order on its screen, presses send and opens the PDF screen it asks for. */
    private PdfViewerActivity abrePdf(Integer id) {
        PedidoDetalheActivity pedido = Robolectric.buildActivity(PedidoDetalheActivity.class,
                new Intent(main, PedidoDetalheActivity.class).putExtra("ID_PRE_VENDA", id.toString())).setup().get();
        pedido.findViewById(R.id.pd_ibEnviarPedido).performClick();
        // The send button must start PdfViewerActivity, and that same intent opens it so the
        // viewer gets the order's extras.
        Intent intent = shadowOf(pedido).getNextStartedActivity();
        assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
    }

    private static void insere(SQLiteDatabase db, String tabela, Object... pares) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pares.length; i += 2) {
            // Each value is stored as its String.valueOf text, the same pairing rule as valores in
            // ImpressaoNfeBase.
            cv.put((String) pares[i], String.valueOf(pares[i + 1]));
        }
        // SQLiteDatabase.insert returns -1 when a row is rejected, so a bad row fails here rather
        // than as a missing line in the PDF.
        assertTrue(db.insert(tabela, null, cv) > 0);
    }

    private static String textoDoPdf(File arquivo) throws Exception {
        // try-with-resources closes the loaded document once its text has been extracted.
        try (PDDocument documento = PDDocument.load(arquivo)) {
            return new PDFTextStripper().getText(documento);
        }
    }

    private static long contaBytes(InputStream entrada) throws Exception {
        long total = 0;
        // read returns -1 only at the end of the stream, so every byte is counted, one at a time.
        while (entrada.read() >= 0) {
            total++;
        }
        return total;
    }

    private static int pixelsEscuros(Bitmap bitmap) {
        int escuros = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int cor = bitmap.getPixel(x, y);
                // A pixel counts as dark when its alpha is above 128 and its red, green and blue
                // add up to under 300. (90, 90, 90) gives 270 and counts; (100, 100, 100) gives
                // exactly 300 and does not.
                if (Color.alpha(cor) > 128 && Color.red(cor) + Color.green(cor) + Color.blue(cor) < 300) {
                    escuros++;
                }
            }
        }
        return escuros;
    }
}
