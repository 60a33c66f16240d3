package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.MobileVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

public class ConfiguracaoActivity extends AppCompatActivity implements View.OnClickListener{

    private static final String TAG = "ConfiguracaoActivity";

    List<VendedorMobileVO> listVendedor = new ArrayList<>();
    List<MobileVO> listMobile = new ArrayList<>();
    ConfiguracaoMobileVO config;
    IntentIntegrator intentIntegrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao);
        //toolbar personalizada
        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar);
        myToolbar.setTitle("Configuração");
        myToolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(myToolbar);
        //fim toolbar personalizada

        //Chama o métodos de carga de vendedor, mobile e configuração.
        this.carregaVendedor();
        this.carregaMobile();
        this.carregaConfiguracao();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.config_btConfig:

                gravarConfiguracao();

                break;


            case R.id.config_btCodigoAtivacao:

                scanerQrCode();

                break;

            case R.id.config_btExcluirDb:

                excluirBancoDeDados();

                break;

            case R.id.config_btLibera:
                 liberaVendaMobileDesatualizado();

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Captura result do scaner
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (scanResult != null) {
            if (scanResult.getContents() != null) {
                String result = scanResult.getContents();
                String[] resultado = result.split(Pattern.quote("|"));
                if (resultado.length < 3) {
                    return;
                }

                this.alteraConfiguracao(resultado[0], resultado[1], resultado[2]);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Método responsável por instanciar e configurar o leitor de QrCode
     */
    private void scanerQrCode() {
        try {

            intentIntegrator = new IntentIntegrator(this);

            // Definição do tipo de código ...por default aceita todos os formatos
            intentIntegrator.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE_TYPES);
            // Mensagem para usuário de como proceder com a leitura ao ser chamado o recurso
            intentIntegrator.setPrompt("SCAN");
            //Define qual camera deseja utilizar
            // 0 = traseira e 1 = frontal
            intentIntegrator.setCameraId(0);
            // inicia o scan
            intentIntegrator.initiateScan();

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Método responsavel por gravar a configuração passado no formato:
     * "webService+webServiceImp+VendedorPadrão"
     */
    private void gravarConfiguracao(){
        TextView etConfig = (TextView) findViewById(R.id.config_etConfig);
        if(etConfig.getText() == null) {
            return;
        } else if(etConfig.getText().toString().equals("")) {
            return;
        }

        //Separa a string em 3 partes.
        String [] configuracao = etConfig.getText().toString().split(Pattern.quote("+"));
        if (configuracao.length < 3) {
            return;
        }
        //Chama o método responsável por alterar a configuração.
        this.alteraConfiguracao(configuracao[0], configuracao[1], configuracao[2]);
    }

    /**
     * Método responsável por excluir o banco de dados
     */
    private void excluirBancoDeDados(){
        TextView etLibera = (TextView) findViewById(R.id.config_etExcluirDb);
        if(etLibera.getText() == null) {
            Toast.makeText(ConfiguracaoActivity.this, "Senha de exclusão inválida!", Toast.LENGTH_LONG).show();
            return;
        } else if(etLibera.getText().toString().equals("")) {
            Toast.makeText(ConfiguracaoActivity.this, "Senha de exclusão inválida!", Toast.LENGTH_LONG).show();
            return;
        }

        //Gera a senha a partir do dia e mês atuais: arredonda para par e divide por 2.
        Date hoje = new Date();
        long libera = Long.parseLong(Biblioteca.formatDateDiaMes().format(hoje));
        if(libera % 2 != 0){
            libera = libera + 1;
        }
        libera = libera / 2;



        //Converte para long a senha de liberação e compara com a gerada, se for diferente não libera excluir o banco.
        try {
            if(Long.parseLong(etLibera.getText().toString()) != libera) {
                Toast.makeText(ConfiguracaoActivity.this, "Senha de liberação inválida!", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (NumberFormatException e) {
            Toast.makeText(ConfiguracaoActivity.this, "Senha de liberação inválida!", Toast.LENGTH_LONG).show();
            return;
        }

        //Exclui o banco de dados através do ConfiguracaoController
        ConfiguracaoController configuracaoController = new ConfiguracaoController();
        configuracaoController.deletarDb(this);
    }

    /**
     * Carega os vendedores da base de dados interna para ser exibida na tela de Configuração
     */
    private void carregaVendedor() {
        try{

            ConfiguracaoController configuracaoController = new ConfiguracaoController();
            listVendedor = configuracaoController.getVendedor(this);

            //Se lista contenha vendedores cria uma lista e um Spinner para adiciona numa combo
            if(!listVendedor.isEmpty()) {
                String spinnerArray[] = new String[listVendedor.size()];
                Integer a = 0;
                for (VendedorMobileVO vm : listVendedor){
                    spinnerArray[a] = vm.getNome();
                    a++;
                }

                Spinner sVendedor = (Spinner) findViewById(R.id.config_spVendedorPadrao);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sVendedor.setAdapter(spinnerArrayAdapter);
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(ConfiguracaoActivity.this, "Ocorreu um erro ao efetuar a busca dos Vendedores." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Garrega os Mobile da base de dados interna para ser exibido na tela de Configuração
     */
    private void carregaMobile() {
        try{

            ConfiguracaoController configuracaoController = new ConfiguracaoController();
            listMobile = configuracaoController.getMobile(this);
            //Se a lista listMobile possuir itens inseridos então os mesmos seram carregados para um Spinner que será exibido na tela de Configuração
            if(!listMobile.isEmpty()) {
                String spinnerArray[] = new String[listMobile.size()];
                Integer a = 0;
                for (MobileVO mb : listMobile){
                    spinnerArray[a] = mb.getNome();
                    a++;
                }

                Spinner sMobile = (Spinner) findViewById(R.id.config_spNumeroMobile);
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, spinnerArray);
                spinnerArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                sMobile.setAdapter(spinnerArrayAdapter);
            }
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(ConfiguracaoActivity.this, "Ocorreu um erro ao efetuar a busca dos Mobiles." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Preenche a configuração na tela de Configuração
     * se não houver configuração pre-definida excuta gravaConfiguracaoInicial da classe ConfiguracaoController
     */
    private void carregaConfiguracao(){
        try{
            ConfiguracaoController configuracaoController = new ConfiguracaoController();
            //Chama o Método que localiza a configuração no banco.
            ConfiguracaoMobileVO configuracao = configuracaoController.getConfiguracao(this, 1);

            //Caso algum valor encontrad adiciona para exibir
            if(configuracao != null) {
                Spinner sVendedorPadrao = (Spinner) findViewById(R.id.config_spVendedorPadrao);

                if(configuracao.getVendedorPadrao() != null) {
                    if (configuracao.getVendedorPadrao().getId() != null) {
                        for (int a = 0; a < listVendedor.size(); a++) {
                            if (listVendedor.get(a).getId().compareTo(configuracao.getVendedorPadrao().getId()) == 0) {
                                sVendedorPadrao.setSelection(a);
                            }

                        }
                    }
                }

                Spinner sNumeroMobile = (Spinner)findViewById(R.id.config_spNumeroMobile);
                if(configuracao.getNumeroMobile() != null) {
                    for (int a = 0; a < listMobile.size(); a++) {
                        if (listMobile.get(a).getId().compareTo(configuracao.getNumeroMobile()) == 0) {
                            sNumeroMobile.setSelection(a);
                        }

                    }
                }


            }else {
                //Método para executar config inicial
                configuracaoController.gravaConfiguracaoInicial(this);
                //Chama o método recursivamente.
                this.carregaConfiguracao();
            }
        }catch (Exception e){

            e.printStackTrace();
            Log.e(TAG, "ERRO: " + e.getMessage());

            Toast.makeText(ConfiguracaoActivity.this, "Ocorreu um erro ao carregar Configuração!" + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Salva alteração da configuração com o webService, webServiceImp e o id do vendedor padrão
     */
    private void alteraConfiguracao(String webService, String webServiceImp, String vendedorId){
        try {
            //Dados já carregados são atualizados no container
            ConfiguracaoMobileVO config = (ConfiguracaoMobileVO)Container.getContainer().get("configuracao");
            config.setWebService(webService);
            config.setWebServiceImp(webServiceImp);
            VendedorMobileVO vendedor = new VendedorMobileVO();
            vendedor.setId(Integer.parseInt(vendedorId));
            config.setVendedorPadrao(vendedor);
            //Chama o método responsável por alterar a configuracao no banco.
            ConfiguracaoController configuracaoController = new ConfiguracaoController();
            configuracaoController.alteraConfiguracao(config, this);

            //Atualiza Container
            Container.setContainer(this);

            Toast.makeText(ConfiguracaoActivity.this, "Confirguração alterada com sucesso!", Toast.LENGTH_LONG).show();
        }catch (Exception e){

            e.printStackTrace();
            Log.e(TAG, e.getMessage());

            Toast.makeText(ConfiguracaoActivity.this, "Ocorreu um erro ao alterar Configuração!" + "\n" + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Método utilizado para liberar mobile desatualizado
     */
    private void liberaVendaMobileDesatualizado() {

        EditText etLibera = (EditText) findViewById(R.id.config_etLiberaVendaDes);
        try {
            if(etLibera.getText() == null || etLibera.getText().toString().equals("")){
                Toast.makeText(ConfiguracaoActivity.this, "Senha de liberação inválida!", Toast.LENGTH_LONG).show();
                return;
            }

            //Gera a senha a partir do dia e mês atuais: arredonda para par e divide por 2.
            Date hoje = new Date();
            long libera = Long.parseLong(Biblioteca.formatDateDiaMes().format(hoje));
            if(libera % 2 != 0){
                libera = libera + 1;
            }
            libera = libera / 2;

            //Converte para long a senha de liberação e compara com a gerada, se for igual libera a mobile em mode desatualizado
            if(Long.parseLong(etLibera.getText().toString()) == libera) {
                ConfiguracaoMobileVO config = (ConfiguracaoMobileVO)Container.getContainer().get("configuracao");
                ConfiguracaoController configuracaoController = new ConfiguracaoController();
                config.setDataUltimaAtualizacao(new Date());
                //Chama o método responsável por alterar a configuracao no banco.
                configuracaoController.alteraConfiguracao(config, this);

                //Atualiza Container
                Container.setContainer(this);

                Toast.makeText(ConfiguracaoActivity.this, "Mobile Liberado.\nBoas Vendas", Toast.LENGTH_LONG).show();
                return;
            }

            Toast.makeText(ConfiguracaoActivity.this, "Senha de liberação inválida!", Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(ConfiguracaoActivity.this, "Ocorreu um erro ao liberar mobile!" + "\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

}
