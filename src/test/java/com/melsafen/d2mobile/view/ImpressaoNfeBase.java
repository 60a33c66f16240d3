/*
 * Builds a shared device state for the print tests. MainActivity is started, company, customer,
 * product and open-manifest rows are inserted directly, and an authorised NF-e built in memory is
 * stored under that manifest through PedidoController.gravaDoce. nfeAutorizada assembles that note
 * from item and boleto. valores turns alternating name/value arguments into row values. abre opens
 * a print screen on a note id, toca presses a button and waits out the print task, and confere
 * checks a printed bitmap dot by dot against its rendering. Subclasses rely on preparaDispositivo
 * running before each test, so that note ID_NFE exists when they open it.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.host.ImpressoraBluetooth;
import com.melsafen.d2mobile.vo.BoletoMobileVO;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeDetalheMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A device with an open manifest and an authorised NF-e (two items, two boletos) stored
 * by the app's own gravaDoce, as the company server returns it.
 */
public abstract class ImpressaoNfeBase {

    /**
     * ID_MANIFESTO ties the inserted manifest rows to the note stored by gravaDoce. ID_NFE is the
     * note's own id, the value abre takes as idDoce for this note.
     */
    static final int ID_MANIFESTO = 3;
    static final int ID_NFE = 501;
    static final String CHAVE = "43240193340453000148550010000001231000001236";

    MainActivity main;
    ImpressoraBluetooth impressora;

    @Before
    public void preparaDispositivo() throws Exception {
        // MainActivity is started before anything is written because starting it prepares the
        // database, and MainActivityTest checks that the start migrates the schema. The inserts
        // below depend on those tables and columns.
        main = Robolectric.setupActivity(MainActivity.class);
        SQLiteDatabase db = new DatabaseOpenHelper(main).getWritableDatabase();
        db.insert("empresa_mobile", null, valores("_id", 1, "razao_social", "Aurora Comercial de Alimentos Ltda", "cnpj", "93340453000148",
                "inscricao_estadual", "0960012345", "uf_sigla", "RS", "logradouro", "Av. dos Estados", "numero", "1500",
                "cidade", "Porto Alegre", "cep", "90200000", "fone", "5133334444"));
        db.insert("cliente", null, valores("_id", 7, "nome", "Mercado Bom Preco Ltda", "fantasia", "Bom Preco", "cpf_cnpj", "12345678000195",
                "ie_rg", "0960054321", "logradouro", "Rua Sete", "numero", "77", "bairro", "Centro", "cidade", "Canoas", "uf", "RS", "cep", "92010000"));
        db.insert("produto", null, valores("_id", 11, "nome", "Arroz Tipo 1 5kg", "sigla_unidade_produto", "FD", "valor_venda", 25.0));
        db.insert("produto", null, valores("_id", 12, "nome", "Feijao Preto Tipo 1 Pacote 1kg", "sigla_unidade_produto", "PC", "valor_venda", 8.5));
        db.insert("manifesto_cabecalho_mobile", null, valores("_id", ID_MANIFESTO, "data_manifesto", "2024-01-15", "status_manifesto", "A"));
        // Both manifest lines start with nothing sold (50 and 80 units), so any sold quantity seen
        // later comes from what happens after this point.
        db.insert("manifesto_detalhe_mobile", null, valores("id_manifesto_cabecalho", ID_MANIFESTO, "id_produto", 11, "quantidade", 50, "quantidade_vendida", 0));
        db.insert("manifesto_detalhe_mobile", null, valores("id_manifesto_cabecalho", ID_MANIFESTO, "id_produto", 12, "quantidade", 80, "quantidade_vendida", 0));
        // Each insert outside a transaction is committed at once, so the rows are in place when
        // gravaDoce opens the database through the activity.
        db.close();

        // The note goes through the app's own storage path, with its two boletos, under the open
        // manifest, rather than as direct inserts.
        new PedidoController().gravaDoce(ID_MANIFESTO, nfeAutorizada(ID_NFE, true), main);
    }

    /**
     * The note as consultaNotaFiscal returns it once authorised (status "4").
     */
    static NfeCabecalhoMobileVO nfeAutorizada(int id, boolean comBoletos) {
        NfeCabecalhoMobileVO nfe = new NfeCabecalhoMobileVO();
        nfe.setId(id);
        nfe.setIdPreVendaOrigem(1);
        nfe.setChaveAcesso(CHAVE);
        nfe.setNumero("123");
        nfe.setSerie("1");
        nfe.setModelo("55");
        nfe.setStatusNota("4");
        nfe.setProtocoloMobile("M1-20240115-0001");
        nfe.setProtocolo("143240000012345");
        nfe.setDataEmissao(new GregorianCalendar(2024, 0, 15).getTime());
        nfe.setDataSaida(new GregorianCalendar(2024, 0, 15).getTime());
        nfe.setHoraSaida("10:30:00");
        nfe.setValorTotal(new BigDecimal("300.00"));
        nfe.setValorBcIcms(new BigDecimal("300.00"));
        nfe.setValorIcms(new BigDecimal("36.00"));
        nfe.setTipoOperacao("1");
        nfe.setNaturezaOperacao("Venda de mercadoria adquirida de terceiros");
        ClienteMobileVO cliente = new ClienteMobileVO();
        cliente.setId(7);
        nfe.setCliente(cliente);
        // Quantities and prices are given as strings so the BigDecimal values keep their exact
        // digits; 5.882 taken through a double would not stay exact.
        nfe.setListNfeDetalhe(Arrays.asList(item(11, "10", "25.00"), item(12, "5.882", "8.50")));
        List<BoletoMobileVO> boletos = new ArrayList<>();
        // With comBoletos false the list is left empty rather than null, so the note still carries
        // a boleto list.
        if (comBoletos) {
            boletos.add(boleto("231234567", "74896965000000150001124123456713020512345106", "74891124122345671302505123451063696500000015000", 14));
            boletos.add(boleto("231234575", "74896968000000150001124123457513020512345106", "74891124122345751302805123451063696800000015000", 17));
        }
        nfe.setListBoletoMobile(boletos);
        return nfe;
    }

    private static NfeDetalheMobileVO item(int idProduto, String quantidade, String unitario) {
        NfeDetalheMobileVO item = new NfeDetalheMobileVO();
        ProdutoVO produto = new ProdutoVO();
        produto.setId(idProduto);
        item.setProduto(produto);
        item.setQuantidade(new BigDecimal(quantidade));
        item.setValorUnitario(new BigDecimal(unitario));
        // The line total is quantity times unit price, rounded half up to two places. 10 × 25.00
        // gives 250.00, and 5.882 × 8.50 = 49.997 gives 50.00; together they match the note's
        // 300.00 total.
        item.setValorTotal(new BigDecimal(quantidade).multiply(new BigDecimal(unitario)).setScale(2, BigDecimal.ROUND_HALF_UP));
        return item;
    }

    private static BoletoMobileVO boleto(String nossoNumero, String codigoBarras, String linhaDigitavel, int diaVencimento) {
        BoletoMobileVO boleto = new BoletoMobileVO();
        boleto.setBeneficiarioNome("Aurora Comercial de Alimentos Ltda");
        boleto.setBeneficiarioCnpj("93340453000148");
        // The document number is the note number plus the due day, so the two boletos read
        // "123/14" and "123/17".
        boleto.setNumeroDocumento("123/" + diaVencimento);
        // GregorianCalendar months count from zero, so month 1 here is the month after month 0
        // used for the note's dates.
        boleto.setDataVencimento(new GregorianCalendar(2024, 1, diaVencimento).getTime());
        boleto.setDataProcessamento(new GregorianCalendar(2024, 0, 15).getTime());
        boleto.setAgencia("0101");
        boleto.setPostoAgencia("02");
        boleto.setConta("12345");
        boleto.setNossoNumero(nossoNumero);
        boleto.setEspecieDoc("DMI");
        // Both boletos are worth 150.00, which adds up to the note's 300.00 total.
        boleto.setValor(new BigDecimal("150.00"));
        boleto.setPagadorNome("Mercado Bom Preco Ltda");
        boleto.setPagadorCpfCnpj("12345678000195");
        boleto.setPagadorEndereco1("Rua Sete, 77 - Centro");
        boleto.setPagadorEndereco2("92010000 Canoas RS");
        boleto.setLinhaDigitavel(linhaDigitavel);
        boleto.setAceite("N");
        boleto.setMoeda("R$");
        boleto.setInstrucao001("Apos o vencimento cobrar multa de 2%");
        boleto.setInstrucao002("Juros de 0,033% ao dia");
        boleto.setCodigoBarras(codigoBarras);
        return boleto;
    }

    /**
     * Arguments alternate column name and value, and each value is stored as its String.valueOf
     * text, so 25.0 becomes "25.0" and 50 becomes "50". A non-String name fails the cast, and an
     * odd count runs off the end of the array.
     */
    static ContentValues valores(Object... pares) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < pares.length; i += 2) {
            cv.put((String) pares[i], String.valueOf(pares[i + 1]));
        }
        return cv;
    }

    /**
     * Opens the print screen for the note, as DoceListaActivity and PedidoDetalheActivity do.
     */
    static <T extends Activity> T abre(Class<T> tela, int idDoce) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.putExtra("ORIGEM", "DoceListaActivity");
        // ID_DOCE goes as text, not as an int extra; setup runs the activity through create, start
        // and resume before it is returned.
        intent.putExtra("ID_DOCE", String.valueOf(idDoce));
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /**
     * Taps the button and waits for the print task to end; returns the message shown, "" when none.
     */
    static String toca(Activity tela, int botao) throws Exception {
        tela.findViewById(botao).performClick();
        // The newest dialog right after the click is taken to be the print task's progress dialog.
        Dialog progresso = ShadowDialog.getLatestDialog();
        // Waits at most 1200 rounds of 50 ms, about one minute. The main looper is idled each
        // round so that work posted back by the task, including closing the dialog, actually runs.
        for (int i = 0; i < 1200 && progresso.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        AlertDialog alerta = ShadowAlertDialog.getLatestAlertDialog();
        // When the latest alert is the very object taken as the progress dialog, no message dialog
        // followed the task, so "" is returned.
        return alerta == progresso ? "" : shadowOf(alerta).getMessage().toString();
    }

    /**
     * The printed dots are the rendered bitmap's dark pixels: opaque enough and of luminance under
     * 128, the rest of each 8-dot byte left blank.
     */
    static void confere(Bitmap renderizada, Bitmap impressa) {
        // The printed width is the rendered width rounded up to whole bytes of 8 dots: a width of
        // 573 gives (573 + 7) / 8 * 8 = 576.
        assertEquals((renderizada.getWidth() + 7) / 8 * 8, impressa.getWidth());
        assertEquals(renderizada.getHeight(), impressa.getHeight());
        int pontos = 0;
        for (int y = 0; y < impressa.getHeight(); y++) {
            for (int x = 0; x < impressa.getWidth(); x++) {
                boolean impresso = impressa.getPixel(x, y) == Color.BLACK;
                boolean escuro = false;
                // Columns past the rendered width are byte padding and must come out blank.
                if (x < renderizada.getWidth()) {
                    int p = renderizada.getPixel(x, y);
                    // The weights 299, 587 and 114 are luminance coefficients scaled by 1000, so a
                    // sum under 128000 means luminance under 128. A gray of 127 gives 127000 and
                    // prints; a gray of 128 gives exactly 128000 and does not.
                    escuro = Color.alpha(p) >= 128 && 299 * Color.red(p) + 587 * Color.green(p) + 114 * Color.blue(p) < 128000;
                }
                assertEquals("ponto " + x + "," + y, escuro, impresso);
                pontos += impresso ? 1 : 0;
            }
        }
        // Requiring more than 1000 printed dots stops a blank rendering matched by a blank print
        // from passing.
        assertTrue(pontos > 1000);
    }
}
