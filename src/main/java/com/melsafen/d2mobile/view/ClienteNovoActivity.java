package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registers a new client on the server, or sends the changes of an existing one when ID_CLIENTE
 * is given. On success the client import runs (SincronizacaoActivity) and the screen closes with
 * RESULT_OK. The Sefaz button fills the form from the server's lookup of the CPF/CNPJ.
 */
public class ClienteNovoActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ClienteNovoActivity";
    private static final int SINCRONIZA_CLIENTE = 1;
    private static final String[] UFS = {"AC", "AL", "AM", "AP", "BA", "CE", "DF", "ES", "GO", "MA", "MG", "MS", "MT", "PA", "PB", "PE", "PI", "PR", "RJ", "RN", "RO", "RR", "RS", "SC", "SE", "SP", "TO"};

    /**
     * Null for a new client. In edit mode it is sent as the id of the client.
     */
    Integer idCliente;
    /**
     * Cities shown in the city spinner, in the same order, with their municipality codes.
     */
    List<ClienteMobileVO> listCidade = new ArrayList<>();
    /**
     * Client loaded for editing or returned by the Sefaz lookup. Its city is kept in the city
     * list of its UF even when no local client holds it.
     */
    ClienteMobileVO clienteCidade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_novo);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Cliente");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);

        Spinner spUf = (Spinner) findViewById(R.id.clienteNovo_spUf);
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, UFS);
        spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spUf.setAdapter(spinnerArrayAdapter);
        // The spinner also reports its first selection once laid out, which fills the cities of
        // the initial UF.
        spUf.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                carregaCidades();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // ClienteDetalheActivity sends ID_CLIENTE (as text) to edit; ClienteListaActivity sends
        // none for a new client.
        String id = getIntent().getStringExtra("ID_CLIENTE");
        if (id != null) {
            idCliente = Integer.valueOf(id);
            carregaCliente();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clienteNovo_btCadastrar:
                new clienteTask(false).execute(montaCliente());
                break;
            case R.id.clienteNovo_ibNovoSefaz:
                ClienteMobileVO cliente = new ClienteMobileVO();
                cliente.setCpfCnpj(getTexto(R.id.clienteNovo_tvCpfCnpj));
                new clienteTask(true).execute(cliente);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The client import finished, so the new client is in the local table.
        if (requestCode == SINCRONIZA_CLIENTE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void carregaCliente() {
        try {
            ClienteMobileVO cliente = new ClienteController().getCliente(idCliente.toString(), this);
            if (cliente != null) {
                preencheCliente(cliente);
            }
        } catch (Exception exp) {
            Toast.makeText(this, "Ocorreu um erro ao carregar o cliente.\n" + exp.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Fills the form. The UF is selected in the spinner, and the city list of that UF is rebuilt
     * with the client's city selected.
     */
    private void preencheCliente(ClienteMobileVO cliente) {
        ((EditText) findViewById(R.id.clienteNovo_tvNome)).setText(cliente.getNome());
        ((EditText) findViewById(R.id.clienteNovo_tvFantasia)).setText(cliente.getFantasia());
        ((EditText) findViewById(R.id.clienteNovo_tvCpfCnpj)).setText(cliente.getCpfCnpj());
        ((EditText) findViewById(R.id.clienteNovo_tvie)).setText(cliente.getIeRg());
        ((EditText) findViewById(R.id.clienteNovo_tvEndereco)).setText(cliente.getLogradouro());
        ((EditText) findViewById(R.id.clienteNovo_tvNumero)).setText(cliente.getNumero());
        ((EditText) findViewById(R.id.clienteNovo_tvComplemento)).setText(cliente.getComplemento());
        ((EditText) findViewById(R.id.clienteNovo_tvBairro)).setText(cliente.getBairro());
        ((EditText) findViewById(R.id.clienteNovo_tvCep)).setText(cliente.getCep());
        ((EditText) findViewById(R.id.clienteNovo_tvFone)).setText(cliente.getFone1());
        ((EditText) findViewById(R.id.clienteNovo_tvFone2)).setText(cliente.getFone2());
        ((EditText) findViewById(R.id.clienteNovo_tvEmail)).setText(cliente.getEmail());

        clienteCidade = cliente;
        Spinner spUf = (Spinner) findViewById(R.id.clienteNovo_spUf);
        int posicao = Arrays.asList(UFS).indexOf(cliente.getUf());
        // A new UF is reported by the spinner's listener, which reloads the cities. The same UF
        // (or an unknown one) reports nothing, so the cities are reloaded here.
        if (posicao >= 0 && posicao != spUf.getSelectedItemPosition()) {
            spUf.setSelection(posicao);
        } else {
            carregaCidades();
        }
    }

    /**
     * Rebuilds the city spinner from the local clients of the selected UF.
     */
    private void carregaCidades() {
        try {
            String uf = (String) ((Spinner) findViewById(R.id.clienteNovo_spUf)).getSelectedItem();
            listCidade = new ClienteController().getListaCidade(uf, this);

            int posicao = 0;
            if (clienteCidade != null && clienteCidade.getCidade() != null && uf.equals(clienteCidade.getUf())) {
                posicao = -1;
                for (int i = 0; i < listCidade.size(); i++) {
                    if (listCidade.get(i).getCidade().equals(clienteCidade.getCidade())) {
                        posicao = i;
                    }
                }
                if (posicao < 0) {
                    ClienteMobileVO cidade = new ClienteMobileVO();
                    cidade.setCidade(clienteCidade.getCidade());
                    cidade.setCodigoMunicipio(clienteCidade.getCodigoMunicipio());
                    listCidade.add(cidade);
                    posicao = listCidade.size() - 1;
                }
            }

            String spinnerArray[] = new String[listCidade.size()];
            for (int i = 0; i < listCidade.size(); i++) {
                spinnerArray[i] = listCidade.get(i).getCidade();
            }

            Spinner spCidade = (Spinner) findViewById(R.id.clienteNovo_spCidade);
            ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerArray);
            spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCidade.setAdapter(spinnerArrayAdapter);
            if (!listCidade.isEmpty()) {
                spCidade.setSelection(posicao);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Ocorreu um erro ao carregar as cidades." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private String getTexto(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }

    /**
     * Builds the client from the form. The id is null for a new client.
     */
    private ClienteMobileVO montaCliente() {
        ClienteMobileVO cliente = new ClienteMobileVO();
        cliente.setId(idCliente);
        cliente.setNome(getTexto(R.id.clienteNovo_tvNome));
        cliente.setFantasia(getTexto(R.id.clienteNovo_tvFantasia));
        cliente.setCpfCnpj(getTexto(R.id.clienteNovo_tvCpfCnpj));
        cliente.setIeRg(getTexto(R.id.clienteNovo_tvie));
        cliente.setLogradouro(getTexto(R.id.clienteNovo_tvEndereco));
        cliente.setNumero(getTexto(R.id.clienteNovo_tvNumero));
        cliente.setComplemento(getTexto(R.id.clienteNovo_tvComplemento));
        cliente.setBairro(getTexto(R.id.clienteNovo_tvBairro));
        cliente.setCep(getTexto(R.id.clienteNovo_tvCep));
        cliente.setFone1(getTexto(R.id.clienteNovo_tvFone));
        cliente.setFone2(getTexto(R.id.clienteNovo_tvFone2));
        cliente.setEmail(getTexto(R.id.clienteNovo_tvEmail));
        cliente.setUf((String) ((Spinner) findViewById(R.id.clienteNovo_spUf)).getSelectedItem());

        // With no city in the list the position is -1 and the city stays null.
        int posicao = ((Spinner) findViewById(R.id.clienteNovo_spCidade)).getSelectedItemPosition();
        if (posicao >= 0 && posicao < listCidade.size()) {
            cliente.setCidade(listCidade.get(posicao).getCidade());
            cliente.setCodigoMunicipio(listCidade.get(posicao).getCodigoMunicipio());
        }
        return cliente;
    }

    private void mostraMensagem(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ClienteNovoActivity.this);
        builder.setTitle("Mensagem do Sistema");
        builder.setMessage(msg);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Sends the client to the server (Cadastrar) or, with sefaz, asks the server for the
     * registration data of its CPF/CNPJ (the SEFAZ button). The server reports a refusal in
     * errorResponse. After Cadastrar the client import is started so the client reaches the local
     * table; the SEFAZ reply fills the form.
     */
    private class clienteTask extends AsyncTask<ClienteMobileVO, Void, String> {

        private final boolean sefaz;
        private ProgressDialog dialog = new ProgressDialog(ClienteNovoActivity.this);
        ClienteMobileVO retorno;

        clienteTask(boolean sefaz) {
            this.sefaz = sefaz;
        }

        @Override
        protected void onPreExecute() {
            this.dialog.setMessage(getResources().getString(R.string.msg_processando));
            this.dialog.show();
        }

        @Override
        protected String doInBackground(ClienteMobileVO... cliente) {
            // An empty message means success; any other is shown as the error.
            try {
                ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");
                if (sefaz) {
                    retorno = new RequisicaoWebService().novoClienteSefaz(cliente[0], config);
                } else {
                    cliente[0].setVendedor(config.getVendedorPadrao());
                    retorno = new RequisicaoWebService().novoCliente(cliente[0], config);
                }
                return retorno.getErrorResponse() == null ? "" : retorno.getErrorResponse();
            } catch (Exception e) {
                e.printStackTrace();
                String msg = (sefaz ? "Erro ao consultar cliente.\n" : "Erro ao cadastrar cliente.\n") + e.getMessage();
                Log.e(TAG, msg);
                return msg;
            }
        }

        @Override
        protected void onPostExecute(String msg) {
            if (this.dialog.isShowing()) {
                this.dialog.dismiss();
            }
            if (!msg.equals("")) {
                mostraMensagem(msg);
            } else if (sefaz) {
                preencheCliente(retorno);
            } else {
                // SincronizacaoActivity imports only the clients for this ORIGEM, then returns
                // RESULT_OK.
                Intent intent = new Intent(ClienteNovoActivity.this, SincronizacaoActivity.class);
                intent.putExtra("ORIGEM", "ClienteNovoActivity");
                startActivityForResult(intent, SINCRONIZA_CLIENTE);
            }
        }
    }
}
