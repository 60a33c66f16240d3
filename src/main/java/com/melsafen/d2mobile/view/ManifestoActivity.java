package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoDetalheMobileVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the open manifest (status "A") with its products, the quantity loaded and the quantity
 * sold. The button opens the list of all manifests.
 */
public class ManifestoActivity extends AppCompatActivity implements View.OnClickListener {
	private static final String TAG = "ManifestoActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manifesto);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Manifesto");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		carregaManifesto();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.manifesto_btBuscaManif:
				startActivity(new Intent(this, ManifestoListaActivity.class));
				break;
		}
	}

	private void carregaManifesto() {
		try {
			// carregaDetalhe = true recomputes the quantity sold from the manifest's notes.
			ManifestoCabecalhoMobileVO manifesto = new PedidoController().getManifesto(null, this, true);
			// getManifesto returns null both when no manifest is open and on a read error.
			if (manifesto == null) {
				Toast.makeText(this, "Nenhum Manifesto aberto.", Toast.LENGTH_LONG).show();
				return;
			}

			((TextView) findViewById(R.id.manifesto_tvIdManifesto)).setText(manifesto.getId().toString());
			// formatDataView gives null for a null date, which leaves the TextView empty.
			((TextView) findViewById(R.id.manifesto_tvData)).setText(Biblioteca.formatDataView(manifesto.getDataManifesto()));
			((TextView) findViewById(R.id.manifesto_tvDtf)).setText(Biblioteca.formatDataView(manifesto.getDataFechamento()));

			String[] de = {"produto", "quantidade"};
			int[] para = {android.R.id.text1, android.R.id.text2};
			List<HashMap<String, String>> lista = new ArrayList<>();

			for (ManifestoDetalheMobileVO detalhe : manifesto.getListManifestoDetalheMobile()) {
				HashMap<String, String> map = new HashMap<>();
				// getProdutoId gives null when the product is not in the local table.
				map.put("produto", detalhe.getProduto() == null ? "" : detalhe.getProduto().getNome());
				map.put("quantidade", "Qtde: " + Biblioteca.formataValor(detalhe.getQuantidade(), false)
						+ "  Vendida: " + Biblioteca.formataValor(detalhe.getQuantidadeVendida(), false));
				lista.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, lista, android.R.layout.simple_list_item_2, de, para);
			((ListView) findViewById(R.id.manifesto_listView)).setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao carregar o Manifesto." + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
