/*
 * Runs the synchronization screen. It pulls reference data from a web service into local SQLite
 * tables: companies, sellers, notices, payment terms, clients, receivables, products, price
 * tables, manifests and orders. It pushes pending orders out as a pipe-delimited text file, by
 * email or to storage, or sends them through the web service. onClick starts one flow per button,
 * and the long flows run in AsyncTask subclasses whose doInBackground calls the import or export
 * helpers in a fixed order, stopping at the first non-empty message. The import helpers and
 * exportar reset the shared ERRO field and return a one-element list holding it, so an empty first
 * element means success. The configuration held by Container feeds every request and is rewritten
 * by the seller import.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.AvisosMobileVO;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoDetalheMobileVO;
import com.melsafen.d2mobile.vo.MobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener so a single onClick dispatches all sync buttons by view id.
 */
public class SincronizacaoActivity extends AppCompatActivity implements
		View.OnClickListener {

	/**
	 * Request code handed to startActivityForResult when exportar launches the email chooser.
	 */
	private static final int ENVIA_EMAIL = 1;
	private static final String TAG = "SincronizacaoActivity";

	/**
	 * Message slot shared by the import helpers and exportar: each resets it to empty at start,
	 * sets it on failure and returns it as the only list element. importaVendedor depends on this,
	 * because it ignores the list returned by importaMobile, yet a failure there still leaves its
	 * text in ERRO, which importaVendedor then returns.
	 */
	String ERRO = "";
	/**
	 * Result text of the network export. executaExportacaoRede clears it, exportaRede sets it on
	 * error or when nothing is pending, and onPostExecute replaces it with the final summary shown
	 * in the alert.
	 */
	String erroExecucao = "";
	/**
	 * Holds the activity so the anonymous listener in recarregarPedidos can pass it to the reload
	 * task after that method has returned.
	 */
	Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sincronizacao);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Sincronização");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		// A missing ORIGEM extra becomes an empty string, so the equals check below cannot fail on
		// null.
		String origem = this.getIntent().getStringExtra("ORIGEM");
		if (origem == null)
			origem = "";

		// When the screen is opened from ClienteNovoActivity, only the client table is refreshed,
		// and the screen finishes itself with RESULT_OK on success. Any other origin just shows
		// the seller's bonus balance and waits for a button.
		if (origem.equals("ClienteNovoActivity")) {
			executaImportacaoSomenteCliente();
		} else {
			carregaSaldoBonificacao();
		}

	}

	@Override
	public void onClick(View v) {
		// Import and the three exports run on AsyncTask threads, while zeraExportacao and
		// retransmitirDia run synchronously on the UI thread. recarregarPedidos first asks for
		// confirmation.
		switch (v.getId()) {
			case R.id.sincronizacao_btImportacao:
				executaImportacao();
				break;
			case R.id.sincronizacao_btExportaEmail:
				executaExportacaoEmail();
				break;
			case R.id.sincronizacao_btZeraExportacao:
				zeraExportacao();
				break;
			case R.id.sincronizacao_btRetransmitir:
				retransmitirDia();
				break;
			case R.id.sincronizacao_btExportaCabo:
				executaExportacaoCabo();
				break;
			case R.id.sincronizacao_btExportaRede:
				executaExportacaoRede();
				break;
			case R.id.sincronizacao_btRecarregarPedidos:
				recarregarPedidos();
				break;

		}
	}

	/**
	 * Enables or disables six sync buttons together, so a second flow cannot be started from them
	 * while one runs. sincronizacao_btRecarregarPedidos is not among them.
	 */
	private void gerenciaBotoes(boolean status, String botao) {
		Button btImportacao = (Button) findViewById(R.id.sincronizacao_btImportacao);
		Button btExportaEmail = (Button) findViewById(R.id.sincronizacao_btExportaEmail);
		Button btExportaRede = (Button) findViewById(R.id.sincronizacao_btExportaRede);
		Button btExportaCabo = (Button) findViewById(R.id.sincronizacao_btExportaCabo);
		Button btZeraExportacao = (Button) findViewById(R.id.sincronizacao_btZeraExportacao);
		Button btRetransmitir = (Button) findViewById(R.id.sincronizacao_btRetransmitir);

		btImportacao.setEnabled(status);
		btExportaEmail.setEnabled(status);
		btExportaRede.setEnabled(status);
		btExportaCabo.setEnabled(status);
		btZeraExportacao.setEnabled(status);
		btRetransmitir.setEnabled(status);
	}

	/**
	 * Full import task. Step texts go through progresso to the progress dialog. doInBackground
	 * returns the first non-empty error, or the empty message of the last step when every step
	 * succeeds.
	 */
	private class importacao extends
			AsyncTask<Context, Void, List<String>> {

		/**
		 * Text for the next progress update: written on the worker thread just before
		 * publishProgress and read on the UI thread in onProgressUpdate.
		 */
		String progresso = "";


		/**
		 * Shown in onPreExecute, retitled on each progress update and dismissed in onPostExecute.
		 */
		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<String> doInBackground(
				Context... p) {
			List<String> mensagens = new ArrayList<String>();
			try {
				// The context given to execute, which executaImportacao sets to the activity, is
				// used only for the pending-order query.
				Context context = p[0];
				progresso = getResources().getString(R.string.msg_validandoImortacao);
				publishProgress();

				// Guard: any order still pending export stops the import before anything is
				// fetched, and a failure of that query stops it as well. Both cases return a
				// one-element list, as onPostExecute expects.
				PedidoController pedidoController;
				try{
					pedidoController =
							new PedidoController();
					List<PreVendaCabMobileVO> listaPedidosExportar  =
							pedidoController.getPreVendasExportar(context, null);
					if (!listaPedidosExportar.isEmpty()){
						mensagens.add("Há Pedidos pendente de exportação.\nImportação não permitida.");
						return mensagens;
					}
				}catch (Exception e){
					mensagens.add("Não foi possível efetuar a exportação.\n" + e.getMessage());
					return mensagens;
				}

				// The configuration held by Container supplies the request parameters for every
				// step below.
				ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");



				progresso = getResources().getString(R.string.msg_importandoEmpresa);
				publishProgress();
				// Each step replaces mensagens with its one-element result; a non-empty first
				// element ends the task with that message.
				mensagens = importaEmpresa(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;

				progresso = getResources().getString(R.string.msg_importandoVendedores);
				publishProgress();
				// Besides refreshing the vendedor table, this step copies the mobile settings of
				// the seller that matches the configured default into configuracao and saves it.
				mensagens = importaVendedor(
						configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;


				// Checked after the seller import. A null seller, a null id or an id of zero or
				// less aborts with the same message, before any further data is fetched.
				if (configuracao.getVendedorPadrao() == null ||
						configuracao.getVendedorPadrao().getId() == null) {
					mensagens.set(0, "Vendedor padrão não informado nas configurações.\nPor favor efetue o ajuste.");
					return mensagens;
				}

				if (configuracao
						.getVendedorPadrao().getId()
						.compareTo(0) <= 0) {
					mensagens.set(0, "Vendedor padrão não informado nas configurações.\nPor favor efetue o ajuste.");
					return mensagens;
				}

				// Fetched again from the container, since importaVendedor may have stored an
				// updated configuration there through Container.setConfiguracao.
				configuracao =
						(ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

				System.out.println("NOVA CONFIG: " + configuracao);


				progresso = getResources().getString(R.string.msg_importandoAvisos);
				publishProgress();
				mensagens = importaAviso(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;



				progresso = getResources().getString(R.string.msg_importandoCondPgto);
				publishProgress();
				mensagens = importaCondicoesPgto(
						configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;

				progresso = getResources().getString(R.string.msg_importandoClientes);
				publishProgress();
				mensagens = importaCliente(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;

				// Receivables are imported only when the flag reads S through
				// Biblioteca.getSimNao. This step publishes no progress text of its own, so the
				// dialog keeps the client message while it runs.
				if (Biblioteca.getSimNao(configuracao.getImportaLancReceber()).equals("S")) {
					mensagens = importaLancamentoReceber(configuracao);
					if (!mensagens.get(0).equals(""))
						return mensagens;
				}

				progresso = getResources().getString(R.string.msg_importandoProdutos);
				publishProgress();
				mensagens = importaProduto(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;


				progresso = getResources().getString(R.string.msg_importandoTbPreco);
				publishProgress();
				mensagens = importaTabelaPreco(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;


					// Manifests are fetched only when the configuration's geraNf flag reads S.
					if (Biblioteca.getSimNao(configuracao.getGeraNf()).equals("S")) {
						progresso = getResources().getString(R.string.msg_importandoManifesto);
						publishProgress();
						mensagens = importaManifesto(configuracao);
						if (!mensagens.get(0).equals(""))
							return mensagens;
					}

				progresso = getResources().getString(R.string.msg_finalizandoImportacao);
				publishProgress();
				// The last step stamps the update date into the configuration and saves it.
				mensagens = mobileAtualizado();
				if (!mensagens.get(0).equals(""))
					return mensagens;




			} catch (Exception e) {
				// An unexpected exception replaces all collected messages with its text, so
				// onPostExecute shows it instead of the success toast.
				e.printStackTrace();
				mensagens.clear();
				mensagens.add(e.getMessage());
				Log.e(TAG, e.getMessage());
			}
			return mensagens;
		}

		@Override
		protected void onProgressUpdate(Void... arg0) {
			// Runs on the UI thread after each publishProgress and copies the latest step text
			// into the dialog.
			this.dialog.setMessage(progresso);
		}

		@Override
		protected void onPostExecute(List<String> e) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			// Only the first element is read; an empty string means every step succeeded.
			String msg = e.get(0);


			if (msg.equals("")) {
				Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SincronizacaoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
			// The buttons disabled by executaImportacao are re-enabled whether the import
			// succeeded or not.
			gerenciaBotoes(true, "imp");
		}
	}


	/**
	 * Client-only import, used when the screen is opened from ClienteNovoActivity. It runs
	 * importaCliente alone, with no pending-order guard and no seller or configuration refresh
	 * first.
	 */
	private class importacaoSomenteCliente extends
			AsyncTask<Context, Void, List<String>> {

		String progresso = "";


		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<String> doInBackground(
				Context... p) {
			List<String> mensagens = new ArrayList<String>();
			try {
				Context context = p[0];
				// The stored configuration is used as it stands, since no seller import runs
				// before this step.
				ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");



				progresso = getResources().getString(R.string.msg_importandoClientes);
				publishProgress();
				mensagens = importaCliente(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;

			} catch (Exception e) {
				e.printStackTrace();
				mensagens.clear();
				mensagens.add(e.getMessage());
				Log.e(TAG, e.getMessage());
			}
			return mensagens;
		}

		@Override
		protected void onProgressUpdate(Void... arg0) {
			this.dialog.setMessage(progresso);
		}

		@Override
		protected void onPostExecute(List<String> e) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			String msg = e.get(0);


			// On success the screen closes itself and returns RESULT_OK with an empty extras
			// bundle to the caller. On failure it stays open and only shows the message.
			if (msg.equals("")) {
				Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();

				//retorno para a activity de origem
				Bundle resultado = new Bundle();
				Intent returnIntent = new Intent();
				returnIntent.putExtras(resultado);
				setResult(Activity.RESULT_OK,returnIntent);
				finish();
			} else {
				Toast.makeText(SincronizacaoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Disables the buttons before starting, so the import cannot be launched twice; the task
	 * re-enables them when it ends.
	 */
	private void executaImportacao() {
		try {

			gerenciaBotoes(false, "imp");

			importacao execImp =
					new importacao();
			// The activity itself is passed as the task's context parameter.
			execImp.execute(this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao importar dados\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Started from onCreate. It neither disables nor re-enables any button.
	 */
	private void executaImportacaoSomenteCliente() {
		try {


			importacaoSomenteCliente execImp =
					new importacaoSomenteCliente();
			execImp.execute(this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao importar dados\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * erroExecucao is cleared first, because exportaRede chooses between showing an error and
	 * building its summary by testing whether the field is still empty.
	 */
	private void executaExportacaoRede() {
		try {
			gerenciaBotoes(false, "exRede");

			erroExecucao = "";
			new exportaRede().execute();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Disables the buttons and runs exportar with type CABO on a worker thread.
	 */
	private void executaExportacaoCabo() {
		try {

			gerenciaBotoes(false, "exCabo");
			exportaCabo execExporta =
					new exportaCabo();
			execExporta.execute(this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao exprotar dados\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Disables the buttons and runs exportar with type EMAIL on a worker thread.
	 */
	private void executaExportacaoEmail() {
		try {

			gerenciaBotoes(false, "exEmail");
			exportaEmail execExporta =
					new exportaEmail();
			execExporta.execute(this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao exprotar dados\n" + e.getMessage(), Toast.LENGTH_LONG).show();

		}
	}

	/**
	 * Downloads the sellers. When the list is non-empty it wipes and refills the vendedor table;
	 * an empty answer keeps the old rows. For the seller whose id equals the configured default
	 * and who carries mobile settings, the mobile row is rewritten and those settings are copied
	 * into configuracao, which is then saved and put back into Container. Decimal values are
	 * stored as their toString text.
	 */
	private List<String> importaVendedor(ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;

		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<VendedorMobileVO> vendedores = requisicao
					.importaVendedor(configuracao);
			if (!vendedores.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						this);
				db = sqLiteOpenHelper.getWritableDatabase();
				// Limpa tabela vendedor
				db.delete("vendedor", null, null);
				for (VendedorMobileVO vendedor : vendedores) {
					ContentValues cv = new ContentValues();
					cv.put("_id", vendedor.getId());
					cv.put("nome", vendedor.getNome());
					cv.put("valor_bonificacao", vendedor.getValorBonificacao()
							.toString());
					cv.put("comissao", vendedor.getComissao().toString());
					db.insert("vendedor", null, cv);

					// compareTo matches the ids by value. The null checks let a configuration
					// without a default seller pass, in which case only the table is refreshed.
					if (configuracao.getVendedorPadrao() != null &&
							configuracao.getVendedorPadrao().getId() != null &&
							configuracao
									.getVendedorPadrao().getId()
									.compareTo(vendedor.getId()) == 0) {

						if (vendedor.getMobile() != null) {
							// The returned list is not inspected; a failure inside importaMobile
							// still surfaces through the shared ERRO field that this method
							// returns.
							importaMobile(vendedor.getMobile());

							// From here the mobile record's settings overwrite the configuration
							// fields one by one, including the company id taken from the seller.
							configuracao.setVendedorPadrao(vendedor);
							configuracao.setWebService(vendedor.getMobile()
									.getWebServiceMobile());
							configuracao.setWebServiceImp(vendedor.getMobile()
									.getWebServiceMovileImportacao());
							configuracao.setBloqueiaMobileDesatualizado(vendedor
									.getMobile().getBloqueiaMobileDesatualizado());
							configuracao
									.setBloqueiaVendaTituloAtrazado(vendedor
											.getMobile()
											.getBloqueiaVendaTituloAtrazado());
							configuracao.setEmailExportacao(vendedor.getMobile()
									.getEmailExportacao());
							configuracao.setGeraNf(vendedor.getMobile()
									.getGeraNf());
							configuracao.setGeraPedido(vendedor.getMobile()
									.getGeraPedido());
							configuracao.setIdEmpresa(vendedor.getIdEmpresa());

							configuracao.setImportaCompras(vendedor.getMobile()
									.getImportaCompras());
							configuracao
									.setImportaLancReceber(vendedor.getMobile()
											.getImportaLancReceber());
							configuracao.setLiberaCondicaoPagamento(vendedor
									.getMobile().getLiberaCondicaoPagamento());
							configuracao.setLiberaValorVendaMenor(vendedor.getMobile()
									.getLiberaValorVenda());
							configuracao.setMenuCliente(vendedor.getMobile()
									.getMenuCliente());
							configuracao.setMenuConsultaVenda(vendedor.getMobile()
									.getMenuConsultaVenda());
							configuracao.setMenuProduto(vendedor.getMobile()
									.getMenuProduto());
							configuracao.setModeloImpressora(vendedor.getMobile()
									.getModeloImpressora());
							configuracao.setNumeroMaximoItens(vendedor.getMobile()
									.getNumeroMaximoItens());
							configuracao.setNumeroMobile(vendedor.getMobile()
									.getId());
							configuracao.setNumeroVendaArmazenar(vendedor
									.getMobile().getNumeroVendaArmazenar());
							configuracao.setSupervisor(vendedor.getMobile()
									.getSupervisor());
							configuracao.setUtilizaCodigoInterno(vendedor.getMobile()
									.getUtilizaCodigoInterno());
							configuracao.setValidaBonificacao(vendedor.getMobile()
									.getValidaBonificacao());
							// When the server sends null, these flags fall back to defaults: N for
							// bloqueiaListaPreco, and S for permiteBonificacao, permiteTroca,
							// mostraConferido and mostraAvista.
							configuracao.setBloqueiaListaPreco(vendedor.getMobile()
									.getBloqueiaListaPreco() == null ? "N" : vendedor.getMobile()
									.getBloqueiaListaPreco());
							configuracao.setPermiteBonificacao(vendedor.getMobile()
									.getPermiteBonificacao() == null ? "S" : vendedor.getMobile()
									.getPermiteBonificacao());
							configuracao.setPermiteTroca(vendedor.getMobile()
									.getPermiteTroca() == null ? "S" : vendedor.getMobile()
									.getPermiteTroca());

							configuracao.setMostraConferido(vendedor.getMobile()
									.getMostraConferido() == null ? "S" : vendedor.getMobile()
									.getMostraConferido());
							configuracao.setMostraAvista(vendedor.getMobile()
									.getMostraAvista() == null ? "S" : vendedor.getMobile()
									.getMostraAvista());


							// Atualiza configuração
							ConfiguracaoController configuracaoController = new ConfiguracaoController();
							// The configuration is saved and also handed to Container, so the
							// later import steps see the updated settings.
							configuracaoController.alteraConfiguracao(
									configuracao, this);
							Container.setConfiguracao(configuracao);

						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Vendedor.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Replaces the mobile table with a single row holding the given record's id and name.
	 * importaVendedor calls it only for the default seller.
	 */
	private List<String> importaMobile(MobileVO mobile) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
					SincronizacaoActivity.this);
			db = sqLiteOpenHelper.getWritableDatabase();
			// Limpa tabela mobile
			db.delete("mobile", null, null);

			ContentValues cv = new ContentValues();
			cv.put("_id", mobile.getId());
			cv.put("nome", mobile.getNome());

			db.insert("mobile", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Mobile.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Same pattern as the seller import: empresa_mobile is cleared and refilled only when the
	 * server returns at least one company.
	 */
	private List<String> importaEmpresa(
			ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<EmpresaMobileVO> empresas = requisicao
					.importaEmpresa(configuracao);
			if (!empresas.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						SincronizacaoActivity.this);
				db = sqLiteOpenHelper.getWritableDatabase();
				// Limpa tabela empresa_mobile
				db.delete("empresa_mobile", null, null);
				for (EmpresaMobileVO empresa : empresas) {
					ContentValues cv = new ContentValues();
					cv.put("_id", empresa.getId());
					cv.put("razao_social", empresa.getRazaoSocial());
					cv.put("nome_fantasia", empresa.getNomeFantasia());
					cv.put("cnpj", empresa.getCnpj());
					cv.put("inscricao_estadual", empresa.getInscricaoEstadual());
					cv.put("email", empresa.getEmail());
					cv.put("uf_sigla", empresa.getUfSigla());
					cv.put("logradouro", empresa.getLogradouro());
					cv.put("numero", empresa.getNumero());
					cv.put("complemento", empresa.getComplemento());
					cv.put("bairro", empresa.getBairro());
					cv.put("cidade", empresa.getCidade());
					cv.put("cep", empresa.getCep());
					cv.put("municipio_ibge", empresa.getMunicipioIbge());
					cv.put("fone", empresa.getFone());
					cv.put("fax", empresa.getFax());
					cv.put("celular", empresa.getCelular());
					db.insert("empresa_mobile", null, cv);
					// Called once per company, so after the loop Container has last received the
					// CNPJ of the final company in the list.
					Container.setOrdenacaoPorCodigoInterno(empresa.getCnpj());
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Empresa.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Notices are merged rather than replaced. limpaAvisos first drops local notices older than 30
	 * days and returns the ids still stored, and only server notices whose id is not in that list
	 * are inserted. Kept notices, including their visualizado value, are not overwritten.
	 */
	private List<String> importaAviso(ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			// Runs before the request, so a notice deleted as expired is inserted again if the
			// server still sends it.
			List<Integer> listIdAviso = limpaAvisos();



			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<AvisosMobileVO> list = requisicao
					.importaAviso(configuracao);


			if (!list.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						SincronizacaoActivity.this);
				db = sqLiteOpenHelper.getWritableDatabase();

				// Insere somente os avisos ainda não gravados
				for (AvisosMobileVO item : list) {
					// contains uses Integer equality, so notices are matched by id value.
					if (!listIdAviso.contains(item.getId())) {
						ContentValues cv = new ContentValues();

						// The date column is left unset when the server sends no date.
						if (item.getDataAviso() != null)
							cv.put("data_aviso", Biblioteca.formatDateDb().format(item.getDataAviso()));
						cv.put("id_vendedor", item.getVendedor().getId());
						cv.put("texto", item.getTexto());
						cv.put("visualizado", item.getVisualizado());
						cv.put("_id", item.getId());
						db.insert("aviso", null, cv);

					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "ERRO: " + e.getMessage());
			ERRO = "Ocorreu um erro ao importar Aviso.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Clears and refills venda_condicoes_pagamento only when the server returns at least one
	 * payment term; an empty answer keeps the old rows.
	 */
	private List<String> importaCondicoesPgto(
			ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<VendaCondicoesPagamentoVO> condicoesPgto = requisicao
					.importaCondicoesPgto(configuracao);
			if (!condicoesPgto.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						SincronizacaoActivity.this);
				db = sqLiteOpenHelper.getWritableDatabase();
				// Limpa tabela venda_condicoes_pagamento
				db.delete("venda_condicoes_pagamento", null, null);
				for (VendaCondicoesPagamentoVO condicoesPgtoItem : condicoesPgto) {
					ContentValues cv = new ContentValues();
					cv.put("_id", condicoesPgtoItem.getId());
					cv.put("nome", condicoesPgtoItem.getNome());
					cv.put("bonificacao", condicoesPgtoItem.getBonificacao());
					cv.put("gera_parcela", condicoesPgtoItem.getGeraParcela());
					db.insert("venda_condicoes_pagamento", null, cv);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Condições Pagamento.\n"
					+ e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Clears and refills the cliente table when the server returns at least one client. The seller
	 * and payment term ids are read without null checks. The price table id is stored as null when
	 * no table is attached, and the limit and discount columns are left unset when null.
	 */
	private List<String> importaCliente(ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<ClienteMobileVO> clientes = requisicao
					.importaCliente(configuracao);
			if (!clientes.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						SincronizacaoActivity.this);
				db = sqLiteOpenHelper.getWritableDatabase();
				// Limpa tabela cliente
				db.delete("cliente", null, null);
				for (ClienteMobileVO clienteItem : clientes) {
					ContentValues cv = new ContentValues();
					cv.put("_id", clienteItem.getId());
					cv.put("nome", clienteItem.getNome());
					cv.put("fantasia", clienteItem.getFantasia());
					cv.put("cpf_cnpj", clienteItem.getCpfCnpj());
					cv.put("tipo", clienteItem.getTipo());
					cv.put("id_vendedor", clienteItem.getVendedor().getId());
					cv.put("id_venda_condicoes_pagamento", clienteItem
							.getVendaCondicoesPagamento().getId());
					cv.put("logradouro", clienteItem.getLogradouro());
					cv.put("numero", clienteItem.getNumero());
					cv.put("complemento", clienteItem.getComplemento());
					cv.put("bairro", clienteItem.getBairro());
					cv.put("cidade", clienteItem.getCidade());
					cv.put("email", clienteItem.getEmail());
					cv.put("celular", clienteItem.getCelular());
					cv.put("fone1", clienteItem.getFone1());
					cv.put("fone2", clienteItem.getFone2());
					cv.put("ie_rg", clienteItem.getIeRg());
					cv.put("email", clienteItem.getEmail());
					cv.put("cep", clienteItem.getCep());
					cv.put("uf", clienteItem.getUf());
					cv.put("codigo_municipio", clienteItem.getCodigoMunicipio());
					cv.put("cliente_em_atrazo", clienteItem.getClienteEmAtrazo());
					cv.put("id_tabela_preco", clienteItem.getTabelaPreco() == null ? null : clienteItem.getTabelaPreco().getId());

					if (clienteItem.getLimiteCompra() != null)
						cv.put("limite_compra", clienteItem.getLimiteCompra().toString());
					if (clienteItem.getPercentualDesconto() != null)
						cv.put("percentual_desconto", clienteItem.getPercentualDesconto().toString());

					db.insert("cliente", null, cv);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Clientes.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Clears and refills lancamento_receber when the server returns at least one entry. Dates go
	 * through Biblioteca.formatDateDb and are skipped when null. The five money values are read
	 * without null checks and stored as text.
	 */
	private List<String> importaLancamentoReceber(
			ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<LancamentoReceberMobileVO> lancamentoReceber = requisicao
					.importaLancamentoReceber(configuracao);
			if (!lancamentoReceber.isEmpty()) {
				DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
						SincronizacaoActivity.this);
				db = sqLiteOpenHelper.getWritableDatabase();
				// Limpa tabela lancamento_receber
				db.delete("lancamento_receber", null, null);
				for (LancamentoReceberMobileVO lancamentoReceberItem : lancamentoReceber) {
					ContentValues cv = new ContentValues();
					cv.put("_id", lancamentoReceberItem.getId());
					if (lancamentoReceberItem.getDataEmissao() != null)
						cv.put("data_emissao", Biblioteca.formatDateDb().format(lancamentoReceberItem.getDataEmissao()));
					if (lancamentoReceberItem.getDataVencimento() != null)
						cv.put("data_vencimento", Biblioteca.formatDateDb().format(lancamentoReceberItem.getDataVencimento()));
					cv.put("duplicata", lancamentoReceberItem.getDuplicata());
					cv.put("id_cliente", lancamentoReceberItem.getCliente()
							.getId());
					cv.put("ordem", lancamentoReceberItem.getOrdem());
					cv.put("valor_pago", lancamentoReceberItem.getValorPago()
							.toString());
					cv.put("valor_parcela", lancamentoReceberItem
							.getValorParcela().toString());
					cv.put("valor_restante", lancamentoReceberItem
							.getValorRestante().toString());
					cv.put("valor_taxas", lancamentoReceberItem.getValorTaxas()
							.toString());
					cv.put("valor_total", lancamentoReceberItem
							.getValorTotal().toString());
					cv.put("dias_atrazo", lancamentoReceberItem
							.getDiasAtrazo());
					db.insert("lancamento_receber", null, cv);
				}
			}
		} catch (Exception e) {
			Log.e(TAG, "ERRO " + e.getMessage());
			ERRO = "Ocorreu um erro ao importar Lançamentos a Receber.\n"
					+ e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Products arrive in one of two shapes. A normal answer holds the full list and is written
	 * directly. A single product whose inativo field is REDEFINIRBUSCA is a marker, and the list
	 * is then fetched again in batches. The produto table is cleared before the answer is
	 * examined, so an empty answer leaves it empty.
	 */
	private List<String> importaProduto(ConfiguracaoMobileVO configuracao) {
		Integer inicio;
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<ProdutoVO> produtos = requisicao.importaProduto(configuracao);
			// Opened before the emptiness check, because the delete below runs in every case.
			db = new DatabaseOpenHelper(SincronizacaoActivity.this)
					.getWritableDatabase();
			// Limpa tabela produto
			db.delete("produto", null, null);
			//teste de quantidade de produtos retornado
			if (!produtos.isEmpty()) {
				// A one-item answer may be a real product or the marker, so the inativo field is
				// checked before anything is written.
				if (produtos.size() == 1){
					ProdutoVO produto = produtos.get(0);
					if (!produto.getInativo().equals("REDEFINIRBUSCA")){
						// Numeric values the server leaves null are stored as the text 0 instead
						// of null.
						for (ProdutoVO produtoItem : produtos) {
							ContentValues cv = new ContentValues();
							cv.put("_id", produtoItem.getId());
							cv.put("nome", produtoItem.getNome());
							cv.put("valor_venda", produtoItem.getValorVenda() != null ? produtoItem.getValorVenda().toString() : "0");
							cv.put("altera_peso", produtoItem.getAlteraPeso());
							cv.put("custo_final", produtoItem.getCustoFinal() != null ? produtoItem.getCustoFinal().toString() : "0");
							cv.put("gtin", produtoItem.getGtin());
							cv.put("id_unidade_produto",
									produtoItem.getIdUnidadeProduto());
							cv.put("sigla_unidade_produto",
									produtoItem.getSiglaUnidadeProduto());
							cv.put("peso", produtoItem.getPeso() != null ? produtoItem.getPeso().toString() : "0");
							cv.put("promocao", produtoItem.getPromocao());
							cv.put("quantidade_estoque",
									produtoItem.getQuantidadeEstoque() != null ? produtoItem.getQuantidadeEstoque()
											.toString() : "0");
							cv.put("valor_compra",
									produtoItem.getValorCompra() != null ? produtoItem.getValorCompra()
											.toString() : "0");
							cv.put("codigo_interno",
									produtoItem.getCodigoInterno());
							cv.put("perc_red_bc_icms",
									produtoItem.getpRedBcIcms() != null ? produtoItem.getpRedBcIcms()
											.toString() : "0");
							cv.put("perc_red_bc_icmsst",
									produtoItem.getpRedBcIcmsSt() != null ? produtoItem.getpRedBcIcmsSt()
											.toString() : "0");
							cv.put("perc_mvast",
									produtoItem.getpMvaSt() != null ? produtoItem.getpMvaSt()
											.toString() : "0");
							cv.put("perc_icms", produtoItem.getpIcms() != null ? produtoItem.getpIcms()
									.toString() : "0");
							cv.put("perc_icmsst", produtoItem.getpIcmsSt() != null ? produtoItem.getpIcmsSt()
									.toString() : "0");
							cv.put("valor_promocional",
									produtoItem.getValorPromocional() != null ? produtoItem.getValorPromocional()
											.toString() : "0");
							cv.put("quantidade_em_promocao",
									produtoItem.getQuantidadeEmPromocao() != null ? produtoItem.getQuantidadeEmPromocao()
											.toString() : "0");
							cv.put("fracao_unidade",
									produtoItem.getFracaoUnidade() != null ? produtoItem.getFracaoUnidade()
											.toString() : "0");
							cv.put("valor_venda_minimo",
									produtoItem.getValorVendaMinimo() != null ? produtoItem.getValorVendaMinimo()
											.toString() : "0");
							cv.put("valor_venda_maximo",
									produtoItem.getValorVendaMaximo() != null ? produtoItem.getValorVendaMaximo()
											.toString() : "0");
							db.insert("produto", null, cv);
						}
					} else {

						//PROCESSA DADOS OBTIDOS: busca os produtos em lotes a partir do id inicial
						Integer quantidadeBuscas = Integer.valueOf( produto.getId() / 5000);
						// The number of requests is the marker id divided by 5000, rounded down,
						// plus one. Example: a marker id of 12000 gives 12000 / 5000 = 2, plus 1 =
						// 3 requests.
						quantidadeBuscas = quantidadeBuscas + 1;
						// Each request starts at inicio + 1. Starting from getIdProdutoDerivado()
						// - 1 makes the first request begin exactly at the marker's
						// getIdProdutoDerivado(). After each non-empty batch, inicio becomes the id
						// of the last product received, so the next batch starts right after it.
						inicio = produto.getIdProdutoDerivado() - 1;

						// The connection is closed while the network requests run, and reopened
						// only for batches that return rows.
						db.close();
						db = null;



						produtos = null;

						// The loop runs quantidadeBuscas times in all cases. An empty batch leaves
						// inicio unchanged, so the next pass repeats the same starting id.
						for (int aux = 0; aux < quantidadeBuscas; aux++){
							// The batch start reaches the server through the configuration object,
							// which is the same instance the caller goes on using.
							configuracao.setIdProdutoInicial( inicio + 1);

							produtos = requisicao.importaProduto(configuracao);

							if (!produtos.isEmpty()) {
								inicio = produtos.get(( produtos.size() - 1 )).getId();

								db = new DatabaseOpenHelper(SincronizacaoActivity.this)
										.getWritableDatabase();

								for (ProdutoVO produtoItem : produtos) {
									ContentValues cv = new ContentValues();
									cv.put("_id", produtoItem.getId());
									cv.put("nome", produtoItem.getNome());
									cv.put("valor_venda", produtoItem.getValorVenda() != null ? produtoItem.getValorVenda().toString() : "0");
									cv.put("altera_peso", produtoItem.getAlteraPeso());
									cv.put("custo_final", produtoItem.getCustoFinal() != null ? produtoItem.getCustoFinal().toString() : "0");
									cv.put("gtin", produtoItem.getGtin());
									cv.put("id_unidade_produto",
											produtoItem.getIdUnidadeProduto());
									cv.put("sigla_unidade_produto",
											produtoItem.getSiglaUnidadeProduto());
									cv.put("peso", produtoItem.getPeso() != null ? produtoItem.getPeso().toString() : "0");
									cv.put("promocao", produtoItem.getPromocao());
									cv.put("quantidade_estoque",
											produtoItem.getQuantidadeEstoque() != null ? produtoItem.getQuantidadeEstoque()
													.toString() : "0");
									cv.put("valor_compra",
											produtoItem.getValorCompra() != null ? produtoItem.getValorCompra()
													.toString() : "0");
									cv.put("codigo_interno",
											produtoItem.getCodigoInterno());
									cv.put("perc_red_bc_icms",
											produtoItem.getpRedBcIcms() != null ? produtoItem.getpRedBcIcms()
													.toString() : "0");
									cv.put("perc_red_bc_icmsst",
											produtoItem.getpRedBcIcmsSt() != null ? produtoItem.getpRedBcIcmsSt()
													.toString() : "0");
									cv.put("perc_mvast",
											produtoItem.getpMvaSt() != null ? produtoItem.getpMvaSt()
													.toString() : "0");
									cv.put("perc_icms", produtoItem.getpIcms() != null ? produtoItem.getpIcms()
											.toString() : "0");
									cv.put("perc_icmsst", produtoItem.getpIcmsSt() != null ? produtoItem.getpIcmsSt()
											.toString() : "0");
									cv.put("valor_promocional",
											produtoItem.getValorPromocional() != null ? produtoItem.getValorPromocional()
													.toString() : "0");
									cv.put("quantidade_em_promocao",
											produtoItem.getQuantidadeEmPromocao() != null ? produtoItem.getQuantidadeEmPromocao()
													.toString() : "0");
									cv.put("fracao_unidade",
											produtoItem.getFracaoUnidade() != null ? produtoItem.getFracaoUnidade()
													.toString() : "0");
									cv.put("valor_venda_minimo",
											produtoItem.getValorVendaMinimo() != null ? produtoItem.getValorVendaMinimo()
													.toString() : "0");
									cv.put("valor_venda_maximo",
											produtoItem.getValorVendaMaximo() != null ? produtoItem.getValorVendaMaximo()
													.toString() : "0");
									db.insert("produto", null, cv);
								}
								db.close();
								db = null;
							}
						}
					}


				} else{
					// An answer with more than one product is written as it stands.
					for (ProdutoVO produtoItem : produtos) {
						ContentValues cv = new ContentValues();
						cv.put("_id", produtoItem.getId());
						cv.put("nome", produtoItem.getNome());
						cv.put("valor_venda", produtoItem.getValorVenda() != null ? produtoItem.getValorVenda().toString() : "0");
						cv.put("altera_peso", produtoItem.getAlteraPeso());
						cv.put("custo_final", produtoItem.getCustoFinal() != null ? produtoItem.getCustoFinal().toString() : "0");
						cv.put("gtin", produtoItem.getGtin());
						cv.put("id_unidade_produto",
								produtoItem.getIdUnidadeProduto());
						cv.put("sigla_unidade_produto",
								produtoItem.getSiglaUnidadeProduto());
						cv.put("peso", produtoItem.getPeso() != null ? produtoItem.getPeso().toString() : "0");
						cv.put("promocao", produtoItem.getPromocao());
						cv.put("quantidade_estoque",
								produtoItem.getQuantidadeEstoque() != null ? produtoItem.getQuantidadeEstoque()
										.toString() : "0");
						cv.put("valor_compra",
								produtoItem.getValorCompra() != null ? produtoItem.getValorCompra()
										.toString() : "0");
						cv.put("codigo_interno",
								produtoItem.getCodigoInterno());
						cv.put("perc_red_bc_icms",
								produtoItem.getpRedBcIcms() != null ? produtoItem.getpRedBcIcms()
										.toString() : "0");
						cv.put("perc_red_bc_icmsst",
								produtoItem.getpRedBcIcmsSt() != null ? produtoItem.getpRedBcIcmsSt()
										.toString() : "0");
						cv.put("perc_mvast",
								produtoItem.getpMvaSt() != null ? produtoItem.getpMvaSt()
										.toString() : "0");
						cv.put("perc_icms", produtoItem.getpIcms() != null ? produtoItem.getpIcms()
								.toString() : "0");
						cv.put("perc_icmsst", produtoItem.getpIcmsSt() != null ? produtoItem.getpIcmsSt()
								.toString() : "0");
						cv.put("valor_promocional",
								produtoItem.getValorPromocional() != null ? produtoItem.getValorPromocional()
										.toString() : "0");
						cv.put("quantidade_em_promocao",
								produtoItem.getQuantidadeEmPromocao() != null ? produtoItem.getQuantidadeEmPromocao()
										.toString() : "0");
						cv.put("fracao_unidade",
								produtoItem.getFracaoUnidade() != null ? produtoItem.getFracaoUnidade()
										.toString() : "0");
						cv.put("valor_venda_minimo",
								produtoItem.getValorVendaMinimo() != null ? produtoItem.getValorVendaMinimo()
										.toString() : "0");
						cv.put("valor_venda_maximo",
								produtoItem.getValorVendaMaximo() != null ? produtoItem.getValorVendaMaximo()
										.toString() : "0");
						db.insert("produto", null, cv);
					}
				}
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Produto.\n" + e.getMessage();
		} finally {
			// Closes whichever connection is still open, including a batch connection left open by
			// an exception.
			if (db != null) {
				db.close();
				db = null;
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Both tabela_preco and tabela_preco_produto are cleared whatever the answer. A non-empty
	 * answer then inserts each price table and its product prices, linking each price row to its
	 * table's id. A missing coefficient or price is stored as 0.
	 */
	private List<String> importaTabelaPreco(
			ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<TabelaPrecoVO> tabelaPrecos = requisicao
					.importaTabelaPreco(configuracao);

			db = new DatabaseOpenHelper(SincronizacaoActivity.this)
					.getWritableDatabase();
			if (!tabelaPrecos.isEmpty()) {
				// Limpa tabelas de preço
				db.delete("tabela_preco", null, null);
				db.delete("tabela_preco_produto", null, null);
				for (TabelaPrecoVO tabelaPrecoItem : tabelaPrecos) {
					ContentValues cv = new ContentValues();
					cv.put("_id", tabelaPrecoItem.getId());
					cv.put("nome", tabelaPrecoItem.getNome());
					cv.put("coeficiente",
							tabelaPrecoItem.getCoeficiente() != null ? tabelaPrecoItem.getCoeficiente()
									.toString() : "0");
					cv.put("base_custo", tabelaPrecoItem.getBaseCusto());
					cv.put("preco_por_item", tabelaPrecoItem.getPrecoPorItem());

					db.insert("tabela_preco", null, cv);

					// A price table without a product list gets only its header row.
					if (tabelaPrecoItem.getListTabelaPrecoProduto() != null) {
						for (TabelaPrecoProdutoVO tabelaPrecoProdutoItem : tabelaPrecoItem
								.getListTabelaPrecoProduto()) {
							ContentValues cv2 = new ContentValues();
							cv2.put("_id", tabelaPrecoProdutoItem.getId());
							cv2.put("id_tabela_preco", tabelaPrecoItem.getId());
							cv2.put("id_produto", tabelaPrecoProdutoItem
									.getProduto().getId());
							cv2.put("preco",
									tabelaPrecoProdutoItem.getPreco() != null ? tabelaPrecoProdutoItem.getPreco()
											.toString() : "0");

							db.insert("tabela_preco_produto", null, cv2);
						}
					}
				}
			} else {
				db.delete("tabela_preco", null, null);
				db.delete("tabela_preco_produto", null, null);
			}

		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Produto.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Merges manifests inside one transaction. New ids get a header row and all their detail rows.
	 * Known ids get their header fields updated, except data_manifesto. An exception skips
	 * setTransactionSuccessful, so endTransaction rolls every change back.
	 */
	private List<String> importaManifesto(
			ConfiguracaoMobileVO configuracao) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<ManifestoCabecalhoMobileVO> listManifesto = requisicao
					.importaManifesto(configuracao);

			// Read through its own connection, which is opened and closed before the transaction
			// below begins.
			List<Integer> listIdManifesto = manifestoExistente();

			db = new DatabaseOpenHelper(SincronizacaoActivity.this)
					.getWritableDatabase();
			// The transaction starts before the emptiness check, so the finally block always has a
			// transaction to end.
			db.beginTransaction();
			if (!listManifesto.isEmpty()) {
				for (ManifestoCabecalhoMobileVO listItem : listManifesto) {


					if (!listIdManifesto.contains(listItem.getId())) {
						ContentValues cv = new ContentValues();
						cv.put("_id", listItem.getId());

						if (listItem.getDataManifesto() != null)
							cv.put("data_manifesto", Biblioteca.formatDateDb().format(listItem.getDataManifesto()));
						if (listItem.getDataFechamento() != null)
							cv.put("data_fechamento", Biblioteca.formatDateDb().format(listItem.getDataFechamento()));
						cv.put("numero_nfe_origem", listItem.getNumeroNfeOrigem());
						cv.put("chave_nfe_origem", listItem.getChaveNfeOrigem());
						if (listItem.getDataNfeOrigem() != null)
							cv.put("data_nfe_origem", Biblioteca.formatDateDb().format(listItem.getDataNfeOrigem()));
						cv.put("numero_mobile", listItem.getNumeroMobile());
						cv.put("status_manifesto", listItem.getStatusManifesto());

						db.insert("manifesto_cabecalho_mobile", null, cv);

						// The detail list of a new manifest is iterated without a null check.
						for (ManifestoDetalheMobileVO manifestoDetalhe : listItem
								.getListManifestoDetalheMobile()) {
							ContentValues cv2 = new ContentValues();
							cv2.put("id_manifesto_cabecalho",
									listItem.getId());
							cv2.put("id_produto", manifestoDetalhe.getProduto()
									.getId());
							cv2.put("quantidade", manifestoDetalhe.getQuantidade() != null ? manifestoDetalhe.getQuantidade()
									.toString() : "0");
							cv2.put("quantidade_vendida", manifestoDetalhe.getQuantidadeVendida() != null ? manifestoDetalhe.getQuantidadeVendida()
									.toString() : "0");

							db.insert("manifesto_detalhe_mobile", null, cv2);
						}
					} else {
						// Scans the known ids for the one equal to this manifest's id, so i holds
						// the same value as listItem.getId().
						for (Integer i : listIdManifesto) {
							if (i.compareTo(listItem.getId()) == 0) {
								//ATUALIZA DADOS DO CABEÇALHO

								ContentValues cv = new ContentValues();

								if (listItem.getDataFechamento() != null)
									cv.put("data_fechamento", Biblioteca.formatDateDb().format(listItem.getDataFechamento()));
								cv.put("numero_nfe_origem", listItem.getNumeroNfeOrigem());
								cv.put("chave_nfe_origem", listItem.getChaveNfeOrigem());
								if (listItem.getDataNfeOrigem() != null)
									cv.put("data_nfe_origem", Biblioteca.formatDateDb().format(listItem.getDataNfeOrigem()));
								cv.put("numero_mobile", listItem.getNumeroMobile());
								cv.put("status_manifesto", listItem.getStatusManifesto());

								db.update("manifesto_cabecalho_mobile", cv,"_id = ?", new String[]{String.valueOf(i)});

								// Detail rows are deleted and rewritten only when the status is
								// not F and the server sent at least one detail. Otherwise the
								// stored details stay as they are.
								if(!listItem.getStatusManifesto().equals("F")){
									if (listItem.getListManifestoDetalheMobile() != null &&
											!listItem.getListManifestoDetalheMobile().isEmpty()){
										//ATUALIZA ITENS

										//DELETA ANTIGO
										db.delete("manifesto_detalhe_mobile",
												"id_manifesto_cabecalho = ?",
												new String[]{String.valueOf(i)});

										//INSERE NOVO
										for (ManifestoDetalheMobileVO manifestoDetalhe : listItem
												.getListManifestoDetalheMobile()) {
											ContentValues cv2 = new ContentValues();
											cv2.put("id_manifesto_cabecalho",
													String.valueOf(i));
											cv2.put("id_produto", manifestoDetalhe.getProduto()
													.getId());
											cv2.put("quantidade", manifestoDetalhe.getQuantidade() != null ? manifestoDetalhe.getQuantidade()
													.toString() : "0");
											cv2.put("quantidade_vendida", manifestoDetalhe.getQuantidadeVendida() != null ? manifestoDetalhe.getQuantidadeVendida()
													.toString() : "0");

											db.insert("manifesto_detalhe_mobile", null, cv2);
										}
									}
								}
							}
						}
					}

				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Manifesto.\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.endTransaction();
				db.close();
				db = null;
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Returns the _id of every stored manifest header. If the query fails it returns an empty
	 * list, and every received manifest is then treated as new.
	 */
	private List<Integer> manifestoExistente() {
		List<Integer> listManifesto = new ArrayList<Integer>();
		SQLiteDatabase dbLocal = null;
		try {
			DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
					SincronizacaoActivity.this);
			dbLocal = sqLiteOpenHelper.getWritableDatabase();

			Cursor cursor = dbLocal.query("manifesto_cabecalho_mobile",
					new String[]{"_id"}, null, null,
					null, null, null);
			if (cursor.moveToFirst()) {
				do {
					// The id is read as text and parsed, so a non-numeric _id ends in the catch
					// and the empty list.
					listManifesto.add(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex("_id"))));
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return new ArrayList<Integer>();
		} finally {
			if (dbLocal != null) {
				dbLocal.close();
			}
		}
		return listManifesto;
	}

	/**
	 * Loads every stored notice, deletes those older than 30 days and returns the ids of the rest.
	 * Any failure, including a row whose data_aviso is null or cannot be parsed, makes it return
	 * an empty list.
	 */
	private List<Integer> limpaAvisos() {
		List<Integer> listAviso = new ArrayList<Integer>();
		SQLiteDatabase dbLocal = null;
		try {
			DatabaseOpenHelper sqLiteOpenHelper = new DatabaseOpenHelper(
					SincronizacaoActivity.this);
			dbLocal = sqLiteOpenHelper.getWritableDatabase();

			Cursor cursor = dbLocal.query("aviso",
					new String[]{"data_aviso", "_id"}, null, null,
					null, null, null);



			List<AvisosMobileVO> avisos = new ArrayList<AvisosMobileVO>();

			if (cursor.moveToFirst()) {
				do {
					AvisosMobileVO aviso = new AvisosMobileVO();



					aviso.setDataAviso(Biblioteca.formatDateDb().parse(cursor
							.getString(cursor.getColumnIndex("data_aviso"))));

					aviso.setId(Integer.parseInt(cursor
							.getString(cursor.getColumnIndex("_id"))));
					avisos.add(aviso);
				} while (cursor.moveToNext());
			}
			cursor.close();


			Date agora = new Date();
			long diferenca = 0;


			// Remove avisos com mais de 30 dias e devolve os ids dos restantes
			for (AvisosMobileVO item : avisos) {

				// Age in whole days, from integer division of the millisecond difference. Example:
				// a notice 30 days and 20 hours old gives 30 and is kept, while one 31 days and 2
				// hours old gives 31 and is deleted.
				diferenca = (agora.getTime() - item.getDataAviso().getTime()) / (24*60*60*1000);

				if (diferenca > 30){
					dbLocal.delete("aviso",
							"_id = ?",
							new String[]{item.getId().toString()});
				} else {
					listAviso.add(item.getId());
				}
			}



		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return new ArrayList<Integer>();
		} finally {
			if (dbLocal != null) {
				dbLocal.close();
			}
		}
		return listAviso;
	}

	/**
	 * Builds the export text from every order pending export and delivers it as a file: through an
	 * email chooser for EMAIL, or written to the external cache directory for CABO. It then marks
	 * those orders transmitted and purges old ones. Returns a one-element list holding ERRO, which
	 * is empty on success.
	 */
	private List<String> exportar(String tipo, Context c) {
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		// Files left from a previous export are deleted before a new one is written.
		limpaDiretorio();
		// etapa records how far the text got. A failure message shows null while header lines are
		// built, 2 or 3 during detail lines, and 4 once the text is complete.
		String etapa = null;
		try {

			SimpleDateFormat diaMesAno = new SimpleDateFormat("ddMMyyyy",
					new Locale("pt", "BR"));
			SimpleDateFormat horaMin = new SimpleDateFormat("HHmmss", new Locale(
					"pt", "BR"));
			SimpleDateFormat horaReal = new SimpleDateFormat("HH:mm:ss", new Locale(
					"pt", "BR"));
			Date date = new Date();

			// Busca configuração
			ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container
					.getContainer().get("configuracao");
			// The checks run in order: configuration, export email, default seller, seller id,
			// seller id zero, mobile number. The first one that fails sets ERRO and returns before
			// any order is read.
			boolean retorno = true;
			if (configuracao == null) {
				retorno = false;
				ERRO = "Não foi possível encontrar a configuração do sistema!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			} else if (configuracao.getEmailExportacao() == null
					|| configuracao.getEmailExportacao().equals("")) {
				retorno = false;
				ERRO = "Não foi possível encontrar a configuração do email para exportação!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			} else if (configuracao.getVendedorPadrao() == null) {
				retorno = false;
				ERRO = "Não foi possível encontrar a configuração do vendedor padrão!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			} else if (configuracao.getVendedorPadrao().getId() == null) {
				retorno = false;
				ERRO = "Não foi possível encontrar a configuração do vendedor padrão!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			} else if (configuracao.getVendedorPadrao().getId() == 0) {
				retorno = false;
				ERRO = "Não foi possível encontrar a configuração do vendedor padrão!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			} else if (configuracao.getNumeroMobile() == null
					|| configuracao.getEmailExportacao().equals("")) {
				retorno = false;
				ERRO = "Não foi possível encontrar o número do dispositivo mobile!\n\nAcesse o menu OUTROS/CONFIGURAÇÕES e efetue o ajuste.";
			}

			if (!retorno) {
				System.out.println("CONFIGURACAO INVALIDA");
				mensagens.add(ERRO);
				return mensagens;
			}
			// The file name is the default seller's name with spaces replaced by underscores (\\_
			// is an escaped underscore in replaceAll syntax), then the date as ddMMyyyy and the
			// time as HHmmss, joined by underscores and ending in .txt.
			String nomeArquivo = configuracao.getVendedorPadrao().getNome()
					.replaceAll(" ", "\\_")
					+ "_"
					+ diaMesAno.format(date)
					+ "_" + horaMin.format(date) + ".txt";
			StringBuffer sb = new StringBuffer();

			try {
				PedidoController pedidoDAO = new PedidoController();
				List<PreVendaCabMobileVO> preVendaCabecalhoList = pedidoDAO
						.getPreVendasExportar(c, null);

				if (!preVendaCabecalhoList.isEmpty()) {
					Integer totalPedidos = 0;
					// Every pending order is counted and stamped with the configured company and
					// mobile number, but only orders with at least one item produce lines.
					for (int i = 0; i < preVendaCabecalhoList.size(); i++) {

						totalPedidos = totalPedidos + 1;
						preVendaCabecalhoList.get(i).setIdEmpresa(
								configuracao.getIdEmpresa());
						preVendaCabecalhoList.get(i).setNumeroMobile(
								configuracao.getNumeroMobile());

						if (!preVendaCabecalhoList.get(i).getListPreVendaDetalhe()
								.isEmpty()) {
							// Header line fields: PV, company id, seller, payment term, client,
							// date, time, value, observation with line breaks turned into spaces,
							// item count, order id, mobile number, bonificacao and conferido. Each
							// field is followed by a pipe, and the line ends with ^ and a newline.
							sb.append("PV|");
							sb.append(configuracao.getIdEmpresa());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getVendedor()
									.getId());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i)
									.getVendaCondicoesPagamento().getId());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getCliente()
									.getId());
							sb.append("|");
							sb.append(Biblioteca.formatDateDb().format(
									preVendaCabecalhoList.get(i).getDataPv()));
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getHoraPv());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getValor());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getObservacao()
									.replaceAll("\n", " "));
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i)
									.getNumeroItens());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getId());
							sb.append("|");
							sb.append(configuracao.getNumeroMobile());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getBonificacao());
							sb.append("|");
							sb.append(preVendaCabecalhoList.get(i).getConferido());
							sb.append("|");
							sb.append("^\n");

							// One PD line per item: product id, order id, quantity, unit value,
							// total, discount rate (0 when null), mobile number, original unit
							// value and the order's protocol from Biblioteca.getProtocoloMobile.
							for (int x = 0; x < preVendaCabecalhoList.get(i)
									.getListPreVendaDetalhe().size(); x++) {
								etapa = "2";
								sb.append("PD|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getProduto().getId());
								sb.append("|");
								etapa = "3";
								sb.append(preVendaCabecalhoList.get(i).getId());
								sb.append("|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getQuantidade());
								sb.append("|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getValorUnitario());
								sb.append("|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getValorTotal());
								sb.append("|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getTaxaDesconto() == null ? "0"
										: preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getTaxaDesconto());
								sb.append("|");
								sb.append(configuracao.getNumeroMobile());
								sb.append("|");
								sb.append(preVendaCabecalhoList.get(i)
										.getListPreVendaDetalhe().get(x)
										.getValorUnitarioOrigem());
								sb.append("|");
								sb.append(Biblioteca.getProtocoloMobile(preVendaCabecalhoList.get(i)));
								sb.append("|");
								sb.append("^\n");
							}
						}
					}

					// A single LG trailer closes the text with the default seller's id and the
					// export time as HH:mm:ss.
					sb.append("LG|")
							.append(configuracao.getVendedorPadrao().getId()
									.toString()).append("|")
							.append(horaReal.format(date)).append("|")
							.append("^\n");
					etapa = "4";
					String txt = sb.toString();
					if (tipo.equals("EMAIL")) {

						// Permite anexar o arquivo por meio de uma URI file://
						StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

						// Written under ObterDiretorio, so the attachment URI points to the
						// external cache file.
						String nomeFile = ObterDiretorio() + "/" + nomeArquivo;
						File file = new File(nomeFile);
						// deleteOnExit only schedules removal for when the VM exits;
						// limpaDiretorio clears the directory at the next export.
						file.deleteOnExit();
						FileOutputStream stream = new FileOutputStream(file);
						stream.write(txt.getBytes());
						stream.flush();
						stream.close();

						// The configured export address is the only recipient and the CC list is
						// empty. The body gives the seller, the current date and time and the
						// number of orders counted above.
						String[] to = { configuracao.getEmailExportacao() };
						String[] cc = {};
						final Intent emailIntent = new Intent(
								android.content.Intent.ACTION_SEND);
						emailIntent.setData(Uri.parse("mailto:"));
						emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, to);
						emailIntent.putExtra(android.content.Intent.EXTRA_CC, cc);

						emailIntent
								.putExtra(Intent.EXTRA_SUBJECT,
										"PEDIDOS "
												+ configuracao.getVendedorPadrao()
												.getNome());

						emailIntent.putExtra(
								Intent.EXTRA_TEXT,
								"VENDEDOR: "
										+ configuracao.getVendedorPadrao().getNome()
										+ "\n" + "DATA: "
										+ Biblioteca.formatDateView().format(new Date())
										+ "\n" + "HORA: "
										+ Biblioteca.formatHora().format(new Date())
										+ "\n" + "PEDIDOS: " + totalPedidos);

						// setType after setData clears the mailto data, so the intent goes out as
						// message/rfc822 with the file attached as EXTRA_STREAM.
						emailIntent.setType("message/rfc822");
						emailIntent.putExtra(Intent.EXTRA_STREAM,
								Uri.fromFile(file));

						// Launches the chooser and returns at once; the orders are marked
						// transmitted below without waiting for the email to be sent.
						startActivityForResult(
								Intent.createChooser(emailIntent, "Email "),
								ENVIA_EMAIL);
					} else if (tipo.equals("CABO")) {
						File sdCard = new File(ObterDiretorio(), nomeArquivo);
						// The file is written only when its directory exists. Otherwise nothing is
						// written, but the orders are still marked transmitted below.
						if (sdCard.getParentFile().exists()) {
							FileOutputStream fOut = new FileOutputStream(sdCard);
							fOut.write(txt.getBytes());
							fOut.flush();
							fOut.close();
						}
					}
					// Runs for both delivery types once the text is built. It marks every pending
					// order as transmitted, including orders with no items.
					preVendasExportadas(preVendaCabecalhoList);
					deletaPreVendasAntigas();
				} else {
					// With no pending orders, nothing is written and no order is marked.
					ERRO = "Não há dados para exportação.";
				}
			} catch (Exception e) {
				e.printStackTrace();
				ERRO = "Erro ao exportar dados! \n" + etapa + "  "
						+ e.getMessage();
				Log.e(TAG, ERRO);
			}
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "Erro ao exportar dados! \n" + e.getMessage();

		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Returns the absolute path of the external cache directory, or an empty string when that
	 * directory does not exist.
	 */
	private String ObterDiretorio() {

		File diretorio = getExternalCacheDir();
		String direPadrao = "";

		if (diretorio.exists()) {
			direPadrao = diretorio.getAbsolutePath();
		}
		return direPadrao;
	}

	/**
	 * Only entries directly inside the export directory are deleted; the method does not descend
	 * into subdirectories.
	 */
	private void limpaDiretorio() {
		File diretorio = new File(ObterDiretorio());
		if (diretorio.exists()) {
			File[] arquivos = diretorio.listFiles();
			// Apaga cada arquivo do diretório
			for (File arquivo : arquivos) {
				arquivo.delete();
			}
		}
	}

	/**
	 * Marks each order in the list with transmitido S through PedidoController. The first failure
	 * ends the loop and shows a toast.
	 */
	private void preVendasExportadas(List<PreVendaCabMobileVO> lista) {
		try {
			PedidoController pedidoDAO = new PedidoController();
			for (PreVendaCabMobileVO item : lista) {
				pedidoDAO.pedidoTransmitido(item, "S",
						SincronizacaoActivity.this);
			}
		} catch (Exception e) {
			Toast.makeText(SincronizacaoActivity.this, "Erro ao marcar Pedido como Transmitido.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Hands the purge of old orders to PedidoController and reports a failure in a toast.
	 */
	private void deletaPreVendasAntigas() {
		try {
			PedidoController pedidoDAO = new PedidoController();
			pedidoDAO.deletaPreVendasAntigas(SincronizacaoActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Não foi possível excluir os Pedidos"
							+ e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Marks every pending order as transmitted without sending anything, then purges old orders,
	 * all synchronously on the UI thread. The finally block re-enables the buttons in every case.
	 */
	private void zeraExportacao() {
		try {
			gerenciaBotoes(false, "zeraEx");
			PedidoController pedidoDAO = new PedidoController();
			List<PreVendaCabMobileVO> pedidos = pedidoDAO
					.getPreVendasExportar(this, null);
			preVendasExportadas(pedidos);
			deletaPreVendasAntigas();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao executar o procedimento.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}finally {
			gerenciaBotoes(true, "zeraEx");
		}
	}

	/**
	 * Takes the orders dated today, passing the same formatted date as both start and end of the
	 * range, and sets their transmitido flag back to N. The buttons are re-enabled in the finally
	 * block.
	 */
	private void retransmitirDia() {
		try {

			gerenciaBotoes(false, "retrans");
			PedidoController pedidoDAO = new PedidoController();
			Date date = new Date();
			List<PreVendaCabMobileVO> pedidos = pedidoDAO.getPreVendas(
					Biblioteca.formatDateDb().format(date),
					Biblioteca.formatDateDb().format(date), this);
			for (PreVendaCabMobileVO pedido : pedidos) {
				pedidoDAO.pedidoTransmitido(pedido, "N", this);
			}
			Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(SincronizacaoActivity.this,
					"Erro ao executar o procedimento.\n" + e.getMessage(), Toast.LENGTH_LONG).show();
		}finally {
			gerenciaBotoes(true, "retrans");
		}
	}

	/**
	 * Runs exportar with type EMAIL on a worker thread. The dialog covers the export, and the
	 * buttons come back on when it ends.
	 */
	private class exportaEmail extends
			AsyncTask<Context, Void, List<String>> {

		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<String> doInBackground(Context... c) {
			List<String> mensagens = new ArrayList<String>();
			try {
				Context context = c[0];
				mensagens = exportar("EMAIL", context);
			} catch (Exception e) {
				e.printStackTrace();
				// An exception not caught inside exportar becomes the single message shown in the
				// toast.
				mensagens.clear();
				mensagens.add(e.getMessage());
			}
			return mensagens;
		}

		@Override
		protected void onPostExecute(List<String> e) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			String msg = e.get(0);


			if (msg.equals("")) {
				Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SincronizacaoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
			gerenciaBotoes(true, "exEmail");
		}
	}

	/**
	 * Same as exportaEmail with type CABO, except that the buttons are re-enabled before the
	 * toast.
	 */
	private class exportaCabo extends
			AsyncTask<Context, Void, List<String>> {
		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<String> doInBackground(Context... c) {
			List<String> mensagens = new ArrayList<String>();
			try {
				Context context = c[0];
				mensagens = exportar("CABO", context);
			} catch (Exception e) {
				e.printStackTrace();
				mensagens.clear();
				mensagens.add(e.getMessage());
			}
			return mensagens;
		}

		@Override
		protected void onPostExecute(List<String> e) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			gerenciaBotoes(true, "exCabo");

			String msg = e.get(0);

			if (msg.equals("")) {
				Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SincronizacaoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
		}
	}

	/**
	 * Sends the pending orders through RequisicaoWebService.exportaRede and marks locally each one
	 * the server reports as sent. Errors travel in erroExecucao, not in the return value, which is
	 * an empty list on any error.
	 */
	private class exportaRede extends
			AsyncTask<Void, Void, List<PreVendaCabMobileVO>> {
		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<PreVendaCabMobileVO> doInBackground(Void... x) {
			List<PreVendaCabMobileVO> retorno = new ArrayList<PreVendaCabMobileVO>();
			try {
				// Busca configuração
				ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container
						.getContainer().get("configuracao");
				PedidoController pedidoDAO = new PedidoController();
				List<PreVendaCabMobileVO> preVendaCabecalhoList = pedidoDAO
						.getPreVendasExportar(SincronizacaoActivity.this, null);

				// No pending orders is reported as a message in erroExecucao, which makes
				// onPostExecute skip the per-order processing.
				if (preVendaCabecalhoList.isEmpty()) {
					erroExecucao = "Não há pedidos para exportação.";
					return new ArrayList<PreVendaCabMobileVO>();
				} else {
					RequisicaoWebService requisicao = new RequisicaoWebService();
					retorno = requisicao.exportaRede(preVendaCabecalhoList,
							configuracao);
				}

			} catch (Exception e) {
				erroExecucao = e.getMessage();
				Log.e(TAG, "ERRO: " + e.getMessage());
				return new ArrayList<PreVendaCabMobileVO>();
			}
			return retorno;
		}

		@Override
		protected void onPostExecute(List<PreVendaCabMobileVO> retorno) {

			// The network export button is enabled here and again by gerenciaBotoes below.
			Button btExportaRede = (Button) findViewById(R.id.sincronizacao_btExportaRede);
			btExportaRede.setEnabled(true);

			if (erroExecucao.equals("")) {
				String clientesNaoTransmitidos = "";
				PedidoController pedidoDAO;
				for (PreVendaCabMobileVO item : retorno) {
					// A transmitido value of N from the server lists the order as not sent. Any
					// other value has its non-digits stripped, and when the number left is above
					// zero the order is marked S locally. Example: OK17 becomes 17, which is above
					// zero. A failure while marking also lists the order.
					if (item.getTransmitido().equals("N")) {
						clientesNaoTransmitidos += "\n" + item.getId() + " | "
								+ item.getClienteNome();
					} else {
						if (Integer.valueOf(Integer.parseInt(item.getTransmitido().replaceAll("\\D", ""))).compareTo(0) > 0){

							pedidoDAO = new PedidoController();
							try {
								pedidoDAO.pedidoTransmitido(item, "S",
										SincronizacaoActivity.this);
							} catch (Exception e) {
								Log.e(TAG, "ERRO: " + e.getMessage());
								clientesNaoTransmitidos += "\n" + item.getId()
										+ " | " + item.getClienteNome();
							}
						}
					}
				}

				// erroExecucao doubles as the final text: either success, or the list of order id
				// and client name pairs that were not sent.
				if (clientesNaoTransmitidos.equals("")) {
					erroExecucao = "Processo Finalizado!";
				} else {
					erroExecucao = "Ocorreu erro ao transmitir pedidos.\n"
							+ clientesNaoTransmitidos;
				}
			}
			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			gerenciaBotoes(true, "exRede");

			// Success and failure alike are shown in a non-cancelable alert.
			AlertMensagem(erroExecucao);
		}
	}

	/**
	 * Shows the default seller's bonus balance in sincronizacao_tvSaldoBonif when a default seller
	 * with a positive id is configured and found among the stored sellers. The value is cut to two
	 * decimals with RoundingMode.FLOOR, so 12.349 shows as 12.34 and -1.005 as -1.01. A null
	 * balance shows 0,00, and a missing configuration leaves the text unchanged.
	 */
	private void carregaSaldoBonificacao() {
		try {
			ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container
					.getContainer().get("configuracao");
			if (configuracao != null
					&& configuracao.getVendedorPadrao() != null
					&& configuracao.getVendedorPadrao().getId() != null
					&& configuracao
					.getVendedorPadrao().getId()
					.compareTo(0) > 0) {
				ConfiguracaoController configuracaoController = new ConfiguracaoController();
				List<VendedorMobileVO> vendedores = configuracaoController
						.getVendedor(SincronizacaoActivity.this);
				if (!vendedores.isEmpty()) {
					for (VendedorMobileVO vendedor : vendedores) {
						if (vendedor.getId().compareTo(configuracao.getVendedorPadrao().getId()) == 0){
							TextView textView = (TextView) findViewById(R.id.sincronizacao_tvSaldoBonif);
							if (vendedor.getValorBonificacao() != null) {
								textView.setText("SALDO BONIFICAÇÃO:   "
										+ vendedor.getValorBonificacao().setScale(2, RoundingMode.FLOOR).toString());
							}else {
								textView.setText("SALDO BONIFICAÇÃO:   0,00");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Toast.makeText(SincronizacaoActivity.this,
					"Não foi possível carregar a bonificação.\n" + e.getMessage(), Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * Shows a message in a dialog that closes only through its OK button, because
	 * setCancelable(false) ignores back presses and outside touches.
	 */
	public void AlertMensagem(String mensagem){
		// Cria o AlertDialog
		android.app.AlertDialog alerta = new android.app.AlertDialog.Builder(this).create();
		alerta.setCancelable(false);
		alerta.setMessage(mensagem);

		//define o botão OK
		alerta.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		//Exibe
		alerta.show();
	}

	/**
	 * Asks for confirmation before running recarregaPedidos. Only the Sim button starts the task,
	 * and Não just closes the dialog. The dialog does not block, so the finally block re-enables
	 * the buttons as soon as it is shown, before any choice is made.
	 */
	private void recarregarPedidos(){
		try {

			gerenciaBotoes(false, "regpedidos");
			context = this;

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Atenção");
			builder.setMessage("Ação ira deletar todos os pedidos do mobile.\nApós ira carregar os pedidos do servidor remoto.\n Processo poderá levar varios minutos\n\nDeseja efetuar?");
			// The task receives the context field set above, since the listener runs after this
			// method has returned.
			builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {
					recarregaPedidos execImp =
							new recarregaPedidos();
					execImp.execute(context);
				}
			});

			builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface arg0, int arg1) {

				}
			});
			builder.create().show();

		} catch (Exception e) {
			try {
				e.printStackTrace();
				Toast.makeText(SincronizacaoActivity.this,
						"Erro ao importar dados\n" + e.getMessage(), Toast.LENGTH_LONG).show();
			} catch (Exception e1) {
				e1.printStackTrace();
				Toast.makeText(SincronizacaoActivity.this,
						"Erro ao executar o procedimento.\n" + e1.getMessage(), Toast.LENGTH_LONG).show();
			}
		}finally {
			gerenciaBotoes(true, "regpedidos");
		}
	}

	/**
	 * Reload task: after the same pending-export guard as the full import, it replaces the local
	 * orders with those from the server through importaPedidos.
	 */
	private class recarregaPedidos extends
			AsyncTask<Context, Void, List<String>> {

		String progresso = "";


		private ProgressDialog dialog = new ProgressDialog(
				SincronizacaoActivity.this);

		@Override
		protected void onPreExecute() {

			this.dialog.setMessage(getResources().getString(R.string.msg_processando));
			this.dialog.show();

		}

		@Override
		protected List<String> doInBackground(
				Context... p) {
			List<String> mensagens = new ArrayList<String>();
			try {
				Context context = p[0];

				progresso = getResources().getString(R.string.msg_validandoImortacao);
				publishProgress();

				PedidoController pedidoController;
				try{
					pedidoController =
							new PedidoController();
					List<PreVendaCabMobileVO> listaPedidosExportar  =
							pedidoController.getPreVendasExportar(context, null);
					// A pending order stops the reload before importaPedidos can clear the local
					// order tables.
					if (!listaPedidosExportar.isEmpty()){
						mensagens.add("Há Pedidos pendente de exportação.\nImportação não permitida.");
						return mensagens;
					}
				}catch (Exception e){
					mensagens.add("Não foi possível efetuar a exportação.\n" + e.getMessage());
					return mensagens;
				}

				ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");




				progresso = getResources().getString(R.string.msg_importandoPedido);
				publishProgress();
				mensagens = importaPedidos(configuracao);
				if (!mensagens.get(0).equals(""))
					return mensagens;



			} catch (Exception e) {
				e.printStackTrace();
				mensagens.clear();
				mensagens.add(e.getMessage());
				Log.e(TAG, e.getMessage());
			}
			return mensagens;
		}

		@Override
		protected void onProgressUpdate(Void... arg0) {
			this.dialog.setMessage(progresso);
		}

		@Override
		protected void onPostExecute(List<String> e) {

			if (this.dialog.isShowing()) {
				this.dialog.dismiss();
			}

			String msg = e.get(0);


			if (msg.equals("")) {
				Toast.makeText(SincronizacaoActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(SincronizacaoActivity.this, msg, Toast.LENGTH_LONG).show();
			}
			gerenciaBotoes(true, "imp");
		}
	}

	/**
	 * Downloads orders. When the answer is non-empty it clears pre_venda_cabecalho and
	 * pre_venda_detalhe and rewrites them. As with products, a single order whose observacao is
	 * REDEFINIRBUSCA is a marker that switches to batched requests. An empty answer leaves the
	 * local orders untouched.
	 */
	private List<String> importaPedidos(ConfiguracaoMobileVO configuracao) {
		Integer inicio;
		List<String> mensagens = new ArrayList<String>();
		ERRO = "";
		SQLiteDatabase db = null;
		try {
			PedidoController pedidoController =
					new PedidoController();
			RequisicaoWebService requisicao = new RequisicaoWebService();
			List<PreVendaCabMobileVO> listaPedidoCabecalho  =
					requisicao.importaPedido(configuracao);
			if (!listaPedidoCabecalho.isEmpty()) {
				db = new DatabaseOpenHelper(SincronizacaoActivity.this)
						.getWritableDatabase();
				// Limpa tabela pre_venda_cabecalho
				db.delete("pre_venda_cabecalho", null, null);
				// Limpa tabela pre_venda_detalhe
				db.delete("pre_venda_detalhe", null, null);

				//teste de quantidade de pedidos retornado
				if (listaPedidoCabecalho.isEmpty()) {
					// Limpa tabela produto
					db.delete("produto", null, null);

				} else {
					// More than one order is written as it stands; a single order needs the marker
					// check first.
					if (listaPedidoCabecalho.size() != 1){

						for (PreVendaCabMobileVO item : listaPedidoCabecalho) {
							ContentValues cv = new ContentValues();
							cv.put("a_vista", item.getaVista());
							cv.put("bonificacao", item.getBonificacao());
							cv.put("conferido", item.getConferido());
							cv.put("troca", item.getTroca());
							cv.put("data_pv", Biblioteca.formatDateDb().format(
									item.getDataPv()));
							cv.put("hora_pv", item.getHoraPv());
							cv.put("id_cliente", item.getCliente().getId());
							cv.put("cliente_nome", item.getClienteNome());
							cv.put("id_venda_condicoes_pagamento", item
									.getVendaCondicoesPagamento().getId());
							cv.put("id_vendedor", item.getVendedor().getId());
							cv.put("numero_itens", item.getNumeroItens());
							cv.put("observacao", item.getObservacao());
							cv.put("transmitido", item.getTransmitido());
							cv.put("valor", item.getValor().toString());
							cv.put("id_tabela_preco", item.getIdTabelaPreco());

							// Header rows are inserted without an _id. The value stored in each
							// detail row's id_pre_venda_cabecalho is what getUltimaPreVendaGeraNf
							// returns right after the insert, so each header must be written
							// before its details.
							db.insert("pre_venda_cabecalho", null, cv);

							Integer idCabecalho = pedidoController
									.getUltimaPreVendaGeraNf(SincronizacaoActivity.this);
							if (item.getListPreVendaDetalhe() != null
									&& !item.getListPreVendaDetalhe().isEmpty()) {

								// Quantity, unit value, original unit value and total are read
								// without null checks and stored as text.
								for (PreVendaDetMobileVO det : item
										.getListPreVendaDetalhe()) {
									ContentValues cv2 = new ContentValues();

									cv2.put("id_produto", det.getProduto()
											.getId());
									cv2.put("gtin_produto", det.getGtinProduto());
									cv2.put("item", det.getItem());
									cv2.put("quantidade", det.getQuantidade()
											.toString());
									cv2.put("valor_unitario",
											det.getValorUnitario().toString());
									cv2.put("valor_unitario_origem",
											det.getValorUnitarioOrigem().toString());
									cv2.put("valor_total", det.getValorTotal()
											.toString());
									cv2.put("id_pre_venda_cabecalho",
											idCabecalho);
									db.insert("pre_venda_detalhe", null, cv2);
								}
							}
						}

					} else{
						PreVendaCabMobileVO pedidoTeste =
								listaPedidoCabecalho.get(0);

						if (!pedidoTeste.getObservacao().equals("REDEFINIRBUSCA")){

							for (PreVendaCabMobileVO item : listaPedidoCabecalho) {
								ContentValues cv = new ContentValues();
								cv.put("a_vista", item.getaVista());
								cv.put("bonificacao", item.getBonificacao());
								cv.put("conferido", item.getConferido());
								cv.put("troca", item.getTroca());
								cv.put("data_pv", Biblioteca.formatDateDb().format(
										item.getDataPv()));
								cv.put("hora_pv", item.getHoraPv());
								cv.put("id_cliente", item.getCliente().getId());
								cv.put("cliente_nome", item.getClienteNome());
								cv.put("id_venda_condicoes_pagamento", item
										.getVendaCondicoesPagamento().getId());
								cv.put("id_vendedor", item.getVendedor().getId());
								cv.put("numero_itens", item.getNumeroItens());
								cv.put("observacao", item.getObservacao());
								cv.put("transmitido", item.getTransmitido());
								cv.put("valor", item.getValor().toString());
								cv.put("id_tabela_preco", item.getIdTabelaPreco());

								db.insert("pre_venda_cabecalho", null, cv);

								Integer idCabecalho = pedidoController
										.getUltimaPreVendaGeraNf(SincronizacaoActivity.this);

								if (item.getListPreVendaDetalhe() != null
										&& !item.getListPreVendaDetalhe().isEmpty()) {

									for (PreVendaDetMobileVO det : item
											.getListPreVendaDetalhe()) {
										ContentValues cv2 = new ContentValues();

										cv2.put("id_produto", det.getProduto()
												.getId());
										cv2.put("gtin_produto", det.getGtinProduto());
										cv2.put("item", det.getItem());
										cv2.put("quantidade", det.getQuantidade()
												.toString());
										cv2.put("valor_unitario",
												det.getValorUnitario().toString());
										cv2.put("valor_unitario_origem",
												det.getValorUnitarioOrigem().toString());
										cv2.put("valor_total", det.getValorTotal()
												.toString());
										cv2.put("id_pre_venda_cabecalho",
												idCabecalho);
										db.insert("pre_venda_detalhe", null, cv2);
									}
								}
							}
						} else {
							//PROCESSA DADOS OBTIDOS: busca os pedidos em lotes a partir do id inicial
							Integer quantidadeBuscas = Integer.valueOf( pedidoTeste.getNumeroItens() / 50);
							// The number of requests is the marker's numeroItens divided by 50,
							// rounded down, plus one, and the first request starts at the marker's
							// id. Example: numeroItens of 120 gives 120 / 50 = 2, plus 1 = 3
							// requests.
							quantidadeBuscas = quantidadeBuscas + 1;
							inicio = pedidoTeste.getId() - 1;

							// The connection is closed during the network requests and reopened
							// for each non-empty batch.
							db.close();
							db = null;

							listaPedidoCabecalho = null;

							for (int aux = 0; aux < quantidadeBuscas; aux++){
								// The batch start id is passed through setIdProdutoInicial on the
								// shared configuration, the same field the product batches use.
								configuracao.setIdProdutoInicial( inicio + 1);

								listaPedidoCabecalho = requisicao.importaPedido(configuracao);

								if (!listaPedidoCabecalho.isEmpty()) {
									// The next batch starts after the id of the last order in this
									// one. An empty batch leaves inicio as it was, so the next
									// request repeats the same start.
									inicio = listaPedidoCabecalho.get(( listaPedidoCabecalho.size() - 1 )).getId();

									db = new DatabaseOpenHelper(SincronizacaoActivity.this)
											.getWritableDatabase();

									for (PreVendaCabMobileVO item : listaPedidoCabecalho) {
										ContentValues cv = new ContentValues();
										cv.put("a_vista", item.getaVista());
										cv.put("bonificacao", item.getBonificacao());
										cv.put("conferido", item.getConferido());
										cv.put("troca", item.getTroca());
										cv.put("data_pv", Biblioteca.formatDateDb().format(
												item.getDataPv()));
										cv.put("hora_pv", item.getHoraPv());
										cv.put("id_cliente", item.getCliente().getId());
										cv.put("cliente_nome", item.getClienteNome());
										cv.put("id_venda_condicoes_pagamento", item
												.getVendaCondicoesPagamento().getId());
										cv.put("id_vendedor", item.getVendedor().getId());
										cv.put("numero_itens", item.getNumeroItens());
										cv.put("observacao", item.getObservacao());
										cv.put("transmitido", item.getTransmitido());
										cv.put("valor", item.getValor().toString());
										cv.put("id_tabela_preco", item.getIdTabelaPreco());

										db.insert("pre_venda_cabecalho", null, cv);

										Integer idCabecalho = pedidoController
												.getUltimaPreVendaGeraNf(SincronizacaoActivity.this);
										if (item.getListPreVendaDetalhe() != null
												&& !item.getListPreVendaDetalhe().isEmpty()) {

											for (PreVendaDetMobileVO det : item
													.getListPreVendaDetalhe()) {
												ContentValues cv2 = new ContentValues();

												cv2.put("id_produto", det.getProduto()
														.getId());
												cv2.put("gtin_produto", det.getGtinProduto());
												cv2.put("item", det.getItem());
												cv2.put("quantidade", det.getQuantidade()
														.toString());
												cv2.put("valor_unitario",
														det.getValorUnitario().toString());
												cv2.put("valor_unitario_origem",
														det.getValorUnitarioOrigem().toString());
												cv2.put("valor_total", det.getValorTotal()
														.toString());
												cv2.put("id_pre_venda_cabecalho",
														idCabecalho);
												db.insert("pre_venda_detalhe", null, cv2);
											}
										}
									}
									db.close();
									db = null;
								}
							}

						}

					}

				}
			}


		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			ERRO = "Ocorreu um erro ao importar Pedido(s).\n" + e.getMessage();
		} finally {
			if (db != null) {
				db.close();
				db = null;
			}
		}
		mensagens.add(ERRO);
		return mensagens;
	}

	/**
	 * Stamps the current date as the last update, saves the configuration, then calls
	 * Container.setContainer with the activity. A save failure is only logged, and the returned
	 * message stays empty.
	 */
	private List<String> mobileAtualizado() {
		ERRO = "";
		List<String> mensagens = new ArrayList<String>();

		ConfiguracaoMobileVO configuracao = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
		configuracao.setDataUltimaAtualizacao(new Date());
		ConfiguracaoController configuracaoController = new ConfiguracaoController();

		try {
			configuracaoController.alteraConfiguracao(configuracao, this);
			Container.setContainer(this);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			ERRO = "";
		}

		mensagens.add(ERRO);
		return mensagens;
	}

}
