/*
 * Lets the user pick a start and an end date, then lists that range's pre-sales grouped by day,
 * with a count and value per day and grand totals. Both dates are held as "dd/MM/yyyy " text in
 * two TextViews, and one date dialog serves both. The campo field records which TextView the next
 * picked date is written to. Any text change in either TextView fires carregaPedidos, which reads
 * both texts back, reorders them to year-month-day strings and queries PedidoController.
 */
package com.melsafen.d2mobile.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ConsultaPedidosDataVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConsultaPedidosActivity extends AppCompatActivity {
	private static final String TAG = "ConsultaPedidosActivity";

	List<PreVendaCabMobileVO> listPreVendaCab;

	/**
	 * pYear, pMonth and pDay are shared by both date fields: they hold the date last picked for
	 * either one, and the dialog is first built on them. pMonth is zero-based, as Calendar and
	 * DatePicker give it, hence the +1 when it is shown.
	 */
	private int pYear;
	private int pMonth;
	private Date dataInicialFiltro;
	private Date dataFinalFiltro;
	private int pDay;
	static final int DATE_DIALOG_ID = 0;
	/**
	 * A value of 1 selects the start-date TextView and any other value the end-date one; each
	 * button sets it before opening the dialog.
	 */
	private int campo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_pedidos);

		Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
		myToolbar.setTitle("Consulta Pedidos");
		myToolbar.setLogo(R.mipmap.ic_launcher);
		setSupportActionBar(myToolbar);


		try {
			Button pButton;
			pButton = (Button) findViewById(R.id.cpl_btBuscaData);
			Button pButton2 = (Button) findViewById(R.id.cpl_btBuscaDataFim);

			final Calendar c = Calendar.getInstance();
			pYear = c.get(Calendar.YEAR);
			pMonth = c.get(Calendar.MONTH);
			pDay = c.get(Calendar.DAY_OF_MONTH);
			// Both fields start at today's date. The text watchers are attached only further down,
			// so these two writes run no query, and the list stays empty until a date is picked.
			campo = 1;
			updateDisplay();
			campo = 2;
			updateDisplay();

			pButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					campo = 1;
					// showDialog builds the dialog once through onCreateDialog and then reuses it,
					// so the same DatePickerDialog serves both buttons, and campo decides which
					// field the picked date lands in.
					showDialog(DATE_DIALOG_ID);
				}
			});
			pButton2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					campo = 2;
					showDialog(DATE_DIALOG_ID);
				}
			});

			TextView data = (TextView) findViewById(R.id.cpl_tvData);
			data.addTextChangedListener(new TextWatcher() {

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
				@Override
				public void afterTextChanged(Editable s) {
					// Runs on every text change of the start field, including the changes made by
					// updateDisplay.
					carregaPedidos();
				}
			});

			data = (TextView) findViewById(R.id.cpl_tvDataFim);
			data.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				}
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {

				}
				@Override
				public void afterTextChanged(Editable s) {
					carregaPedidos();
				}
			});
		} catch  (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateDisplay() {
		TextView tvData;
		if (campo == 1) {
			tvData = (TextView) findViewById(R.id.cpl_tvData);
		} else {
			tvData = (TextView) findViewById(R.id.cpl_tvDataFim);
		}
		// Day and month pass through Biblioteca.putCaracter with width 2, side "H" and filler "0".
		// carregaPedidos reads this text back by fixed positions 0-2, 3-5 and 6-10, so day and
		// month must each take exactly two characters.
		tvData.setText(new StringBuilder()
				.append(Biblioteca.putCaracter(String.valueOf(pDay), 2, "H", "0")).append("/")
				.append(Biblioteca.putCaracter(String.valueOf(pMonth + 1), 2, "H", "0")).append("/")
				.append(pYear).append(" "));
	}

	private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// The picked values overwrite the shared date and are written into whichever field
			// campo selects; that text change then reloads the list.
			pYear = year;
			pMonth = monthOfYear;
			pDay = dayOfMonth;
			updateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				return new DatePickerDialog(this,
						pDateSetListener, pYear, pMonth, pDay);
		}
		// Any id other than DATE_DIALOG_ID gets no dialog.
		return null;
	}

	private void setDataFiltro ( ) {
		String data;
		try {
			TextView pTextView1 = (TextView) findViewById(R.id.cpl_tvData);
			TextView pTextView2 = (TextView) findViewById(R.id.cpl_tvDataFim);

			data = pTextView1.getText().toString();
			String dataIn = data.substring(6,10) + "-" + data.substring(3,5) + "-" + data.substring(0,2);
			data = pTextView2.getText().toString();
			String dataFim = data.substring(6,10) + "-" + data.substring(3,5) + "-" + data.substring(0,2);

			dataInicialFiltro = Biblioteca.formatDateDb().parse(dataIn);
			dataFinalFiltro = Biblioteca.formatDateDb().parse(dataFim);
		} catch (Exception e) {
			e.printStackTrace();
			dataInicialFiltro = null;
			dataFinalFiltro = null;
		}
	}

	private void carregaPedidos() {
		try {
			PedidoController pedido = new PedidoController();

			TextView pTextView1 = (TextView) findViewById(R.id.cpl_tvData);
			TextView pTextView2 = (TextView) findViewById(R.id.cpl_tvDataFim);

			String data = pTextView1.getText().toString();
			// Reorders "dd/MM/yyyy " into "yyyy-MM-dd": substring(6,10) is the year, (3,5) the
			// month and (0,2) the day. Text shorter than ten characters throws, and the error is
			// reported in the toast.
			String dataIniFiltro = data.substring(6,10) + "-" + data.substring(3,5) + "-" + data.substring(0,2);
			data = pTextView2.getText().toString();
			String dataFimFiltro = data.substring(6,10) + "-" + data.substring(3,5) + "-" + data.substring(0,2);

			listPreVendaCab = pedido.getPreVendas(dataIniFiltro ,dataFimFiltro, this);
			String[] from = { "DATA", "NUMERO", "VALOR" };
			int[] to = {R.id.consultapedidosdia_tvData, R.id.consultapedidosdia_tvNumeroDePedidos, R.id.consultapedidosdia_tvValor };
			List<HashMap<String, String>> fillMaps = new ArrayList<HashMap<String, String>>();

			BigDecimal valorTotal = BigDecimal.ZERO;
			Integer totalPedidos = 0;
			List<ConsultaPedidosDataVO> dataPedidos;
			dataPedidos = new ArrayList<ConsultaPedidosDataVO>();

			// A null or empty result leaves both totals at zero and the day list empty.
			if (listPreVendaCab != null && ! listPreVendaCab.isEmpty()) {
				totalPedidos = listPreVendaCab.size();

				// agrupa os pedidos por data
				for (PreVendaCabMobileVO preVendaCabMobileVO : listPreVendaCab) {
					valorTotal = valorTotal.add(preVendaCabMobileVO.getValor());
					boolean achou = false;
					// A linear search over the groups built so far, where two dates are equal when
					// compareTo returns 0. For example, orders worth 10, 20 and 5, with the first
					// and third on the same date, give two groups: (2 orders, 15) and (1 order,
					// 20). Groups appear in order of first appearance, with a grand total of 35
					// and 3 orders.
					for (int j = 0; j < dataPedidos.size(); j++) {
						if (preVendaCabMobileVO.getDataPv().compareTo(
								dataPedidos.get(j).getDataPedido()) == 0) {
							dataPedidos.get(j).setNumeroDePedidos(dataPedidos.get(j).getNumeroDePedidos() + 1);
							dataPedidos.get(j).setValorTotal(dataPedidos.get(j).getValorTotal().add(preVendaCabMobileVO.getValor()));
							achou = true;
						}
					}
					if (achou == false) {
						dataPedidos.add(new ConsultaPedidosDataVO(preVendaCabMobileVO.getDataPv(), preVendaCabMobileVO.getValor(), 1));
					}
				}
			}
			for (ConsultaPedidosDataVO peso : dataPedidos) {
				HashMap<String, String> map = new HashMap<String, String>();

				map.put("DATA", Biblioteca.formatDataView(peso.getDataPedido()));
				map.put("NUMERO", peso.getNumeroDePedidos().toString());
				map.put("VALOR", Biblioteca.formataValor(peso.getValorTotal(), true));
				fillMaps.add(map);
			}

			TextView tvTotal = (TextView) findViewById(R.id.cpl_tvTotal);
			tvTotal.setText(Biblioteca.formataValor(valorTotal, true));

			TextView tvNPedidos = (TextView) findViewById(R.id.cpl_tvNumeroPedidos);
			tvNPedidos.setText(totalPedidos.toString());

			SimpleAdapter adapter = new SimpleAdapter(this, fillMaps,
					R.layout.layout_consulta_pedidos_dia, from, to);
			ListView listView = (ListView) findViewById(R.id.cpl_listView);
			listView.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}
	}


}
