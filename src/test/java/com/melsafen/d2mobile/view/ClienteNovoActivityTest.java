/*
 * Drives the client form end to end under Robolectric. Each test walks from main through the
 * client list to ClienteNovoActivity, types into its fields and taps Cadastrar, then reads what
 * servidor received, the alert shown, or the local cliente table. Each screen is built from the
 * next intent the screen before it started, and each result goes back through devolve, so the
 * steps must follow the order the screens launch in. Idling the main looper after a step lets
 * posted work finish before the assertions read the views.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.vo.ClienteMobileVO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** New and changed clients through ClienteNovoActivity, against the server stand-in. */
public class ClienteNovoActivityTest extends SincronizacaoTesteBase {

    /**
     * With only the name, document, street and UF PR typed, the newest record must carry id 202,
     * salesperson 2 and TOLEDO with code 4127700, and after the sync the client must be reachable
     * from the order screen.
     */
    @Test
    public void clienteNovoDoVendedorVoltaPelaSincronizacaoEEntraNoPedido() {
        // The 2 passed here is the value the later vendedor id assertion expects.
        configura(2);
        clica(Robolectric.setupActivity(SincronizacaoActivity.class), R.id.sincronizacao_btImportacao);
        clica(main, R.id.main_btCliente);
        ClienteListaActivity clientes = abre(main, ClienteListaActivity.class);
        clica(clientes, R.id.clienteLista_ibNovo);
        ClienteNovoActivity novo = abre(clientes, ClienteNovoActivity.class);
        digita(novo, R.id.clienteNovo_tvNome, "ATACADO OESTE LTDA");
        digita(novo, R.id.clienteNovo_tvCpfCnpj, "78.901.234/0001-05");
        digita(novo, R.id.clienteNovo_tvEndereco, "RUA BARAO DO RIO BRANCO");
        escolheUf(novo, "PR");
        clica(novo, R.id.clienteNovo_btCadastrar);

        // Takes the last entry servidor holds, which this test treats as the record just sent.
        ClienteMobileVO gravado = servidor.getClientes().get(servidor.getClientes().size() - 1);
        assertEquals(Integer.valueOf(202), gravado.getId());
        assertEquals(Integer.valueOf(2), gravado.getVendedor().getId());
        assertEquals("TOLEDO", gravado.getCidade());
        assertEquals(Integer.valueOf(4127700), gravado.getCodigoMunicipio());

        // After the sync finishes and its result reaches the list, row 0 must read 202 - ATACADO
        // OESTE LTDA.
        sincroniza(novo);
        devolve(novo, clientes);
        ListView lvClientes = (ListView) clientes.findViewById(R.id.clienteLista_lvCliente);
        assertTrue(lvClientes.getAdapter().toString(), lvClientes.getAdapter().getItem(0).toString().contains("202 - ATACADO OESTE LTDA"));
        clica(main, R.id.main_btPedido);
        PedidoDetalheActivity pedido = abre(main, PedidoDetalheActivity.class);
        clica(pedido, R.id.pd_ibBuscaCliente);
        ClienteListaActivity lista = abre(pedido, ClienteListaActivity.class);
        digita(lista, R.id.clienteLista_etFiltro, "atacado");
        ListView lv = (ListView) lista.findViewById(R.id.clienteLista_lvCliente);
        // Passes a null view and id 0, so the screen's item handler must work from the position
        // alone.
        lv.performItemClick(null, 0, 0);
        devolve(lista, pedido);
        assertEquals("202", texto(pedido, R.id.pd_etIdCliente));
        assertEquals("RUA BARAO DO RIO BRANCO", valor("select logradouro from cliente where _id = 202"));
    }

    /**
     * A known CNPJ fills the name, street, UF and city and supplies the IE; an unknown one shows a
     * message and leaves the name empty.
     */
    @Test
    public void sefazPreencheOCadastroPeloCnpjEAvisaODesconhecido() {
        importa();
        ClienteNovoActivity novo = abreNovo();
        digita(novo, R.id.clienteNovo_tvCpfCnpj, "67.890.123/0001-16");
        clica(novo, R.id.clienteNovo_ibNovoSefaz);
        assertEquals("EMPORIO TOLEDO COMERCIO DE ALIMENTOS LTDA", texto(novo, R.id.clienteNovo_tvNome));
        assertEquals("AV MARIPA", texto(novo, R.id.clienteNovo_tvEndereco));
        assertEquals("PR", ((Spinner) novo.findViewById(R.id.clienteNovo_spUf)).getSelectedItem());
        // TOLEDO is no local client's city: it joins CASCAVEL in the list, with its code.
        Spinner cidade = (Spinner) novo.findViewById(R.id.clienteNovo_spCidade);
        assertEquals(2, cidade.getCount());
        assertEquals("TOLEDO", cidade.getSelectedItem());
        clica(novo, R.id.clienteNovo_btCadastrar);
        ClienteMobileVO gravado = servidor.getClientes().get(servidor.getClientes().size() - 1);
        // The IE was never typed, so this value can only have come from the lookup.
        assertEquals("9066623451", gravado.getIeRg());
        assertEquals(Integer.valueOf(4127700), gravado.getCodigoMunicipio());

        novo = abreNovo();
        digita(novo, R.id.clienteNovo_tvCpfCnpj, "11.222.333/0001-81");
        clica(novo, R.id.clienteNovo_ibNovoSefaz);
        // The CNPJ was typed as 11.222.333/0001-81 but the message shows 11222333000181, so the
        // punctuation is dropped before the message is built.
        assertEquals("CNPJ 11222333000181 não localizado na SEFAZ.", mensagem());
        assertEquals("", texto(novo, R.id.clienteNovo_tvNome));
    }

    @Test
    public void alterarAbreOClientePreenchidoEEnviaAMudanca() {
        importa();
        clica(main, R.id.main_btCliente);
        ClienteListaActivity lista = abre(main, ClienteListaActivity.class);
        digita(lista, R.id.clienteLista_etFiltro, "ana");
        ((ListView) lista.findViewById(R.id.clienteLista_lvCliente)).performItemClick(null, 0, 0);
        ClienteDetalheActivity detalhe = abre(lista, ClienteDetalheActivity.class);
        clica(detalhe, R.id.cd_btAlterar);
        ClienteNovoActivity novo = abre(detalhe, ClienteNovoActivity.class);
        assertEquals("ANA PEREIRA", texto(novo, R.id.clienteNovo_tvNome));
        assertEquals("12345678909", texto(novo, R.id.clienteNovo_tvCpfCnpj));
        assertEquals("CASCAVEL", ((Spinner) novo.findViewById(R.id.clienteNovo_spCidade)).getSelectedItem());

        digita(novo, R.id.clienteNovo_tvEmail, "ana@novo.com.br");
        clica(novo, R.id.clienteNovo_btCadastrar);

        // The count stays at 4 and entry 1 is still 102, so an edit replaces the existing record
        // instead of adding one.
        assertEquals(4, servidor.getClientes().size());
        ClienteMobileVO gravado = servidor.getClientes().get(1);
        assertEquals(Integer.valueOf(102), gravado.getId());
        assertEquals("ana@novo.com.br", gravado.getEmail());
        // The payment condition does not appear on the form but is still sent with the edited
        // client.
        assertEquals(Integer.valueOf(1), gravado.getVendaCondicoesPagamento().getId());
        sincroniza(novo);
        assertEquals("ana@novo.com.br", valor("select email from cliente where _id = 102"));
    }

    /**
     * A missing name blocks the submit and nothing is sent; a connection failure shows an error
     * and starts no sync.
     */
    @Test
    public void recusaDoServidorEFalhaDeConexaoAparecemSemSincronizar() {
        importa();
        ClienteNovoActivity novo = abreNovo();
        digita(novo, R.id.clienteNovo_tvCpfCnpj, "78901234000105");
        clica(novo, R.id.clienteNovo_btCadastrar);
        assertEquals("Informe o nome e o CPF/CNPJ do cliente.", mensagem());
        assertEquals(4, servidor.getClientes().size());

        // servidor is stopped only after the first check, so the first block comes from the form's
        // own validation.
        servidor.para();
        digita(novo, R.id.clienteNovo_tvNome, "ATACADO OESTE LTDA");
        clica(novo, R.id.clienteNovo_btCadastrar);
        assertTrue(mensagem(), mensagem().startsWith("Erro ao cadastrar cliente.\n"));
        // No activity was started, so a failed submit never opens the sync screen.
        assertNull(shadowOf(novo).getNextStartedActivity());
    }

    /** Main → Clientes → the list's "new" button. */
    private ClienteNovoActivity abreNovo() {
        clica(main, R.id.main_btCliente);
        ClienteListaActivity lista = abre(main, ClienteListaActivity.class);
        clica(lista, R.id.clienteLista_ibNovo);
        return abre(lista, ClienteNovoActivity.class);
    }

    /** Runs the client-only import the screen started and hands its result back. */
    private static void sincroniza(ClienteNovoActivity novo) {
        SincronizacaoActivity sincronizacao = abre(novo, SincronizacaoActivity.class);
        // Lets the sync screen's posted work run before its result code is read and passed back.
        shadowOf(getMainLooper()).idle();
        devolve(sincronizacao, novo);
        assertEquals(Activity.RESULT_OK, shadowOf(novo).getResultCode());
        assertTrue(novo.isFinishing());
    }

    /**
     * Selects each item equal to uf, so the last match wins; if uf is absent the selection stays
     * as it was and nothing fails.
     */
    private static void escolheUf(ClienteNovoActivity novo, String uf) {
        Spinner spinner = (Spinner) novo.findViewById(R.id.clienteNovo_spUf);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(uf)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The intent's target is not compared with tipo, and getNextStartedActivity removes it from
     * the queue, so each call consumes exactly one started screen.
     */
    private static <T extends Activity> T abre(Activity de, Class<T> tipo) {
        return Robolectric.buildActivity(tipo, shadowOf(de).getNextStartedActivity()).setup().get();
    }

    /**
     * Sends the child's own intent, result code and data to the parent, which matches them to the
     * request it started with that intent.
     */
    private static void devolve(Activity filha, Activity pai) {
        shadowOf(pai).receiveResult(filha.getIntent(), shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    private static void digita(Activity tela, int id, String texto) {
        ((EditText) tela.findViewById(id)).setText(texto);
    }

    private static String texto(Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    /**
     * Reads the most recent alert, so it returns an earlier message if the step under test showed
     * none.
     */
    private static String mensagem() {
        return shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
