/*
 * Loads all manifest headers through PedidoController into the listManifesto field and turns each
 * one into a two-line row of a SimpleAdapter. A tap sends that manifest's id to DoceListaActivity.
 * The field is shared between the loader and the click listener, and the listener relies on the
 * rows having been built from it in the same order. If the load throws, a toast shows the error
 * and the list gets no rows.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists every manifest, newest first. Tapping one opens its documents for reprinting.
 */
public class ManifestoListaActivity extends AppCompatActivity {
	private static final String TAG = "ManifestoListaActivity";
	/**
	 * Starts as an empty list so the listener never sees null; listaManifesto replaces it with the
	 * controller's list.
	 */
	List<ManifestoCabecalhoMobileVO> listManifesto = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_manifesto_lista);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle("Manifestos");
		toolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(toolbar);

		// Runs before the listener is attached, so the rows and listManifesto are both in place
		// before any tap.
		listaManifesto();

		ListView listView = (ListView) findViewById(R.id.manifestoLista_lvManifesto);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				// position indexes listManifesto, which listaManifesto turns into rows in the same
				// order.
				ManifestoCabecalhoMobileVO manifesto = listManifesto.get(position);
				Intent intent = new Intent(ManifestoListaActivity.this, DoceListaActivity.class);
				// DoceListaActivity parses ID_MANIFESTO as a number.
				intent.putExtra("ID_MANIFESTO", manifesto.getId().toString());
				startActivity(intent);
			}
		});
	}

	private void listaManifesto() {
		try {
			// A null result makes the loop below throw, and the catch turns that into the error
			// toast.
			listManifesto = new PedidoController().getManifestoCabecalho(this);

			String[] de = {"manifesto", "datas"};
			int[] para = {android.R.id.text1, android.R.id.text2};
			List<HashMap<String, String>> lista = new ArrayList<>();

			for (ManifestoCabecalhoMobileVO manifesto : listManifesto) {
				HashMap<String, String> map = new HashMap<>();
				map.put("manifesto", "Manifesto " + manifesto.getId());
				// A missing date becomes an empty string, so a manifest with no closing date and
				// status A ends its row in "Fechamento:   Status: A".
				String dataManifesto = manifesto.getDataManifesto() == null ? "" : Biblioteca.formatDataView(manifesto.getDataManifesto());
				String dataFechamento = manifesto.getDataFechamento() == null ? "" : Biblioteca.formatDataView(manifesto.getDataFechamento());
				map.put("datas", "Data: " + dataManifesto + "  Fechamento: " + dataFechamento
						+ "  Status: " + (manifesto.getStatusManifesto() == null ? "" : manifesto.getStatusManifesto()));
				lista.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, lista, android.R.layout.simple_list_item_2, de, para);
			((ListView) findViewById(R.id.manifestoLista_lvManifesto)).setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			// The message is appended right after the period, and a null message appears as the
			// word null.
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
