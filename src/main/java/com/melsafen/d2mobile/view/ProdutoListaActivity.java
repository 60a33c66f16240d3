/*
 * Shows the products of one price table in a list, and runs the query again on every edit of the
 * filter field. When opened from the order items screen, a tapped row sends that product's GTIN
 * back as the activity result. onCreate reads the caller tag and price table id from the intent
 * extras, loads the list once, then sets up the filter watcher and the item click. listaProduto
 * stores the query result in listProduto, and the rows are built from it in the same order, so a
 * click position indexes it directly.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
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
import com.melsafen.d2mobile.vo.ProdutoVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProdutoListaActivity extends AppCompatActivity {
    /**
     * Holds the last query result and is replaced on each listaProduto call. Its indexes line up
     * with the rows on screen.
     */
    List<ProdutoVO> listProduto;
    /**
     * Caller tag from the "ORIGEM" extra. Only the value "PedidoItensActivity" lets a tap return a
     * selection.
     */
    String quemChamou;
    /**
     * Price table id, parsed from the string extra "ID_TABELA_PRECO" and passed to every product
     * query.
     */
    Integer idTabelaPreco;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_produto_lista);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("Lista Produtos");
        toolbar.setLogo(R.mipmap.ic_launcher);
        setSupportActionBar(toolbar);
        quemChamou = getIntent().getStringExtra("ORIGEM");
        idTabelaPreco = Integer.parseInt(getIntent().getStringExtra("ID_TABELA_PRECO"));
        // The first load runs before the watcher is attached, so the list is filled while the
        // filter is still empty.
        listaProduto();
        ((EditText) this.findViewById(R.id.produtoLista_etFiltro)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the filter text runs a new query and builds a new adapter,
                // rather than filtering the rows already shown.
                listaProduto();
            }
        });
        ((ListView) this.findViewById(R.id.produtoLista_lvProduto)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Só devolve o produto escolhido quando chamada pela tela de itens do pedido.
                if (quemChamou.equals("PedidoItensActivity")) {
                    // The position can index listProduto directly because each adapter row was
                    // built from this list in the same order.
                    ProdutoVO produtoVO = listProduto.get(position);
                    Bundle bundle = new Bundle();
                    // The result carries the GTIN under "CODIGO_RETORNO", not the internal id.
                    bundle.putString("CODIGO_RETORNO", String.valueOf(produtoVO.getGtin()));
                    Intent it = new Intent();
                    it.putExtras(bundle);
                    setResult(Activity.RESULT_OK, it);
                    finish();
                }
            }
        });
    }

    private void listaProduto() {
        try {
            // arrayKey and listId are paired by index: key i fills view i in each row, so
            // "valorSt" goes to produtoLista_tvValorVendaSt and "_id" to produtoLista_tvIdProduto.
            String arrayKey[] = new String[]{"codigo_interno", "nome", "valor_venda", "valorSt", "_id", "gtin", "comSt", "quantidade_estoque"};
            int listId[] = new int[]{
                    R.id.produtoLista_tvCodigo,
                    R.id.produtoLista_tvNome,
                    R.id.produtoLista_tvValorVenda,
                    R.id.produtoLista_tvValorVendaSt,
                    R.id.produtoLista_tvIdProduto,
                    R.id.produtoLista_tvGtin,
                    R.id.produtoLista_tvRSt,
                    R.id.produtoLista_tvEstoqueValor};

            String filtro = ((EditText) findViewById(R.id.produtoLista_etFiltro)).getText().toString();
            listProduto = new ProdutoController().getListaProduto(this, filtro, idTabelaPreco);
            ArrayList<HashMap<String, String>> arrayList = new ArrayList<HashMap<String, String>>();

            if (!listProduto.isEmpty())
                for (ProdutoVO produtoVO : listProduto) {
                    HashMap<String, String> hash = new HashMap<>();
                    hash.put("nome", produtoVO.getNome());
                    // The formatted sale price goes through putCaracter with width 10 and a space
                    // as the fill character before it is shown.
                    hash.put("valor_venda", Biblioteca.putCaracter(Biblioteca.formataValor(produtoVO.getValorVenda().toString()), 10, "H", " "));
                    BigDecimal valorVendaSt = Biblioteca.getValorSt(produtoVO, produtoVO.getValorVenda());
                    // A row shows the ST price and the "c/ST:" label only when the computed ST
                    // value is above zero. Otherwise both keys get empty strings, so those views
                    // show nothing.
                    if(valorVendaSt.compareTo(BigDecimal.ZERO) > 0) {
                        hash.put("valorSt", Biblioteca.putCaracter(Biblioteca.formataValor(valorVendaSt.toString()), 10, "H", " "));
                        hash.put("comSt", "c/ST:");
                    }
                    else {
                        hash.put("valorSt", "");
                        hash.put("comSt", "");
                    }
                    hash.put("_id", produtoVO.getId().toString());
                    hash.put("gtin", produtoVO.getGtin());
                    hash.put("codigo_interno", produtoVO.getCodigoInterno());
                    hash.put("quantidade_estoque", Biblioteca.putCaracter(Biblioteca.formataValor(produtoVO.getQuantidadeEstoque().toString()), 10, "H", " "));

                    arrayList.add(hash);
                }

            SimpleAdapter simpleAdapter = new SimpleAdapter(this, arrayList, R.layout.layout_produto_list, arrayKey, listId);
            ListView listView = (ListView) ProdutoListaActivity.this.findViewById(R.id.produtoLista_lvProduto);
            listView.setAdapter(simpleAdapter);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Ocorreu um erro ao efetuar a busca." + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
