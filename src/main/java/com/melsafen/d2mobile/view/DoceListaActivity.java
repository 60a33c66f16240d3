/*
 * Lists the documents (NfeCabecalhoMobileVO headers) of one manifest, whose id arrives as the
 * ID_MANIFESTO string extra, and sends a tapped document to printing. listaDoce loads the
 * documents through PedidoController into listDoce and binds one row per document. A tap maps its
 * position back to listDoce and passes the document id to imprimeDoce. imprimeDoce chooses the
 * print screen from the printer model in the stored configuration.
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
import com.melsafen.d2mobile.helper.Constantes;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DoceListaActivity extends AppCompatActivity {
	private static final String TAG = "DoceListaActivity";
	private static final int SELECIONA_DOCE = 1;
	List<NfeCabecalhoMobileVO> listDoce;
    Integer idManifesto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doce_lista);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle("Documentos");
		myToolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(myToolbar);

        // parseInt throws if the extra is missing or not numeric, so the caller must supply a
        // numeric value.
        idManifesto = Integer.parseInt(getIntent().getStringExtra("ID_MANIFESTO"));

		listaDoce();

		// The listener is attached after listaDoce runs. If loading failed before listDoce was
		// set, the list has no adapter and so no rows to tap.
		ListView listView = (ListView) findViewById(R.id.doceLista_lvDoce);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				NfeCabecalhoMobileVO nfeCabecalhoMobileVO = (NfeCabecalhoMobileVO) listDoce.get(position);
				imprimeDoce(nfeCabecalhoMobileVO.getId());
			}
		});
	}

	private void imprimeDoce(Integer idDoce) {
		Intent intent;
		// The configuration is read from the shared Container under "configuracao", and it must be
		// present with a printer model set, or this line throws. If the model equals
		// Constantes.LEOPARDO_XR, the Bluetooth print screen is used; otherwise ImpressaoActivity
		// is. Both receive the same extras and request code.
		if (((ConfiguracaoMobileVO) Container.getContainer().get("configuracao")).getModeloImpressora().equals(Constantes.LEOPARDO_XR)) {
			intent = new Intent(this, BluetoothPrintActivity.class);
			intent.putExtra("ORIGEM", "DoceListaActivity");
			intent.putExtra("ID_DOCE", idDoce.toString());

			startActivityForResult(intent, SELECIONA_DOCE);
		} else {
			intent = new Intent(this, ImpressaoActivity.class);
			intent.putExtra("ORIGEM", "DoceListaActivity");
			intent.putExtra("ID_DOCE", idDoce.toString());

			startActivityForResult(intent, SELECIONA_DOCE);
		}
	}

	private void listaDoce() {
		try {
			PedidoController pedido = new PedidoController();

			listDoce = pedido.getDOCeManifesto(idManifesto.toString(), null, this);
			String[] from = { "NOME_CLIENTE", "numero", "valor_total", "_id" };
			int[] to = {R.id.mdoceLista_tvNomeCliente, R.id.mdoceLista_tvNumero, R.id.mdoceLista_tvValor, R.id.mdoceLista_tvIdDoc };
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();


			for (NfeCabecalhoMobileVO nfeCabecalhoMobileVO : listDoce) {
				HashMap<String, String> map = new HashMap<String, String>();

				if (nfeCabecalhoMobileVO.getCliente() != null) {
					if (nfeCabecalhoMobileVO.getCliente().getNome() == null) {
						map.put("NOME_CLIENTE", "");
					} else {
						// Names shorter than 33 characters pass through Biblioteca.putCaracter
						// with width 70, side "L" and a space filler; names of 33 characters or
						// more are shown unchanged.
						if (nfeCabecalhoMobileVO.getCliente().getNome().length() < 33) {
							map.put("NOME_CLIENTE", Biblioteca.putCaracter(nfeCabecalhoMobileVO.getCliente().getNome(), 70, "L", " "));
						} else {
							map.put("NOME_CLIENTE", nfeCabecalhoMobileVO.getCliente().getNome());
						}
					}
				} else {
					map.put("NOME_CLIENTE", "");
				}

                map.put("numero", nfeCabecalhoMobileVO.getNumero());
				map.put("valor_total", nfeCabecalhoMobileVO.getValorTotal().toString());
				// The document id is bound to its own view in the row layout, alongside the
				// visible fields.
				map.put("_id", nfeCabecalhoMobileVO.getId().toString());

				fillMaps.add(map);
			}
			SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
					R.layout.layout_manifestodoce_list, from, to);

			ListView listView = (ListView) findViewById(R.id.doceLista_lvDoce);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}


}
