package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

/**
 * Launcher menu. On start it brings the database up to the current version and loads the shared
 * configuration, which most other screens read from the Container without a null check.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		// The version update must come first: it adds the columns that the client and document
		// queries read.
		new ConfiguracaoController().getVersaoDbConfiguracao(this);
		Container.setContainer(this);
		// pdfbox-android (GerarPdf) reads its fonts from the app's assets.
		PDFBoxResourceLoader.init(getApplicationContext());
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.main_btPedido:
				// No ID_PRE_VENDA, so PedidoDetalheActivity opens a new order.
				intent = new Intent(this, PedidoDetalheActivity.class);
				intent.putExtra("ORIGEM", "MainActivity");
				break;
			case R.id.main_btCliente:
				// ClienteListaActivity compares ORIGEM without a null check.
				intent = new Intent(this, ClienteListaActivity.class);
				intent.putExtra("ORIGEM", "MainActivity");
				break;
			case R.id.main_btProduto:
				// ID_TABELA_PRECO is parsed as a number in ProdutoListaActivity.onCreate.
				intent = new Intent(this, ProdutoListaActivity.class);
				intent.putExtra("ORIGEM", "MainActivity");
				intent.putExtra("ID_TABELA_PRECO", "0");
				break;
			case R.id.main_btConsultaPedido:
				intent = new Intent(this, ConsultaPedidoActivity.class);
				break;
			case R.id.main_btConsultaVendas:
				intent = new Intent(this, ConsultaVendasActivity.class);
				break;
			case R.id.main_btCompra:
				intent = new Intent(this, ComprasActivity.class);
				break;
			case R.id.main_btManifesto:
				intent = new Intent(this, ManifestoActivity.class);
				break;
			case R.id.main_btOutros:
				intent = new Intent(this, OutrosActivity.class);
				break;
			case R.id.main_btSair:
				finish();
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
