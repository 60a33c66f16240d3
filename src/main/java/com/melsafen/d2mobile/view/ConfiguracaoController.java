/*
 * Keeps the app's single settings row in the local SQLite table configuracao, and reads the
 * vendedor, mobile and empresa_mobile tables that fill in its choices. getConfiguracao reads the
 * row and joins in the default vendedor and the company. If the table is empty, it calls
 * gravaConfiguracaoInicial once to insert defaults and then reads again. alteraConfiguracao and
 * ativaConfiguracao update that row by its _id with different column sets. getVersaoDbConfiguracao
 * uses the stored db_atualizado_versao to decide which upgrade statements to run through
 * executaAcaoSql. Each method opens its own DatabaseOpenHelper connection and closes it in
 * finally, so methods never share an open database.
 */
package com.melsafen.d2mobile.view;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Constantes;
import com.melsafen.d2mobile.helper.D2MobileContract;
import com.melsafen.d2mobile.helper.DatabaseOpenHelper;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.MobileVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ConfiguracaoController {

	private final static String TAG = "ConfiguracaoController";

	/**
	 * Returns the first configuracao row as a value object, or null when the table stays empty.
	 * Pass 1 as tentativa from outside: on an empty table that value triggers one insert of
	 * defaults and one recursive read with 2. The second read returns null instead of inserting
	 * again. On any exception the error is logged and whatever vo holds is returned: null before
	 * the row is read, otherwise a partly filled object.
	 */
	public ConfiguracaoMobileVO getConfiguracao(Context pContext, Integer tentativa) {
		SQLiteDatabase banco = null;
		Cursor cursor;
		ConfiguracaoMobileVO vo = null;

		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			String where = null;
			String[] whereArgs = null;

			cursor = banco.query("configuracao", null, where, whereArgs, null, null, null);

			if (cursor.moveToFirst()) {

				// Selecionado o primeiro registro
				vo = new ConfiguracaoMobileVO();
				vo.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				vo.setNumeroMobile(cursor.getInt(cursor.getColumnIndex("numero_mobile")));
				vo.setNumeroVendaArmazenar(cursor.getInt(cursor.getColumnIndex("numero_venda_armazenar")));
				vo.setNumeroMaximoItens(cursor.getInt(cursor.getColumnIndex("numero_maximo_itens")));
				vo.setEmailExportacao(cursor.getString(cursor.getColumnIndex("email_exportacao")));
				vo.setWebService(cursor.getString(cursor.getColumnIndex("web_service")));
				vo.setWebServiceImp(cursor.getString(cursor.getColumnIndex("web_service_imp")));
				vo.setImportaCompras(cursor.getString(cursor.getColumnIndex("importa_compras")));
				vo.setImportaLancReceber(cursor.getString(cursor.getColumnIndex("importa_lanc_receber")));
				vo.setGeraNf(cursor.getString(cursor.getColumnIndex("gera_nf")));
				vo.setGeraPedido(cursor.getString(cursor.getColumnIndex("gera_pedido")));
				// The stored text is parsed with the same formatDateDb pattern that
				// alteraConfiguracao uses to write it, so the two must stay in step.
				vo.setDataUltimaAtualizacao(Biblioteca.formatoData(Biblioteca.formatDateDb(), cursor.getString(cursor.getColumnIndex("data_ultima_atualizacao"))));
				vo.setIdEmpresa(cursor.getInt(cursor.getColumnIndex("id_empresa")));
				vo.setLiberaCondicaoPagamento(cursor.getString(cursor.getColumnIndex("libera_condicao_pagamento")));
				vo.setLiberaValorVendaMenor(cursor.getString(cursor.getColumnIndex("libera_valor_venda_menor")));
				vo.setMenuCliente(cursor.getString(cursor.getColumnIndex("menu_cliente")));
				vo.setMenuProduto(cursor.getString(cursor.getColumnIndex("menu_produto")));
				vo.setMenuConsultaVenda(cursor.getString(cursor.getColumnIndex("menu_consultavenda")));
				vo.setBloqueiaMobileDesatualizado(cursor.getString(cursor.getColumnIndex("bloqueia_mobile_desatualizado")));
				vo.setBloqueiaVendaTituloAtrazado(cursor.getString(cursor.getColumnIndex("bloqueia_venda_titulo_atrazado")));
				vo.setUtilizaCodigoInterno(cursor.getString(cursor.getColumnIndex("utiliza_codigo_interno")));
				vo.setModeloImpressora(cursor.getString(cursor.getColumnIndex("modelo_impressora")));
				vo.setSupervisor(cursor.getString(cursor.getColumnIndex("supervisor")));
				vo.setDbAtualizadoVersao(cursor.getString(cursor.getColumnIndex("db_atualizado_versao")));
				vo.setBloqueiaListaPreco(cursor.getString(cursor.getColumnIndex("bloqueia_lista_preco")));
				vo.setPermiteBonificacao(cursor.getString(cursor.getColumnIndex("permite_bonificacao")));
				vo.setPermiteTroca(cursor.getString(cursor.getColumnIndex("permite_troca")));
				vo.setMostraConferido(cursor.getString(cursor.getColumnIndex("mostra_conferido")));
				vo.setMostraAvista(cursor.getString(cursor.getColumnIndex("mostra_avista")));
				VendedorMobileVO vendedorPadrao = new VendedorMobileVO();
				// isNull is checked first so that a missing default vendedor stays null on this
				// placeholder. A plain getInt would not give null here.
				vendedorPadrao.setId(cursor.isNull(cursor.getColumnIndex("id_vendedor_padrao")) ? null : cursor.getInt(cursor.getColumnIndex("id_vendedor_padrao")));

				//Query para recuperar informacoes do vendedor
				Cursor cursorConfiguracao = cursor;
				cursor = banco.query("vendedor",
					null,
					"_id = ?",
					new String[] { Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id_vendedor_padrao"))).toString() },
					null, null, null);
				cursorConfiguracao.close();

				// The cursor now holds the vendedor query. id_vendedor_padrao was read from the
				// configuracao cursor while the query arguments were evaluated, before the
				// reassignment. With no matching vendedor (not imported yet), vendedorPadrao holds only the
				// configured id, or stays unset when none is configured.
				if (cursor.moveToFirst()) {
					VendedorMobileVO vendedor = new VendedorMobileVO();
					vendedor.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					vendedor.setNome(cursor.getString(cursor.getColumnIndex("nome")));
					vendedor.setValorBonificacao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_bonificacao"))));
					vo.setVendedorPadrao(vendedor);
				} else if (vendedorPadrao.getId() != null) {
					vo.setVendedorPadrao(vendedorPadrao);
				}
				cursor.close();

				//Query para recuperar dados da empresa
				cursor = banco.query("empresa_mobile",
					null,
					"_id = ?",
					new String[] { vo.getIdEmpresa().toString() },
					null, null, null);

				if (cursor.moveToFirst()) {
					String cnpj = cursor.getString(cursor.getColumnIndex("cnpj"));
					// validaBonificacao is "N" only when the company's cnpj equals one of the two
					// fixed values, and "S" for any other cnpj. With no empresa_mobile row it
					// stays unset. A null cnpj throws, which falls to the catch and returns the
					// partly filled vo.
					vo.setValidaBonificacao(!cnpj.equals("07316057000143") && !cnpj.equals("09211528000184") ? "S" : "N");
				}


			} else {
				//Certifica que apenas na primeira chamada com tentativa 1 se garante de gravar configuracao inicial
				if (tentativa.compareTo(1) == 0) {
					// Any exception from the insert escapes this branch to the catch below, so vo
					// stays null.
					this.gravaConfiguracaoInicial(pContext);
					vo = this.getConfiguracao(pContext, 2);
				}
			}
			// This closes whichever cursor is current: the empresa_mobile one on the found-row
			// path, or the empty configuracao one otherwise.
			cursor.close();
			return vo;
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
		return vo;
	}

	/**
	 * Overwrites every editable column of the row whose _id is pConfiguracao.getId(). getId and
	 * getVendedorPadrao must be non-null, or the resulting exception is logged and rethrown. Any
	 * failure reaches the caller after the log.
	 */
	public void alteraConfiguracao(ConfiguracaoMobileVO pConfiguracao, Context pContext) throws Exception {
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("id_vendedor_padrao", pConfiguracao.getVendedorPadrao().getId());
			cv.put("numero_mobile", pConfiguracao.getNumeroMobile());
			cv.put("numero_venda_armazenar", pConfiguracao.getNumeroVendaArmazenar());
			cv.put("email_exportacao", pConfiguracao.getEmailExportacao());
			cv.put("web_service", pConfiguracao.getWebService());
			cv.put("web_service_imp", pConfiguracao.getWebServiceImp());
			cv.put("importa_compras", pConfiguracao.getImportaCompras());
			cv.put("importa_lanc_receber", pConfiguracao.getImportaLancReceber());
			cv.put("gera_nf", pConfiguracao.getGeraNf());
			cv.put("gera_pedido", pConfiguracao.getGeraPedido());
			// A null company is stored as 0 rather than NULL, so getConfiguracao's empresa_mobile
			// lookup simply finds no row for it.
			cv.put("id_empresa", pConfiguracao.getIdEmpresa() == null ? 0 : pConfiguracao.getIdEmpresa());
			cv.put("libera_condicao_pagamento", pConfiguracao.getLiberaCondicaoPagamento());
			cv.put("libera_valor_venda_menor", pConfiguracao.getLiberaValorVendaMenor());
			cv.put("menu_cliente", pConfiguracao.getMenuCliente());
			cv.put("menu_produto", pConfiguracao.getMenuProduto());
			cv.put("menu_consultavenda", pConfiguracao.getMenuConsultaVenda());
			cv.put("bloqueia_mobile_desatualizado", pConfiguracao.getBloqueiaMobileDesatualizado());
			cv.put("bloqueia_venda_titulo_atrazado", pConfiguracao.getBloqueiaVendaTituloAtrazado());
			cv.put("utiliza_codigo_interno", pConfiguracao.getUtilizaCodigoInterno());
			cv.put("supervisor", pConfiguracao.getSupervisor());
			cv.put("modelo_impressora", pConfiguracao.getModeloImpressora());
			cv.put("db_atualizado_versao", pConfiguracao.getDbAtualizadoVersao());
			cv.put("bloqueia_lista_preco", pConfiguracao.getBloqueiaListaPreco());
			cv.put("permite_bonificacao", pConfiguracao.getPermiteBonificacao());
			cv.put("permite_troca", pConfiguracao.getPermiteTroca());
			cv.put("mostra_conferido", pConfiguracao.getMostraConferido());
			cv.put("mostra_avista", pConfiguracao.getMostraAvista());
			cv.put("numero_maximo_itens", pConfiguracao.getNumeroMaximoItens());

			// With a null date the column is left out of the update, so the stored date is kept
			// rather than cleared.
			if(pConfiguracao.getDataUltimaAtualizacao() != null) {
				cv.put("data_ultima_atualizacao", Biblioteca.formatDateDb().format(pConfiguracao.getDataUltimaAtualizacao()));
			}
			String where = "_id = ?";

			banco.update("configuracao", cv, where, new String[] { pConfiguracao.getId().toString() });

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			throw e;
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	/**
	 * Updates only the permission, menu and company flags of the row. id_vendedor_padrao,
	 * numero_mobile, numero_venda_armazenar, email_exportacao, web_service, web_service_imp,
	 * modelo_impressora, db_atualizado_versao, numero_maximo_itens and data_ultima_atualizacao
	 * keep their stored values. Errors are logged and rethrown.
	 */
	public void ativaConfiguracao(ConfiguracaoMobileVO pConfiguracao, Context pContext) throws Exception {
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("importa_compras", pConfiguracao.getImportaCompras());
			cv.put("importa_lanc_receber", pConfiguracao.getImportaLancReceber());
			cv.put("gera_nf", pConfiguracao.getGeraNf());
			cv.put("gera_pedido", pConfiguracao.getGeraPedido());
			cv.put("id_empresa", pConfiguracao.getIdEmpresa() == null ? 0 : pConfiguracao.getIdEmpresa());
			cv.put("libera_condicao_pagamento", pConfiguracao.getLiberaCondicaoPagamento());
			cv.put("libera_valor_venda_menor", pConfiguracao.getLiberaValorVendaMenor());
			cv.put("menu_cliente", pConfiguracao.getMenuCliente());
			cv.put("menu_produto", pConfiguracao.getMenuProduto());
			cv.put("utiliza_codigo_interno", pConfiguracao.getUtilizaCodigoInterno());
			cv.put("supervisor", pConfiguracao.getSupervisor());
			cv.put("menu_consultavenda", pConfiguracao.getMenuConsultaVenda());
			cv.put("bloqueia_mobile_desatualizado", pConfiguracao.getBloqueiaMobileDesatualizado());
			cv.put("bloqueia_venda_titulo_atrazado", pConfiguracao.getBloqueiaVendaTituloAtrazado());
			cv.put("bloqueia_lista_preco", pConfiguracao.getBloqueiaListaPreco());
			cv.put("permite_bonificacao", pConfiguracao.getPermiteBonificacao());
			cv.put("permite_troca", pConfiguracao.getPermiteTroca());
			cv.put("mostra_conferido", pConfiguracao.getMostraConferido());
			cv.put("mostra_avista", pConfiguracao.getMostraAvista());

			String where = "_id = ?";

			banco.update("configuracao", cv, where, new String[] { pConfiguracao.getId().toString() });

		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			throw e;
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	/**
	 * Inserts the default row with _id 1. db_atualizado_versao is "0", so the next
	 * getVersaoDbConfiguracao run applies every upgrade step. SQLiteDatabase.insert reports a
	 * failure through its return value, which is ignored here. A failed insert therefore shows up
	 * only as getConfiguracao's retry returning null.
	 */
	public void gravaConfiguracaoInicial(Context pContext) throws Exception {
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			ContentValues cv = new ContentValues();
			cv.put("_id", 1);
			cv.put("gera_nf", "N");
			cv.put("gera_pedido", "S");
			cv.put("importa_compras", "N");
			cv.put("importa_lanc_receber", "S");
			cv.put("numero_venda_armazenar", 4);
			cv.put("id_empresa", 1);
			cv.put("libera_condicao_pagamento", "S");
			cv.put("libera_valor_venda_menor", "S");
			cv.put("menu_cliente", "S");
			cv.put("menu_produto", "S");
			cv.put("utiliza_codigo_interno", "S");
			cv.put("modelo_impressora", Constantes.LEOPARDO_A7);
			cv.put("supervisor", "N");
			cv.put("web_service", "efetueAConfiguracao");
			cv.put("menu_consultavenda", "S");
			cv.put("bloqueia_mobile_desatualizado", "N");
			cv.put("bloqueia_venda_titulo_atrazado", "N");
			cv.put("bloqueia_lista_preco", "N");
			cv.put("permite_bonificacao", "S");
			cv.put("permite_troca", "S");
			cv.put("mostra_conferido", "S");
			cv.put("mostra_avista", "S");
			cv.put("db_atualizado_versao", "0");
			banco.insert("configuracao", null, cv);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
			throw e;
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	/**
	 * Returns all vendedor rows sorted by nome, with commission and bonus values converted through
	 * BigDecimal.valueOf(double). On an exception it returns an empty list, so callers never get
	 * null.
	 */
	public List<VendedorMobileVO> getVendedor(Context pContext) {
		List<VendedorMobileVO> lR = null;
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			String where = null;
			String[] whereArgs = null;
			Cursor cursor = banco.query("vendedor", null, where, whereArgs, null, null, "nome");

			lR = new ArrayList<VendedorMobileVO>();
			if (cursor.moveToFirst()) {
				do {
					VendedorMobileVO vendedor = new VendedorMobileVO();
					vendedor.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					vendedor.setNome(cursor.getString(cursor.getColumnIndex("nome")));
					vendedor.setValorBonificacao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("valor_bonificacao"))));
					vendedor.setComissao(BigDecimal.valueOf(cursor.getDouble(cursor.getColumnIndex("comissao"))));
					lR.add(vendedor);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<VendedorMobileVO>();
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
		return lR;
	}

	/**
	 * Returns the id and name of each mobile row, sorted by nome. As in getVendedor, an exception
	 * yields an empty list rather than null.
	 */
	public List<MobileVO> getMobile(Context pContext) {
		List<MobileVO> lR = null;
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			String where = null;
			String[] whereArgs = null;
			Cursor cursor = banco.query("mobile", null, where, whereArgs, null, null, "nome");

			lR = new ArrayList<MobileVO>();
			if (cursor.moveToFirst()) {
				do {
					MobileVO mobile = new MobileVO();
					mobile.setId(cursor.getInt(cursor.getColumnIndex("_id")));
					mobile.setNome(cursor.getString(cursor.getColumnIndex("nome")));
					lR.add(mobile);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			return new ArrayList<MobileVO>();
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
		return lR;
	}

	/**
	 * Looks up one empresa_mobile row by its text id and returns null when none matches. Unlike
	 * the list readers, it logs errors and rethrows them to the caller.
	 */
	public EmpresaMobileVO getEmpresaId(String pId, Context pContext) throws Exception {
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			Cursor cursor = banco.query("empresa_mobile",
				null,
				"_id = ?",
				new String[] { pId },
				null, null, null);

			EmpresaMobileVO empresa = null;
			if (cursor.moveToFirst()) {
				empresa = new EmpresaMobileVO();
				empresa.setId(cursor.getInt(cursor.getColumnIndex("_id")));
				empresa.setRazaoSocial(cursor.getString(cursor.getColumnIndex("razao_social")));
				empresa.setNomeFantasia(cursor.getString(cursor.getColumnIndex("nome_fantasia")));
				empresa.setCnpj(cursor.getString(cursor.getColumnIndex("cnpj")));
				empresa.setInscricaoEstadual(cursor.getString(cursor.getColumnIndex("inscricao_estadual")));
				empresa.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				empresa.setUfSigla(cursor.getString(cursor.getColumnIndex("uf_sigla")));
				empresa.setLogradouro(cursor.getString(cursor.getColumnIndex("logradouro")));
				empresa.setNumero(cursor.getString(cursor.getColumnIndex("numero")));
				empresa.setComplemento(cursor.getString(cursor.getColumnIndex("complemento")));
				empresa.setBairro(cursor.getString(cursor.getColumnIndex("bairro")));
				empresa.setCidade(cursor.getString(cursor.getColumnIndex("cidade")));
				empresa.setCep(cursor.getString(cursor.getColumnIndex("cep")));
				empresa.setMunicipioIbge(cursor.getInt(cursor.getColumnIndex("municipio_ibge")));
				empresa.setFone(cursor.getString(cursor.getColumnIndex("fone")));
				empresa.setFax(cursor.getString(cursor.getColumnIndex("fax")));
				empresa.setCelular(cursor.getString(cursor.getColumnIndex("celular")));
			}
			cursor.close();
			return empresa;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			throw e;
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	// Função responsavel por gerenciar as versões do banco de dados entre os clientes.
	// Cada versão Mobile tem uma versão banco de dados fixa, dessa forma caso o usuário o atualize o Mobile é preciso atualiza o Db, guardando a versão atual.
	public void getVersaoDbConfiguracao(Context pContext){
		SQLiteDatabase banco;
		// With an empty table this call inserts the defaults first. A missing version is then
		// treated as "0".
		ConfiguracaoMobileVO config = getConfiguracao(pContext, 1);
		if(config.getDbAtualizadoVersao() == null)
			config.setDbAtualizadoVersao("0");
		Integer versaoDb = Integer.parseInt(config.getDbAtualizadoVersao());
		banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();

			// The blocks test the version read before any of them run, so they are cumulative.
			// Version 0 runs V1, V1_1, V2 and V2_1. Version 1 runs only the V2 pair, and version 2
			// runs none. Each executaAcaoSql call opens its own connection and swallows its own
			// errors. A failing statement therefore stops neither the later steps nor the final
			// version write.
			if(versaoDb.compareTo(1) < 0){
				this.executaAcaoSql(pContext, D2MobileContract.UpdateDb.ON_UPDATE_V1);
				this.executaAcaoSql(pContext, D2MobileContract.UpdateDb.ON_UPDATE_V1_1);
			}

			if(versaoDb.compareTo(2) < 0){
				this.executaAcaoSql(pContext, D2MobileContract.UpdateDb.ON_UPDATE_V2);
				this.executaAcaoSql(pContext, D2MobileContract.UpdateDb.ON_UPDATE_V2_1);
			}

			// Sempre atualizar a versão do banco após o processamento, caso tenha alterado o banco da versão anterior.
			if (versaoDb.compareTo(D2MobileContract.UpdateDb.VERSAO_ATUAL_DB) < 0){
				// Writes VERSAO_ATUAL_DB, the highest step above. Adding a step needs both a new
				// block and that value raised to match.
				this.executaAcaoSql(pContext, D2MobileContract.UpdateDb.ON_UPDATE_VERSAO);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	// Executar comandos sem validação, serve para instruir o banco como por exemplo: CREATE, ALTER, DROP ...
	public void executaAcaoSql(Context pContext, String pComandoSQL){
		SQLiteDatabase banco = null;
		try {
			banco = new DatabaseOpenHelper(pContext).getReadableDatabase();
			banco.execSQL(pComandoSQL);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		} finally {
			if (banco != null) {
				banco.close();
			}
		}
	}

	/**
	 * Removes the whole database file named by D2MobileContract.DATABASE_NOME through the Context,
	 * including the configuracao row. Failures are only logged.
	 */
	public void deletarDb(Context pContext){
		try {
			pContext.deleteDatabase(D2MobileContract.DATABASE_NOME);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage());
		}
	}
}
