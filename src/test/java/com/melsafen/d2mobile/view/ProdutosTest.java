/*
 * Checks the product listing screens with local data. The list opened from the main screen shows
 * sale price, price with ST, stock and a name filter. Opened from the items screen with list "6",
 * the same list shows that list's price and returns the chosen product to the item form. The
 * purchases screen lists and filters products and fills its filter from the barcode reader's
 * result.
 */
package com.melsafen.d2mobile.view;

import android.app.Activity;
import android.content.Intent;

import com.melsafen.d2mobile.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ProdutosTest extends BaseTelasLocais {

    @Test
    public void listaComPrecoSTEEstoqueEFiltro() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btProduto);
        ProdutoListaActivity lista = abre(main, ProdutoListaActivity.class);
        int lv = R.id.produtoLista_lvProduto;
        // Three products are listed; row 0 is the rice at 10,00, with 11,32 including ST and a
        // stock of 50,00.
        assertEquals(3, linhas(lista, lv));
        assertEquals("ARROZ 5KG", celula(lista, lv, 0, R.id.produtoLista_tvNome));
        assertEquals("10,00", celula(lista, lv, 0, R.id.produtoLista_tvValorVenda).trim());
        assertEquals("c/ST:", celula(lista, lv, 0, R.id.produtoLista_tvRSt));
        assertEquals("11,32", celula(lista, lv, 0, R.id.produtoLista_tvValorVendaSt).trim());
        assertEquals("50,00", celula(lista, lv, 0, R.id.produtoLista_tvEstoqueValor).trim());
        // The second product shows no "c/ST:" label.
        assertEquals("", celula(lista, lv, 1, R.id.produtoLista_tvRSt));
        // Even with `perc_red_bc_icms` set to 0 for product 100, the ST price read after filtering
        // is still 11,32.
        db().execSQL("update produto set perc_red_bc_icms = 0 where _id = 100");
        digita(lista, R.id.produtoLista_etFiltro, "ARR");
        assertEquals("11,32", celula(lista, lv, 0, R.id.produtoLista_tvValorVendaSt).trim());

        digita(lista, R.id.produtoLista_etFiltro, "QUE");
        assertEquals(1, linhas(lista, lv));
        assertEquals("7890000000300", celula(lista, lv, 0, R.id.produtoLista_tvGtin));
        // Opened from the main screen, tapping a row does not close the list.
        tocaLinha(lista, lv, 0);
        assertFalse(lista.isFinishing());
    }

    @Test
    public void escolhidoNaListaComOPrecoDaTabelaVoltaAoItem() throws Exception {
        abreApp();
        insereCadastros();
        PedidoItensActivity itens = abreItens("6");
        clica(itens, R.id.pi_ibBuscaProduto);
        ProdutoListaActivity lista = abre(itens, ProdutoListaActivity.class);
        // Opened from the items screen with list "6", the row shows that list's 9,00 instead of
        // 10,00.
        assertEquals("9,00", celula(lista, R.id.produtoLista_lvProduto, 0, R.id.produtoLista_tvValorVenda).trim());
        tocaLinha(lista, R.id.produtoLista_lvProduto, 0);
        // Tapping a row finishes the list, and the returned result fills the GTIN, name and unit
        // price of the item form.
        assertTrue(lista.isFinishing());
        devolve(lista, itens);
        assertEquals("7890000000100", texto(itens, R.id.pi_etGtinProduto));
        assertEquals("ARROZ 5KG", texto(itens, R.id.pi_tvNomeProduto));
        assertEquals("9.00", texto(itens, R.id.pi_etVlUnitario));
    }

    @Test
    public void comprasListaFiltraELeOCodigoDoLeitor() throws Exception {
        abreApp();
        insereCadastros();
        clica(main, R.id.main_btCompra);
        ComprasActivity compras = abre(main, ComprasActivity.class);
        int lv = R.id.compra_lvProduto;
        assertEquals(3, linhas(compras, lv));
        // Row 0 shows sale price 10,00, unit price 7,50 and cost 8,25.
        assertEquals("10,00", celula(compras, lv, 0, R.id.compra_tvValorVenda));
        assertEquals("7,50", celula(compras, lv, 0, R.id.compra_tvValorUnitario));
        assertEquals("8,25", celula(compras, lv, 0, R.id.compra_tvCusto));
        digita(compras, R.id.compra_etFiltro, "FEI");
        assertEquals(1, linhas(compras, lv));

        // The camera button starts the zxing `CaptureActivity` for a result; a cancelled scan
        // leaves the "FEI" filter and its single row untouched.
        clica(compras, R.id.compra_btCamera);
        ShadowActivity.IntentForResult leitor = shadowOf(compras).getNextStartedActivityForResult();
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", leitor.intent.getComponent().getClassName());
        shadowOf(compras).receiveResult(leitor.intent, Activity.RESULT_CANCELED, null);
        assertEquals("FEI", texto(compras, R.id.compra_etFiltro));
        assertEquals(1, linhas(compras, lv));

        clica(compras, R.id.compra_btCamera);
        leitor = shadowOf(compras).getNextStartedActivityForResult();
        // A successful scan puts the code in the filter, which narrows the list to that product.
        shadowOf(compras).receiveResult(leitor.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "7890000000100"));
        assertEquals("7890000000100", texto(compras, R.id.compra_etFiltro));
        assertEquals(1, linhas(compras, lv));
        assertEquals("ARROZ 5KG", celula(compras, lv, 0, R.id.compra_tvNome));
    }
}
