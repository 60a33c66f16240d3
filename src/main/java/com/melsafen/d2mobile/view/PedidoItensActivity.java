/*
 * Activity screen that adds items to a pre-sale order, or shows one saved item so it can be
 * deleted. onCreate reads the order id, item id, current item count and price table id from the
 * Intent. An item id above zero opens the screen read-only through carregaItemPreVenda; otherwise
 * the user types or picks a product code. setProdutoVO loads the product into the shared field
 * produto and fills the price fields, and text watchers on quantity and unit price rerun
 * calculaValorTotal, which writes the item total and the ST/discount summary. gravaItem runs the
 * checks in order, saves through PedidoController, then clears the form for the next item.
 */
package com.melsafen.d2mobile.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

/**
 * onClick sends the search, load, save and delete buttons to their actions by view id.
 */
public class PedidoItensActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * The four Integer fields are parsed from Intent extras in onCreate and stay fixed, except
     * numeroItens, which gravaItem raises by one on each save.
     */
    Integer idPreVendaCab;
    Integer idPreVendaDet;
    /**
     * Count of items already in the order: checked against the configured maximum and used, after
     * incrementing, as the new item's sequence number.
     */
    Integer numeroItens;
    /**
     * A value above zero means prices come from this price list; null or zero means the product's
     * own sale and promotional prices are used.
     */
    Integer idTabelaPreco;

    EditText etGtinProduto;
    TextView tvNomeProduto;
    EditText etQuantidade;
    EditText etVlUnitario;
    EditText etTotalItem;
    /**
     * Holds the product's sale price at two decimals, saved as the item's original unit value.
     */
    EditText etVlOrigem;
    TextView tvItemDuplicado;
    TextView tvValorSt;
    ImageButton ibBuscaProduto;
    ImageButton ibCarregaProduto;
    Button btSalvar;
    Button btExcluiItem;

    /**
     * Product currently loaded from the typed code; null when the code is empty or not found.
     * calculaValorTotal, valorComSt and gravaItem all read it.
     */
    ProdutoVO produto;

    /**
     * Request code for the product picker, matched again in onActivityResult.
     */
    private static final int SELECIONA_PRODUTO = 1;
    private static final String TAG ="PedidoItensActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedido_itens);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Pedido Item");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // The result is set to OK with empty extras up front, so the caller gets RESULT_OK whether
        // the screen is left with back or closed after a delete.
        Bundle returnBundle = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_OK, returnIntent);

        // Each extra must be a numeric string: Integer.parseInt throws on a missing or non-numeric
        // value, and the screen cannot start.
        idPreVendaCab = Integer.parseInt(getIntent().getStringExtra("ID_PRE_VENDA"));
        idPreVendaDet = Integer.parseInt(getIntent().getStringExtra("ID_PRE_VENDA_DET"));
        numeroItens = Integer.parseInt(getIntent().getStringExtra("NUMERO_ITENS"));
        idTabelaPreco = Integer.parseInt(getIntent().getStringExtra("ID_TABELA_PRECO"));

        Log.e(TAG,"TABELA PRECO " + idTabelaPreco);

        etGtinProduto = (EditText) findViewById(R.id.pi_etGtinProduto);
        tvNomeProduto = (TextView) findViewById(R.id.pi_tvNomeProduto);
        etQuantidade = (EditText) findViewById(R.id.pi_etQuantidade);
        etVlUnitario = (EditText) findViewById(R.id.pi_etVlUnitario);
        etTotalItem = (EditText) findViewById(R.id.pi_etTotalItem);
        etVlOrigem = (EditText) findViewById(R.id.pi_etVlOrigem);
        ibBuscaProduto = (ImageButton) findViewById(R.id.pi_ibBuscaProduto);
        btSalvar = (Button) findViewById(R.id.pi_btSalvar);
        btExcluiItem = (Button) findViewById(R.id.pi_btExcluirItem);
        ibCarregaProduto = (ImageButton) findViewById(R.id.pi_ibCarregaProduto);
        tvItemDuplicado = (TextView) findViewById(R.id.pi_itemDuplicado);
        tvValorSt = (TextView) findViewById(R.id.pi_valorStUnitTot);

        // Quantity edits pass true, so with no price list the unit price is re-derived from the
        // promotion rules for the new quantity.
        etQuantidade.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculaValorTotal(true);
            }
        });

        // Unit price edits pass false, so the typed price is kept and only the total is
        // recomputed; this also keeps the watcher from overwriting the user's price.
        etVlUnitario.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calculaValorTotal(false);
            }
        });


        etGtinProduto.setSelectAllOnFocus(true);
        etQuantidade.setSelectAllOnFocus(true);
        etVlUnitario.setSelectAllOnFocus(true);

        // Setting the text fires the quantity watcher once; with no product loaded the total
        // becomes 0.00 and the ST line stays empty.
        etQuantidade.setText("1");

        // A saved item can only be viewed and deleted: every input, the search, load and save
        // buttons are disabled and only delete is enabled.
        if(idPreVendaDet > 0){
            btExcluiItem.setEnabled(true);
            etGtinProduto.setEnabled(false);
            tvNomeProduto.setEnabled(false);
            etQuantidade.setEnabled(false);
            etVlUnitario.setEnabled(false);
            etTotalItem.setEnabled(false);
            etGtinProduto.setFocusable(false);
            tvNomeProduto.setFocusable(false);
            etQuantidade.setFocusable(false);
            etVlUnitario.setFocusable(false);
            etTotalItem.setFocusable(false);
            ibBuscaProduto.setEnabled(false);
            btSalvar.setEnabled(false);
            ibCarregaProduto.setEnabled(false);
            carregaItemPreVenda();
        }else{
            btExcluiItem.setEnabled(false);
            etGtinProduto.setEnabled(true);
            tvNomeProduto.setEnabled(true);
            etQuantidade.setEnabled(true);
            etVlUnitario.setEnabled(true);
            etTotalItem.setEnabled(true);
            etGtinProduto.setFocusable(true);
            tvNomeProduto.setFocusable(true);
            etQuantidade.setFocusable(true);
            etVlUnitario.setFocusable(true);
            etTotalItem.setFocusable(true);
            ibBuscaProduto.setEnabled(true);
            btSalvar.setEnabled(true);
            ibCarregaProduto.setEnabled(true);
        }

        etGtinProduto.requestFocus();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pi_ibBuscaProduto:
                pesquisaProduto();
                break;
            case R.id.pi_ibCarregaProduto:
                // The load button reads the code typed in the field and derives the price from it.
                setProdutoVO(null, true);
                break;
            case R.id.pi_btSalvar:
                gravaItem();
                break;
            case R.id.pi_btExcluirItem:
                deleteItem();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful picker results are used; the picker returns the chosen code in
        // CODIGO_RETORNO, which is then loaded like a typed code. Any exception here is only
        // logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECIONA_PRODUTO) {
                try {
                    String codigo = data.getStringExtra("CODIGO_RETORNO");
                    etGtinProduto.setText(codigo);
                    setProdutoVO(null, true);

                } catch (Exception ex) {
                    Log.e(TAG, ex.getMessage());
                }
            }
        }
    }

    private void pesquisaProduto() {
        Intent i = new Intent(PedidoItensActivity.this, ProdutoListaActivity.class);
        i.putExtra("ORIGEM", "PedidoItensActivity");
        // The picker receives the price table as a string, "0" when there is none.
        i.putExtra("ID_TABELA_PRECO", (idTabelaPreco == null ? "0" : idTabelaPreco.toString()));
        startActivityForResult(i, SELECIONA_PRODUTO);
    }

    /**
     * With valor null the unit price is derived: from the price list when one applies, otherwise
     * the sale or promotional price; a non-null valor is written as the unit price unchanged. With
     * msg true a missing product or list price clears the product fields and shows a toast.
     */
    private void setProdutoVO(BigDecimal valor, boolean msg) {
        try {

            String gtinProduto = etGtinProduto.getText().toString();

            if (gtinProduto != null && !gtinProduto.trim().equals("")) {
                ProdutoVO p = carregaProduto(gtinProduto);
                produto = p;

                if (produto == null) {
                    if(msg) {
                        limpaDadosProduto();
                        Toast.makeText(PedidoItensActivity.this, "Produto não foi localizado!", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    tvNomeProduto.setText(p.getNome());

                    if(valor == null) {

                        if (idTabelaPreco != null && idTabelaPreco.compareTo(0) > 0)
                        {
                            BigDecimal vlRetorno = getValorLista(produto.getId(), produto.getValorVenda());

                            if(vlRetorno == null && msg){
                                limpaDadosProduto();
                                Toast.makeText(PedidoItensActivity.this, "Não foi localizado item na Lista de Preço!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // HALF_DOWN rounds an exact half down: 2.345 gives 2.34, while 2.346
                            // gives 2.35.
                            etVlUnitario.setText(vlRetorno.setScale(2, RoundingMode.HALF_DOWN).toString());
                            // The list price is written back into produto, so etVlOrigem and the
                            // minimum-price check in gravaItem both see the list price.
                            produto.setValorVenda(vlRetorno.setScale(2, RoundingMode.HALF_DOWN));
                        }
                        else {
                            BigDecimal vlUnitario = produto.getValorVenda();
                            // Promotion rule: with sale price 10, promotional price 8 and
                            // promotion quantity 6, a quantity of 5 gives 10.00 and 6 gives 8.00;
                            // with no promotion quantity set, 8.00 always applies.
                            if (produto.getValorPromocional() != null && produto.getValorPromocional().compareTo(BigDecimal.ZERO) > 0) {

                                if (produto.getQuantidadeEmPromocao() != null && produto.getQuantidadeEmPromocao().compareTo(BigDecimal.ZERO) > 0) {

                                    if (etQuantidade.getText() != null && !etQuantidade.getText().toString().equals("") && !etQuantidade.getText().toString().equals(".")) {
                                        BigDecimal qtItem = BigDecimal.valueOf(Double.parseDouble(etQuantidade.getText().toString()));

                                        if (qtItem.compareTo(produto.getQuantidadeEmPromocao()) >= 0) {
                                            vlUnitario = produto.getValorPromocional();
                                        }

                                    }

                                } else {
                                    vlUnitario = produto.getValorPromocional();
                                }
                            }
                            etVlUnitario.setText(vlUnitario.setScale(2, RoundingMode.HALF_DOWN).toString());
                        }
                    }else{
                        etVlUnitario.setText(valor.setScale(2, RoundingMode.HALF_DOWN).toString());
                    }

                    etVlOrigem.setText(produto.getValorVenda().setScale(2, RoundingMode.HALF_DOWN).toString());
                    // false keeps the unit price just written instead of re-deriving it.
                    calculaValorTotal(false);
                    // Shows the duplicate warning when this product is already in the order.
                    verificaItemDuplicado(produto.getId());
                    etQuantidade.requestFocus();
                    etQuantidade.selectAll();
                }
            } else {
                // An empty code drops the product and its name; the unit price and quantity are
                // left as they are.
                produto = null;
                etGtinProduto.setText("");
                tvNomeProduto.setText("");
                etGtinProduto.requestFocus();
                tvItemDuplicado.setVisibility(View.INVISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(PedidoItensActivity.this, "Ocorreu um erro ao efetuar a busca." + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Reads the configuration stored in Container under "configuracao"; when utilizaCodigoInterno
     * maps to "S" the lookup uses the internal code flag. Any exception, including missing
     * configuration, returns null, which callers treat as product not found.
     */
    private ProdutoVO carregaProduto(String cod) {
        try {

            ConfiguracaoMobileVO config = (ConfiguracaoMobileVO)Container.getContainer().get("configuracao");

            ProdutoController p = new ProdutoController();
            return p.getProdutoGtin(cod, PedidoItensActivity.this, (Biblioteca.getSimNao(config.getUtilizaCodigoInterno()).equals("S") ? true : false));

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Any failure in the price list lookup returns null, which setProdutoVO reports as no item in
     * the price list.
     */
    private BigDecimal getValorLista(Integer idProduto, BigDecimal valorOrigem) {
        try {

            ProdutoController p = new ProdutoController();
            return p.getValorLista(idProduto, idTabelaPreco, valorOrigem, PedidoItensActivity.this);

        } catch (Exception ex) {
            return null;
        }
    }

    /**
     * Clears the product and its price and ST text but keeps the typed quantity.
     */
    private void limpaDadosProduto() {
        produto = null;
        etGtinProduto.setText("");
        tvNomeProduto.setText("");
        etVlUnitario.setText("");
        tvItemDuplicado.setVisibility(View.INVISIBLE);
        tvValorSt.setText("");
    }

    private void calculaValorTotal(boolean calculaVlTabela) {

        BigDecimal vlUnitario = BigDecimal.ZERO;
        BigDecimal vlTotal = BigDecimal.ZERO;
        BigDecimal quantidade = BigDecimal.ZERO;

        //PRECISA INFORMAR QUANTIDADE
        if(etQuantidade.getText() != null && !etQuantidade.getText().toString().equals("") && !etQuantidade.getText().toString().equals(".")) {
            quantidade = BigDecimal.valueOf(Double.parseDouble(etQuantidade.getText().toString()));
        }

        // True only from the quantity watcher with no price list: the unit price follows the
        // promotion rules. In every other case the unit price is parsed from its field, blank or
        // "." counting as zero.
        if(calculaVlTabela && (idTabelaPreco == null || idTabelaPreco.compareTo(0) <= 0)) {

            if(produto != null) {

                vlUnitario = produto.getValorVenda();

                if (produto.getValorPromocional() != null && produto.getValorPromocional().compareTo(BigDecimal.ZERO) > 0) {

                    if (produto.getQuantidadeEmPromocao() != null && produto.getQuantidadeEmPromocao().compareTo(BigDecimal.ZERO) > 0) {

                        //VERIFICA SE A QUANTIDADE ATINGE A QUANTIDADE EM PROMOCAO
                        if (quantidade.compareTo(produto.getQuantidadeEmPromocao()) >= 0) {
                            vlUnitario = produto.getValorPromocional();
                        }
                    } else {
                        vlUnitario = produto.getValorPromocional();
                    }
                }
                // Writing this field fires its own watcher, which runs calculaValorTotal(false)
                // with the new price before this call finishes.
                etVlUnitario.setText(vlUnitario.setScale(2, RoundingMode.HALF_DOWN).toString());
            }

        }else {

            if (etVlUnitario.getText() != null && !etVlUnitario.getText().toString().equals("") && !etVlUnitario.getText().toString().equals(".")) {
                vlUnitario = BigDecimal.valueOf(Double.parseDouble(etVlUnitario.getText().toString()));
            }
        }

        if(produto != null) {
            // Products sold by weight multiply by peso as well: quantity 2, weight 1.5 and unit
            // 4.00 give 12.00, against 8.00 without weight. A null or non-positive weight is
            // replaced by 1 on the product itself.
            if (produto.getAlteraPeso().equals("S")) {

                if (produto.getPeso() == null) {
                    produto.setPeso(BigDecimal.ONE);
                } else if (produto.getPeso().compareTo(BigDecimal.ZERO) <= 0) {
                    produto.setPeso(BigDecimal.ONE);
                }
                vlTotal = quantidade.multiply(produto.getPeso()).multiply(vlUnitario).setScale(2, RoundingMode.HALF_DOWN);

            } else {
                vlTotal = quantidade.multiply(vlUnitario).setScale(2, RoundingMode.HALF_DOWN);
            }
        }else{
            vlTotal = quantidade.multiply(vlUnitario).setScale(2, RoundingMode.HALF_DOWN);
        }

        // The ST text is built from the rounded total before that total is written to its field.
        tvValorSt.setText(valorComSt(produto, vlTotal, quantidade));
        etTotalItem.setText(vlTotal.toString());

    }

    /**
     * Builds the summary text of unit and total values with client discount and ST. It returns an
     * empty string when total or quantity is not positive, or when there is neither ST nor
     * discount.
     */
    private String valorComSt(ProdutoVO p, BigDecimal valorTotal, BigDecimal quantidade) {

        String result = "";

        if(valorTotal.compareTo(BigDecimal.ZERO) > 0 && quantidade.compareTo(BigDecimal.ZERO) > 0) {

            BigDecimal vlRetorno = BigDecimal.ZERO;
            BigDecimal vlDesconto = BigDecimal.ZERO;
            BigDecimal valorUnitario;

            try {

                // The discount is the client's percentage of the total: total 100 at 5 percent
                // gives 5. Any failure loading the order or client leaves the discount at zero.
                PedidoController pedido = new PedidoController();
                PreVendaCabMobileVO vComanda = pedido.getPreVenda(idPreVendaCab.toString(), this);

                if(vComanda != null) {

                    ClienteController c = new ClienteController();
                    ClienteMobileVO cVO = c.getCliente(vComanda.getCliente().getId().toString(), PedidoItensActivity.this);

                    if (cVO != null && cVO.getPercentualDesconto() != null && cVO.getPercentualDesconto().compareTo(BigDecimal.ZERO) > 0) {

                        vlDesconto = valorTotal.multiply(cVO.getPercentualDesconto());
                        vlDesconto = vlDesconto.divide(BigDecimal.valueOf(100L), MathContext.DECIMAL32);
                    }
                }
            }catch(Exception ex){}

            // DECIMAL32 keeps 7 significant digits before rounding to cents; total 100 over
            // quantity 4 gives 25.00.
            valorUnitario = valorTotal.divide(quantidade, MathContext.DECIMAL32);
            valorUnitario = valorUnitario.setScale(2, RoundingMode.HALF_DOWN);

            // ST is computed on the total after discount, e.g. on 95 for total 100 with 5 percent.
            vlRetorno = Biblioteca.getValorSt(p, valorTotal.subtract(vlDesconto));

            StringBuilder sb = new StringBuilder();

            if(vlRetorno != null && vlRetorno.compareTo(BigDecimal.ZERO) > 0) {

                BigDecimal stUnit = vlRetorno.divide(quantidade, MathContext.DECIMAL32);
                stUnit = stUnit.setScale(2, RoundingMode.HALF_DOWN);

                // With a discount, the unit line shows unit minus discount per unit: 25.00 minus
                // 5/4 = 1.25 gives 23.75. The total line is added only when quantity exceeds one.
                if (vlDesconto.compareTo(BigDecimal.ZERO) > 0) {

                    sb.append(Biblioteca.putCaracter("Unit: " + "c/Desc: " + Biblioteca.formataValor(valorUnitario.subtract(vlDesconto.divide(quantidade, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_DOWN)), true) + "  c/ST: " + Biblioteca.formataValor(stUnit, true), 30, "L", " "));

                    if (quantidade.compareTo(BigDecimal.ONE) > 0) {
                        sb.append("\n");
                        sb.append(Biblioteca.putCaracter("Total : " + "c/Desc: " + Biblioteca.formataValor(valorTotal.subtract(vlDesconto), true) + " " + "c/ST: " + Biblioteca.formataValor(vlRetorno, true), 30, "H", ""));
                    }

                } else {

                    sb.append(Biblioteca.putCaracter("  c/ST: " + Biblioteca.formataValor(stUnit, true), 30, "L", " "));
                    sb.append(Biblioteca.putCaracter("Total: " + Biblioteca.formataValor(vlRetorno, true), 30, "H", ""));
                }

                result = sb.toString();

            }else{

                // With no ST, text is produced only when there is a discount; otherwise the result
                // stays empty.
                if (vlDesconto.compareTo(BigDecimal.ZERO) > 0) {

                    sb.append(Biblioteca.putCaracter("Unit: " + "c/Desc: " + Biblioteca.formataValor(valorUnitario.subtract(vlDesconto.divide(quantidade, MathContext.DECIMAL32).setScale(2, RoundingMode.HALF_DOWN)), true), 30, "L", " "));

                    if (quantidade.compareTo(BigDecimal.ONE) > 0) {
                        sb.append("\n");
                        sb.append(Biblioteca.putCaracter("Total : " + "c/Desc: " + Biblioteca.formataValor(valorTotal.subtract(vlDesconto), true), 30, "H", ""));

                    }

                    result = sb.toString();
                }
            }

        }

        return result;

    }

    /**
     * The warning is hidden first and shown only when some item already in the order has the same
     * product id; any exception leaves it hidden.
     */
    private void verificaItemDuplicado(Integer idProduto){

        try{
            tvItemDuplicado.setVisibility(View.INVISIBLE);

            PedidoController pedido = new PedidoController();
            List<PreVendaDetMobileVO> lista = null;

            lista = pedido.getItensPreVenda(idPreVendaCab.toString(), false, this);

            if(lista != null && !lista.isEmpty()) {

                boolean itemDuplicado = false;

                for(PreVendaDetMobileVO p : lista){
                    if(p.getProduto().getId().compareTo(idProduto) == 0){
                        itemDuplicado = true;
                    }
                }

                if(itemDuplicado){
                    tvItemDuplicado.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception ex){
            tvItemDuplicado.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fills the read-only screen from the saved item. When the item has no product, the stored
     * code is shown with the text PRODUTO INATIVO and no ST line.
     */
    private void carregaItemPreVenda(){
        try {

            PedidoController pedidoController = new PedidoController();
            PreVendaDetMobileVO item = null;

            item =  pedidoController.getItemPreVenda(idPreVendaDet.toString(), this);

            if(item != null) {


                etQuantidade.setText(item.getQuantidade().toString());
                etTotalItem.setText(item.getValorTotal().toString());
                etVlUnitario.setText(item.getValorUnitario().toString());
                if(item.getProduto() != null) {
                    etGtinProduto.setText(item.getProduto().getGtin());
                    tvNomeProduto.setText(item.getProduto().getNome());
                    tvValorSt.setText(valorComSt(item.getProduto(), item.getValorTotal(), item.getQuantidade()));
                }else{
                    etGtinProduto.setText(item.getGtinProduto());
                    tvNomeProduto.setText("PRODUTO INATIVO");
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(PedidoItensActivity.this, "Ocorreu um erro ao carregar Item." + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks run in order and the first failure shows a toast and returns without saving: item
     * limit, quantity and price present, the loaded product, price rules, unit fraction, code
     * present, purchase limit, bonus and exchange authorisation.
     */
    private void gravaItem(){
        try{

            ConfiguracaoMobileVO config = (ConfiguracaoMobileVO)Container.getContainer().get("configuracao");
            // A maximum of null or zero means no limit; with maximum 10 and 10 items already in
            // the order the save is refused.
            if(config.getNumeroMaximoItens() != null && config.getNumeroMaximoItens().compareTo(0) > 0 && numeroItens >= config.getNumeroMaximoItens()){
                Toast.makeText(PedidoItensActivity.this, "Número maximo de itens excedido!", Toast.LENGTH_LONG).show();
                return;
            }

            if(etQuantidade.getText() != null && !etQuantidade.getText().toString().equals("")){

            }else {
                Toast.makeText(PedidoItensActivity.this, "Quantidade inválida!", Toast.LENGTH_LONG).show();
                return;
            }

            if(etVlUnitario.getText() != null && !etVlUnitario.getText().toString().equals("")){

            }else {
                Toast.makeText(PedidoItensActivity.this, "Valor Unitário inválido!", Toast.LENGTH_LONG).show();
                return;
            }

            BigDecimal vlUnitario = BigDecimal.valueOf(Double.parseDouble(etVlUnitario.getText().toString())).setScale(2, RoundingMode.HALF_DOWN);

            // A code typed but not loaded is loaded first, as the load button does, so that the
            // checks below see the product that is saved.
            ProdutoVO produtoCampo = carregaProduto(etGtinProduto.getText().toString());
            if(produtoCampo != null && (produto == null || !produtoCampo.getId().equals(produto.getId()))){
                setProdutoVO(null, true);
                // After loading, the save stops, so the user sees the new product's price and
                // presses save again.
                return;
            }

            // vlLista is the price list value when a list applies, since setProdutoVO stored it
            // into produto.
            BigDecimal vlLista = produto.getValorVenda();

            // Price rules apply only when liberaValorVendaMenor maps to "N". With a price list the
            // unit price may not go below it; with an active promotion it must equal the derived
            // price, e.g. sale 10, promotional 8, promotion quantity 6 and quantity 3 require
            // exactly 10.00; otherwise it must lie between the minimum, or the sale price when no
            // minimum is set, and the maximum if one is set.
            if(Biblioteca.getSimNao(config.getLiberaValorVendaMenor()).equals("N")) {
                if (idTabelaPreco != null && idTabelaPreco.compareTo(0) > 0) {
                    if (vlUnitario.compareTo(vlLista) < 0) {
                        Toast.makeText(PedidoItensActivity.this, "Valor Unitário do Produto não pode ser menor que o valor de tabela!", Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    if (produto != null) {
                        if (produto.getPromocao().equals("S") && produto.getValorPromocional() != null && produto.getValorPromocional().compareTo(BigDecimal.ZERO) > 0) {
                            if (produto.getQuantidadeEmPromocao() != null && produto.getQuantidadeEmPromocao().compareTo(BigDecimal.ZERO) > 0) {
                                BigDecimal qt = BigDecimal.valueOf(Double.parseDouble(etQuantidade.getText().toString()));
                                if (qt.compareTo(produto.getQuantidadeEmPromocao()) >= 0) {
                                    vlLista = produto.getValorPromocional();
                                }
                            } else {
                                vlLista = produto.getValorPromocional();
                            }

                            if ((vlLista.compareTo(vlUnitario) != 0) && produto.getPromocao().equals("S")) {
                                Toast.makeText(PedidoItensActivity.this, "Produto em PROMOÇÃO \nValor Unitário do Produto não pode ser alterado!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        } else {
                            if (produto.getValorVendaMinimo() != null && produto.getValorVendaMinimo().compareTo(BigDecimal.ZERO) > 0) {
                                if (vlUnitario.compareTo(produto.getValorVendaMinimo()) < 0) {
                                    Toast.makeText(PedidoItensActivity.this, "Valor Unitário do Produto abaixo do valor mínimo para venda!", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            } else {
                                if (vlUnitario.compareTo(vlLista) < 0) {
                                    Toast.makeText(PedidoItensActivity.this, "Valor Unitário do Produto não pode ser menor que o valor de venda!", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                            if (produto.getValorVendaMaximo() != null && produto.getValorVendaMaximo().compareTo(BigDecimal.ZERO) > 0) {
                                if (vlUnitario.compareTo(produto.getValorVendaMaximo()) > 0) {
                                    Toast.makeText(PedidoItensActivity.this, "Valor Unitário do Produto acima do valor máximo para venda!", Toast.LENGTH_LONG).show();
                                    return;
                                }
                            }
                        }
                    }
                }
            }

            // Reloads the product with the validated unit price so the fields and total match what
            // is saved.
            setProdutoVO(vlUnitario, true);
            BigDecimal qtItemValida = BigDecimal.valueOf(Double.parseDouble(etQuantidade.getText().toString())).setScale(2, RoundingMode.HALF_DOWN);

            if(produto != null && produto.getFracaoUnidade() != null && produto.getFracaoUnidade().compareTo(BigDecimal.ZERO) > 0) {

                // The quantity must be a multiple of the product's fraction: with fraction 0.5,
                // 1.5 is accepted and 1.25 leaves 0.25 and is refused.
                if(qtItemValida.divideAndRemainder(produto.getFracaoUnidade())[1].compareTo(BigDecimal.ZERO) > 0){

                    DecimalFormat df = new DecimalFormat("#,###,##0.##");
                    Toast.makeText(PedidoItensActivity.this, "Somente é possível incluir fração de " + df.format(produto.getFracaoUnidade()), Toast.LENGTH_LONG).show();

                    return;
                }
            }

            if(etGtinProduto.getText() != null && !etGtinProduto.getText().toString().equals("")) {
            }else{
                Toast.makeText(PedidoItensActivity.this, "Produto inválido!", Toast.LENGTH_LONG).show();
                return;
            }

            PedidoController pedido = new PedidoController();

            PreVendaCabMobileVO preVenda = pedido.getPreVenda(idPreVendaCab.toString(), this);

            // The item total is checked against the client's purchase limit before any bonus or
            // exchange checks.
            if(!verificaLimiteCompra(BigDecimal.valueOf(Double.parseDouble(etTotalItem.getText().toString())).setScale(2,RoundingMode.HALF_DOWN), preVenda)) {
                Toast.makeText(PedidoItensActivity.this, "Limite de Compra excedido!", Toast.LENGTH_LONG).show();
                return;
            }

            // For a bonus order, the order's current value plus this item is sent for
            // authorisation; a non-empty returned string is the error shown.
            if(preVenda.getBonificacao().equals("S")){
                BigDecimal valorItem = BigDecimal.valueOf(Double.parseDouble(etTotalItem.getText().toString())).setScale(2,RoundingMode.HALF_DOWN);

                if(preVenda.getValor() != null){
                    valorItem = valorItem.add(preVenda.getValor());
                }

                String msgErro = pedido.bonificacaoAutorizada(idPreVendaCab == null ? null : idPreVendaCab, valorItem, PedidoItensActivity.this);

                if(!msgErro.equals("")){
                    Toast.makeText(PedidoItensActivity.this, msgErro, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Exchange orders are authorised the same way, with the order value plus this item.
            if(preVenda.getTroca().equals("S")){
                BigDecimal valorItem = BigDecimal.valueOf(Double.parseDouble(etTotalItem.getText().toString())).setScale(2,RoundingMode.HALF_DOWN);

                if(preVenda.getValor() != null){
                    valorItem = valorItem.add(preVenda.getValor());
                }

                String msgErro = pedido.trocaAutorizada(idPreVendaCab != null ? idPreVendaCab : null, valorItem, PedidoItensActivity.this);

                if(!msgErro.equals("")){
                    Toast.makeText(PedidoItensActivity.this, msgErro, Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // The new item's number is the count plus one: with 3 items saved it becomes item 4,
            // and the next save gives 5.
            numeroItens += 1;

            PreVendaDetMobileVO iVO = new PreVendaDetMobileVO();

            iVO.setPreVendaCabecalho(preVenda);
            iVO.setProduto(produto);
            iVO.setGtinProduto(etGtinProduto.getText().toString());
            iVO.setQuantidade(qtItemValida);
            iVO.setValorUnitario(BigDecimal.valueOf(Double.parseDouble(etVlUnitario.getText().toString())).setScale(2, RoundingMode.HALF_DOWN));
            iVO.setValorTotal(BigDecimal.valueOf(Double.parseDouble(etTotalItem.getText().toString())).setScale(2, RoundingMode.HALF_DOWN));
            iVO.setValorUnitarioOrigem(BigDecimal.valueOf(Double.parseDouble(etVlOrigem.getText().toString())).setScale(2, RoundingMode.HALF_DOWN));
            iVO.setItem(numeroItens);

            // The item is saved first and the order header is updated after it.
            pedido.gravaItemPedido(PedidoItensActivity.this, iVO);
            pedido.atualizaPreVenda(PedidoItensActivity.this, preVenda, true);

            // The screen stays open, ready for the next item.
            limpaDados();

        }catch(Exception ex){
            ex.printStackTrace();
            Toast.makeText(PedidoItensActivity.this, "Erro ao incluir item!\n" + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns true to allow the item when there is no order, the client has no limit or a zero
     * limit, or the payment condition is a bonus or creates no instalments. Otherwise the item is
     * allowed only if the limit covers the order value plus this item plus the values of the
     * client's purchases returned by getComprasCliente that create instalments. On any exception a
     * toast is shown and the item is allowed.
     */
    private boolean verificaLimiteCompra(BigDecimal valorItem, PreVendaCabMobileVO preVenda){

        if(preVenda == null) return true;

        try {
            // getPreVenda fills only the ids of the client and the payment condition: load both.
            preVenda.setCliente(new ClienteController().getCliente(preVenda.getCliente().getId().toString(), this));
            preVenda.setVendaCondicoesPagamento(new PedidoController().getCondPgto(preVenda.getVendaCondicoesPagamento().getId(), this));
            if(preVenda.getCliente().getLimiteCompra() == null)return true;
            if(preVenda.getCliente().getLimiteCompra().compareTo(BigDecimal.ZERO) == 0) return true;
            if(preVenda.getVendaCondicoesPagamento().getBonificacao().equals("S")) return true;
            if(preVenda.getVendaCondicoesPagamento().getGeraParcela().equals("N")) return true;

            BigDecimal limite = null;
            BigDecimal somaComandas = BigDecimal.ZERO;

            // Example: limit 1000, order 300, item 50 and other purchases 600 need 950 and pass;
            // other purchases of 700 need 1050 and are refused.
            limite = preVenda.getValor().add(valorItem);

            PedidoController pedidoController = new PedidoController();

            List<PreVendaCabMobileVO> listPv = pedidoController.getComprasCliente(preVenda, PedidoItensActivity.this);

            for (PreVendaCabMobileVO p : listPv) {
                if(p.getVendaCondicoesPagamento().getGeraParcela().equals("S")) {
                    somaComandas = somaComandas.add(p.getValor());
                }
            }

            limite = limite.add(somaComandas);

            return (preVenda.getCliente().getLimiteCompra().compareTo(limite) >= 0);

        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(PedidoItensActivity.this, "Erro ao validar limite " + ex.getMessage(), Toast.LENGTH_LONG).show();

        }

        return true;
    }

    /**
     * Quantity is reset before unit price so the last watcher run, from unit price "0", leaves the
     * total at 0.00.
     */
    private void limpaDados(){
        etGtinProduto.setText("");
        tvNomeProduto.setText("");
        etQuantidade.setText("1");
        etTotalItem.setText("0");
        etVlUnitario.setText("0");
        tvItemDuplicado.setVisibility(View.INVISIBLE);
        etGtinProduto.requestFocus();
        tvValorSt.setText("");
    }

    /**
     * Deletion runs only after the user confirms with "Sim"; "Não" just closes the dialog.
     */
    private void deleteItem() {

        AlertDialog.Builder builder = new AlertDialog.Builder(PedidoItensActivity.this);
        builder.setTitle("Atenção");
        builder.setMessage("Confirma a exclusão do Item?");

        builder.setPositiveButton("Sim", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                executaDeleteItem();
            }
        });

        builder.setNegativeButton("Não", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();

    }

    /**
     * Deletes the saved item by its id and closes the screen; the caller gets the RESULT_OK set in
     * onCreate. On failure a toast is shown and the screen stays open.
     */
    private void executaDeleteItem()
    {
        try{
            PedidoController pedidoController = new PedidoController();
            pedidoController.deletaItemPv(idPreVendaDet.toString(), PedidoItensActivity.this);
            this.finish();

        }catch (Exception ex){
            ex.printStackTrace();
            Toast.makeText(PedidoItensActivity.this, "Erro ao excluir Item " + ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


}
