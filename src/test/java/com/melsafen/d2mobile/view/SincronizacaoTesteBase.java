/*
 * Base class for the Robolectric sync tests. Before each test it makes AsyncTasks run inline,
 * starts a ServidorSoap and sets up MainActivity; after each test it stops the server. Tests drive
 * the app through its screens: configura saves the server URL and seller, importa runs the import
 * for seller 1, and clica clicks a view and then drains the main looper. pedido saves an order
 * through PedidoController, and valor and conta read the app's SQLite database, all using main as
 * the Context.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.host.ServidorSoap;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.math.BigDecimal;
import java.util.Date;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fresh install with the company server's stand-in (ServidorSoap) started in the test.
 * AsyncTasks run inline at execute(); idling the main looper then runs onPostExecute.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SincronizacaoTesteBase {

    ServidorSoap servidor;
    MainActivity main;

    @Before
    public void iniciaServidor() throws Exception {
        // This has to be set before any activity starts an AsyncTask: doInBackground then runs
        // inside execute() on the calling thread, so a click's work is done before clica idles the
        // looper.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        servidor = ServidorSoap.inicia(0);
        // main serves only as the Context handed to PedidoController and DatabaseOpenHelper below.
        main = Robolectric.setupActivity(MainActivity.class);
    }

    @After
    public void paraServidor() {
        // Stopped after every test, since each @Before starts another.
        servidor.para();
    }

    /** Types "webService+webServiceImp+vendedor" in Configuração and saves it. */
    void configura(int idVendedor) {
        // Each call opens a new settings screen and saves through its button; the rules tests pass
        // 1 for a seller the server serves, 99 for one it does not know, and 0 for no default
        // seller.
        ConfiguracaoActivity configuracao = Robolectric.setupActivity(ConfiguracaoActivity.class);
        ((EditText) configuracao.findViewById(R.id.config_etConfig))
                .setText(servidor.getUrl() + "+" + servidor.getUrl() + "+" + idVendedor);
        clica(configuracao, R.id.config_btConfig);
    }

    /** Configures seller 1 and runs the full import. */
    SincronizacaoActivity importa() {
        // The screen is returned so a test can go on clicking its other buttons, for instance
        // export or reload.
        configura(1);
        SincronizacaoActivity sincronizacao = Robolectric.setupActivity(SincronizacaoActivity.class);
        clica(sincronizacao, R.id.sincronizacao_btImportacao);
        return sincronizacao;
    }

    static void clica(Activity tela, int id) {
        // performClick runs the listener at once and, with the inline executor, the background
        // work too; idle() then runs what was posted to the main thread, such as onPostExecute and
        // toasts, so callers can assert right after.
        tela.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** An order of seller 1 saved as the order screens save it (transmitido "N"). */
    PreVendaCabMobileVO pedido(int idCliente, String nomeCliente, int idProduto, String quantidade, String unitario) throws Exception {
        PreVendaCabMobileVO pedido = new PreVendaCabMobileVO();
        ClienteMobileVO cliente = new ClienteMobileVO();
        cliente.setId(idCliente);
        pedido.setCliente(cliente);
        pedido.setClienteNome(nomeCliente);
        pedido.setDataPv(new Date());
        // horaPv is the time of day of the same Date as dataPv, formatted with
        // Biblioteca.formatHora.
        pedido.setHoraPv(Biblioteca.formatHora().format(pedido.getDataPv()));
        VendaCondicoesPagamentoVO condicao = new VendaCondicoesPagamentoVO();
        condicao.setId(1);
        pedido.setVendaCondicoesPagamento(condicao);
        VendedorMobileVO vendedor = new VendedorMobileVO();
        vendedor.setId(1);
        pedido.setVendedor(vendedor);
        pedido.setValor(BigDecimal.ZERO);
        pedido.setNumeroItens(0);
        pedido.setObservacao("");
        pedido.setTransmitido("N");
        pedido.setaVista("S");
        pedido.setBonificacao("N");
        pedido.setConferido("N");
        pedido.setTroca("N");
        PedidoController controller = new PedidoController();
        // The header is saved before the item, and the item below points at this same header
        // object.
        controller.gravaPedido(main, pedido);

        PreVendaDetMobileVO item = new PreVendaDetMobileVO();
        ProdutoVO produto = new ProdutoVO();
        produto.setId(idProduto);
        item.setProduto(produto);
        item.setGtinProduto("");
        item.setItem(1);
        item.setQuantidade(new BigDecimal(quantidade));
        item.setValorUnitario(new BigDecimal(unitario));
        item.setValorUnitarioOrigem(new BigDecimal(unitario));
        // Quantity and price arrive as text so BigDecimal keeps their scale: "1" times "23.50"
        // gives 23.50.
        item.setValorTotal(new BigDecimal(quantidade).multiply(new BigDecimal(unitario)));
        item.setPreVendaCabecalho(pedido);
        controller.gravaItemPedido(main, item);
        // Callers take the order's id from the header returned here, as the export test does for
        // its dialog text and queries.
        return controller.atualizaPreVenda(main, pedido, true);
    }

    /** The first column of the first row, as text. */
    String valor(String sql, String... argumentos) {
        SQLiteDatabase db = new DatabaseOpenHelper(main).getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, argumentos);
        // moveToFirst is false on an empty result, which gives null; a count(*) query always
        // returns one row.
        String valor = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        // Each call opens and closes its own database handle, so no cursor or connection outlives
        // the query.
        db.close();
        return valor;
    }

    int conta(String tabela) {
        // The table name is pasted into the SQL, so it must be a plain table name:
        // conta("cliente") runs select count(*) from cliente and parses "0" to 0.
        return Integer.parseInt(valor("select count(*) from " + tabela));
    }
}
