/*
 * Shows the receivable entries of one client as a list. The client's id and display name arrive as
 * the ID_CLIENTE and NOME_CLIENTE intent extras. onCreate puts the name in the header, then
 * listaRegistros loads the entries for that id through ConsultaLancReceberController and binds
 * them with ConsultaLancReceberAdapter. Any failure while loading is shown to the user as a long
 * Toast, and no adapter is set.
 */
package com.melsafen.d2mobile.view;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;

import java.util.ArrayList;
import java.util.List;

public class ConsultaLancReceberActivity extends ListActivity {

	TextView tvNomeCliente;
	String idCliente;
	String nomeCliente;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_lanc_receber);

		idCliente = getIntent().getStringExtra("ID_CLIENTE");
		nomeCliente = getIntent().getStringExtra("NOME_CLIENTE");

		// informacoes do cliente selecionado
		tvNomeCliente = (TextView) findViewById(R.id.tc_tvNomeCliente);
		tvNomeCliente.setText(nomeCliente);

		listaRegistros();
	}

	private void listaRegistros() {
		try {
			ConsultaLancReceberController dao = new ConsultaLancReceberController();
			// idCliente is passed exactly as read from the intent, including null when the extra
			// is absent.
			List<LancamentoReceberMobileVO> arrayLancReceberFromDB = dao.getListaLancReceber(this, idCliente);
			ArrayList<LancamentoReceberMobileVO> lancReceberList = new ArrayList<LancamentoReceberMobileVO>();
			int arraySize = arrayLancReceberFromDB.size();

			// Copies the returned List into an ArrayList in the same order, because the adapter is
			// built from an ArrayList.
			for (int i = 0; i < arraySize; i++) {
				LancamentoReceberMobileVO l = arrayLancReceberFromDB.get(i);
				lancReceberList.add(l);
			}
			ConsultaLancReceberAdapter adapter = new ConsultaLancReceberAdapter(this, lancReceberList);
			setListAdapter(adapter);

		} catch (Exception ex) {
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + ex.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
}
