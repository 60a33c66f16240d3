/*
 * Starts MainActivity under Robolectric and checks that its nine buttons are visible, that a
 * configuration is placed in the Container and that the database has been migrated. A second test
 * follows the Outros button to its configuration and synchronisation screens by reading each
 * intent the activity started.
 */
package com.melsafen.d2mobile.view;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void abreComNoveBotoesEMigraOBanco() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        int[] botoes = {R.id.main_btPedido, R.id.main_btCliente, R.id.main_btProduto, R.id.main_btConsultaPedido,
                R.id.main_btConsultaVendas, R.id.main_btCompra, R.id.main_btManifesto, R.id.main_btOutros, R.id.main_btSair};
        for (int id : botoes) {
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
        }
        // The start must leave a configuracao entry in the Container, which other tests read back
        // and change.
        assertNotNull(Container.getContainer().get("configuracao"));

        SQLiteDatabase db = new DatabaseOpenHelper(main).getReadableDatabase();
        Cursor c = db.rawQuery("select db_atualizado_versao from configuracao where _id = 1", null);
        assertTrue(c.moveToFirst());
        // The schema version is read back as text from the configuration row with _id 1.
        assertEquals("2", c.getString(0));
        c.close();
        // The columns are checked by name so the test shows the upgraded tables themselves, not
        // only the stored version number.
        assertTrue(colunas(db, "cliente").contains("percentual_desconto"));
        assertTrue(colunas(db, "nfe_cabecalho_mobile").containsAll(Arrays.asList("valor_bc_icms", "valor_icms")));
    }

    @Test
    public void outrosLevaAConfiguracaoESincronizacao() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.main_btOutros).performClick();
        // getNextStartedActivity returns and consumes the intent the click started, so each later
        // call sees only the next one.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(OutrosActivity.class.getName(), intent.getComponent().getClassName());

        OutrosActivity outros = Robolectric.buildActivity(OutrosActivity.class, intent).setup().get();
        outros.findViewById(R.id.outros_btConfiguracao).performClick();
        assertEquals(ConfiguracaoActivity.class.getName(), shadowOf(outros).getNextStartedActivity().getComponent().getClassName());
        outros.findViewById(R.id.outros_btSincronizacao).performClick();
        assertEquals(SincronizacaoActivity.class.getName(), shadowOf(outros).getNextStartedActivity().getComponent().getClassName());
    }

    private static java.util.List<String> colunas(SQLiteDatabase db, String tabela) {
        Cursor c = db.rawQuery("pragma table_info(" + tabela + ")", null);
        java.util.List<String> nomes = new java.util.ArrayList<String>();
        while (c.moveToNext()) {
            nomes.add(c.getString(1));
        }
        c.close();
        return nomes;
    }
}
