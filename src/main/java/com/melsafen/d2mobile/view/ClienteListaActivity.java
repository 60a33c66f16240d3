/*
 * Lists clients with a live text filter and acts on the tapped row depending on which screen
 * opened it. Each text change re-queries ClienteController.getListaCliente and rebuilds the
 * adapter, keeping listCliente in the same order as the rows. When the caller is
 * PedidoDetalheActivity, a tap returns the client id as a result. When it is anyone else, a tap
 * opens ClienteDetalheActivity. A new client is created through ClienteNovoActivity, and a
 * successful result refreshes the list.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ClienteMobileVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClienteListaActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ClienteListaActivity";
    private final static int NOVO_CLIENTE = 1;
    /**
     * The ORIGEM extra. It decides whether a tap returns a result or opens the detail screen.
     */
    String quemChamou;
    /**
     * Replaced on every search, and indexed by the ListView position in onItemClick.
     */
    List<ClienteMobileVO> listCliente = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_lista);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Lista Clientes");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        // Runs before the listener is attached, with the filter field still empty, so the first
        // load shows every client.
        listaCliente();
        quemChamou  = getIntent().getStringExtra("ORIGEM");
        ((EditText) findViewById(R.id.clienteLista_etFiltro)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after each keystroke, so each character typed runs a new database query.
                listaCliente();
            }
        });

        ((ListView) findViewById(R.id.clienteLista_lvCliente)).setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position lines up with listCliente because the adapter rows are
                        // built from it in the same order.
                        ClienteMobileVO selecionado = listCliente.get(position);
                        // The id goes back as a String under CODIGO_RETORNO and the screen closes,
                        // so the caller receives it in its own onActivityResult.
                        if(quemChamou.equals("PedidoDetalheActivity")){
                            Bundle bundle = new Bundle();
                            bundle.putString("CODIGO_RETORNO", String.valueOf(selecionado.getId()));
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            setResult(RESULT_OK, intent);
                            finish();
                        }else{
                            abreCadastroDetalhe(selecionado.getId());
                        }
                    }
                }
        );
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.clienteLista_ibNovo:
                novoCliente();
                break;
            default:
                // Nada.
        }
    }

    private void novoCliente(){
        Intent intent = new Intent(this, ClienteNovoActivity.class);
        intent.putExtra("ORIGEM", "ClienteListaActivity");
        // NOVO_CLIENTE is the request code that onActivityResult checks.
        startActivityForResult(intent, NOVO_CLIENTE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new client came back through the client import: show it.
        if (requestCode == NOVO_CLIENTE && resultCode == RESULT_OK) {
            // The reload uses the filter text still in the field, so the new client shows only if
            // it matches that filter.
            listaCliente();
        }
    }

    /**
     * Rebuilds the adapter from scratch. Any error is shown in a toast and leaves the previous
     * list on screen.
     */
    private void listaCliente(){
        try {
            String nome = ((EditText) findViewById(R.id.clienteLista_etFiltro)).getText().toString();
            ClienteController clienteController = new ClienteController();
            listCliente = clienteController.getListaCliente(this, nome);

            String[] de = {"nome", "fantasia", "cpf_cnpj", "_id"};

            int[] para = {R.id.clienteLista_tvNome, R.id.clienteLista_tvFantasia, R.id.clienteLista_tvCpfCnpj, R.id.clienteLista_tvIdCliente};

            List<Map<String, String>> _data = new ArrayList<Map<String, String>>();

            if( !listCliente.isEmpty()) {
                for(ClienteMobileVO cliente : listCliente){
                    Map<String, String> item = new HashMap<String, String>();
                    // The id is shown in front of the name, e.g. "12 - Maria". The id also goes
                    // into its own row view under the "_id" key.
                    item.put("nome", cliente.getId() + " - " + cliente.getNome());
                    item.put("fantasia", cliente.getFantasia());
                    item.put("cpf_cnpj", Biblioteca.formatCpfCnpj(cliente.getCpfCnpj()));
                    item.put("_id", cliente.getId().toString());
                    _data.add(item);
                }
            }
            SimpleAdapter adapter = new SimpleAdapter(this, _data, R.layout.layout_cliente_list, de, para);
            ((ListView) findViewById(R.id.clienteLista_lvCliente)).setAdapter(adapter);
        }catch (Exception exp){
            Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + exp.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void abreCadastroDetalhe(Integer idCLiente){
        Intent intent = new Intent(this, ClienteDetalheActivity.class);
        // Passed as an int extra, which is the type ClienteDetalheActivity reads with getIntExtra.
        intent.putExtra("ID_CLIENTE", idCLiente);
        startActivity(intent);
    }
}
