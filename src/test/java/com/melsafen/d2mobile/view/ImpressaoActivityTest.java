/*
 * Printing tests over the invoice stored by ImpressaoNfeBase, run with native graphics so that
 * bitmaps really render. Most tests set up an ImpressoraBluetooth with a printer name, open a
 * print screen, and press a button through toca, which returns the message shown and is empty on
 * success. The images the printer received are then compared with confere against those an
 * ImpressaoController renders for the same document. Other tests cover the fallback to Android
 * printing, the Bluetooth permission, and documents missing data.
 */
package com.melsafen.d2mobile.view;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.ListView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.host.ImpressoraBluetooth;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeDetalheMobileVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpressaoActivityTest extends ImpressaoNfeBase {

    @Test
    public void imprimeADanfeNaImpressoraPareada() throws Exception {
        impressora = new ImpressoraBluetooth(RuntimeEnvironment.getApplication(), ImpressoraBluetooth.NOME);
        ImpressaoActivity tela = abre(ImpressaoActivity.class, ID_NFE);

        // The DANFE button prints the full form, and the compact form then goes out through the
        // controller, so the printer receives two images.
        assertEquals("", toca(tela, R.id.impressao_btDanf));
        // The compact form (key and bar code only) has no button; the controller offers it.
        NfeCabecalhoMobileVO doce = tela.impressaoController.carregaDoce(ID_NFE, tela);
        tela.impressaoController.impressaoDanf(doce, true, false, tela);

        // The images are taken in print order and each is saved under a name before being
        // compared.
        List<Bitmap> impressas = impressora.impressoes(2);
        assertEquals(2, impressas.size());
        ImpressoraBluetooth.salva(impressas.get(0), "danfe");
        ImpressoraBluetooth.salva(impressas.get(1), "danfe-compacta");
        ImpressaoController controller = new ImpressaoController();
        // impressaoDanf with its second flag set returns the rendered image; its first flag
        // matches each print, false for the full form and true for the compact one.
        confere(controller.impressaoDanf(doce, false, true, tela), impressas.get(0));
        confere(controller.impressaoDanf(doce, true, true, tela), impressas.get(1));
    }

    @Test
    public void imprimeUmaImagemPorBoleto() throws Exception {
        impressora = new ImpressoraBluetooth(RuntimeEnvironment.getApplication(), ImpressoraBluetooth.NOME);
        ImpressaoActivity tela = abre(ImpressaoActivity.class, ID_NFE);

        // One press prints one image per boleto, and this document has two.
        assertEquals("", toca(tela, R.id.impressao_btBoleto));

        List<Bitmap> impressas = impressora.impressoes(2);
        ImpressaoController controller = new ImpressaoController();
        // impressaoBoleto returns one image per boleto in print order, so renders and prints pair
        // up by index.
        List<Bitmap> renderizadas = controller.impressaoBoleto(controller.carregaDoce(ID_NFE, tela), true, tela);
        assertEquals(2, impressas.size());
        for (int i = 0; i < 2; i++) {
            ImpressoraBluetooth.salva(impressas.get(i), "boleto-" + (i + 1));
            confere(renderizadas.get(i), impressas.get(i));
        }
    }

    @Test
    public void modeloXRImprimeOMesmoDocumentoPelaListaDoManifesto() throws Exception {
        // The printer name and model XR in the shared configuration select this model's printing
        // path.
        impressora = new ImpressoraBluetooth(RuntimeEnvironment.getApplication(), "Leopardo XR");
        ((ConfiguracaoMobileVO) Container.getContainer().get("configuracao")).setModeloImpressora("XR");
        // The manifest's document list gets the id as text, and tapping row 0 starts
        // BluetoothPrintActivity rather than ImpressaoActivity.
        Intent lista = new Intent(main, DoceListaActivity.class).putExtra("ID_MANIFESTO", String.valueOf(ID_MANIFESTO));
        DoceListaActivity documentos = Robolectric.buildActivity(DoceListaActivity.class, lista).setup().get();
        shadowOf((ListView) documentos.findViewById(R.id.doceLista_lvDoce)).performItemClick(0);
        Intent proxima = shadowOf(documentos).getNextStartedActivity();
        assertEquals(BluetoothPrintActivity.class.getName(), proxima.getComponent().getClassName());
        BluetoothPrintActivity tela = Robolectric.buildActivity(BluetoothPrintActivity.class, proxima).setup().get();

        assertEquals("", toca(tela, R.id.impressao_btDanf));

        // Exactly one image is expected, equal to the full DANFE.
        List<Bitmap> impressas = impressora.impressoes(1);
        ImpressoraBluetooth.salva(impressas.get(0), "danfe-xr");
        ImpressaoController controller = new ImpressaoController();
        confere(controller.impressaoDanf(controller.carregaDoce(ID_NFE, tela), false, true, tela), impressas.get(0));
    }

    @Test
    public void semImpressoraOuSemConexaoUsaAImpressaoDoAndroid() throws Exception {
        // No ImpressoraBluetooth is set up at this point, so no printer is paired when the DANFE
        // is pressed.
        ImpressaoActivity tela = abre(ImpressaoActivity.class, ID_NFE);

        // No paired printer: PrintHelper hands the DANFE to Android's PrintManager, which on this
        // device has no print service and says so.
        assertEquals("", toca(tela, R.id.impressao_btDanf));
        assertEquals(1, ShadowLog.getLogsForTag("PrintManager").size());

        // Paired, but the connection fails (Robolectric's socket refuses to connect once closed):
        // each boleto goes the same way, nothing to the printer.
        impressora = new ImpressoraBluetooth(RuntimeEnvironment.getApplication(), ImpressoraBluetooth.NOME);
        // The socket is closed before the press, so connecting fails.
        impressora.getSocket().close();
        assertEquals("", toca(tela, R.id.impressao_btBoleto));
        // The PrintManager log grows from 1 to 3, one entry per boleto, and the printer receives
        // no bytes.
        assertEquals(3, ShadowLog.getLogsForTag("PrintManager").size());
        assertEquals(0, impressora.getBytesRecebidos());
    }

    @Test
    public void imprimeClienteSemFantasiaEBoletoSemNossoNumeroNemLinhaDigitavel() throws Exception {
        impressora = new ImpressoraBluetooth(RuntimeEnvironment.getApplication(), ImpressoraBluetooth.NOME);
        SQLiteDatabase db = new DatabaseOpenHelper(main).getWritableDatabase();
        // Customer 9 has no fantasy name, and the invoice's first boleto loses its nosso número
        // and linha digitável before being stored as document 505.
        db.insert("cliente", null, valores("_id", 9, "nome", "Joao da Silva", "cpf_cnpj", "12345678909", "logradouro", "Rua Oito",
                "numero", "8", "cidade", "Canoas", "uf", "RS", "cep", "92010000"));
        db.close();
        NfeCabecalhoMobileVO nfe = nfeAutorizada(505, true);
        nfe.getCliente().setId(9);
        nfe.getListBoletoMobile().get(0).setNossoNumero(null);
        nfe.getListBoletoMobile().get(0).setLinhaDigitavel(null);
        new PedidoController().gravaDoce(ID_MANIFESTO, nfe, main);
        ImpressaoActivity tela = abre(ImpressaoActivity.class, 505);

        assertEquals("", toca(tela, R.id.impressao_btDanf));
        assertEquals("", toca(tela, R.id.impressao_btBoleto));
        // The DANFE and the two boletos still print, three images in all.
        assertEquals(3, impressora.impressoes(3).size());
    }

    @Test
    public void semPermissaoDeBluetoothPedeAPermissaoEImprimeNaVezSeguinte() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        impressora = new ImpressoraBluetooth(app, ImpressoraBluetooth.NOME);
        // With the permission denied, every bonded device throws a SecurityException when its name
        // is read.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        // As on Android 12 and later, the printer's name cannot be read without the permission.
        for (BluetoothDevice pareado : BluetoothAdapter.getDefaultAdapter().getBondedDevices()) {
            shadowOf(pareado).setShouldThrowSecurityExceptions(true);
        }
        ImpressaoActivity tela = abre(ImpressaoActivity.class, ID_NFE);

        // The first press asks for BLUETOOTH_CONNECT and sends nothing; once it is granted, a
        // second press prints one image.
        assertEquals("", toca(tela, R.id.impressao_btDanf));
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, shadowOf(tela).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(0, impressora.getBytesRecebidos());

        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        assertEquals("", toca(tela, R.id.impressao_btDanf));
        assertEquals(1, impressora.impressoes(1).size());
    }

    @Test
    public void recusaDocumentoSemDadosParaImprimir() throws Exception {
        PedidoController pedidos = new PedidoController();
        NfeCabecalhoMobileVO semCliente = nfeAutorizada(502, true);
        // Customer 8's data cannot be loaded, document 503 has an empty item list, and 504 is
        // built with false, which leaves no boleto data.
        semCliente.getCliente().setId(8);
        pedidos.gravaDoce(ID_MANIFESTO, semCliente, main);
        NfeCabecalhoMobileVO semItens = nfeAutorizada(503, true);
        semItens.setListNfeDetalhe(new ArrayList<NfeDetalheMobileVO>());
        pedidos.gravaDoce(ID_MANIFESTO, semItens, main);
        pedidos.gravaDoce(ID_MANIFESTO, nfeAutorizada(504, false), main);

        // Document 999 was never stored; each stored one is then turned down with its own message.
        assertEquals("Não foi possível carregar o Documento.", toca(abre(ImpressaoActivity.class, 999), R.id.impressao_btDanf));
        assertEquals("Não foi possível carregar os dados do Destinatário.", toca(abre(ImpressaoActivity.class, 502), R.id.impressao_btDanf));
        assertEquals("Não há Itens no Documento.", toca(abre(ImpressaoActivity.class, 503), R.id.impressao_btDanf));
        assertEquals("Não ha dados para Boleto.", toca(abre(ImpressaoActivity.class, 504), R.id.impressao_btBoleto));
        // getDOCe always loads a list, so the null list is only reachable through validaDoce itself.
        NfeCabecalhoMobileVO listaNula = new NfeCabecalhoMobileVO();
        listaNula.setCliente(new ClienteMobileVO());
        // Only a customer is set, so the item list stays null and validaDoce reports it.
        assertEquals("Não foi possível carregar os Itens do Documento.", new ImpressaoController().validaDoce(listaNula));
    }
}
