/*
 * Tests for the configuration screen and for the about screen. Connection settings come in either
 * as typed text with plus signs between server, print server and default seller id, or as a
 * scanned result with pipes; conexao reads the stored three back joined by pipes for comparison.
 * Other tests check that empty or wrong passwords change neither the database file nor the last
 * update date, that the controller removes the database, and the about texts.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;

import com.melsafen.d2mobile.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Configuração (pela tela Outros) e Sobre. Nenhum teste calcula a senha do dia. */
public class ConfiguracaoTest extends BaseTelasLocais {

    /**
     * Walks from main to Outros and then to Configuração, following each started intent with abre.
     */
    private ConfiguracaoActivity abreConfiguracao() throws Exception {
        clica(main, R.id.main_btOutros);
        OutrosActivity outros = abre(main, OutrosActivity.class);
        clica(outros, R.id.outros_btConfiguracao);
        return abre(outros, ConfiguracaoActivity.class);
    }

    private String conexao() {
        // One pipe-joined string lets a single assertion compare all three stored connection
        // fields.
        return le("select web_service||'|'||web_service_imp||'|'||id_vendedor_padrao from configuracao");
    }

    @Test
    public void listasDeVendedorEMobileESalvaAConexao() throws Exception {
        // Seller 9 is written before the app opens so the seller spinner loads it.
        insere("vendedor", "_id", 9, "nome", "ANA");
        abreApp();
        ConfiguracaoActivity config = abreConfiguracao();
        Spinner vendedores = (Spinner) config.findViewById(R.id.config_spVendedorPadrao);
        // Two sellers are offered: ANA first, and VENDEDOR SETE selected as the default.
        assertEquals(2, vendedores.getCount());
        assertEquals("ANA", vendedores.getItemAtPosition(0));
        assertEquals("VENDEDOR SETE", vendedores.getSelectedItem());
        assertEquals("MOBILE TRES", ((Spinner) config.findViewById(R.id.config_spNumeroMobile)).getSelectedItem());

        // Plus signs separate the typed fields; once saved, conexao shows the same three values
        // joined by pipes.
        digita(config, R.id.config_etConfig, "http://srv:8080+http://imp:8080+9");
        clica(config, R.id.config_btConfig);
        assertEquals("Confirguração alterada com sucesso!", toast());
        assertEquals("http://srv:8080|http://imp:8080|9", conexao());
    }

    @Test
    public void conexaoLidaDoQrCode() throws Exception {
        abreApp();
        ConfiguracaoActivity config = abreConfiguracao();
        clica(config, R.id.config_btCodigoAtivacao);
        // The activation button starts the barcode scanner for a result, and receiveResult returns
        // a SCAN_RESULT whose fields are separated by pipes.
        ShadowActivity.IntentForResult leitor = shadowOf(config).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", leitor.intent.getComponent().getClassName());
        shadowOf(config).receiveResult(leitor.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://qr:8080|http://qrimp:8080|7"));
        assertEquals("Confirguração alterada com sucesso!", toast());
        assertEquals("http://qr:8080|http://qrimp:8080|7", conexao());
    }

    @Test
    public void conexaoIncompletaOuVendedorInvalido() throws Exception {
        abreApp();
        ConfiguracaoActivity config = abreConfiguracao();
        // The stored connection is kept so that every rejected attempt below can be checked
        // against it at the end.
        String antes = conexao();
        // An empty field and then one with only two parts are both ignored without any toast.
        clica(config, R.id.config_btConfig);
        digita(config, R.id.config_etConfig, "http://srv:8080+http://imp:8080");
        clica(config, R.id.config_btConfig);
        assertNull(toast());
        // A non-numeric seller id makes saving fail with the error toast.
        digita(config, R.id.config_etConfig, "http://srv:8080+http://imp:8080+sete");
        clica(config, R.id.config_btConfig);
        assertTrue(toast().startsWith("Ocorreu um erro ao alterar Configuração!"));
        clica(config, R.id.config_btCodigoAtivacao);
        // A scanned result with only two parts is ignored silently as well.
        shadowOf(config).receiveResult(shadowOf(config).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "http://qr:8080|http://qrimp:8080"));
        assertNull(toast());
        assertEquals(antes, conexao());
    }

    @Test
    public void senhasVaziaOuErradaSaoRecusadas() throws Exception {
        // Setting values go in as pairs: the mobile-out-of-date block is on and the last update
        // lies three days back.
        abreApp("bloqueia_mobile_desatualizado", "S", "data_ultima_atualizacao", dia(-3));
        ConfiguracaoActivity config = abreConfiguracao();
        // An empty field gets the deletion message, while 9999 and a text get the release message;
        // the database file survives all three.
        clica(config, R.id.config_btExcluirDb);
        assertEquals("Senha de exclusão inválida!", toast());
        digita(config, R.id.config_etExcluirDb, "9999");
        clica(config, R.id.config_btExcluirDb);
        assertEquals("Senha de liberação inválida!", toast());
        digita(config, R.id.config_etExcluirDb, "senha");
        clica(config, R.id.config_btExcluirDb);
        assertEquals("Senha de liberação inválida!", toast());
        assertTrue(ctx.getDatabasePath("d2mobile").exists());

        // The release button turns down an empty field and 9999 in the same way, leaving the last
        // update date unchanged.
        clica(config, R.id.config_btLibera);
        assertEquals("Senha de liberação inválida!", toast());
        digita(config, R.id.config_etLiberaVendaDes, "9999");
        clica(config, R.id.config_btLibera);
        assertEquals("Senha de liberação inválida!", toast());
        assertEquals(dia(-3), le("select data_ultima_atualizacao from configuracao"));
    }

    @Test
    public void atrasDaSenhaOControllerApagaOBanco() throws Exception {
        abreApp();
        assertTrue(ctx.getDatabasePath("d2mobile").exists());
        // The controller is called directly, without the password the screen asks for.
        new ConfiguracaoController().deletarDb(ctx);
        assertFalse(ctx.getDatabasePath("d2mobile").exists());
    }

    @Test
    public void sobreMostraOsAnosDeCopyrightEAVersao() throws Exception {
        abreApp();
        // The about screen is built on its own rather than reached through the menus.
        SobreD2Activity sobre = Robolectric.buildActivity(SobreD2Activity.class).setup().get();
        // The final year comes from the current calendar, so the expected text follows the
        // machine's clock.
        assertEquals("Copyright (C) 2016 - " + Calendar.getInstance().get(Calendar.YEAR) + " Exemplo Software",
                texto(sobre, R.id.sobre_tv_copyright));
        assertEquals("Versão: 1.0", texto(sobre, R.id.sobre_tv_versao));
    }
}
