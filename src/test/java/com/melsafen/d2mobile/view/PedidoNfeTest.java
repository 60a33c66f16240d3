/*
 * Drives NF-e generation from the order screen under Robolectric and checks what lands on the
 * device and on `servidor`. Each test runs `importa`, builds orders through `pedido`, which fills
 * the order and items screens, and triggers the generation through `geraNfe`. The success test
 * compares the sent note with the local order, the print screen launch, the stored note with its
 * items and boletos, and the manifest's sold quantities, then generates again to show nothing is
 * duplicated. The refusal test walks four error messages in turn and then checks that no note,
 * transmission flag, sold quantity or print screen resulted.
 */
package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;


import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The NF-e of the last order, generated from the order screen's menu against the server stand-in. */
public class PedidoNfeTest extends SincronizacaoTesteBase {

    /** A new order for client 101 made on the order and items screens (pairs of GTIN and quantity). */
    private PedidoDetalheActivity pedido(String... gtinQuantidade) {
        // The click queues an Intent on `main`, and the next line builds the order activity from
        // it, so the click must come first.
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = Robolectric.buildActivity(PedidoDetalheActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) pedido.findViewById(R.id.pd_etIdCliente)).setText("101");
        clica(pedido, R.id.pd_btIncluiItens);
        PedidoItensActivity itens = Robolectric.buildActivity(PedidoItensActivity.class,
                shadowOf(pedido).getNextStartedActivity()).setup().get();
        // Arguments are read in pairs, so an odd count makes `gtinQuantidade[i + 1]` throw. For
        // example ("A", "5", "B", "10") runs twice, with i = 0 and i = 2.
        for (int i = 0; i < gtinQuantidade.length; i += 2) {
            ((EditText) itens.findViewById(R.id.pi_etGtinProduto)).setText(gtinQuantidade[i]);
            // Each pass loads the product for the GTIN, then types its quantity and saves it as
            // one item.
            clica(itens, R.id.pi_ibCarregaProduto);
            ((EditText) itens.findViewById(R.id.pi_etQuantidade)).setText(gtinQuantidade[i + 1]);
            clica(itens, R.id.pi_btSalvar);
        }
        // Robolectric does not return results between activities by itself, so the items screen is
        // finished and its result code and intent are handed to the order screen by hand.
        itens.finish();
        shadowOf(pedido).receiveResult(itens.getIntent(), shadowOf(itens).getResultCode(), shadowOf(itens).getResultIntent());
        // Idling the main looper runs whatever the result handling posted, so the order screen is
        // current before it is returned.
        shadowOf(getMainLooper()).idle();
        return pedido;
    }

    /** Gerar NF-e in the menu, "Sim"; the message shown, "" when none (geraNfe waits 10 s before each status query). */
    private static String geraNfe(PedidoDetalheActivity pedido) {
        // The positive button of the confirmation dialog the menu item opens is clicked, and
        // idling then runs the work it started.
        shadowOf(pedido).clickMenuItem(R.id.action_settings3);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        AlertDialog ultimo = ShadowAlertDialog.getLatestAlertDialog();
        // `ProgressDialog` is an `AlertDialog` subclass; if it is still the latest dialog, no
        // message dialog followed it, and that counts as success.
        return ultimo instanceof ProgressDialog ? "" : shadowOf(ultimo).getMessage().toString();
    }

    @Test
    public void geraANfeDoUltimoPedidoGuardaNotaItensEBoletosEAbreAImpressao() throws Exception {
        // Two products with quantities 5 and 10, used again in the manifest check below.
        importa();
        PedidoDetalheActivity pedido = pedido("7891000000014", "5", "7891000000021", "10");

        assertEquals("", geraNfe(pedido));

        // The first note recorded by `servidor` is the one this generation sent.
        NfeCabecalhoMobileVO enviada = servidor.getNotas().get(0);
        assertEquals(valor("select protocolo_mobile from pre_venda_cabecalho"), enviada.getProtocoloMobile());
        // A successful generation also marks the order as transmitted.
        assertEquals("S", valor("select transmitido from pre_venda_cabecalho"));
        Intent impressao = shadowOf(pedido).getNextStartedActivity();
        assertEquals(ImpressaoActivity.class.getName(), impressao.getComponent().getClassName());
        // The print screen gets the note id as the string extra "ID_DOCE".
        assertEquals(enviada.getId().toString(), impressao.getStringExtra("ID_DOCE"));
        ImpressaoController controller = new ImpressaoController();
        // `carregaDoce` reads the note back from the local database, and an empty result from
        // `validaDoce` means it passed validation.
        NfeCabecalhoMobileVO guardada = controller.carregaDoce(enviada.getId(), main);
        assertEquals("", controller.validaDoce(guardada));
        // Number 4504, status 4 and protocol are compared as one joined string, so a failure shows
        // all three at once.
        assertEquals("4504|4|" + enviada.getProtocolo(), guardada.getNumero() + "|" + guardada.getStatusNota() + "|" + guardada.getProtocolo());
        // `compareTo` is used because `BigDecimal.equals` would also compare scale.
        assertEquals(0, guardada.getValorIcms().compareTo(enviada.getValorIcms()));
        assertEquals(2, guardada.getListNfeDetalhe().size());
        assertEquals(2, guardada.getListBoletoMobile().size());
        String vendidas = "select group_concat(quantidade_vendida) from manifesto_detalhe_mobile where id_manifesto_cabecalho = 7001";
        // Of the six detail rows of manifest 7001, only the two products of the order show sold
        // quantities, 5.0 and 10.0.
        assertEquals("5.0,10.0,0.0,0.0,0.0,0.0", valor(vendidas));

        // Generating again finds the note already stored: the print screen opens, nothing is added.
        assertEquals("", geraNfe(pedido));
        // A second generation still opens the print screen, and the detail count and sold
        // quantities stay as before.
        assertEquals(ImpressaoActivity.class.getName(), shadowOf(pedido).getNextStartedActivity().getComponent().getClassName());
        assertEquals(2, conta("nfe_detalhe_mobile"));
        assertEquals("5.0,10.0,0.0,0.0,0.0,0.0", valor(vendidas));
    }

    @Test
    public void recusaSemPedidoSemManifestoAcimaDoEstoqueEComAMensagemDoServidor() {
        importa();
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity semPedido = Robolectric.buildActivity(PedidoDetalheActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // With no item added, the screen has no saved order to generate from.
        assertEquals("Pré-venda não localizada para geração.", geraNfe(semPedido));

        // 51 units against a manifest stock of 50 are refused; the message shows sold (VD) and
        // stock (EST).
        assertEquals("Quantidade inválida - MANIFESTO\n\nARROZ TIPO 1 5KG\nVD 51.0 - EST 50.0", geraNfe(pedido("7891000000014", "51")));

        // 50 equals the stock, so this order passes the quantity check and reaches the manifest
        // checks that follow.
        PedidoDetalheActivity pedido = pedido("7891000000014", "50");
        SQLiteDatabase db = new DatabaseOpenHelper(main).getWritableDatabase();
        // Closing every manifest locally leaves the device with no open manifest.
        db.execSQL("update manifesto_cabecalho_mobile set status_manifesto = 'F'");
        assertEquals("Manifesto não localizado para geração.", geraNfe(pedido));

        // The office closed the manifest the device still has open.
        db.execSQL("update manifesto_cabecalho_mobile set status_manifesto = 'A' where _id = 7001");
        db.close();
        // Manifest 7001 is open on the device but closed on `servidor`, which gives the last
        // message.
        servidor.getManifestos().get(0).setStatusManifesto("F");
        assertEquals("Manifesto 7001 não localizado ou fechado.", geraNfe(pedido));

        // After every refusal there is no note, both saved orders (51 and 50 units) are still "N",
        // and no sold quantity was written.
        assertEquals(0, conta("nfe_cabecalho_mobile"));
        assertEquals("N,N", valor("select group_concat(transmitido) from pre_venda_cabecalho"));
        assertEquals("0", valor("select count(*) from manifesto_detalhe_mobile where id_manifesto_cabecalho = 7001 and quantidade_vendida > 0"));
        assertNull(shadowOf(pedido).getNextStartedActivity());
    }
}
