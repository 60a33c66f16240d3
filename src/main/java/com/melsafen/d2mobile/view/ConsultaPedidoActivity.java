/*
 * Lists pre-sale orders whose date falls between a start date and an end date chosen on screen,
 * with totals for order count, checked orders and product weight. Both dates start as today. One
 * shared date picker writes into whichever field campo selects, and a change to either field's
 * text reloads the list through carregaPedidos. Tapping a row opens the order detail screen for a
 * result, and an OK result triggers another reload.
 */
package com.melsafen.d2mobile.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class ConsultaPedidoActivity extends AppCompatActivity {

	/**
	 * Orders behind the current adapter, in row order. It is replaced only after a load has built
	 * its rows, so a row position indexes the same list that is shown.
	 */
	List<PreVendaCabMobileVO> listPreVendaCab;
	private static final String TAG = "ConsultaPedidoActivity";
	/**
	 * Day, month and year last chosen, shared by both date fields; pMonth is zero-based, as
	 * Calendar and DatePicker give it.
	 */
	private int pDay;
    private int pMonth;
    private int pYear;
    static final int DATE_DIALOG_ID = 0;
    /**
     * Selects the target of updateDisplay and of the date picker: 1 is the start date field and 2
     * is the end date field.
     */
    private int campo;
    private static final int SELECIONA_PREVENDA = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consulta_pedido);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Consulta Pedidos");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);
        
        Button btBuscaData = (Button) findViewById(R.id.cp_btBuscaData);
        Button btBuscaDataFim = (Button) findViewById(R.id.cp_btBuscaDataFim);
        
        // Both fields are filled before the text watchers are attached, so these two writes load
        // nothing; the single initial load runs at the end of onCreate.
        Calendar data = Calendar.getInstance();
        pYear = data.get(Calendar.YEAR);
        pMonth = data.get(Calendar.MONTH);
        pDay = data.get(Calendar.DAY_OF_MONTH);	
        campo = 1;
        updateDisplay();
        
        campo = 2;
        updateDisplay();
        
        // Each button sets campo before it opens the picker, so the chosen date lands in the
        // matching field.
        btBuscaData.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	campo = 1;
                showDialog(DATE_DIALOG_ID);
            }
        });
        
        btBuscaDataFim.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	campo = 2;
                showDialog(DATE_DIALOG_ID);
            }
        });
		
		// Any change to either date text reloads the list, and every date set through the picker
		// causes such a change.
		TextView tv = (TextView) findViewById(R.id.cp_tvData);
		tv.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				carregaPedidos();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		tv = (TextView) findViewById(R.id.cp_tvDataFim);
		tv.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				carregaPedidos();
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
		});
		
		ListView lv = (ListView) findViewById(R.id.cp_listView);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            	// Row positions follow listPreVendaCab's order because the adapter rows were built
            	// from that same list.
            	PreVendaCabMobileVO pv = listPreVendaCab.get(position);
            	chamaPedido(pv.getId());
            }
        });
		
		carregaPedidos();
	}
	
	@Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);                    
		// Any request that ends with RESULT_OK triggers a reload, so changes made on the detail
		// screen show up; a cancel leaves the list as it is.
		switch(resultCode){
		case AppCompatActivity.RESULT_OK:
			carregaPedidos();
		break;
		case AppCompatActivity.RESULT_CANCELED:
		break;
		}
    }
	
	/**
	 * Writes the stored date as day/month/year with a trailing space into the field chosen by
	 * campo. carregaPedidos reads the day at positions 0-2, the month at 3-5 and the year at 6-10,
	 * so that layout must hold.
	 */
	private void updateDisplay() {
		TextView tv = null;
		
		if (campo == 1)
			tv = (TextView) findViewById(R.id.cp_tvData);
		else
			tv = (TextView) findViewById(R.id.cp_tvDataFim);
		
		tv.setText(
            new StringBuilder()
                    .append(Biblioteca.putCaracter(String.valueOf(pDay), 2, "H", "0")).append("/")
                    .append(Biblioteca.putCaracter(String.valueOf(pMonth + 1), 2, "H", "0")).append("/")
                    .append(pYear).append(" "));
	}
	
    
    /**
     * Stores the picked date in the shared fields and writes it to the field chosen by campo,
     * which fires that field's text watcher and reloads the list.
     */
    private android.app.DatePickerDialog.OnDateSetListener pDateSetListener = new android.app.DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            pYear = year;
            pMonth = monthOfYear;
            pDay = dayOfMonth;
            updateDisplay();
        }
    };
	
    /**
     * Reached through showDialog with DATE_DIALOG_ID, and the picker opens at the stored date. Any
     * other id gets no dialog.
     */
    protected Dialog onCreateDialog(int id) {
        switch (id) {
        case DATE_DIALOG_ID:
            return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

	private void chamaPedido(Integer idPreVenda) {
		Intent intent = new Intent(ConsultaPedidoActivity.this, PedidoDetalheActivity.class);
		intent.putExtra("ORIGEM", "ConsultaPedidoActivity");
		// The id travels as a string extra together with the caller's name, and the request code
		// lets onActivityResult reload the list once the detail screen returns.
		intent.putExtra("ID_PRE_VENDA", idPreVenda.toString());
		startActivityForResult(intent, SELECIONA_PREVENDA);
	}
	
	private void carregaPedidos() {
		try {
			PedidoController pc = new PedidoController();
			TextView tv = (TextView) findViewById(R.id.cp_tvData);
			TextView tv2 = (TextView) findViewById(R.id.cp_tvDataFim);
	    	String auxData = (tv.getText().toString());
	    	// Turns the shown dd/mm/yyyy text into yyyy-mm-dd for the query by slicing fixed
	    	// positions.
	    	auxData = auxData.substring(6, 10) + "-" + auxData.substring(3, 5) + "-" + auxData.substring(0, 2);
	    	String auxData2 = (tv2.getText().toString());
	    	auxData2 = auxData2.substring(6, 10) + "-" + auxData2.substring(3, 5) + "-" + auxData2.substring(0, 2);
	    	List<PreVendaCabMobileVO> listaPedidos = pc.getPreVendas(auxData, auxData2,this);
			// Keys of each row map, bound by position to the view ids in to.
			String[] from = new String[] {
					"cliente_nome", 
					"numero_itens", 
					"valor", 
					"_id", 
					"transmitido"
			};
			int[] to = new int[] {
					R.id.cpLista_tvNomeCliente, R.id.cpLista_tvNumeroItens, R.id.cpLista_tvValor
					, R.id.cpLista_tvIdPv, R.id.cpLista_tvTransmitido
			};
			
			Integer conferidos = 0;
			Integer pedidos = 0;
			List<HashMap<String,String>> lista = new ArrayList<HashMap<String,String>>();
			BigDecimal peso = BigDecimal.ZERO;
			for( PreVendaCabMobileVO i : listaPedidos) {		
				HashMap<String, String> map = new HashMap<String, String>();
				// A null client name shows as empty text.
				if (i.getClienteNome() == null)
					map.put("cliente_nome", "");
				else {
					// Names shorter than 33 characters go through putCaracter with width 70;
					// longer names are shown as they are.
					String nome = ( (i.getClienteNome().length() < 33) 
							? Biblioteca.putCaracter(i.getClienteNome(), 70, "L", " ") : i.getClienteNome()
							);
					map.put("cliente_nome", nome);
				}
				map.put("numero_itens", i.getNumeroItens().toString());
				map.put("valor", i.getValor().toString());
				map.put("_id", i.getId().toString());
				
				String campoTransmitido = "";
				// A null or N flag leaves the column blank, and any other value shows Transmitido.
				if (i.getTransmitido() == null || i.getTransmitido().equals("N"))
					campoTransmitido = "";
				else
					campoTransmitido = "Transmitido";
				
				map.put("transmitido", campoTransmitido);
				
				lista.add(map);
				pedidos++;
				if (i.getConferido().equals("S"))
					conferidos++;
				// Adds quantity times product weight for each item that has a product with a
				// weight. Items that lack either add nothing.
				for (int x = 0; x < i.getListPreVendaDetalhe().size(); x++) {
					if (i.getListPreVendaDetalhe().get(x).getProduto() != null)
						if (i.getListPreVendaDetalhe().get(x).getProduto().getPeso() != null) {
							// The sum is rounded to 2 places HALF_DOWN once, when shown. For
							// example, a total of 1.005 shows as 1.00, because an exact half
							// rounds down.
							peso = peso.add(i.getListPreVendaDetalhe().get(x).getQuantidade().multiply(i.getListPreVendaDetalhe().get(x).getProduto().getPeso()));
						}
				}
			}
			
			tv = (TextView) findViewById(R.id.cp_tvConferido);
			tv.setText(conferidos.toString());
			tv = (TextView) findViewById(R.id.cp_tvNumeroItens);
			tv.setText(pedidos.toString());
			tv = (TextView) findViewById(R.id.cp_tvPeso);
			tv.setText(peso.setScale(2, RoundingMode.HALF_DOWN).toString());
			SimpleAdapter adapter = new SimpleAdapter(this, lista, R.layout.layout_consultapd_list, from, to);
			ListView lv = (ListView) findViewById(R.id.cp_listView);
			// Set only after every row is built, so a failed load keeps the previous list for row
			// clicks.
			listPreVendaCab = listaPedidos;
			lv.setAdapter(adapter);
		} catch (Exception e) {
			// Any exception ends the load and shows its message in a toast.
			e.printStackTrace();
			Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(), Toast.LENGTH_LONG).show();
		} finally {
		}
	}



}
