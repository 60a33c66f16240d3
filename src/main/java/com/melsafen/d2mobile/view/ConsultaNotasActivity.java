/*
 * Shows the notes issued in a date range, with totals and a commission figure. Two date fields in
 * dd/MM/yyyy start at today and are changed through one shared DatePickerDialog; campo records
 * which field the picker writes into. Each change of either field reloads the list from the local
 * consulta_venda data through ConsultaVendasController. The load button runs recarregaVendas in
 * the background: it parses the dates, stores them on the shared configuration, downloads sales
 * through RequisicaoWebService, replaces the consulta_venda table and then reloads the list.
 */
package com.melsafen.d2mobile.view;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ConsultaVendasVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ConsultaNotasActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ConsultaVendasActivity";

    /**
     * This is the key passed to showDialog, and onCreateDialog turns it into the date picker.
     */
    static final int DATE_DIALOG_ID = 0;
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * A value of 1 targets the start-date field and any other value targets the end-date field; it
     * is set before updateDisplay or showDialog runs.
     */
    private int campo;

    List<ConsultaVendasVO> listVendas;

    /**
     * These are filled by setDataFiltro and set to null when either field cannot be parsed.
     */
    private Date dataInicialFiltro;
    private Date dataFinalFiltro;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_consulta_notas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Consulta Notas");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        try {
            Button pButton = (Button) findViewById(R.id.cn_btBuscaData);
            Button pButtonFim = (Button) findViewById(R.id.cn_btBuscaDataFim);

            final Calendar c = Calendar.getInstance();
            pYear = c.get(Calendar.YEAR);
            pMonth = c.get(Calendar.MONTH);
            pDay = c.get(Calendar.DAY_OF_MONTH);

            // updateDisplay writes into the field that campo selects, so campo is set before each
            // call. These first writes happen before the TextWatchers are attached, so filling in
            // today's date does not trigger a reload.
            campo = 1;
            updateDisplay();
            campo = 2;
            updateDisplay();

            pButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The target field is chosen before the picker opens, so onDateSet writes into
                    // the field whose button was pressed. showDialog builds the dialog only once
                    // through onCreateDialog and reuses it afterwards.
                    campo = 1;
                    showDialog(DATE_DIALOG_ID);
                }

            });

            pButtonFim.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    campo = 2;
                    showDialog(DATE_DIALOG_ID);
                }
            });

            TextView tvInicio = (TextView) findViewById(R.id.cn_tvData);
            tvInicio.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // updateDisplay changes the text once per picked date, so each pick reloads
                    // the list once.
                    carregaVendas();
                }
            });

            TextView tvFim = (TextView) findViewById(R.id.cn_tvDataFim);
            tvFim.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    carregaVendas();
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the load button is handled; clicks from any other view are ignored.
        if (v.getId() == R.id.cn_btCarregaDados) {
            new recarregaVendas().execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded after any child activity returns RESULT_OK; requestCode is not
        // checked.
        if (resultCode == RESULT_OK) {
            carregaVendas();
        }
    }

    private void updateDisplay() {
        TextView textView;
        if (campo == 1) {
            textView = (TextView) findViewById(R.id.cn_tvData);
        } else {
            textView = (TextView) findViewById(R.id.cn_tvDataFim);
        }
        // Day and month are padded to two characters with "0", and the zero-based month gets +1.
        // Day 5 of month index 2 becomes "05/03/" plus the year and a trailing space. The fixed
        // substring offsets used in carregaVendas and setDataFiltro depend on this layout.
        textView.setText(new StringBuilder().append(Biblioteca.putCaracter(String.valueOf(pDay), 2, "H", "0")).append("/").append(Biblioteca.putCaracter(String.valueOf(pMonth + 1), 2, "H", "0")).append("/").append(pYear)
                .append(" "));
    }

    private DatePickerDialog.OnDateSetListener pDateSetListener = new DatePickerDialog.OnDateSetListener() {

        // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored unchanged.
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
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
                // The picker opens at the date last stored in pYear, pMonth and pDay.
                return new DatePickerDialog(this, pDateSetListener, pYear, pMonth, pDay);
        }
        return null;
    }

    private void carregaVendas() {
        try {

            // The configuration comes from the shared Container under "configuracao".
            ConfiguracaoMobileVO grupo = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

            List<VendedorMobileVO> listaVendedor = new ConfiguracaoController().getVendedor(this);
            VendedorMobileVO vendedorAtivo = null;
            if (!listaVendedor.isEmpty()) {
                // The active seller is the one whose id equals the configured default seller; if
                // several match, the last one wins, and it stays null if none match.
                for (VendedorMobileVO vendedor : listaVendedor) {
                    if (vendedor.getId().compareTo(grupo.getVendedorPadrao().getId()) == 0) {
                        vendedorAtivo = vendedor;
                    }
                }
            }

            ConsultaVendasController cc = new ConsultaVendasController();
            TextView tvInicio = (TextView) findViewById(R.id.cn_tvData);
            TextView tvFim = (TextView) findViewById(R.id.cn_tvDataFim);


            String text = tvInicio.getText().toString();
            // The offsets turn "dd/MM/yyyy" into "yyyy-MM-dd", so "05/03/YYYY " becomes
            // "YYYY-03-05". A text shorter than 10 characters throws, and the catch below reports
            // it in a toast.
            String dataInicial = text.substring(6, 10) + "-" + text.substring(3, 5) + "-" + text.substring(0, 2);

            text = tvFim.getText().toString();
            String dataFinal = text.substring(6, 10) + "-" + text.substring(3, 5) + "-" + text.substring(0, 2);

            listVendas = cc.getVendas(dataInicial, dataFinal, this);

            // The keys and view ids are matched by position, so both arrays must keep the same
            // order.
            String[] de = {"nome_cliente", "numero", "data_emissao", "valor_total", "comissao"};
            int[] para = {R.id.consultavendasLista_tvNomeCliente, R.id.consultavendasLista_tvNumero, R.id.consultavendasLista_tvData, R.id.consultavendasLista_tvValor, R.id.consultavendasLista_tvComissao};

            ArrayList<HashMap<String, String>> lista = new ArrayList<>();

            BigDecimal totalPedidos = BigDecimal.ZERO;
            BigDecimal totalVendas = BigDecimal.ZERO;
            BigDecimal totalOutros = BigDecimal.ZERO;
            BigDecimal totalComissao = BigDecimal.ZERO;
            for (ConsultaVendasVO venda : listVendas) {
                HashMap<String, String> map = new HashMap<>();
                if (venda.getCliente() == null) {
                    map.put("nome_cliente", "");
                } else {
                    map.put("nome_cliente", venda.getCliente().getNome());
                }
                map.put("data_emissao", Biblioteca.formatDataView(venda.getDataEmissao()));
                // The number is parsed to an int and printed back, which drops leading zeros
                // ("000123" shows as "123"). A non-numeric value throws and stops the whole load.
                map.put("numero", venda.getNumero() == null ? "" : String.valueOf(Integer.parseInt(venda.getNumero())));
                map.put("valor_total", Biblioteca.formataValor(venda.getValorTotal(), true));
                // Only notes of type "VD" show their own commission; every other type shows zero.
                if (venda.getTipoNota().equals("VD")) {
                    map.put("comissao", Biblioteca.formataValor(venda.getComissao(), true));
                } else {
                    map.put("comissao", Biblioteca.formataValor(BigDecimal.ZERO, true));
                }
                lista.add(map);

                // Every note is added to totalPedidos and also to either totalVendas or
                // totalOutros, so totalPedidos always equals totalVendas plus totalOutros.
                totalPedidos = totalPedidos.add(venda.getValorTotal());

                if (venda.getTipoNota().equals("VD")) {
                    totalVendas = totalVendas.add(venda.getValorTotal());
                } else {
                    totalOutros = totalOutros.add(venda.getValorTotal());
                }
            }

            TextView tvTotal = (TextView) findViewById(R.id.cn_tvTotal);
            tvTotal.setText(Biblioteca.formataValor(totalPedidos, true));

            tvTotal = (TextView) findViewById(R.id.cn_tvTotalVendas);
            tvTotal.setText(Biblioteca.formataValor(totalVendas, true));

            tvTotal = (TextView) findViewById(R.id.cn_tvTotalOutros);
            tvTotal.setText(Biblioteca.formataValor(totalOutros, true));

            // The commission is computed from the VD sales total and the seller's percentage, not
            // by summing each row's comissao; with no matching seller or a rate of zero it stays
            // at zero.
            if (vendedorAtivo != null && vendedorAtivo.getComissao() != null && vendedorAtivo.getComissao().compareTo(BigDecimal.ZERO) > 0) {
                // DECIMAL64 keeps 16 significant digits, so sales of 1234567.89 at 10% give
                // 123456.789 before the rounding to cents below.
                totalComissao = totalVendas.multiply(vendedorAtivo.getComissao(), MathContext.DECIMAL64);
                // Dividing by 100 turns the percentage rate into a fraction.
                totalComissao = totalComissao.divide(BigDecimal.valueOf(100), MathContext.DECIMAL64);
                // HALF_DOWN rounds an exact half toward zero, so 12.345 becomes 12.34 while
                // 12.3451 becomes 12.35.
                totalComissao = totalComissao.setScale(2, RoundingMode.HALF_DOWN);
            }

            tvTotal = (TextView) findViewById(R.id.cn_tvTotalComissao);
            tvTotal.setText(Biblioteca.formataValor(totalComissao, true));

            // A new adapter is built on every load, replacing the previous rows.
            SimpleAdapter adapter = new SimpleAdapter(this, lista, R.layout.layout_consulta_vendas_list, de, para);

            ListView listView = (ListView) findViewById(R.id.cn_listView);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception text is appended directly after the fixed message.
            Toast toast = Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }
    }

    /**
     * The progress dialog is opened and closed in onPreExecute and onPostExecute, and the download
     * runs in doInBackground. The task returns a list whose first element is "" on success or an
     * error text otherwise, and every path adds exactly one element.
     */
    private class recarregaVendas extends AsyncTask<Void, Void, List<String>> {

        private ProgressDialog dialog = new ProgressDialog(ConsultaNotasActivity.this);

        /**
         * This is written in doInBackground before publishProgress and read by onProgressUpdate.
         */
        String progresso = "";

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage(getResources().getString(R.string.msg_processando));
            this.dialog.show();
        }

        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> messages = new ArrayList<>();
            try {

                setDataFiltro();

                // setDataFiltro sets both dates to null on a parse failure, so either check stops
                // the task with the same message.
                if(dataInicialFiltro == null){
                    messages.add("Erro filtro datas");
                    return messages;
                }

                if(dataFinalFiltro == null){
                    messages.add("Erro filtro datas");
                    return messages;
                }

                ConfiguracaoMobileVO preferencia = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

                // The range is stored on the shared configuration object that importaVendas
                // receives.
                preferencia.setDataInicialFiltro(dataInicialFiltro);
                preferencia.setDataFinalFiltro(dataFinalFiltro);

                progresso = getResources().getString(R.string.msg_processando);
                publishProgress();
                messages = buscarVendasServidor(preferencia);
                // buscarVendasServidor also puts "" first on success, so a non-empty first element
                // is passed on as the error text.
                if (!messages.get(0).equals("")) {
                    return messages;
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any earlier messages are dropped, so the exception text becomes the only
                // element.
                messages.clear();
                messages.add(e.getMessage());
                Log.e(TAG, e.getMessage());
            }
            return messages;
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            this.dialog.setMessage(progresso);
        }

        @Override
        protected void onPostExecute(final List<String> messages) {
            // The dialog is dismissed only if it is still showing.
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            String m = messages.get(0);
            if (m.equals("")) {
                // On success the list is rebuilt from the table that buscarVendasServidor has just
                // rewritten.
                carregaVendas();
                Toast toast = Toast.makeText(ConsultaNotasActivity.this, "Processo Finalizado!", Toast.LENGTH_LONG);
                toast.show();
            } else {
                Toast toast = Toast.makeText(ConsultaNotasActivity.this, m, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    /**
     * Uses the same dd/MM/yyyy to yyyy-MM-dd conversion as carregaVendas, then parses both results
     * with formatDateDb. Any failure clears both fields, which doInBackground treats as an error.
     */
    private void setDataFiltro() {
        try {
            TextView tvInicio = (TextView) findViewById(R.id.cn_tvData);
            TextView tvFim = (TextView) findViewById(R.id.cn_tvDataFim);

            String text = tvInicio.getText().toString();
            String dataInicial = text.substring(6, 10) + "-" + text.substring(3, 5) + "-" + text.substring(0, 2);

            text = tvFim.getText().toString();
            String dataFinal = text.substring(6, 10) + "-" + text.substring(3, 5) + "-" + text.substring(0, 2);

            dataInicialFiltro = Biblioteca.formatDateDb().parse(dataInicial);
            dataFinalFiltro = Biblioteca.formatDateDb().parse(dataFinal);

        } catch (Exception e) {
            e.printStackTrace();
            dataInicialFiltro = null;
            dataFinalFiltro = null;
        }
    }

    private List<String> buscarVendasServidor(ConfiguracaoMobileVO preferencia) {
        List<String> messages = new ArrayList<>();
        SQLiteDatabase myBanco = null;
        try {
            RequisicaoWebService rws = new RequisicaoWebService();

            List<ConsultaVendasVO> vendas = rws.importaVendas(preferencia);

            // An empty download leaves the stored notes unchanged and still counts as success.
            if (!vendas.isEmpty()) {

                DatabaseOpenHelper dbHelper = new DatabaseOpenHelper(ConsultaNotasActivity.this);
                myBanco = dbHelper.getWritableDatabase();
                myBanco.beginTransaction();

                // The table is emptied before the inserts, in one transaction with them. An
                // exception partway through rolls back to the previous rows.
                myBanco.delete("consulta_venda", null, null);

                for (ConsultaVendasVO venda : vendas) {
                    ContentValues contentValues = new ContentValues();

                    // A note without a customer throws here, and the transaction is rolled back.
                    contentValues.put("nome_cliente", venda.getCliente().getNome());
                    contentValues.put("fantasia_cliente", venda.getCliente().getFantasia());
                    contentValues.put("data_emissao", Biblioteca.formatDateDb().format(venda.getDataEmissao()));
                    contentValues.put("id_cliente", venda.getCliente().getId());
                    contentValues.put("numero", venda.getNumero());
                    contentValues.put("serie", venda.getSerie());
                    // Commission and total are stored as BigDecimal text.
                    contentValues.put("comissao", venda.getComissao().toString());
                    contentValues.put("valor_total", venda.getValorTotal().toString());
                    contentValues.put("tipo_nota", venda.getTipoNota());

                    myBanco.insert("consulta_venda", null, contentValues);
                }
                // The transaction is marked successful only after every insert; endTransaction in
                // finally then commits it, or rolls it back if this line was never reached.
                myBanco.setTransactionSuccessful();
            }
            // An empty string is the success marker that doInBackground and onPostExecute check
            // for.
            messages.add("");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, e.getMessage());
            messages.add(e.getMessage());
        } finally {
            // The transaction is ended only when the database was opened, which happens only for a
            // non-empty download.
            if (myBanco != null) {
                myBanco.endTransaction();
                myBanco.close();
            }
        }
        return messages;
    }
}
