/*
 * Builds a PDF of one pre-sale order, offers it through a share chooser, then shows its first page
 * in the screen's image view; the order id comes from the "ID_PEDIDO" intent extra. gerarPdfPedido
 * loads the order, its client and its items through the controllers, and compartilharPedido adds
 * the company and payment condition, writes the file to the cache directory, shares it and opens
 * it with PdfRenderer. The descriptor, renderer and current page stay open in fields until
 * onDestroy closes them in the reverse of the order they were opened. Failures anywhere in that
 * chain are logged and shown as a short toast.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.GerarPdf;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;

import java.io.File;
import java.io.IOException;

public class PdfViewerActivity extends AppCompatActivity {

    private static final String TAG = "PdfViewerActivity";

    /**
     * Opened in compartilharPedido after the file is written and kept open while the page is on
     * screen; the renderer reads from it, so it is closed last in onDestroy.
     */
    private ParcelFileDescriptor parcelFileDescriptor;
    private PdfRenderer pdfRenderer;
    private PdfRenderer.Page currentPage;
    private ImageView imageView;
    /**
     * Null when the intent has no "ID_PEDIDO" extra; it is used both for the queries and for the
     * PDF file name.
     */
    private String idPreVenda;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);
        imageView = findViewById(R.id.imageView);
        idPreVenda = getIntent().getStringExtra("ID_PEDIDO");

        gerarPdfPedido();
    }

    private void gerarPdfPedido() {

        try {
            PedidoController controller = new PedidoController();
            PreVendaCabMobileVO preVendaCabMobileVO = controller.getPreVenda(idPreVenda, this);
            // With no order found, nothing is generated, shared or shown, and no message appears.
            if (preVendaCabMobileVO != null) {

                ClienteController clienteController = new ClienteController();
                ClienteMobileVO cliente = clienteController.getCliente(preVendaCabMobileVO.getCliente().getId().toString(), this);
                // A null lookup keeps the client object the order was loaded with, which holds at
                // least the id used above.
                if (cliente != null) {
                    preVendaCabMobileVO.setCliente(cliente);
                }

                preVendaCabMobileVO.setListPreVendaDetalhe(controller.getItensPreVenda(idPreVenda, true, this));
                compartilharPedido(preVendaCabMobileVO);
            }


        } catch (Exception ex) {
            // This also catches anything thrown by compartilharPedido, including PDF generation,
            // sharing and rendering.
            ex.printStackTrace();
            Log.e(TAG, "ERRO: " + ex.getMessage());
            Toast.makeText(PdfViewerActivity.this, "Erro ao gerar PDF!\n" + ex.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // Exibir uma página específica
    private void showPage(int index) {
        // PdfRenderer allows only one open page at a time, so the previous page must be closed
        // before another is opened.
        if (currentPage != null) {
            currentPage.close();
        }
        currentPage = pdfRenderer.openPage(index);
        // The bitmap takes the page size in points, one pixel per point, with no scaling for the
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(currentPage.getWidth(), currentPage.getHeight(), Bitmap.Config.ARGB_8888);
        currentPage.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Page, then renderer, then descriptor: each depends on the one closed after it.
        if (currentPage != null) {
            currentPage.close();
        }
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        try {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void compartilharPedido(PreVendaCabMobileVO preVenda) throws Exception {
        // For example, id "15" gives "Pedido15.pdf"; the same order always maps to the same file
        // in the cache directory.
        String stringFileName = "Pedido" + idPreVenda + ".pdf";
        File file = new File(this.getCacheDir(), stringFileName);

        ConfiguracaoController configuracaoController = new ConfiguracaoController();
        // The configuration must already be stored in Container under "configuracao"; if it is
        // absent, the getIdEmpresa call below throws and the caller shows the error toast.
        ConfiguracaoMobileVO configuracaoMobileVO = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
        EmpresaMobileVO empresa = configuracaoController.getEmpresaId(configuracaoMobileVO.getIdEmpresa().toString(), this);
        // The order's seller name is replaced with the default seller's name from the
        // configuration before printing.
        preVenda.getVendedor().setNome(configuracaoMobileVO.getVendedorPadrao().getNome());

        PedidoController controller = new PedidoController();
        VendaCondicoesPagamentoVO condPgto = controller.getCondPgto(preVenda.getVendaCondicoesPagamento().getId(),this);
        if (condPgto != null){
            preVenda.setVendaCondicoesPagamento(condPgto);
        }

        GerarPdf.gerarPDFPedido(empresa, preVenda, file);

        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this,
                "com.melsafen.d2mobile.view", file);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("application/pdf");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the app chosen in the share chooser read the cached file through the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(shareIntent, "Compartilhar arquivo PDF"));

        parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        pdfRenderer = new PdfRenderer(parcelFileDescriptor);
        // Page 0 is shown after the chooser has been started.
        showPage(0);
    }
}
