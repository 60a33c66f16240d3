/*
 * Keeps a process-wide Hashtable of settings. setContainer loads configuration 1, stores it under
 * "configuracao", then looks up that configuration's company and sets the "ordenaPorCodigoInterno"
 * flag from its CNPJ. Other classes read the table through getContainer and cast the values
 * themselves.
 */
package com.melsafen.d2mobile.helper;

import android.content.Context;
import android.util.Log;

import com.melsafen.d2mobile.view.ConfiguracaoController;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;

import java.util.Hashtable;

public class Container {
    private static final String TAG = "Container";
    private static Hashtable container = new Hashtable();

    public static Hashtable getContainer() {
        return container;
    }

    /**
     * Returns false on any failure, and a configuration stored before the failure stays in the
     * table. A null configuration makes Hashtable.put throw, because Hashtable rejects null
     * values.
     */
    public static boolean setContainer(Context context) {
        try {
            ConfiguracaoController db = new ConfiguracaoController();
            ConfiguracaoMobileVO config = db.getConfiguracao(context, 1);
            container.put("configuracao", config);
            EmpresaMobileVO emp = db.getEmpresaId(config.getIdEmpresa().toString(), context);
            String cnpjEmp = emp == null ? null : emp.getCnpj();
            setOrdenacaoPorCodigoInterno(cnpjEmp);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO: " + ex.getMessage());
            return false;
        }
    }

    public static void setConfiguracao(ConfiguracaoMobileVO configuracaoMobileVO) {
        container.put("configuracao", configuracaoMobileVO);
    }

    // Ordenação por código interno só é ativada para uma empresa específica (pelo CNPJ)
    public static void setOrdenacaoPorCodigoInterno(String cnpj){
        if (cnpj == null)
            return;

        container.put("ordenaPorCodigoInterno", cnpj.equals("90207192000102") ? "S" : "N");
    }
}
