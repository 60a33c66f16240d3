package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base dos testes das telas locais: grava a configuração, o vendedor e a empresa, abre o
 * app pelo MainActivity (migração do banco e Container) e insere os cadastros que as telas leem.
 * O aparelho fica em pt-BR, como o dos vendedores.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public abstract class BaseTelasLocais {

    protected Context ctx;
    protected MainActivity main;

    @Before
    public void limpaContainer() {
        Container.getContainer().clear();
        ctx = RuntimeEnvironment.getApplication();
    }

    /** Linha 1 da configuração com o vendedor 7, o mobile 3 e os pares dados; então abre o app. */
    protected MainActivity abreApp(Object... config) throws Exception {
        new ConfiguracaoController().gravaConfiguracaoInicial(ctx);
        SQLiteDatabase db = db();
        ContentValues cv = valores(config);
        cv.put("id_vendedor_padrao", 7);
        cv.put("numero_mobile", 3);
        db.update("configuracao", cv, "_id = 1", null);
        db.close();
        insere("vendedor", "_id", 7, "nome", "VENDEDOR SETE", "valor_bonificacao", 100, "comissao", 5);
        insere("mobile", "_id", 3, "nome", "MOBILE TRES");
        insere("empresa_mobile", "_id", 1, "cnpj", "11222333000181");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    /** Condições, tabelas de preço, clientes (o 2 com título vencido ontem) e produtos. */
    protected void insereCadastros() {
        insere("venda_condicoes_pagamento", "_id", 1, "nome", "A VISTA", "bonificacao", "N", "gera_parcela", "N");
        insere("venda_condicoes_pagamento", "_id", 2, "nome", "30 DIAS", "bonificacao", "N", "gera_parcela", "S");
        insere("tabela_preco", "_id", 5, "nome", "TABELA 10%", "coeficiente", 1.1, "preco_por_item", "N");
        insere("tabela_preco", "_id", 6, "nome", "TABELA ITEM", "coeficiente", 1, "preco_por_item", "S");
        insere("tabela_preco_produto", "id_tabela_preco", 6, "id_produto", 100, "preco", 9);
        insere("cliente", "_id", 1, "nome", "MERCADO ALFA LTDA", "fantasia", "ALFA", "cpf_cnpj", "11222333000181",
                "tipo", "J", "id_venda_condicoes_pagamento", 2, "id_tabela_preco", 0, "logradouro", "Rua A",
                "numero", "10", "bairro", "Centro", "cidade", "Pelotas", "fone1", "5333334444", "email", "alfa@ex.com");
        insere("cliente", "_id", 2, "nome", "BAR BETA", "fantasia", "BETA", "tipo", "F",
                "id_venda_condicoes_pagamento", 1, "id_tabela_preco", 6);
        insere("lancamento_receber", "_id", 1, "id_cliente", 2, "data_emissao", dia(-30), "data_vencimento", dia(-1),
                "valor_pago", 0, "valor_parcela", 50, "valor_restante", 50, "valor_taxas", 2.5, "valor_total", 52.5);
        insere("produto", "_id", 100, "gtin", "7890000000100", "codigo_interno", "100", "nome", "ARROZ 5KG",
                "valor_venda", 10, "valor_compra", 7.5, "custo_final", 8.25, "quantidade_estoque", 50, "promocao", "N", "altera_peso", "N",
                "perc_red_bc_icms", 100, "perc_mvast", 40, "perc_icms", 12, "perc_icmsst", 18, "peso", 5);
        insere("produto", "_id", 200, "gtin", "7890000000200", "codigo_interno", "200", "nome", "FEIJAO 1KG",
                "valor_venda", 8, "quantidade_estoque", 20, "promocao", "S", "altera_peso", "N",
                "valor_promocional", 7, "quantidade_em_promocao", 6, "peso", 1);
        insere("produto", "_id", 300, "gtin", "7890000000300", "codigo_interno", "300", "nome", "QUEIJO KG",
                "valor_venda", 30, "quantidade_estoque", 5, "promocao", "N", "altera_peso", "S", "peso", 0.5,
                "fracao_unidade", 0.5, "valor_venda_minimo", 28, "valor_venda_maximo", 35);
    }

    /** Abre os itens do pedido 11 do cliente ALFA como a tela do pedido os abre. */
    protected PedidoItensActivity abreItens(String idTabela) {
        insere("pre_venda_cabecalho", "_id", 11, "id_vendedor", 7, "id_venda_condicoes_pagamento", 2, "id_cliente", 1,
                "cliente_nome", "ALFA", "data_pv", dia(0), "hora_pv", "10:00:00", "valor", 0, "numero_itens", 0,
                "transmitido", "N", "bonificacao", "N", "a_vista", "N", "conferido", "N", "troca", "N");
        Intent intent = new Intent(ctx, PedidoItensActivity.class).putExtra("ORIGEM", "PedidoDetalheActivity")
                .putExtra("ID_PRE_VENDA", "11").putExtra("ID_PRE_VENDA_DET", "0")
                .putExtra("ID_TABELA_PRECO", idTabela).putExtra("NUMERO_ITENS", "0");
        return Robolectric.buildActivity(PedidoItensActivity.class, intent).setup().get();
    }

    protected SQLiteDatabase db() {
        return new DatabaseOpenHelper(ctx).getWritableDatabase();
    }

    protected static ContentValues valores(Object... kv) {
        ContentValues cv = new ContentValues();
        for (int i = 0; i < kv.length; i += 2) {
            cv.put((String) kv[i], kv[i + 1] == null ? null : kv[i + 1].toString());
        }
        return cv;
    }

    protected void insere(String tabela, Object... kv) {
        SQLiteDatabase db = db();
        db.insertOrThrow(tabela, null, valores(kv));
        db.close();
    }

    /** Primeira coluna da primeira linha da consulta, como texto (null sem linhas). */
    protected String le(String sql, String... args) {
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery(sql, args);
        String r = c.moveToFirst() ? c.getString(0) : null;
        c.close();
        db.close();
        return r;
    }

    /** A data de hoje mais n dias, no formato do banco. */
    protected static String dia(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** A tela que a atividade acabou de chamar, aberta com o intent que ela montou. */
    protected <T extends Activity> T abre(Activity de, Class<T> tipo) {
        return Robolectric.buildActivity(tipo, proxima(de, tipo)).setup().get();
    }

    protected Intent proxima(Activity de, Class<?> tipo) {
        Intent intent = shadowOf(de).getNextStartedActivity();
        assertEquals(tipo.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Entrega à tela chamadora o resultado com que a tela chamada terminou. */
    protected void devolve(Activity filha, Activity pai) {
        shadowOf(pai).receiveResult(filha.getIntent(), shadowOf(filha).getResultCode(), shadowOf(filha).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    protected void digita(Activity a, int id, String texto) {
        ((TextView) a.findViewById(id)).setText(texto);
    }

    protected String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Toca a view; o último toast passa a ser o que o toque mostrou. */
    protected void clica(Activity a, int id) {
        ShadowToast.reset();
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Responde "Sim" ao último diálogo de confirmação. */
    protected void confirma() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** Toca o botão de data e escolhe, no seletor, hoje mais n dias. */
    protected void escolheData(Activity a, int botao, int n) {
        clica(a, botao);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, n);
        DatePickerDialog dialogo = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialogo.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    protected int linhas(Activity a, int lista) {
        return ((ListView) a.findViewById(lista)).getAdapter().getCount();
    }

    /** Texto do campo id na linha pos da lista. */
    protected String celula(Activity a, int lista, int pos, int id) {
        ListView lv = (ListView) a.findViewById(lista);
        View linha = lv.getAdapter().getView(pos, null, lv);
        return ((TextView) linha.findViewById(id)).getText().toString();
    }

    protected void tocaLinha(Activity a, int lista, int pos) {
        ListView lv = (ListView) a.findViewById(lista);
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, lv.getAdapter().getItemId(pos));
        shadowOf(getMainLooper()).idle();
    }
}
