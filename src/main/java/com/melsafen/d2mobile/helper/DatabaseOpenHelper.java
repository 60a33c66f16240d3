/*
 * Creates and replaces the app's local SQLite schema through Android's SQLiteOpenHelper, using the
 * database name and version from D2MobileContract. onCreate builds 19 tables. onUpgrade drops the
 * same 19 tables and calls onCreate again, so any version increase wipes all local data. Each
 * table is keyed on _id INTEGER PRIMARY KEY, and references between tables are plain INTEGER id
 * columns with no foreign-key constraints.
 */
package com.melsafen.d2mobile.helper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {

    /**
     * Raising D2MobileContract.DATABASE_VERSAO above the installed version makes the framework
     * call onUpgrade the next time the database is opened. The file is opened only when a readable
     * or writable database is first requested.
     */
    public DatabaseOpenHelper(Context context) {
        super(context, D2MobileContract.DATABASE_NOME, null, D2MobileContract.DATABASE_VERSAO);
    }

    /**
     * Runs only when the database file does not exist yet, inside a transaction that
     * SQLiteOpenHelper opens, so a failing statement leaves no partial schema. Later changes to
     * these definitions reach existing installs only through a version increase and onUpgrade.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid. Inserting without an _id
        // assigns the next free value, while inserting an _id that already exists fails with a
        // constraint error.
        db.execSQL("CREATE TABLE aviso ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_vendedor INTEGER"
                + ", texto TEXT"
                + ", visualizado TEXT, data_aviso TEXT)");

        // Column types are affinities, not checks, so SQLite will still store text in a REAL or
        // INTEGER column. Dates and flags such as cliente_em_atrazo are TEXT, so their format is
        // fixed only by the code that writes them.
        db.execSQL("CREATE TABLE cliente ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_venda_condicoes_pagamento INTEGER"
                + ", id_vendedor INTEGER"
                + ", id_tabela_preco INTEGER"
                + ", nome TEXT, fantasia TEXT, email TEXT, cpf_cnpj TEXT, ie_rg TEXT, logradouro TEXT, numero TEXT, complemento TEXT, bairro TEXT, cidade TEXT, uf TEXT, cep TEXT, fone1 TEXT, fone2 TEXT, celular TEXT, tipo TEXT, limite_compra REAL, cliente_em_atrazo TEXT, codigo_municipio INTEGER "
                + ")");

        // numero_maximo_itens has TEXT affinity like the flag columns around it, so a number
        // written to it is stored as text. Only numero_mobile, id_vendedor_padrao,
        // numero_venda_armazenar and id_empresa are INTEGER.
        db.execSQL("CREATE TABLE configuracao ("
                + "_id INTEGER PRIMARY KEY"
                + ", numero_mobile INTEGER, email_exportacao TEXT, web_service TEXT, web_service_imp TEXT, web_service_interno TEXT, importa_compras TEXT, importa_lanc_receber TEXT, gera_nf TEXT, id_vendedor_padrao INTEGER, numero_venda_armazenar INTEGER,data_ultima_atualizacao TEXT, numero_maximo_itens TEXT, gera_pedido TEXT, id_empresa INTEGER, libera_condicao_pagamento TEXT, libera_valor_venda_menor TEXT, menu_cliente TEXT, menu_produto TEXT, utiliza_codigo_interno TEXT, modelo_impressora TEXT, supervisor TEXT, menu_consultavenda TEXT, bloqueia_mobile_desatualizado TEXT, bloqueia_venda_titulo_atrazado TEXT, db_atualizado_versao TEXT, bloqueia_lista_preco TEXT, permite_bonificacao TEXT, permite_troca TEXT, mostra_conferido TEXT, mostra_avista TEXT "
                + ")");

        db.execSQL("CREATE TABLE lancamento_receber ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_cliente INTEGER, duplicata INTEGER,ordem INTEGER,data_emissao TEXT,data_vencimento TEXT,valor_parcela REAL,valor_pago REAL,valor_restante REAL,valor_taxas REAL,valor_total REAL, dias_atrazo INTEGER"
                + ")");

        db.execSQL("CREATE TABLE manifesto_cabecalho_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", data_manifesto TEXT, data_fechamento TEXT, numero_nfe_origem TEXT, chave_nfe_origem TEXT, data_nfe_origem TEXT, numero_mobile INTEGER, status_manifesto TEXT "
                + ")");

        db.execSQL("CREATE TABLE manifesto_detalhe_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_produto INTEGER, quantidade REAL, quantidade_vendida REAL, id_manifesto_cabecalho INTEGER"
                + ")");

        db.execSQL("CREATE TABLE nfe_cabecalho_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", chave_acesso TEXT, id_pre_venda_origem INTEGER, modelo TEXT, doczip TEXT, protocolo_mobile TEXT, status_nota TEXT, id_manifesto_cabecalho INTEGER, data_emissao TEXT, protocolo TEXT, valor_total REAL, serie TEXT, tipo_operacao TEXT, id_cliente INTEGER, numero TEXT, data_saida TEXT, hora_saida TEXT, natureza_operacao TEXT "
                + ")");

        db.execSQL("CREATE TABLE nfe_detalhe_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", quantidade REAL, valor_unitario REAL, valor_total REAL, id_produto INTEGER, id_nfe_cabecalho_mobile INTEGER "
                + ")");

        // Money and quantity columns such as valor and quantidade are REAL, which is binary
        // floating point. Amounts read back may therefore not match the BigDecimal values used in
        // Biblioteca exactly.
        db.execSQL("CREATE TABLE pre_venda_cabecalho ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_vendedor INTEGER, id_venda_condicoes_pagamento INTEGER, id_cliente INTEGER, data_pv TEXT, hora_pv TEXT, valor REAL, observacao TEXT, numero_itens INTEGER, transmitido TEXT, bonificacao TEXT, a_vista TEXT, conferido TEXT, cliente_nome TEXT, protocolo_mobile TEXT, id_tabela_preco TEXT, troca TEXT "
                + ")");

        db.execSQL("CREATE TABLE pre_venda_detalhe ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_produto INTEGER, id_pre_venda_cabecalho INTEGER, item TEXT, quantidade REAL, valor_unitario REAL, valor_total REAL, taxa_desconto REAL, valor_unitario_origem REAL, gtin_produto TEXT "
                + ")");

        db.execSQL("CREATE TABLE produto ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_unidade_produto INTEGER, sigla_unidade_produto TEXT, gtin TEXT, nome TEXT, valor_venda REAL, quantidade_estoque REAL, peso REAL, custo_final REAL, promocao TEXT, altera_peso TEXT, valor_compra REAL, codigo_interno TEXT, perc_red_bc_icms REAL, perc_red_bc_icmsst REAL, perc_mvast REAL, perc_icms REAL, perc_icmsst REAL, valor_promocional REAL, quantidade_em_promocao REAL, fracao_unidade REAL, valor_venda_minimo REAL, valor_venda_maximo REAL "
                + ")");

        db.execSQL("CREATE TABLE venda_condicoes_pagamento ("
                + "_id INTEGER PRIMARY KEY"
                + ", nome TEXT, bonificacao TEXT, gera_parcela TEXT"
                + ")");

        db.execSQL("CREATE TABLE vendedor ("
                + "_id INTEGER PRIMARY KEY"
                + ", nome TEXT, login TEXT, senha TEXT, valor_bonificacao REAL, comissao REAL "
                + ")");

        db.execSQL("CREATE TABLE mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", nome TEXT "
                + ")");

        db.execSQL("CREATE TABLE empresa_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", razao_social TEXT, nome_fantasia TEXT, cnpj TEXT, inscricao_estadual TEXT, email TEXT, uf_sigla TEXT, logradouro TEXT, numero TEXT, complemento TEXT, bairro TEXT, cidade TEXT, cep TEXT, municipio_ibge INTEGER, fone TEXT, fax TEXT, celular TEXT "
                + ")");

        db.execSQL("CREATE TABLE tabela_preco ("
                + "_id INTEGER PRIMARY KEY"
                + ", nome TEXT, coeficiente REAL, base_custo TEXT, preco_por_item TEXT "
                + ")");

        // Nothing stops two rows for the same id_tabela_preco and id_produto pair, because the
        // table has no UNIQUE constraint. Keeping one price per pair is left to the code that
        // writes the rows.
        db.execSQL("CREATE TABLE tabela_preco_produto ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_tabela_preco INTEGER, id_produto INTEGER, preco REAL "
                + ")");

        db.execSQL("CREATE TABLE boleto_mobile ("
                + "_id INTEGER PRIMARY KEY"
                + ", id_nfe_cabecalho_mobile INTEGER, benef_nome TEXT, benef_cnpj TEXT, numero_documento TEXT, data_vencimento TEXT, agencia TEXT, posto_agencia TEXT, conta TEXT, nosso_numero TEXT, especie_doc TEXT, valor REAL, pagador_nome TEXT, pagador_cpf_cnpj TEXT, pagador_endereco1 TEXT, pagador_endereco2 TEXT, linha_digitavel TEXT, aceite TEXT, data_processamento TEXT, moeda TEXT, instrucao001 TEXT, instrucao002 TEXT, instrucao003 TEXT, instrucao004 TEXT, codigo_barras TEXT "
                + ")");

        db.execSQL("CREATE TABLE consulta_venda ("
                + "_id INTEGER PRIMARY KEY"
                + ", data_emissao TEXT, valor_total REAL, serie TEXT, id_cliente INTEGER, nome_cliente TEXT, fantasia_cliente TEXT, numero TEXT, comissao REAL, tipo_nota TEXT "
                + ")");
    }

    /**
     * The version arguments are not consulted: every upgrade, from any older version, drops all 19
     * tables and rebuilds an empty schema, so all local rows are lost. A downgrade still fails,
     * because SQLiteOpenHelper's default onDowngrade throws.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int versaoAntiga, int versaoNova) {
        // DROP TABLE without IF EXISTS fails if a table is missing, which aborts the upgrade and
        // rolls back its transaction. Every table added to onCreate must also be dropped here, or
        // its CREATE TABLE will fail because the table already exists.
        db.execSQL("DROP TABLE aviso");
        db.execSQL("DROP TABLE cliente");
        db.execSQL("DROP TABLE configuracao");
        db.execSQL("DROP TABLE lancamento_receber");
        db.execSQL("DROP TABLE manifesto_cabecalho_mobile");
        db.execSQL("DROP TABLE manifesto_detalhe_mobile");
        db.execSQL("DROP TABLE nfe_cabecalho_mobile");
        db.execSQL("DROP TABLE nfe_detalhe_mobile");
        db.execSQL("DROP TABLE pre_venda_cabecalho");
        db.execSQL("DROP TABLE pre_venda_detalhe");
        db.execSQL("DROP TABLE produto");
        db.execSQL("DROP TABLE venda_condicoes_pagamento");
        db.execSQL("DROP TABLE vendedor");
        db.execSQL("DROP TABLE mobile");
        db.execSQL("DROP TABLE empresa_mobile");
        db.execSQL("DROP TABLE tabela_preco");
        db.execSQL("DROP TABLE tabela_preco_produto");
        db.execSQL("DROP TABLE boleto_mobile");
        db.execSQL("DROP TABLE consulta_venda");
        // The rebuild runs in the same upgrade transaction as the drops, so the resulting schema
        // matches a fresh install.
        onCreate(db);
    }
}
