/*
 * Shows one client's details, loaded by ClienteController.getCliente from the ID_CLIENTE int
 * extra, and offers two actions. The actions are opening that client's receivables screen and
 * opening the edit screen. Address, neighbourhood/city and phone text are assembled from whichever
 * parts are non-null, so missing parts leave no stray separators in front.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.vo.ClienteMobileVO;

public class ClienteDetalheActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "ClienteDetalheActivity";
    /**
     * Read once in onCreate. It is passed on as a String to both follow-up screens, although this
     * screen receives it as an int.
     */
    Integer idCliente;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cliente_detalhe);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setLogo(R.mipmap.ic_launcher);
        toolbar.setTitle("Cliente");
        setSupportActionBar(toolbar);
        // Without the extra the id is 0. getCliente then finds no row, and the views keep their
        // layout defaults.
        idCliente =  getIntent().getIntExtra("ID_CLIENTE", 0);
        carregaCliente();
    }

     @Override
     public void onClick(View view){
        switch (view.getId()) {
            case R.id.cd_btAlterar :
                alteraCliente();
                break;
            case R.id.cd_btTitulos :
                carregaTitulos();
                break;
            default:
                break;
        }
    }

    /**
     * A null client leaves every view untouched. Errors from the lookup, including the rethrown
     * database ones, end up in the toast.
     */
    private void carregaCliente(){
        try {
            ClienteMobileVO cliente = new ClienteController().getCliente(idCliente.toString(),this);
            if( cliente != null ) {
                ((TextView) findViewById(R.id.clienteDetalhe_tvNome)).setText(cliente.getNome());
                ((TextView) findViewById(R.id.clienteDetalhe_tvFantasia)).setText(cliente.getFantasia());
                String cpfCnpj = "";
                if( cliente.getCpfCnpj() != null ){
                    cpfCnpj = Biblioteca.formatCpfCnpj(cliente.getCpfCnpj());
                }

                ((TextView) findViewById(R.id.clienteDetalhe_tvCpfCnpj)).setText(cpfCnpj);

                // Example: logradouro "Rua A", numero "10" and complemento "apto 2" give "Rua A,
                // 10 apto 2". With no logradouro the number stands alone as "10", but a
                // complemento is always added after a space.
                String endereco = "";
                if( cliente.getLogradouro() != null ){
                    endereco = cliente.getLogradouro();
                }
                if( cliente.getNumero() != null ){
                    if ( endereco.equals(""))
                        endereco = endereco + cliente.getNumero();
                    else
                        endereco = endereco +  ", " + cliente.getNumero();
                }
                if( cliente.getComplemento() != null ){
                    endereco = endereco + " " + cliente.getComplemento();
                }
                ((TextView) findViewById(R.id.clienteDetalhe_tvEndereco)).setText(endereco);

                // Example: "Centro - Campinas" when both parts are set, or just the one that is
                // present.
                String bairroCidade = "";
                if( cliente.getBairro() != null ){
                    bairroCidade = cliente.getBairro();
                }
                if( cliente.getCidade() != null ){
                    if(bairroCidade.equals(""))
                        bairroCidade = cliente.getCidade();
                    else
                        bairroCidade = bairroCidade + " - " + cliente.getCidade();
                }
                ((TextView) findViewById(R.id.clienteDetalhe_tvBairroCidade)).setText(bairroCidade);

                // fone1 is checked only for null, while fone2 and celular must also be non-empty.
                // Present numbers are joined with " | " in the order fone1, fone2, celular.
                String telefones = "";
                if( cliente.getFone1() != null){
                    telefones =  Biblioteca.preFormatarTelefone(cliente.getFone1());
                }

                if( cliente.getFone2() != null && !cliente.getFone2().equals("") ){
                    if ( telefones.equals(""))
                        telefones = Biblioteca.preFormatarTelefone(cliente.getFone2());
                    else
                        telefones = telefones +  " | " + Biblioteca.preFormatarTelefone(cliente.getFone2());
                }

                if( cliente.getCelular() != null && !cliente.getCelular().equals("")){
                    if(telefones.equals(""))
                        telefones = Biblioteca.preFormatarTelefone(cliente.getCelular());
                    else
                        telefones = telefones + " | " + Biblioteca.preFormatarTelefone(cliente.getCelular());
                }

                ((TextView) findViewById(R.id.clienteDetalhe_tvTelefones)).setText(telefones);

                String email = "";
                if( cliente.getEmail() != null ){
                    email = cliente.getEmail();
                }
                ((TextView) findViewById(R.id.clienteDetalhe_tvEmail)).setText(email);
            }
        }catch (Exception exp){
            // Any failure is shown to the user and the screen stays open with whatever it had
            // already filled.
            Toast.makeText(this , "Ocorreu um erro ao carregar o cliente.\n" + exp.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    private void carregaTitulos() {
        try {
            Intent intent = new Intent(this, ConsultaLancReceberActivity.class);
            // The client name is read back from the text view filled by carregaCliente, so it is
            // empty or the layout default if the client was not found.
            intent.putExtra("ID_CLIENTE", idCliente.toString() )
                  .putExtra("NOME_CLIENTE", ((TextView)findViewById(R.id.clienteDetalhe_tvNome)).getText().toString());
            startActivity(intent);
        } catch (Exception e) {
             e.printStackTrace();
        }
    }

    private void alteraCliente() {
        try {
            Intent intent = new Intent(this, ClienteNovoActivity.class);
            // ORIGEM tells ClienteNovoActivity which screen opened it. The edit screen is started
            // without waiting for a result, so this screen does not reload after an edit.
            intent.putExtra("ID_CLIENTE", idCliente.toString() )
                  .putExtra("ORIGEM", "ClienteDetalheActivity");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
