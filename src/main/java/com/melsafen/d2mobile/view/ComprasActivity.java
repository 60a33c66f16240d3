/*
 * Shows a product list for purchases, filtered by the text in an edit field, with sale value,
 * purchase value and final cost per row. Each change to the filter re-queries ProdutoController
 * and rebuilds the list adapter. A camera button starts a ZXing scan. Its non-empty result is
 * written into the filter field, and the text watcher then reloads the list with the scanned code
 * as the filter.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComprasActivity extends AppCompatActivity {

    private static final String TAG = "ComprasActivity";
    /**
     * Holds the products from the latest query; each reload replaces it.
     */
    List<ProdutoVO> listProduto;
    ImageButton btCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compras);
        //toolbar personalizada
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("Compras");
        myToolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(myToolbar);

        //fim toolbar personalizada

        this.listaProduto();

        EditText etFiltro = (EditText) findViewById(R.id.compra_etFiltro);
        etFiltro.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires this, including text set by a scan result, so each keystroke
                // runs a new query and a new adapter.
                listaProduto();
            }
        });

        btCamera = (ImageButton) findViewById(R.id.compra_btCamera);
        btCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chamaCamera();
            }
        });

    }

    private void listaProduto() {
        try{

            // Keys pair with the view ids below by position, so nome fills compra_tvNome and
            // custo_final fills compra_tvCusto; both arrays must keep the same order.
            String[] from = {"nome", "valor_venda","valor_compra","custo_final"};

            //the fields to bind to these views
            int[] to = {R.id.compra_tvNome, R.id.compra_tvValorVenda,R.id.compra_tvValorUnitario,R.id.compra_tvCusto};

            String filtro = ((EditText)findViewById(R.id.compra_etFiltro)).getText().toString();
            ProdutoController pc = new ProdutoController();
            listProduto = pc.getListaProduto(this, filtro, 0);
            List<HashMap<String, String>> fillMaps = new ArrayList<>();
            HashMap<String, String> map;
            // When nothing matches, fillMaps stays empty and the new adapter still replaces the
            // old one, which clears the list.
            if(!listProduto.isEmpty()) {
                for(ProdutoVO p : this.listProduto){
                    map = new HashMap<>();
                    map.put("nome", p.getNome());
                    // The sale value is used without a null check, so a null here throws and lands
                    // in the catch below.
                    map.put("valor_venda", Biblioteca.formataValor(p.getValorVenda().toString()));

                    // A null purchase value or final cost is shown as empty text instead of a
                    // formatted value.
                    if(p.getValorCompra() != null){
                        map.put("valor_compra", Biblioteca.formataValor(p.getValorCompra().toString()));
                    }else {
                        map.put("valor_compra", "");
                    }

                    if(p.getCustoFinal() != null){
                        map.put("custo_final", Biblioteca.formataValor(p.getCustoFinal().toString()));
                    }else {
                        map.put("custo_final", "");
                    }
                    fillMaps.add(map);
                }
            }
            SimpleAdapter adapter = new SimpleAdapter(this, fillMaps, R.layout.layout_compras_list, from, to);

            ListView lvCompras = (ListView) findViewById(R.id.compra_lvProduto);
            lvCompras.setAdapter(adapter);

        }catch(Exception ex){

            // On any failure the previous adapter stays on the list, and only a toast with the
            // exception message is shown.
            Toast.makeText(ComprasActivity.this, "Ocorreu um erro ao efetuar a busca." + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void chamaCamera() {
        // The scan runs in another activity, and its result comes back through onActivityResult.
        IntentIntegrator integrator = new IntentIntegrator(this);
        integrator.setPrompt("Leitura de Código");
        integrator.setBeepEnabled(true);

        // Fixa a orientação da tela durante a leitura
        integrator.setOrientationLocked(true);

        // inicia o scan
        integrator.initiateScan();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns null when the result did not come from the scanner, so those results go to
        // super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            String contents = result.getContents();
            // A null or empty content leaves the filter as it was, for example after a cancelled
            // scan; otherwise setText triggers the watcher and the reload.
            if( contents != null && !"".equals(contents)) {
                Log.e(TAG, contents);
                ((EditText) findViewById(R.id.compra_etFiltro)).setText(contents);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
