/*
 * Runs the screen for creating and editing a pre-sale order header: the client, payment condition,
 * price table, flags and notes, with item entry handed off to other screens. Fields shared by
 * every method hold the state: idPreVenda stays null until the header is first saved, cliente
 * holds the last looked-up client, and preVendaTransmitida blocks edits once the order has been
 * sent. onCreate applies configuration locks and loads both option lists before an existing order
 * is loaded, because ids are mapped to spinner positions through those lists. onActivityResult
 * saves and reloads the header through atualizaPreVenda after item entry. The options menu can
 * generate an NF-e in a background task, which checks the manifest balance, calls the web service,
 * polls the note status and then opens printing.
 */
package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.pdf.PdfRenderer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Constantes;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoDetalheMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class PedidoDetalheActivity extends AppCompatActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult. onActivityResult acts on SELECIONA_CLIENTE and
	 * CONSULTA_ITENS; results for the other codes pass through its switch with no effect.
	 */
	private static final int PDF       			= 5;
	private static final int CONSULTA_ITENS       	= 2;
	private static final int CONSULTA_PEDIDOS       = 3;
	private static final int SELECIONA_CLIENTE     	= 1;
	private static final int SELECIONA_DOCE        	= 4;
	EditText              etIdCliente;
	EditText              etObservacao;
	TextView              tvNomeCliente;
	TextView              tvTotalPedido;
	TextView              tvNumeroItens;
	TextView              tvTotalStPedido;
	TextView              tvTituloSt;
	TextView              tvDesconto;
	TextView              tvTituloDesconto;
	CheckBox              cbAVista;
	CheckBox              cbBonificacao;
	CheckBox              cbTroca;
	CheckBox              cbConferido;
	Spinner               spinner;
	Spinner               spinnerTabelaPc;
	ImageButton           ibBuscaCliente;
	Button                btIncluiItens;
	
	/**
	 * Both lists are kept in the same order as their spinner adapters, so spinner position i
	 * always refers to element i. The two list methods called from onCreate fill them.
	 */
	private List<VendaCondicoesPagamentoVO> listCondPgto = new ArrayList<>();
	private List<TabelaPrecoVO>             listTabelaPreco = new ArrayList<>();
	/**
	 * Id of the pre-sale being edited, kept as a string. It comes from the ID_PRE_VENDA extra or
	 * from gravaPedido, and novaPreVenda sets it back to null. Null means no header has been saved
	 * yet.
	 */
	private String idPreVenda;
	/**
	 * Remembered ids of the chosen condition and price table. Zero means none is remembered, and
	 * the client text watcher then selects the client's own defaults. Once a value is nonzero, the
	 * watcher selects it instead.
	 */
	private Integer idCondicaoPagamento;
	private Integer idTabelaPreco;
	private static final String TAG = "PedidoDetalheActivity";
	/**
	 * Set by every client lookup. It becomes null as soon as the client id text changes or when a
	 * lookup finds nothing.
	 */
	private ClienteMobileVO cliente;
	private boolean validarQuantidadeManifesto = true;
	
	ImageView imageView;
	PdfRenderer pdfRenderer;
	PdfRenderer.Page currentPage;
	ParcelFileDescriptor parcelFileDescriptor;

    /**
     * Message built by geraNfe. An empty string means the note was generated without error.
     */
    String ERRO = "";

    /**
     * Set by geraNfe only when the note reaches the sent status. onPostExecute reads it to start
     * printing.
     */
    Integer idDoce;
	/**
	 * "S" once the loaded or generated pre-sale is marked transmitted. While it is "S", adding
	 * items and deleting the order are refused.
	 */
	String preVendaTransmitida = "N";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pedido_detalhe);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Pedido");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		// Both start at zero, so the first client typed takes its own default condition and price
		// table.
		this.idCondicaoPagamento = this.idTabelaPreco = 0;
		this.idPreVenda = getIntent().getStringExtra("ID_PRE_VENDA");
		
		cbBonificacao = (CheckBox)findViewById(R.id.pd_cbBonificacao);
		cbTroca = (CheckBox)findViewById(R.id.pd_cbTroca);
		cbAVista = (CheckBox)findViewById(R.id.pd_cbAvista);
		cbConferido = (CheckBox)findViewById(R.id.pd_cbConferido);
		spinner = (Spinner)findViewById(R.id.pd_spCondicaoPagamento);
		spinnerTabelaPc = (Spinner)findViewById(R.id.pd_spListaPreco);
		etObservacao = (EditText)findViewById(R.id.pd_etObservacao);
		etIdCliente = (EditText)findViewById(R.id.pd_etIdCliente);
		tvNomeCliente = (TextView)findViewById(R.id.pd_tvNomeCliente);
		tvTotalPedido = (TextView)findViewById(R.id.pd_tvTotalPedido);
		tvNumeroItens = (TextView)findViewById(R.id.pd_tvNumeroItens);
		btIncluiItens = (Button)findViewById(R.id.pd_btIncluiItens);
		ibBuscaCliente = (ImageButton)findViewById(R.id.pd_ibBuscaCliente);
		tvTotalStPedido = (TextView)findViewById(R.id.pd_tvTotalStPedido);
		tvTituloSt = (TextView)findViewById(R.id.pd_tvTituloSt);
		tvDesconto = (TextView)findViewById(R.id.pd_tvDesconto);
	    tvTituloDesconto = (TextView)findViewById(R.id.pd_tvTituloDesconto);

		// Enables or disables the spinners and shows or hides the four checkboxes according to the
		// stored configuration.
		liberaCampos();
		
		tvTotalPedido.setText("0");
		tvNumeroItens.setText("0");

		// Hides the ST and discount rows until a saved pre-sale is loaded.
		mostraValorStDesconto(null);

		// finish() only schedules closing the activity. The rest of onCreate still runs after the
		// toast.
		if(! this.mobileAtualizado()){
			Toast.makeText(this, "Mobile desatualizado.\n Venda não permitida!", Toast.LENGTH_SHORT).show();
			this.finish();
		}

		// The lists must be loaded before the watcher is attached and before carregaPreVenda runs,
		// because both look up spinner positions by id.
		this.listaCondPgto();
		this.listaTabelaPreco();

		etIdCliente = (EditText)findViewById(R.id.pd_etIdCliente);
		etIdCliente.setSelectAllOnFocus(true);

		
		etIdCliente.addTextChangedListener(new TextWatcher() {
		     @Override
		     public void onTextChanged(CharSequence s, int start, int before, int count) {
		     }

		     @Override
		     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		     }

		     @Override
		     public void afterTextChanged(Editable s) {
		    	 cliente = null;
		    	 // Blank or empty text gives 0, and nothing below runs except the reset of cliente
		    	 // above.
		    	 Integer idCliente = etIdCliente.getText() == null ? 0 : etIdCliente.getText().toString().trim().equals("") ? 0 : Integer.parseInt(etIdCliente.getText().toString());
					
					// For a positive id, the item button is enabled and the three flags are
					// cleared before the client is loaded. Any later setChecked calls must come
					// after a setText on this field.
					if(idCliente > 0){
						btIncluiItens.setEnabled(true);
						btIncluiItens.setFocusable(true);
			    		cbBonificacao.setChecked(false);
			    		cbTroca.setChecked(false);
			    		cbConferido.setChecked(false);
			    		cliente = carregaCliente(idCliente.toString());
			    		
			    		if(cliente != null){
			    			tvNomeCliente.setText(cliente.getFantasia());
			    			// When à vista is off, a remembered condition wins over the client's
			    			// default. For example, with idCondicaoPagamento 0, client default 7
			    			// and list ids [3, 7], position 1 is selected. When à vista is on,
			    			// position 0 is used.
			    			if(!cbAVista.isChecked()){
				    			for(int i=0;i < listCondPgto.size(); i++){
				    				if(idCondicaoPagamento.compareTo(0) == 0){
					    				if(cliente.getVendaCondicoesPagamento().getId().compareTo(listCondPgto.get(i).getId()) == 0)
						    				spinner.setSelection(i);
				    				}
				    				else{	
					    				if(idCondicaoPagamento.compareTo(listCondPgto.get(i).getId()) == 0)
						    				spinner.setSelection(i);	
				    				}
				    			}
			    			}
			    			else
				    			spinner.setSelection(0);

			    			if(listTabelaPreco != null && ! listTabelaPreco.isEmpty()){
			    				// The price table loop runs only if the client has a positive
			    				// table id or a table is already remembered. The remembered id
			    				// takes priority over the client's table; otherwise position 0 is
			    				// selected.
			    				if((cliente.getTabelaPreco() != null && cliente.getTabelaPreco().getId().compareTo(0) > 0) || idTabelaPreco.compareTo(0) > 0){
					    			for(int i=0;i < listTabelaPreco.size(); i++){
					    				if(idTabelaPreco.compareTo(0) == 0){
						    				if(cliente.getTabelaPreco().getId().compareTo(listTabelaPreco.get(i).getId()) == 0)
							    				spinnerTabelaPc.setSelection(i);	
					    				}
					    				else{
						    				if(idTabelaPreco.compareTo(listTabelaPreco.get(i).getId()) == 0)
							    				spinnerTabelaPc.setSelection(i);	
					    				}
					    			}
			    				}
			    				else
			    					spinnerTabelaPc.setSelection(0);
			    			}
			    			
			    			// Clients of type "F" or "FISICA" cannot use the Conferido checkbox.
			    			// All other types re-enable it.
			    			if(cliente.getTipo().equals("F") || cliente.getTipo().equals("FISICA")){
			    				cbConferido.setEnabled(false);
				    			cbConferido.setFocusable(false);
			    			}
			    			else{
			    				cbConferido.setEnabled(true);
				    			cbConferido.setFocusable(true);
			    			}
			    		}
			    		else{
			    			// The typed id matched no client, so item entry is disabled and both
			    			// spinners go back to their first entries.
			    			tvNomeCliente.setText("");
							btIncluiItens.setEnabled(false);
							btIncluiItens.setFocusable(false);

							spinner.setSelection(0);
			    			spinnerTabelaPc.setSelection(0);
			    		}
					}
		     }
		});

		// Pedido existente: o foco passa para a observação
		etIdCliente.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if(idPreVenda != null){
						etObservacao.requestFocus();
					}
				}
			}
		});

		// Clicking à vista moves the condition spinner to position 0 or back to the client's
		// default. See cbAvistaOnClick.
		cbAVista.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbAvistaOnClick();
			}
		});
		
		cbBonificacao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cbBonificacaoOnClick();
			}
		});

	    // Troca shares the bonificação handler. That handler validates bonificação first when it
	    // is checked and validation is on, and otherwise validates troca.
	    cbTroca.setOnClickListener(new View.OnClickListener() {
	    	@Override
	        public void onClick(View v) {
	    		cbBonificacaoOnClick();
	        }
	    });
		
		
		// For an existing order, the price table and the client fields are locked after loading,
		// so the header keeps its client and table.
		if(idPreVenda != null && !idPreVenda.equals("")){
			this.spinnerTabelaPc.setEnabled(false);

			carregaPreVenda();

			etIdCliente.setEnabled(false);
			ibBuscaCliente.setEnabled(false);
	        ibBuscaCliente.setFocusable(false);
			cbAVista.setEnabled(false);
			cbAVista.setFocusable(false);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.

		ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
		// getSimNao of geraNf picks which of the two menu resources is inflated.
		String geraNf = Biblioteca.getSimNao(config.getGeraNf());

		if(geraNf.equals("N")) {
	        getMenuInflater().inflate(R.menu.menu_pedido_detalhe, menu);
		} else {
			getMenuInflater().inflate(R.menu.menu_pedido_detalhe2, menu);
		}
		
		return true;
	}

	
	@Override
    public void onClick(View v) {
        // Dispatches clicks by view id for the views that use this activity as their listener. The
        // last case needs no break.
        switch(v.getId()){
            case R.id.pd_ibBuscaCliente :
            	carregaCliente();
                break;
            case R.id.pd_btIncluiItens :
				incluiPedidoCab();
                break;
			case R.id.pd_ibConsultaPedidos :
				consultaPedidosCliente();
				break;
			case R.id.pd_ibEnviarPedido : {
				gerarPdfPedido();
				break;
			}

			case R.id.pd_btFinalizaPedido : {
				novaPreVenda();
			}
        }
    }

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();


		// action_settings opens the item list, action_settings2 deletes the order, and
		// action_settings3 saves and resets the form before starting NF-e generation.
		if (id == R.id.action_settings) {
			consultaItens();
			return true;
		}

		if (id == R.id.action_settings2) {
			detelePreVenda();
			return true;
		}

		if (id == R.id.action_settings3) {
			// novaPreVenda sets idPreVenda to null before gerarNfe runs, so this path always asks
			// about the last pre-sale emitted.
			novaPreVenda();
			gerarNfe();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent); 
		switch(requestCode) {
			case (SELECIONA_CLIENTE): {
				if (resultCode == RESULT_OK) { 
					try{
						// Setting the text fires the watcher, which loads the client. setClienteVO
						// then loads it again and shows the name, or a toast when no client is
						// found.
						String codClienteSelecionado = intent.getStringExtra("CODIGO_RETORNO");
						etIdCliente.setText(codClienteSelecionado);

						setClienteVO();		
					}
					catch(Exception e){
						Log.e(TAG, e.getMessage());
					}
				} 
				break; 
			} 
			case (CONSULTA_ITENS): {
				if (resultCode == RESULT_OK) {
					// Returning from item entry saves the header and reloads totals and flags. The
					// client and à vista fields are then locked, because the order now exists.
					atualizaPreVenda();

					etIdCliente.setEnabled(false);
					ibBuscaCliente.setEnabled(false);
					ibBuscaCliente.setFocusable(false);
					cbAVista.setEnabled(false);
					cbAVista.setFocusable(false);

					etObservacao.requestFocus();
				}
				break;
			}
		} 
	}
	
	
	/**
	 * Builds the spinner labels from the condition names in list order. If the list is empty, the
	 * spinner is left without an adapter.
	 */
	private void listaCondPgto(){
		try{
			PedidoController pc = new PedidoController();
			listCondPgto = pc.getListaCondPgto(this);
		
		if(!listCondPgto.isEmpty()){
			String[] condPg = new String[listCondPgto.size()];

			int i=0;
			for(VendaCondicoesPagamentoVO item : listCondPgto){
				condPg[i++] = item.getNome();
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner, condPg);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca."+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Same flow as listaCondPgto, but for price tables and spinnerTabelaPc.
	 */
	private void listaTabelaPreco(){
		try{
			PedidoController pc = new PedidoController();
			listTabelaPreco = pc.getListaTabelaPreco(this);
		
		if(!listTabelaPreco.isEmpty()){
			String[] condPg = new String[listTabelaPreco.size()];

			int i=0;
			for(TabelaPrecoVO item : listTabelaPreco){
				condPg[i++] = item.getNome();
			}

			ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.layout_spinner, condPg);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerTabelaPc.setAdapter(adapter);
		}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca."+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * An empty client field opens the client list for a result handled under SELECIONA_CLIENTE.
	 * Otherwise the typed id is looked up directly.
	 */
	private void carregaCliente(){
		try{
			String codCliente = etIdCliente.getText().toString();
			
			if(codCliente == null || codCliente.trim().equals("")){
				Intent intent = new Intent(this, ClienteListaActivity.class);
				intent.putExtra("ORIGEM", "PedidoDetalheActivity" );
	            this.startActivityForResult(intent, SELECIONA_CLIENTE);
			}
			else {
				setClienteVO();
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca."+e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * A non-blank field loads the client and shows its name, or a toast when nothing is found. A
	 * blank field clears the client, the id and the name.
	 */
	private void setClienteVO(){
		try{
			String codCliente = etIdCliente.getText().toString();
			if(codCliente != null && !codCliente.trim().equals("")){
				cliente = carregaCliente(codCliente);
				
				if(this.cliente == null){
					Toast.makeText(this, "Cliente não foi localizado!", Toast.LENGTH_SHORT).show();
				}
				else{
					tvNomeCliente.setText(cliente.getFantasia());
				}
			}
			else{
				cliente = null;
				etIdCliente.setText("");
				tvNomeCliente.setText("");
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca."+e.getMessage(), Toast.LENGTH_LONG).show();	
		}
	}
	
	/**
	 * Checks run in order: a transmitted order is refused, then validaDados loads the client. An
	 * overdue client with the blocking option on is sent to the titles screen instead. A new order
	 * is saved first, so the item screen gets a real id.
	 */
	private void incluiPedidoCab(){		
		try{
			if(preVendaTransmitida.equals("S")){
				Toast.makeText(this, "Pedido transmitido!\nNão será permitido alteração!", Toast.LENGTH_SHORT).show();
			}
			else{
				if(this.validaDados()){
					ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

					// Both the client flag and the configuration flag must be "S" for the sale to
					// be diverted to the titles screen.
					if(this.cliente.getClienteEmAtrazo().equals("S") && Biblioteca.getSimNao(config.getBloqueiaVendaTituloAtrazado()).equals("S")){
						chamaTelaTitulos();
					}
					else if(this.idPreVenda == null){
						if(! this.gravaPedido())
							Toast.makeText(this, "Ocorreu um erro ao gravar PreVenda!\nEfetue o processo novamente e se persistir o problema entre em contato com suporte.", Toast.LENGTH_LONG).show();
						else{
							this.incluiItens();
						}
					}
					else{
						this.incluiItens();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, "ERRO: " + e.getMessage());
		}
	}

	/**
	 * Opens the client's order history only when a client id is typed. Its result code is not
	 * acted on.
	 */
	private void consultaPedidosCliente(){

		String codCliente = etIdCliente.getText().toString();

		if(codCliente != null && !codCliente.trim().equals("")){
			Intent intent = new Intent(this, ConsultaPedidoClienteActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity" );
			intent.putExtra("ID_CLIENTE", codCliente);
			this.startActivityForResult(intent, CONSULTA_PEDIDOS);
		}

	}

	/**
	 * Returns true only when the field is non-empty and setClienteVO finds a client. Any exception
	 * leaves the result false.
	 */
	private boolean validaDados(){
		boolean valid = false;
				
		try{
			if(etIdCliente.getText() == null){
				Toast.makeText(this, "Informe o cliente!", Toast.LENGTH_SHORT).show();
			}
			else if(etIdCliente.getText().toString().equals("")){
				Toast.makeText(this, "Informe o cliente!", Toast.LENGTH_SHORT).show();
			}
			else{
				setClienteVO();
				if(this.cliente == null){
					valid = false;
				}
				else{
					valid = true;
				}
			}
		}catch(Exception e){
		}
		
		return valid;
	}
	
	/**
	 * Saves a new header with zero value and zero items, each flag stored as "S" or "N". The
	 * chosen ids are remembered so the watcher keeps them. Any exception returns false, and
	 * idPreVenda changes only when the controller call returns.
	 */
	private boolean gravaPedido(){
		boolean sucess = false;
		
		try{
			Date dataAtual = new Date();
			PreVendaCabMobileVO preVenda = new PreVendaCabMobileVO();
			preVenda.setaVista(this.cbAVista.isChecked() ? "S" : "N");
			preVenda.setBonificacao(this.cbBonificacao.isChecked() ? "S" : "N");
			preVenda.setConferido(this.cbConferido.isChecked() ? "S" : "N");
			preVenda.setTroca(this.cbTroca.isChecked() ? "S" : "N");
			preVenda.setDataPv(dataAtual);
			preVenda.setHoraPv(Biblioteca.formatHora().format(dataAtual));
			preVenda.setNumeroItens(0);
			preVenda.setObservacao(etObservacao.getText() == null ? "" : etObservacao.getText().toString());
			preVenda.setTransmitido("N");
			preVenda.setValor(BigDecimal.ZERO);
			preVenda.setCliente(this.cliente);
			preVenda.setClienteNome(this.cliente.getFantasia());		
			// getSelectedItemPosition returns -1 when nothing is selected. get then throws, and
			// gravaPedido returns false.
			preVenda.setVendaCondicoesPagamento(listCondPgto.get(spinner.getSelectedItemPosition()));
			this.idCondicaoPagamento = listCondPgto.get(spinner.getSelectedItemPosition()).getId();

			TabelaPrecoVO tabelaPreco = listTabelaPreco.get(spinnerTabelaPc.getSelectedItemPosition());
			// A table whose id is 9999999 is not stored on the header and is not remembered.
			if(tabelaPreco.getId().compareTo(9999999) != 0){
				preVenda.setIdTabelaPreco(tabelaPreco.getId());
				idTabelaPreco = tabelaPreco.getId();
			}
			
			ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
			VendedorMobileVO vendedor = new VendedorMobileVO();
			vendedor.setId(config.getVendedorPadrao().getId());
			preVenda.setVendedor(vendedor);
			
			PedidoController pc = new PedidoController();
			this.idPreVenda = pc.gravaPedido(this, preVenda).toString();
			
			sucess = true;
		}catch(Exception e){}
		
		return sucess;
	}
	
	/**
	 * Opens item entry with the current order id and "0" as the detail id. The price table extra
	 * stays "0" for id 9999999. The item count comes from the on-screen counter, or "0" when it is
	 * empty.
	 */
	private void incluiItens(){
			Intent intent = new Intent(this, PedidoItensActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity" );
			intent.putExtra("ID_PRE_VENDA", this.idPreVenda);
			intent.putExtra("ID_PRE_VENDA_DET", "0");
			intent.putExtra("ID_TABELA_PRECO", "0");

			TabelaPrecoVO tabelaPreco = listTabelaPreco.get(spinnerTabelaPc.getSelectedItemPosition());
			if(tabelaPreco.getId().compareTo(9999999) != 0)	intent.putExtra("ID_TABELA_PRECO", String.valueOf(tabelaPreco.getId()));
			
			if(tvNumeroItens.getText() != null && !tvNumeroItens.getText().toString().equals(""))
				intent.putExtra("NUMERO_ITENS", tvNumeroItens.getText().toString());
			else
				intent.putExtra("NUMERO_ITENS", "0");
			
			this.startActivityForResult(intent, CONSULTA_ITENS);
	}
	
	/**
	 * Returns false when there is no configuration, no last update date, or any exception. It
	 * returns true when blocking is off. Otherwise today is formatted and parsed back with
	 * formatDateDb, and the result must not be later than the stored last update date.
	 */
	private boolean mobileAtualizado(){
		
		try{
			ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

			
			if(config == null)
				return false;
			else if(Biblioteca.getSimNao(config.getBloqueiaMobileDesatualizado()).equals("N"))
				return true;
			else if(config.getDataUltimaAtualizacao() == null)
				return false;
			else{
				Date dataAtual = new Date();
				
				String dataAtualStr = Biblioteca.formatDateDb().format(dataAtual);
				Date dataUltimaAtualizato = config.getDataUltimaAtualizacao();
				
				if(Biblioteca.formatDateDb().parse(dataAtualStr).compareTo(dataUltimaAtualizato) <= 0)
					return true;
				else 
					return false;
			}
		}
		catch(Exception e){
			return false;
		}
	}
	
	/**
	 * Each configuration flag sets one control's enabled state or visibility. INVISIBLE keeps the
	 * layout space. If anything throws, both spinners are locked and all four checkboxes are
	 * hidden.
	 */
	private void liberaCampos(){
		try{
			ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

			if(Biblioteca.getSimNao(config.getLiberaCondicaoPagamento()).equals("S")){
				spinner.setEnabled(true);
				spinner.setFocusable(true);
			}
			else{
				spinner.setEnabled(false);
				spinner.setFocusable(false);
			}

			if(Biblioteca.getSimNao(config.getBloqueiaListaPreco()).equals("N")){
				spinnerTabelaPc.setEnabled(true);
				spinnerTabelaPc.setFocusable(true);
			}
			else{
				spinnerTabelaPc.setEnabled(false);
				spinnerTabelaPc.setFocusable(false);
			}

			if(Biblioteca.getSimNao(config.getPermiteBonificacao()).equals("N"))
				cbBonificacao.setVisibility(View.INVISIBLE);
			else
				cbBonificacao.setVisibility(View.VISIBLE);
			
			if(Biblioteca.getSimNao(config.getPermiteTroca()).equals("N"))
				cbTroca.setVisibility(View.INVISIBLE);
			else
				cbTroca.setVisibility(View.VISIBLE);

			if(Biblioteca.getSimNao(config.getMostraConferido()).equals("N"))
				cbConferido.setVisibility(View.INVISIBLE);
			else
				cbConferido.setVisibility(View.VISIBLE);

			if(Biblioteca.getSimNao(config.getMostraAvista()).equals("N"))
				cbAVista.setVisibility(View.INVISIBLE);
			else
				cbAVista.setVisibility(View.VISIBLE);
			
			
		}catch(Exception e){
			this.spinner.setEnabled(false);
		 	spinner.setFocusable(false);
		 	spinnerTabelaPc.setEnabled(false);
		 	spinnerTabelaPc.setFocusable(false);
			this.cbBonificacao.setVisibility(View.INVISIBLE);
			this.cbTroca.setVisibility(View.INVISIBLE);
			this.cbConferido.setVisibility(View.INVISIBLE);
			this.cbAVista.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Maps the stored condition and table ids to spinner positions and remembers them before the
	 * client id is set. The watcher fired by that setText then selects the same entries. If the
	 * order is à vista, position 0 overrides the match.
	 */
	private void carregaPreVenda(){
		try{
			PedidoController pc = new PedidoController();
			PreVendaCabMobileVO preVenda = pc.getPreVenda(idPreVenda, this);
		
			if(preVenda != null){
			
				for(int i=0;i < listCondPgto.size(); i++){
					if(preVenda.getVendaCondicoesPagamento().getId().compareTo(listCondPgto.get(i).getId()) == 0) {
			    		spinner.setSelection(i);
			    		idCondicaoPagamento = listCondPgto.get(i).getId();
			    	}
				}
				
				if(preVenda.getIdTabelaPreco() != null && preVenda.getIdTabelaPreco().compareTo(0) > 0){
					for(int i=0;i < listTabelaPreco.size(); i++){
						if(preVenda.getIdTabelaPreco().compareTo(listTabelaPreco.get(i).getId()) == 0) {
				    		spinnerTabelaPc.setSelection(i);	
				    		idTabelaPreco = listTabelaPreco.get(i).getId();	
				    	}
					}
				}

				// setText fires the watcher, which reloads cliente and clears the bonificação,
				// troca and conferido flags. That is why the checkboxes are set after this line.
				etIdCliente.setText(preVenda.getCliente().getId().toString());
				tvNomeCliente.setText(preVenda.getClienteNome());
				tvTotalPedido.setText(Biblioteca.formataValor(preVenda.getValor(), true));
				etObservacao.setText(preVenda.getObservacao());
				tvNumeroItens.setText(preVenda.getNumeroItens().toString());
				
				if(preVenda.getBonificacao().equals("S")) cbBonificacao.setChecked(true);
				else cbBonificacao.setChecked(false);

				if(preVenda.getConferido().equals("S")) cbConferido.setChecked(true);
				else cbConferido.setChecked(false);			

				if(preVenda.getTroca().equals("S")) cbTroca.setChecked(true);
				else cbTroca.setChecked(false);

				if(preVenda.getaVista().equals("S")) cbAVista.setChecked(true);
				else cbAVista.setChecked(false);

				if(preVenda.getaVista().equals("S")) spinner.setSelection(0);

				// Stores the transmitted flag that incluiPedidoCab and detelePreVenda check.
				this.preVendaTransmitida = preVenda.getTransmitido();

				mostraValorStDesconto(preVenda);
			}
		}catch(Exception e){
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}
	
	
	
	/**
	 * Returns null on any exception, so callers treat a failed lookup the same as an unknown
	 * client.
	 */
	private ClienteMobileVO carregaCliente(String idCliente){
		
		try{
			ClienteController cc = new ClienteController();
			return cc.getCliente(idCliente, this);
		}
		catch(Exception e){
			return null;
		}
	}
	
	/**
	 * When à vista is checked, the spinner goes to position 0. When it is unchecked, the client's
	 * default condition is selected again, matched with Objects.equals so null ids compare without
	 * error. Without a client, the spinner is left as it is.
	 */
	private void cbAvistaOnClick(){
		if(this.cbAVista.isChecked())
			this.spinner.setSelection(0);
		else{
			if(this.cliente != null){
				for(int i=0;i < listCondPgto.size(); i++){
					if(Objects.equals(this.cliente.getVendaCondicoesPagamento().getId(), listCondPgto.get(i).getId()))
			    		spinner.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Reads the configuration from the shared container. Bonificação is checked with the
	 * controller only when validaBonificacao is "S". Troca is always checked when its box is
	 * ticked. A non-empty reply is a refusal message, and any error also unticks the box.
	 */
	private void cbBonificacaoOnClick(){
		
		ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
		
		if(this.cbBonificacao.isChecked() && Biblioteca.getSimNao(config.getValidaBonificacao()).equals("S")){
			try{
				
				BigDecimal vlPedido = BigDecimal.ZERO;
				
				if(this.tvTotalPedido.getText() != null && !this.tvTotalPedido.getText().toString().equals("")){
					// Converts the displayed total from its formatted form. For example,
					// "1.234,56" loses "." to give "1234,56", and "," becomes ".", giving 1234.56.
					vlPedido = BigDecimal.valueOf(Double.parseDouble(tvTotalPedido.getText().toString().replace(".", "").replace(",", ".")));
				}
				
				// An unsaved order passes null as the pre-sale id.
				String valido = new PedidoController().bonificacaoAutorizada(this.idPreVenda != null ? Integer.parseInt(this.idPreVenda) : null, vlPedido, this);
				
				if(! valido.equals("")) {
					cbBonificacao.setChecked(false);
					Toast.makeText(this, valido, Toast.LENGTH_LONG).show();
				}
			}
			catch(Exception e){
				Toast.makeText(this, "Erro ao validar Bonificação!\n"+ e.getMessage(), Toast.LENGTH_SHORT).show();
				cbBonificacao.setChecked(false);
			}
		}
		else if(this.cbTroca.isChecked()){
			try {
				BigDecimal vlPedido = BigDecimal.ZERO;

				if (tvTotalPedido.getText() != null && !tvTotalPedido.getText().toString().equals("")) {
					vlPedido = BigDecimal.valueOf(Double.parseDouble(tvTotalPedido.getText().toString().replace(".", "").replace(",", ".")));
				}

				String valido = new PedidoController().trocaAutorizada(this.idPreVenda != null ? Integer.parseInt(this.idPreVenda) : null, vlPedido, this);

				if (!valido.equals("")) {
					cbTroca.setChecked(false);
					Toast.makeText(this, valido, Toast.LENGTH_LONG).show();
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "Erro ao validar Troca!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
				cbTroca.setChecked(false);
			}
		}
	}

	/**
	 * Opens the client's receivables with CLEAR_TOP, passing the client id and name. It does not
	 * wait for a result.
	 */
	private void chamaTelaTitulos(){
				
		Intent intent = new Intent(this, ConsultaLancReceberActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("ID_CLIENTE", String.valueOf(this.cliente.getId()));
		intent.putExtra("NOME_CLIENTE", this.cliente.getFantasia());  
		startActivity(intent);

	}

	/**
	 * Saves the current header first, which does nothing when idPreVenda is null, then clears
	 * every field. Clearing etIdCliente fires the watcher with id 0, which only nulls cliente. The
	 * remembered ids go back to zero, and liberaCampos reapplies the locks that carregaPreVenda
	 * may have changed.
	 */
	private void novaPreVenda(){

		atualizaPreVenda();

		this.etIdCliente.setText("");
		this.tvNomeCliente.setText("");
		this.tvNumeroItens.setText("0");
		this.etObservacao.setText("");
		this.tvTotalPedido.setText("0");
		this.idPreVenda = null;
		this.preVendaTransmitida = "N";
		this.spinner.setSelection(0);
		this.idCondicaoPagamento = this.idTabelaPreco = 0;
		this.spinnerTabelaPc.setSelection(0);
		this.ibBuscaCliente.setEnabled(true);
		this.cbBonificacao.setChecked(false);
		this.cbConferido.setChecked(false);
		this.cbTroca.setChecked(false);
		this.cbAVista.setChecked(false);

		this.etIdCliente.setEnabled(true);
		this.ibBuscaCliente.setEnabled(true);
		this.ibBuscaCliente.setFocusable(true);
		this.cbAVista.setEnabled(true);
		this.cbAVista.setFocusable(true);

		this.etIdCliente.requestFocus();
		this.liberaCampos();

		mostraValorStDesconto(null);
	}
	
	
	/**
	 * Sends the header values from the screen to the controller, which returns the saved header
	 * with totals, and then repaints from it. cliente must be loaded, because its name is read. If
	 * anything throws, a toast shows the error.
	 */
	private void atualizaPreVenda(){
		try{
			if(this.idPreVenda == null) return;

			PreVendaCabMobileVO preVenda = new PreVendaCabMobileVO();
			preVenda.setId(Integer.parseInt(this.idPreVenda));
			preVenda.setCliente(this.cliente);
			preVenda.setVendaCondicoesPagamento(listCondPgto.get(spinner.getSelectedItemPosition()));
			preVenda.setObservacao(etObservacao.getText().toString());
			preVenda.setBonificacao(this.cbBonificacao.isChecked() ? "S" : "N");
			preVenda.setConferido(this.cbConferido.isChecked() ? "S" : "N");
			preVenda.setTroca(this.cbTroca.isChecked() ? "S" : "N");
			preVenda.setaVista(this.cbAVista.isChecked() ? "S" : "N");
			preVenda.setClienteNome(this.cliente.getFantasia());
			
			PedidoController pc = new PedidoController();
			preVenda = pc.atualizaPreVenda(this, preVenda, false);
			
			if(preVenda != null){
				for(int i=0;i < listCondPgto.size(); i++){
					if(Objects.equals(preVenda.getVendaCondicoesPagamento().getId(), listCondPgto.get(i).getId())) {
			    		spinner.setSelection(i);
			    		idCondicaoPagamento = listCondPgto.get(i).getId();
			    	}
				}
				
				if(preVenda.getIdTabelaPreco() != null && preVenda.getIdTabelaPreco().compareTo(0) > 0){
					for(int i=0;i < listTabelaPreco.size(); i++){
						if(preVenda.getIdTabelaPreco().compareTo(listTabelaPreco.get(i).getId()) == 0) {
				    		spinnerTabelaPc.setSelection(i);	
				    		idTabelaPreco = listTabelaPreco.get(i).getId();	
				    	}
					}
				}

				// As in carregaPreVenda, this setText fires the watcher, which clears the three
				// flags. The checkboxes are therefore set after it.
				etIdCliente.setText(preVenda.getCliente().getId().toString());
				tvNomeCliente.setText(preVenda.getClienteNome());
				tvTotalPedido.setText(Biblioteca.formataValor(preVenda.getValor(), true));
				etObservacao.setText(preVenda.getObservacao());
				tvNumeroItens.setText(preVenda.getNumeroItens().toString());
				
				if(preVenda.getBonificacao().equals("S")) cbBonificacao.setChecked(true);
				else cbBonificacao.setChecked(false);

				if(preVenda.getConferido().equals("S")) cbConferido.setChecked(true);
				else cbConferido.setChecked(false);			

				if(preVenda.getTroca().equals("S")) cbTroca.setChecked(true);
				else cbTroca.setChecked(false);

				if(preVenda.getaVista().equals("S")) cbAVista.setChecked(true);
				else cbAVista.setChecked(false);

				mostraValorStDesconto(preVenda);
			}
		}catch(Exception e){
			e.printStackTrace();
			Toast.makeText(this, "Erro ao atualizar Pedido!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
			Log.e(TAG, e.getMessage());
		}
	}
	
	
	/**
	 * A null or unsaved pre-sale hides the ST and discount rows. With saved items, each item total
	 * is reduced by the client's percentage. For example, 200.00 at 5% gives a discount of 10 and
	 * leaves 190, and Biblioteca.getValorSt of 190 is added to valorTotal. With no items, the
	 * views keep their current state.
	 */
	private void mostraValorStDesconto(PreVendaCabMobileVO venda){
		
		try{
			if(venda == null || venda.getId() == null){
				tvTotalStPedido.setVisibility(View.GONE);
				tvTituloSt.setVisibility(View.GONE);
				tvDesconto.setVisibility(View.GONE);
				tvTituloDesconto.setVisibility(View.GONE);
				tvTotalStPedido.setText("0");
				tvDesconto.setText("0");
			}
			else{
				PedidoController pc = new PedidoController();
				List<PreVendaDetMobileVO> itens = pc.getItensPreVenda(venda.getId().toString(), true, this);
				
				if(! itens.isEmpty()){
					BigDecimal valorTotal = BigDecimal.ZERO;
					
					ClienteController cc = new ClienteController();
					// This local cliente shadows the field, so the activity's client is not
					// changed here.
					ClienteMobileVO cliente = cc.getCliente(venda.getCliente().getId().toString(), this);
					
					BigDecimal desconto = BigDecimal.ZERO;
					BigDecimal valorDesconto = BigDecimal.ZERO;
					BigDecimal valorComDesconto = BigDecimal.ZERO;
					
					for(PreVendaDetMobileVO item : itens){
						if(cliente.getPercentualDesconto() != null && cliente.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0){
							// The division uses DECIMAL32, which rounds the result to 7
							// significant digits.
							desconto = item.getValorTotal().multiply(cliente.getPercentualDesconto()).divide(BigDecimal.valueOf(100), MathContext.DECIMAL32);
							valorDesconto = valorDesconto.add(desconto);
							valorComDesconto = item.getValorTotal().subtract(desconto);
							
							valorTotal = valorTotal.add(Biblioteca.getValorSt(item.getProduto(), valorComDesconto));
						}
						else 
							valorTotal = valorTotal.add(Biblioteca.getValorSt(item.getProduto(), item.getValorTotal()));
					}
					
					// A positive ST sum is shown, titled to show whether a discount was applied.
					// Otherwise, a discount alone shows the order value minus the discount.
					// Otherwise, the row is hidden.
					if(valorTotal.compareTo(BigDecimal.ZERO) > 0){
						tvTotalStPedido.setVisibility(View.VISIBLE);
						
						if(valorDesconto.compareTo(BigDecimal.ZERO) > 0)
							tvTituloSt.setText("Total c/ST - Desc:");
						else
							tvTituloSt.setText("Total c/ST:");
						
						tvTituloSt.setVisibility(View.VISIBLE);
						tvTotalStPedido.setText(Biblioteca.formataValor(valorTotal, true));
					}
					else if(valorDesconto.compareTo(BigDecimal.ZERO) > 0){
						tvTotalStPedido.setVisibility(View.VISIBLE);
						tvTituloSt.setText("Total c/Desconto:");
						tvTituloSt.setVisibility(View.VISIBLE);
						tvTotalStPedido.setText(Biblioteca.formataValor(venda.getValor().subtract(valorDesconto), true));
					}
					else{
						tvTotalStPedido.setVisibility(View.GONE);
						tvTituloSt.setVisibility(View.GONE);
						tvTotalStPedido.setText("0");
					}

					if(valorDesconto.compareTo(BigDecimal.ZERO) > 0){
						tvDesconto.setVisibility(View.VISIBLE);
						tvTituloDesconto.setVisibility(View.VISIBLE);
						tvDesconto.setText(Biblioteca.formataValor(valorDesconto, true));
					}
					else{
						tvDesconto.setVisibility(View.GONE);
						tvTituloDesconto.setVisibility(View.GONE);
						tvDesconto.setText("0");
					}
					
				}
			}
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Runs only for a saved id other than "0". It uses the CONSULTA_ITENS code, so returning with
	 * OK also saves and reloads the header.
	 */
	private void consultaItens(){
		if(idPreVenda != null && !idPreVenda.equals("") && !this.idPreVenda.equals("0")){
			Intent intent = new Intent(this, ConsultaPedidoItensActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity" );
			intent.putExtra("ID_PRE_VENDA", this.idPreVenda);
			startActivityForResult(intent, CONSULTA_ITENS);
		}
	}
	
	/**
	 * Deleting is refused for a transmitted order, and otherwise requires the user to confirm in a
	 * dialog first.
	 */
	private void detelePreVenda(){
		if(idPreVenda != null && !idPreVenda.equals("") && !this.idPreVenda.equals("0")){
			if(preVendaTransmitida.equals("S")){
				Toast.makeText(this, "Pedido transmitido!\nNão será permitido exclusão!", Toast.LENGTH_SHORT).show();
			}
			else{
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Atenção");
				builder.setMessage("Confirma a exclusão da Pré-Venda?");
				builder.setPositiveButton("Sim", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog,int which){
						executaExclusaoPreVenda();
					}
				});
				builder.setNegativeButton ("Não", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which){}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}
		}
	}
	
	/**
	 * After a successful delete, the activity returns RESULT_OK with an empty bundle and closes.
	 * On error, a toast is shown and the screen stays open.
	 */
	private void executaExclusaoPreVenda(){
		try{
			PedidoController pc = new PedidoController();
			pc.deletaPreVenda(idPreVenda, this, true);
			
			Bundle conteudo = new Bundle();
			Intent mIntent = new Intent(); 
			mIntent.putExtras(conteudo);  
			setResult(RESULT_OK, mIntent);
			finish();
		}catch(Exception e){
			Toast.makeText(this, "Erro ao excluir Pedido!\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Without a current id, the task receives "", which geraNfe treats as the last pre-sale. With
	 * an id, that pre-sale is used. Both paths ask the user to confirm first.
	 */
	private void gerarNfe(){
		boolean check = (idPreVenda == null || idPreVenda.equals("") || this.idPreVenda.equals("0"));
		
		if(check){
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Atenção");
			builder.setMessage("Confirma geração de NF-e para ULTIMA Pré-Venda emitida?");
			builder.setPositiveButton("Sim", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
					new geraNfeTask().execute("");
				}
			});
			builder.setNegativeButton ("Não", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which){}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
		else{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Atenção");
			builder.setMessage("Confirma geração de NF-e para Pré-Venda selecionada?");
			builder.setPositiveButton("Sim", new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog,int which){
					new geraNfeTask().execute(idPreVenda);
				}
			});
			builder.setNegativeButton ("Não", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which){}
			});
			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}
	
	/**
	 * Runs geraNfe off the UI thread behind a progress dialog. The first element of the result
	 * list is the message, and an empty message means success.
	 */
	private class geraNfeTask extends AsyncTask<String,Void,List<String>> {
        String progresso = "";
        private ProgressDialog dialog = new ProgressDialog(PedidoDetalheActivity.this);
		@Override
		protected void onPreExecute() {
            this.dialog.setMessage(getResources().getString(R.string.msg_processando));
            this.dialog.show();
		}
		@Override
		protected List<String> doInBackground(String... params) {
			List<String> retorno = new ArrayList<>();
			try{
                String idNota = params[0];
                progresso = getResources().getString(R.string.msg_gerandoNfe);
				// publishProgress makes onProgressUpdate replace the dialog text with the NF-e
				// generation message.
				this.publishProgress();
				retorno = geraNfe(idNota, true);
                if(!retorno.get(0).equals(""))
					return retorno;
			}
			catch(Exception e){
				e.printStackTrace();
				// An exception replaces any partial result with the exception's message.
				retorno.clear();
                retorno.add(e.getMessage());
				Log.e(TAG, e.getMessage());
			}
            return retorno;
		}
		@Override
        protected void onProgressUpdate(Void... values) {
            this.dialog.setMessage(progresso);
        }
		@Override
		protected void onPostExecute(List<String> retorno) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }

            // A non-empty message is shown in a dialog. An empty one starts printing when geraNfe
            // set idDoce.
            String msg = retorno.get(0);
            if (! msg.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(PedidoDetalheActivity.this);
				builder.setTitle("Mensagem do Sistema");
				builder.setMessage(msg);
				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} else {
                if (idDoce != null) {
                    imprimeDoce(idDoce);
                }
			}
		}
	}

	/**
	 * Returns a one-element list holding ERRO. Both ERRO and idDoce are reset at the start. Only
	 * the first pre-sale returned is used. Each ordered product is checked against the manifest
	 * balance before the web service is called.
	 */
	private List<String> geraNfe(String idPreVenda, boolean validarAto) {

		List<String> retorno = new ArrayList<>();

		ERRO = "";
		idDoce = null;

		try {
			PedidoController pc = new PedidoController();
			// An empty id is replaced with the id from getUltimaPreVendaGeraNf.
			List<PreVendaCabMobileVO> listPreVenda = pc.getPreVendasExportar(this, idPreVenda.equals("") ? pc.getUltimaPreVendaGeraNf(this).toString() : idPreVenda);

			if (listPreVenda.isEmpty()) {
				ERRO = "Pré-venda não localizada para geração.";
				retorno.add(ERRO);
				return retorno;
			} else {
				ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

				// getManifesto is called with a null id. If no manifest comes back, generation
				// stops with a message.
				ManifestoCabecalhoMobileVO manifesto = pc.getManifesto(null, this, false);
				if (manifesto == null) {
					ERRO = "Manifesto não localizado para geração.";
					retorno.add(ERRO);
					return retorno;
				} else {

					// The manifest id is attached to the pre-sale sent to the web service.
					listPreVenda.get(0).setIdManifestoNoMobile(manifesto.getId());

					ERRO = "";

					// valido quantidade do pedido x manifesto
					for (PreVendaDetMobileVO item : listPreVenda.get(0).getListPreVendaDetalhe()) {
						for (ManifestoDetalheMobileVO item2 : manifesto.getListManifestoDetalheMobile()) {
							if (item.getProduto().getId().compareTo(item2.getProduto().getId()) == 0) {

								// Balance is quantity minus quantity sold. For example, 50 minus
								// 45 gives 5. An order of 8 adds the line "VD 8 - EST 5". An order
								// of 5 raises sold to 50, so a later line for the same product is
								// checked against a balance of 0.
								BigDecimal estoque = item2.getQuantidade().subtract(item2.getQuantidadeVendida());

								if (item.getQuantidade().compareTo(estoque) > 0) {
									if (ERRO.equals("")) {
										ERRO = "Quantidade inválida - MANIFESTO\n";
									}
									ERRO += "" +
											"\n"+item.getProduto().getNome()+
											"\nVD "+item.getQuantidade()+" - EST "+estoque;
								} else {
									item2.setQuantidadeVendida(item2.getQuantidadeVendida().add(item.getQuantidade()));
								}
							}
						}
					}

					// Any stock shortage ends generation before the web service is called.
					if (! ERRO.equals("")) {
						retorno.add(ERRO);
						return retorno;
					}

					RequisicaoWebService rws = new RequisicaoWebService();
					NfeCabecalhoMobileVO nfe = rws.geraNotaFiscal(listPreVenda.get(0), config);

					if (nfe != null) {
						// A positive origin pre-sale id means the service accepted the order. The
						// pre-sale is then marked transmitted with its protocol before any polling
						// starts.
						if (nfe.getIdPreVendaOrigem() != null && nfe.getIdPreVendaOrigem().compareTo(0) > 0) {

							listPreVenda.get(0).setProtocoloMobile(nfe.getProtocoloMobile());

							pc.pedidoTransmitido(listPreVenda.get(0), "S", this);

							boolean sair = false;

							// A Sefaz message returned directly ends generation without polling.
							if (nfe.getRetornoSefaz() != null && !nfe.getRetornoSefaz().equals("")) {
								ERRO = nfe.getRetornoSefaz();
								sair = true;
							}


							// The loop continues only while the status is SALVA and repete is at
							// most 3. Every other outcome sets sair. Because repete increases
							// before the check, there are at most four queries, about 40 seconds
							// in all.
							int repete = 0;

							// consulta a situação da NF-e a cada 10 segundos até obter uma resposta final
							while (!sair) {

								try {
									// The wait blocks only the task's background thread. An
									// interrupt is logged, and the loop goes on.
									Thread.sleep(10000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}

								repete++;

								nfe = rws.consultaNotaFiscal(listPreVenda.get(0), config);

								if (nfe.getRetornoSefaz() != null) {
									ERRO = "Ocorreu um erro ao gerar NF-e.\n" + nfe.getRetornoSefaz();
									sair = true;
								} else if (nfe.getStatusNota().equals(Constantes.NFE_STATUS_ENVIADA)) {
									// A record is stored for this manifest only when none exists
									// yet for the note's protocol.
									if (pc.getDOCeManifesto(null, nfe.getProtocoloMobile(), this).isEmpty() && manifesto != null) {
										pc.gravaDoce(manifesto.getId(), nfe, this);
									}
									ERRO = "";
									// The note id becomes the document printed by onPostExecute.
									idDoce = nfe.getId();
									sair = true;
								} else if (nfe.getStatusNota().equals(Constantes.NFE_STATUS_CANCELADA)) {
									ERRO = "NF-e Cancelada.";
									sair = true;
								} else if (nfe.getStatusNota().equals(Constantes.NFE_STATUS_DENEGADA)) {
									ERRO = "NF-e Denegada.";
									sair = true;
								} else if (nfe.getStatusNota().equals(Constantes.NFE_STATUS_SALVA)) {
									if (repete > 3) {
										// The message uses the last status query. A non-null return
										// would have ended the loop in the branch above, so here
										// this value is null and adds nothing.
										ERRO = "NF-e com status SALVA.\n" + Objects.toString(nfe.getRetornoSefaz(), "");
										sair = true;
									}
								} else {
									ERRO = "NF-e com STATUS Inválido. (" + nfe.getStatusNota() + ")";
									sair = true;
								}
							}
						} else if (nfe.getRetornoSefaz() != null) {
							ERRO = nfe.getRetornoSefaz();
						} else
							ERRO = "Não foi possível gerar Pré-venda. Tente Novamente!";
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "ERRO: " + e.getMessage());
			// Any exception becomes the returned message, prefixed with the class name.
			ERRO = "Ocorreu um erro ao gerar NF-e.\nPedidoDetalheActivity\n" + e.getMessage();
		}
		
		retorno.add(ERRO);
		
		return retorno;
	}

	/**
	 * The LEOPARDO_XR printer model opens the Bluetooth print screen. Any other model opens
	 * ImpressaoActivity. Both receive the document id as a string.
	 */
	private void imprimeDoce(Integer idDoce) {
		ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

		if (config.getModeloImpressora().equals(Constantes.LEOPARDO_XR)) {
			Intent intent = new Intent(this, BluetoothPrintActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity");
			intent.putExtra("ID_DOCE", idDoce.toString());
			this.startActivityForResult(intent, SELECIONA_DOCE);
		} else {
			Intent intent = new Intent(this, ImpressaoActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity");
			intent.putExtra("ID_DOCE", idDoce.toString());
			this.startActivityForResult(intent, SELECIONA_DOCE);
		}
	}

	/**
	 * Opens the PDF viewer only for an order with an id. Otherwise a toast says there is no order.
	 */
	private void gerarPdfPedido() {
		if(idPreVenda != null && !idPreVenda.equals("")){
			Intent intent = new Intent(this, PdfViewerActivity.class);
			intent.putExtra("ORIGEM", "PedidoDetalheActivity" );
			intent.putExtra("ID_PEDIDO", this.idPreVenda);
			this.startActivityForResult(intent, SELECIONA_DOCE);
		}
		else {
			Toast.makeText(this, "Não há pedido para geração do PDF!", Toast.LENGTH_SHORT).show();
		}
	}
}
