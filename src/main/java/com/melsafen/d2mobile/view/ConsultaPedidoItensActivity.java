/*
 * Shows the items of one pre-sale, whose header id arrives as the ID_PRE_VENDA string extra, and
 * opens the item editor for a tapped row. carregaItens loads the items through PedidoController,
 * turns each one into a map of display strings and binds these to the list. It keeps the same
 * items in listPreVendaDet, so a tapped position maps back to its item. When the editor returns
 * RESULT_OK, the list is reloaded so the edits appear.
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
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ConsultaPedidoItensActivity extends AppCompatActivity {
	private static final String TAG = "ConsultaPedidoItensActivity";
	private static final int CONSULTA_ITENS = 1;
	/**
	 * Starts as an empty list rather than null, and is replaced only after every row has been
	 * mapped, so its positions match the adapter's.
	 */
	List<PreVendaDetMobileVO> listPreVendaDet = new ArrayList<PreVendaDetMobileVO>();
	String idPreVendaCab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_pedido_itens);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle("Consulta Itens");
		myToolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(myToolbar);


		// The result is set to RESULT_OK with an empty bundle before anything else, so the caller
		// receives OK however this screen is left.
		Bundle conData = new Bundle();

		Intent intent = new Intent();
		intent.putExtras(conData);
		setResult(RESULT_OK, intent);

		idPreVendaCab = getIntent().getStringExtra("ID_PRE_VENDA");

		ListView listView = (ListView) findViewById(R.id.cpi_listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int position, long id) {
				PreVendaDetMobileVO preVendaDetMobileVO = (PreVendaDetMobileVO) listPreVendaDet.get(position);
				chamaItem(preVendaDetMobileVO.getId());
			}
		});

		carregaItens();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode){
			case CONSULTA_ITENS:
				if(resultCode == RESULT_OK) {
					carregaItens();
				}
				break;
		}
	}

	private void carregaItens() {
		try {
			PedidoController pedido = new PedidoController();

			List<PreVendaDetMobileVO> listaItens = pedido.getItensPreVenda(idPreVendaCab, true, this);
			String[] from = { "gtin_produto", "id_produto", "nome_produto", "quantidade","valor_unitario", "valor_total" };
			int[] to = {R.id.cpiLista_tvGtinProduto, R.id.cpiLista_tvCodigoProduto, R.id.cpiLista_tvNomeProduto, R.id.cpiLista_tvQuantidade, R.id.cpiLista_tvValorUnit, R.id.cpiLista_tvValorTotal };
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

			for (PreVendaDetMobileVO preVendaDetMobileVO : listaItens) {
				HashMap<String, String> map = new HashMap<String, String>();

				// Items with no linked product still get a row, labelled INATIVO with a blank
				// code, so row positions keep matching the item list.
				if (preVendaDetMobileVO.getProduto() != null) {
					map.put("gtin_produto", preVendaDetMobileVO.getGtinProduto());
					map.put("nome_produto", preVendaDetMobileVO.getProduto().getNome());
					map.put("id_produto", preVendaDetMobileVO.getProduto().getId().toString());
				} else {
					map.put("gtin_produto", preVendaDetMobileVO.getGtinProduto());
					map.put("nome_produto", "INATIVO");
					map.put("id_produto", "");
				}

				// These values are turned into text with toString, so a null quantity or value
				// throws. The catch below then shows a toast, and the list keeps whatever adapter
				// it had before.
				map.put("quantidade", preVendaDetMobileVO.getQuantidade().toString());
				map.put("valor_unitario", preVendaDetMobileVO.getValorUnitario().toString());
				map.put("valor_total", preVendaDetMobileVO.getValorTotal().toString());
				fillMaps.add(map);
			}

			SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
					R.layout.layout_consultapdi_list, from, to);
			ListView listView = (ListView) findViewById(R.id.cpi_listView);
			listPreVendaDet = listaItens;
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Opens PedidoItensActivity for one item, with NUMERO_ITENS and ID_TABELA_PRECO passed as "0".
	 * The CONSULTA_ITENS request code is what onActivityResult checks before reloading.
	 */
	private void chamaItem(Integer idPreVendaDet) {
		Intent intent = new Intent(this, PedidoItensActivity.class);
		intent.putExtra("ORIGEM", "ConsultaPedidoItensActivity");
		intent.putExtra("ID_PRE_VENDA", idPreVendaCab);
		intent.putExtra("ID_PRE_VENDA_DET", idPreVendaDet.toString());
		intent.putExtra("NUMERO_ITENS", "0");
		intent.putExtra("ID_TABELA_PRECO", "0");

		startActivityForResult(intent, CONSULTA_ITENS);
	}

}
