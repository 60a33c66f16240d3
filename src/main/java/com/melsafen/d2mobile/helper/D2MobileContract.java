/*
 * Defines the SQLite schema of the app's local database as string constants: a database name and
 * version, and one nested class per table. Each table class carries its table name, its column
 * names, a CREATE TABLE statement (ON_CREATE) and a DROP TABLE statement (ON_DELETE). Nothing here
 * runs SQL; other code passes these strings to a database and uses the COLUMN_NAME_ constants in
 * queries, so column names stay in step with the schema. Every table class implements BaseColumns
 * and gets its _id column through the inherited _ID constant. UpdateDb holds ALTER and UPDATE
 * statements that add columns some ON_CREATE strings leave out, so a new schema matches all column
 * constants only after those statements run.
 */
package com.melsafen.d2mobile.helper;

import android.provider.BaseColumns;

/**
 * Works only as a namespace with no instance state. The nested classes are abstract and hold only
 * static members, so callers reach them as, for example, D2MobileContract.Cliente.TABLE_NAME.
 */
public class D2MobileContract {

    /**
     * Unlike the table constants, this field and the version below are static but not final, so
     * any code that reads them gets whatever value is assigned at that moment.
     */
    public static String DATABASE_NOME = "d2mobile";
    /**
     * Boxed Integer schema version of the whole database. It is a different number from
     * UpdateDb.VERSAO_ATUAL_DB (2), the value written into configuracao, and no code in this class
     * links the two.
     */
    public static Integer DATABASE_VERSAO = 6;

    /**
     * Holds the smallest table: an _id plus a single nome TEXT column.
     */
    public static abstract class Mobile implements BaseColumns {
        public static final String TABLE_NAME = "mobile";
        public static final String COLUMN_NAME_NOME = "nome";

        /**
         * Builds "CREATE TABLE mobile (_id INTEGER PRIMARY KEY, nome TEXT )". In SQLite an INTEGER
         * PRIMARY KEY column is the rowid. An insert that leaves out _id gets one assigned,
         * normally one past the largest existing id: with rows 1, 2 and 5 the next is 6. There is
         * no AUTOINCREMENT, so after the top row is deleted its id can be handed out again. The
         * same holds for every table here.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_NOME + " TEXT )";

        /**
         * Has no IF EXISTS clause, so SQLite raises an error if the table is absent. Run it only
         * while the table exists, and run the matching ON_CREATE afterwards if the table is needed
         * again. Every ON_DELETE in this class is built the same way.
         */
        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Table of app settings. Most settings are TEXT columns with no CHECK constraint, so readers
     * see exactly the string a writer stored and the schema limits no values.
     */
    public static abstract class Configuracao implements BaseColumns {
        public static final String TABLE_NAME = "configuracao";
        public static final String COLUMN_NAME_NUMERO_MOBILE = "numero_mobile";
        public static final String COLUMN_NAME_EMAIL_EXPORTACAO = "email_exportacao";
        public static final String COLUMN_NAME_WEB_SERVICE = "web_service";
        public static final String COLUMN_NAME_WEB_SERVICE_IMP = "web_service_imp";
        public static final String COLUMN_NAME_WEB_SERVICE_INTERNO = "web_service_interno";
        public static final String COLUMN_NAME_IMPORTA_COMPRAS = "importa_compras";
        public static final String COLUMN_NAME_IMPORTA_LANC_RECEBER = "importa_lanc_receber";
        public static final String COLUMN_NAME_GERA_NF = "gera_nf";
        public static final String COLUMN_NAME_GERA_PEDIDO = "gera_pedido";
        public static final String COLUMN_NAME_ID_VENDEDOR_PADRAO = "id_vendedor_padrao";
        public static final String COLUMN_NAME_NUMERO_VENDA_ARMAZENAR = "numero_venda_armazenar";
        public static final String COLUMN_NAME_DATA_ULTIMA_ATUALIZACAO = "data_ultima_atualizacao";
        public static final String COLUMN_NAME_NUMERO_MAXIMO_ITENS = "numero_maximo_itens";
        public static final String COLUMN_NAME_ID_EMPRESA = "id_empresa";
        public static final String COLUMN_NAME_LIBERA_CONDICAO_PAGAMENTO = "libera_condicao_pagamento";
        public static final String COLUMN_NAME_LIBERA_VALOR_VENDA_MENOR = "libera_valor_venda_menor";
        public static final String COLUMN_NAME_MENU_CLIENTE = "menu_cliente";
        public static final String COLUMN_NAME_MENU_PRODUTO = "menu_produto";
        public static final String COLUMN_NAME_UTILIZA_CODIGO_INTERNO = "utiliza_codigo_interno";
        public static final String COLUMN_NAME_MODELO_IMPRESSORA = "modelo_impressora";
        public static final String COLUMN_NAME_SUPERVISOR = "supervisor";
        public static final String COLUMN_NAME_MENU_CONSULTAVENDA = "menu_consultavenda";
        public static final String COLUMN_NAME_BLOQUEIA_MOBILE_DESATUALIZADO = "bloqueia_mobile_desatualizado";
        public static final String COLUMN_NAME_BLOQUEIA_VENDA_TITULO_ATRAZADO = "bloqueia_venda_titulo_atrazado";
        /**
         * Written by UpdateDb.ON_UPDATE_VERSAO. The column has TEXT affinity, so SQLite stores the
         * integer 2 from that statement as the text '2'.
         */
        public static final String COLUMN_NAME_DB_ATUALIZADO_VERSAO = "db_atualizado_versao";
        public static final String COLUMN_NAME_BLOQUEIA_LISTA_PRECO = "bloqueia_lista_preco";
        public static final String COLUMN_NAME_PERMITE_BONIFICACAO = "permite_bonificacao";
        public static final String COLUMN_NAME_PERMITE_TROCA = "permite_troca";
        public static final String COLUMN_NAME_MOSTRA_CONFERIDO = "mostra_conferido";
        public static final String COLUMN_NAME_MOSTRA_AVISTA = "mostra_avista";

        /**
         * Column order here differs from the constant order above: gera_pedido comes after
         * numero_maximo_itens, not after gera_nf. SQL that names its columns is unaffected. Code
         * that reads a SELECT * cursor by position must follow this CREATE order, not the order of
         * the declarations. The fragment for numero_venda_armazenar ends in "," with no space,
         * which SQLite parses without trouble.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_NUMERO_MOBILE + " INTEGER, " +
                COLUMN_NAME_EMAIL_EXPORTACAO + " TEXT, " +
                COLUMN_NAME_WEB_SERVICE + " TEXT, " +
                COLUMN_NAME_WEB_SERVICE_IMP + " TEXT, " +
                COLUMN_NAME_WEB_SERVICE_INTERNO + " TEXT, " +
                COLUMN_NAME_IMPORTA_COMPRAS + " TEXT, " +
                COLUMN_NAME_IMPORTA_LANC_RECEBER + " TEXT, " +
                COLUMN_NAME_GERA_NF + " TEXT, " +
                COLUMN_NAME_ID_VENDEDOR_PADRAO + " INTEGER, " +
                COLUMN_NAME_NUMERO_VENDA_ARMAZENAR + " INTEGER," +
                COLUMN_NAME_DATA_ULTIMA_ATUALIZACAO + " TEXT, " +
                COLUMN_NAME_NUMERO_MAXIMO_ITENS + " TEXT, " +
                COLUMN_NAME_GERA_PEDIDO + " TEXT, " +
                COLUMN_NAME_ID_EMPRESA + " INTEGER, " +
                COLUMN_NAME_LIBERA_CONDICAO_PAGAMENTO + " TEXT, " +
                COLUMN_NAME_LIBERA_VALOR_VENDA_MENOR + " TEXT, " +
                COLUMN_NAME_MENU_CLIENTE + " TEXT, " +
                COLUMN_NAME_MENU_PRODUTO + " TEXT, " +
                COLUMN_NAME_UTILIZA_CODIGO_INTERNO + " TEXT, " +
                COLUMN_NAME_MODELO_IMPRESSORA + " TEXT, " +
                COLUMN_NAME_SUPERVISOR + " TEXT, " +
                COLUMN_NAME_MENU_CONSULTAVENDA + " TEXT, " +
                COLUMN_NAME_BLOQUEIA_MOBILE_DESATUALIZADO + " TEXT, " +
                COLUMN_NAME_BLOQUEIA_VENDA_TITULO_ATRAZADO + " TEXT, " +
                COLUMN_NAME_DB_ATUALIZADO_VERSAO + " TEXT, " +
                COLUMN_NAME_BLOQUEIA_LISTA_PRECO + " TEXT, " +
                COLUMN_NAME_PERMITE_BONIFICACAO + " TEXT, " +
                COLUMN_NAME_PERMITE_TROCA + " TEXT, " +
                COLUMN_NAME_MOSTRA_CONFERIDO + " TEXT, " +
                COLUMN_NAME_MOSTRA_AVISTA + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of customers. The table built from ON_CREATE lacks the percentual_desconto column; it
     * exists only after UpdateDb.ON_UPDATE_V1 has run.
     */
    public static abstract class Cliente implements BaseColumns {
        public static final String TABLE_NAME = "cliente";
        /**
         * Plain INTEGER column. No column in this schema has a REFERENCES clause, so SQLite does
         * not check that the value matches another table's _id, and NULL or unmatched values are
         * accepted.
         */
        public static final String COLUMN_NAME_ID_VENDA_CONDICOES_PAGAMENTO = "id_venda_condicoes_pagamento";
        public static final String COLUMN_NAME_ID_VENDEDOR = "id_vendedor";
        public static final String COLUMN_NAME_ID_TABELA_PRECO = "id_tabela_preco";
        public static final String COLUMN_NAME_NOME = "nome";
        public static final String COLUMN_NAME_FANTASIA = "fantasia";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_CPF_CNPJ = "cpf_cnpj";
        public static final String COLUMN_NAME_IE_RG = "ie_rg";
        public static final String COLUMN_NAME_LOGRADOURO = "logradouro";
        public static final String COLUMN_NAME_NUMERO = "numero";
        public static final String COLUMN_NAME_COMPLEMENTO = "complemento";
        public static final String COLUMN_NAME_BAIRRO = "bairro";
        public static final String COLUMN_NAME_CIDADE = "cidade";
        public static final String COLUMN_NAME_UF = "uf";
        public static final String COLUMN_NAME_CEP = "cep";
        public static final String COLUMN_NAME_FONE1 = "fone1";
        public static final String COLUMN_NAME_FONE2 = "fone2";
        public static final String COLUMN_NAME_CELULAR = "celular";
        public static final String COLUMN_NAME_TIPO = "tipo";
        /**
         * The only REAL column in the cliente CREATE string. REAL values are 8-byte floating
         * point, so limits compared in SQL are approximate at the last digits.
         */
        public static final String COLUMN_NAME_LIMITE_COMPRA = "limite_compra";
        public static final String COLUMN_NAME_CLIENTE_EM_ATRAZO = "cliente_em_atrazo";
        public static final String COLUMN_NAME_CODIGO_MUNICIPIO = "codigo_municipio";
        /**
         * Added by UpdateDb.ON_UPDATE_V1 as REAL and then set to 0 by ON_UPDATE_V1_1. On a table
         * built from ON_CREATE alone, any query that names this column fails with "no such
         * column".
         */
        public static final String COLUMN_NAME_PERCENTUAL_DESCONTO = "percentual_desconto";

        /**
         * A table built from this string has 23 columns counting _id, ending with
         * codigo_municipio. ALTER TABLE ADD appends at the end, so after ON_UPDATE_V1
         * percentual_desconto becomes the 24th column, at zero-based position 23 in a SELECT *
         * cursor.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_VENDA_CONDICOES_PAGAMENTO + " INTEGER, " +
                COLUMN_NAME_ID_VENDEDOR + " INTEGER, " +
                COLUMN_NAME_ID_TABELA_PRECO + " INTEGER, " +
                COLUMN_NAME_NOME + " TEXT, " +
                COLUMN_NAME_FANTASIA + " TEXT, " +
                COLUMN_NAME_EMAIL + " TEXT, " +
                COLUMN_NAME_CPF_CNPJ + " TEXT, " +
                COLUMN_NAME_IE_RG + " TEXT, " +
                COLUMN_NAME_LOGRADOURO + " TEXT, " +
                COLUMN_NAME_NUMERO + " TEXT, " +
                COLUMN_NAME_COMPLEMENTO + " TEXT, " +
                COLUMN_NAME_BAIRRO + " TEXT, " +
                COLUMN_NAME_CIDADE + " TEXT, " +
                COLUMN_NAME_UF + " TEXT, " +
                COLUMN_NAME_CEP + " TEXT, " +
                COLUMN_NAME_FONE1 + " TEXT, " +
                COLUMN_NAME_FONE2 + " TEXT, " +
                COLUMN_NAME_CELULAR + " TEXT, " +
                COLUMN_NAME_TIPO + " TEXT, " +
                COLUMN_NAME_LIMITE_COMPRA + " REAL, " +
                COLUMN_NAME_CLIENTE_EM_ATRAZO + " TEXT, " +
                COLUMN_NAME_CODIGO_MUNICIPIO + " INTEGER )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of payment conditions. Apart from _id, its three columns are all TEXT with no
     * constraints.
     */
    public static abstract class VendaCondicoesPagamento implements BaseColumns {
        public static final String TABLE_NAME = "venda_condicoes_pagamento";
        public static final String COLUMN_NAME_NOME = "nome";
        public static final String COLUMN_NAME_BONIFICACAO = "bonificacao";
        public static final String COLUMN_NAME_GERA_PARCELA = "gera_parcela";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_NOME + " TEXT, " +
                COLUMN_NAME_BONIFICACAO + " TEXT, " +
                COLUMN_NAME_GERA_PARCELA + " TEXT)";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Table of price tables. coeficiente is its only REAL column; base_custo and preco_por_item
     * are TEXT, so they hold whatever string the writer supplies.
     */
    public static abstract class TabelaPreco implements BaseColumns{
        public static final String TABLE_NAME = "tabela_preco";
        public static final String COLUMN_NAME_NOME = "nome";
        public static final String COLUMN_NAME_COEFICIENTE = "coeficiente";
        public static final String COLUMN_NAME_BASE_CUSTO = "base_custo";
        public static final String COLUMN_NAME_PRECO_POR_ITEM = "preco_por_item";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_NOME + " TEXT, " +
                COLUMN_NAME_COEFICIENTE + " REAL, " +
                COLUMN_NAME_BASE_CUSTO + " TEXT, " +
                COLUMN_NAME_PRECO_POR_ITEM + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Each row pairs an id_tabela_preco with an id_produto and a preco. No UNIQUE constraint
     * covers the pair, so inserting the same pair twice leaves two rows, and a lookup by the pair
     * can then match both.
     */
    public static abstract class TabelaPrecoProduto implements BaseColumns{
        public static final String TABLE_NAME = "tabela_preco_produto";
        public static final String COLUMN_NAME_ID_TABELA_PRECO = "id_tabela_preco";
        public static final String COLUMN_NAME_ID_PRODUTO = "id_produto";
        public static final String COLUMN_NAME_PRECO = "preco";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_TABELA_PRECO + " INTEGER, " +
                COLUMN_NAME_ID_PRODUTO + " INTEGER, " +
                COLUMN_NAME_PRECO + " REAL )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Table of products. All its numeric quantities, prices and tax percentages are REAL columns.
     */
    public static abstract class Produto implements BaseColumns{
        public static final String TABLE_NAME = "produto";
        public static final String COLUMN_NAME_ID_UNIDADE_PRODUTO = "id_unidade_produto";
        public static final String COLUMN_NAME_SIGLA_UNIDADE_PRODUTO = "sigla_unidade_produto";
        /**
         * Has TEXT affinity, so a code written as a string, leading zeros included, is kept
         * exactly, and a number bound to this column is stored as its text form.
         */
        public static final String COLUMN_NAME_GTIN = "gtin";
        public static final String COLUMN_NAME_NOME = "nome";
        /**
         * REAL columns store 8-byte IEEE doubles, so money values are approximate: in SQL, 0.1 +
         * 0.2 gives 0.30000000000000004, and sums over many rows can drift by similar amounts.
         */
        public static final String COLUMN_NAME_VALOR_VENDA = "valor_venda";
        public static final String COLUMN_NAME_QUANTIDADE_ESTOQUE = "quantidade_estoque";
        public static final String COLUMN_NAME_PESO = "peso";
        public static final String COLUMN_NAME_CUSTO_FINAL = "custo_final";
        public static final String COLUMN_NAME_PROMOCAO = "promocao";
        public static final String COLUMN_NAME_ALTERA_PESO = "altera_peso";
        public static final String COLUMN_NAME_VALOR_COMPRA = "valor_compra";
        public static final String COLUMN_NAME_CODIGO_INTERNO = "codigo_interno";
        public static final String COLUMN_NAME_PERC_RED_BC_ICMS = "perc_red_bc_icms";
        public static final String COLUMN_NAME_PERC_RED_BC_ICMSST = "perc_red_bc_icmsst";
        public static final String COLUMN_NAME_PERC_MVAST = "perc_mvast";
        public static final String COLUMN_NAME_PERC_ICMS = "perc_icms";
        public static final String COLUMN_NAME_PERC_ICMSST = "perc_icmsst";
        public static final String COLUMN_NAME_VALOR_PROMOCIONAL = "valor_promocional";
        public static final String COLUMN_NAME_QUANTIDADE_EM_PROMOCAO = "quantidade_em_promocao";
        public static final String COLUMN_NAME_FRACAO_UNIDADE = "fracao_unidade";
        public static final String COLUMN_NAME_VALOR_VENDA_MINIMO = "valor_venda_minimo";
        public static final String COLUMN_NAME_VALOR_VENDA_MAXIMO = "valor_venda_maximo";

        /**
         * Every column constant declared above appears in this statement in the same order, giving
         * 23 columns with _id, so cursor positions match the declaration order.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_UNIDADE_PRODUTO + " INTEGER, " +
                COLUMN_NAME_SIGLA_UNIDADE_PRODUTO + " TEXT, " +
                COLUMN_NAME_GTIN + " TEXT, " +
                COLUMN_NAME_NOME + " TEXT, " +
                COLUMN_NAME_VALOR_VENDA + " REAL, " +
                COLUMN_NAME_QUANTIDADE_ESTOQUE + " REAL, " +
                COLUMN_NAME_PESO + " REAL, " +
                COLUMN_NAME_CUSTO_FINAL + " REAL, " +
                COLUMN_NAME_PROMOCAO + " TEXT, " +
                COLUMN_NAME_ALTERA_PESO + " TEXT, " +
                COLUMN_NAME_VALOR_COMPRA + " REAL, " +
                COLUMN_NAME_CODIGO_INTERNO + " TEXT, " +
                COLUMN_NAME_PERC_RED_BC_ICMS + " REAL, " +
                COLUMN_NAME_PERC_RED_BC_ICMSST + " REAL, " +
                COLUMN_NAME_PERC_MVAST + " REAL, " +
                COLUMN_NAME_PERC_ICMS + " REAL, " +
                COLUMN_NAME_PERC_ICMSST + " REAL, " +
                COLUMN_NAME_VALOR_PROMOCIONAL + " REAL, " +
                COLUMN_NAME_QUANTIDADE_EM_PROMOCAO + " REAL, " +
                COLUMN_NAME_FRACAO_UNIDADE + " REAL, " +
                COLUMN_NAME_VALOR_VENDA_MINIMO + " REAL, " +
                COLUMN_NAME_VALOR_VENDA_MAXIMO + " REAL )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Table of sellers. Apart from _id and the three TEXT columns, valor_bonificacao and comissao
     * are REAL values.
     */
    public static abstract class Vendedor implements BaseColumns{
        public static final String TABLE_NAME = "vendedor";
        public static final String COLUMN_NAME_NOME = "nome";
        public static final String COLUMN_NAME_LOGIN = "login";
        public static final String COLUMN_NAME_SENHA = "senha";
        public static final String COLUMN_NAME_VALOR_BONIFICACAO = "valor_bonificacao";
        public static final String COLUMN_NAME_COMISSAO = "comissao";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_NOME + " TEXT, " +
                COLUMN_NAME_LOGIN + " TEXT, " +
                COLUMN_NAME_SENHA + " TEXT, " +
                COLUMN_NAME_VALOR_BONIFICACAO + " REAL, " +
                COLUMN_NAME_COMISSAO + " REAL )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of sale headers. PreVendaDetalhe has an id_pre_venda_cabecalho column for pointing at
     * these rows. Nothing in the schema enforces that link, so deleting a header leaves its detail
     * rows in place unless other code removes them too.
     */
    public static abstract class PreVendaCabecalho implements BaseColumns{
        public static final String TABLE_NAME = "pre_venda_cabecalho";
        public static final String COLUMN_NAME_ID_VENDEDOR = "id_vendedor";
        public static final String COLUMN_NAME_ID_VENDA_CONDICOES_PAGAMENTO = "id_venda_condicoes_pagamento";
        public static final String COLUMN_NAME_ID_CLIENTE = "id_cliente";
        public static final String COLUMN_NAME_DATA_PV = "data_pv";
        public static final String COLUMN_NAME_HORA_PV = "hora_pv";
        /**
         * Both valor and numero_itens are stored values. The schema has no triggers or computed
         * columns, so nothing keeps them in step with detail rows as those change.
         */
        public static final String COLUMN_NAME_VALOR = "valor";
        public static final String COLUMN_NAME_OBSERVACAO = "observacao";
        public static final String COLUMN_NAME_NUMERO_ITENS = "numero_itens";
        public static final String COLUMN_NAME_TRANSMITIDO = "transmitido";
        public static final String COLUMN_NAME_BONIFICACAO = "bonificacao";
        public static final String COLUMN_NAME_A_VISTA = "a_vista";
        public static final String COLUMN_NAME_CONFERIDO = "conferido";
        /**
         * Holds a stored copy of a name, separate from the cliente table. Changing a cliente row
         * does not update this copy.
         */
        public static final String COLUMN_NAME_CLIENTE_NOME = "cliente_nome";
        public static final String COLUMN_NAME_PROTOCOLO_MOBILE = "protocolo_mobile";
        public static final String COLUMN_NAME_ID_TABELA_PRECO = "id_tabela_preco";
        public static final String COLUMN_NAME_TROCA = "troca";

        /**
         * Builds 17 columns with _id, in the declaration order. data_pv and hora_pv are TEXT, and
         * SQLite compares TEXT by character order. ORDER BY or range filters on them therefore
         * follow calendar order only if the stored format sorts that way.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_VENDEDOR + " INTEGER, " +
                COLUMN_NAME_ID_VENDA_CONDICOES_PAGAMENTO + " INTEGER, " +
                COLUMN_NAME_ID_CLIENTE + " INTEGER, " +
                COLUMN_NAME_DATA_PV + " TEXT, " +
                COLUMN_NAME_HORA_PV + " TEXT, " +
                COLUMN_NAME_VALOR + " REAL, " +
                COLUMN_NAME_OBSERVACAO + " TEXT, " +
                COLUMN_NAME_NUMERO_ITENS + " INTEGER, " +
                COLUMN_NAME_TRANSMITIDO + " TEXT, " +
                COLUMN_NAME_BONIFICACAO + " TEXT, " +
                COLUMN_NAME_A_VISTA + " TEXT, " +
                COLUMN_NAME_CONFERIDO + " TEXT, " +
                COLUMN_NAME_CLIENTE_NOME + " TEXT, " +
                COLUMN_NAME_PROTOCOLO_MOBILE + " TEXT, " +
                COLUMN_NAME_ID_TABELA_PRECO + " TEXT, " +
                COLUMN_NAME_TROCA + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    public static abstract class PreVendaDetalhe implements BaseColumns{
        public static final String TABLE_NAME = "pre_venda_detalhe";
        public static final String COLUMN_NAME_ID_PRODUTO = "id_produto";
        public static final String COLUMN_NAME_ID_PRE_VENDA_CABECALHO = "id_pre_venda_cabecalho";
        public static final String COLUMN_NAME_NOME_PRODUTO = "nome_produto";
        public static final String COLUMN_NAME_ITEM = "item";
        public static final String COLUMN_NAME_QUANTIDADE = "quantidade";
        public static final String COLUMN_NAME_VALOR_UNITARIO = "valor_unitario";
        /**
         * Stored on its own and not derived by the database. For example, quantidade 3 and
         * valor_unitario 2.5 do not make SQLite fill in 7.5; the writer must store the total.
         */
        public static final String COLUMN_NAME_VALOR_TOTAL = "valor_total";
        public static final String COLUMN_NAME_TAXA_DESCONTO = "taxa_desconto";
        public static final String COLUMN_NAME_VALOR_UNITARIO_ORIGEM = "valor_unitario_origem";
        public static final String COLUMN_NAME_GTIN_PRODUTO = "gtin_produto";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_PRODUTO + " INTEGER, " +
                COLUMN_NAME_ID_PRE_VENDA_CABECALHO + " INTEGER, " +
                COLUMN_NAME_ITEM + " TEXT, " +
                COLUMN_NAME_QUANTIDADE + " REAL, " +
                COLUMN_NAME_VALOR_UNITARIO + " REAL, " +
                COLUMN_NAME_VALOR_TOTAL + " REAL, " +
                COLUMN_NAME_TAXA_DESCONTO + " REAL, " +
                COLUMN_NAME_VALOR_UNITARIO_ORIGEM + " REAL, " +
                COLUMN_NAME_GTIN_PRODUTO + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of manifest headers. Its dates, NF-e number and key are TEXT; numero_mobile is the
     * only INTEGER column besides _id.
     */
    public static abstract class ManifestoCabecalhoMobile implements BaseColumns{
        public static final String TABLE_NAME = "manifesto_cabecalho_mobile";
        public static final String COLUMN_NAME_DATA_MANIFESTO = "data_manifesto";
        public static final String COLUMN_NAME_DATA_FECHAMENTO = "data_fechamento";
        public static final String COLUMN_NAME_NUMERO_NFE_ORIGEM = "numero_nfe_origem";
        public static final String COLUMN_NAME_CHAVE_NFE_ORIGEM = "chave_nfe_origem";
        public static final String COLUMN_NAME_DATA_NFE_ORIGEM = "data_nfe_origem";
        public static final String COLUMN_NAME_NUMERO_MOBILE = "numero_mobile";
        public static final String COLUMN_NAME_STATUS_MANIFESTO = "status_manifesto";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_DATA_MANIFESTO + " TEXT, " +
                COLUMN_NAME_DATA_FECHAMENTO + " TEXT, " +
                COLUMN_NAME_NUMERO_NFE_ORIGEM + " TEXT, " +
                COLUMN_NAME_CHAVE_NFE_ORIGEM + " TEXT, " +
                COLUMN_NAME_DATA_NFE_ORIGEM + " TEXT, " +
                COLUMN_NAME_NUMERO_MOBILE + " INTEGER, " +
                COLUMN_NAME_STATUS_MANIFESTO + " TEXT )";
        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * quantidade and quantidade_vendida are separate REAL columns with no CHECK constraint, so the
     * schema does not stop quantidade_vendida from exceeding quantidade.
     */
    public static abstract class ManifestoDetalheMobile implements BaseColumns{
        public static final String TABLE_NAME = "manifesto_detalhe_mobile";
        public static final String COLUMN_NAME_ID_PRODUTO = "id_produto";
        public static final String COLUMN_NAME_QUANTIDADE = "quantidade";
        public static final String COLUMN_NAME_QUANTIDADE_VENDIDA = "quantidade_vendida";
        public static final String COLUMN_NAME_ID_MANIFESTO_CABECALHO = "id_manifesto_cabecalho";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_PRODUTO + " INTEGER, " +
                COLUMN_NAME_QUANTIDADE + " REAL, " +
                COLUMN_NAME_QUANTIDADE_VENDIDA + " REAL, " +
                COLUMN_NAME_ID_MANIFESTO_CABECALHO + " INTEGER)";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of receivables. Each amount is stored on its own: valor_parcela 100 and valor_pago 40
     * do not make valor_restante 60 unless the writer stores it. dias_atrazo is a stored integer
     * and does not change as dates pass.
     */
    public static abstract class LancamentoReceber implements BaseColumns{
        public static final String TABLE_NAME = "lancamento_receber";
        public static final String COLUMN_NAME_ID_CLIENTE = "id_cliente";
        public static final String COLUMN_NAME_DUPLICATA = "duplicata";
        public static final String COLUMN_NAME_ORDEM = "ordem";
        public static final String COLUMN_NAME_DATA_EMISSAO = "data_emissao";
        public static final String COLUMN_NAME_DATA_VENCIMENTO = "data_vencimento";
        public static final String COLUMN_NAME_VALOR_PARCELA = "valor_parcela";
        public static final String COLUMN_NAME_VALOR_PAGO = "valor_pago";
        public static final String COLUMN_NAME_VALOR_RESTANTE = "valor_restante";
        public static final String COLUMN_NAME_VALOR_TAXAS = "valor_taxas";
        public static final String COLUMN_NAME_VALOR_TOTAL = "valor_total";
        public static final String COLUMN_NAME_DIAS_ATRAZO = "dias_atrazo";

        /**
         * Several fragments end in "," with no trailing space. SQLite needs no whitespace after a
         * comma, so the joined statement still parses.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_CLIENTE + " INTEGER, " +
                COLUMN_NAME_DUPLICATA + " INTEGER," +
                COLUMN_NAME_ORDEM + " INTEGER," +
                COLUMN_NAME_DATA_EMISSAO + " TEXT," +
                COLUMN_NAME_DATA_VENCIMENTO + " TEXT," +
                COLUMN_NAME_VALOR_PARCELA + " REAL," +
                COLUMN_NAME_VALOR_PAGO + " REAL," +
                COLUMN_NAME_VALOR_RESTANTE + " REAL," +
                COLUMN_NAME_VALOR_TAXAS + " REAL," +
                COLUMN_NAME_VALOR_TOTAL + " REAL, " +
                COLUMN_NAME_DIAS_ATRAZO + " INTEGER)";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of NF-e headers. valor_bc_icms and valor_icms have constants but are missing from
     * ON_CREATE; UpdateDb.ON_UPDATE_V2 and ON_UPDATE_V2_1 add them.
     */
    public static abstract class NfeCabecalhoMobile implements BaseColumns{
        public static final String TABLE_NAME = "nfe_cabecalho_mobile";
        public static final String COLUMN_NAME_ID_PRE_VENDA_ORIGEM = "id_pre_venda_origem";
        public static final String COLUMN_NAME_ID_MANIFESTO_CABECALHO = "id_manifesto_cabecalho";
        public static final String COLUMN_NAME_PROTOCOLO_MOBILE = "protocolo_mobile";
        public static final String COLUMN_NAME_MODELO = "modelo";
        public static final String COLUMN_NAME_SERIE = "serie";
        public static final String COLUMN_NAME_NUMERO = "numero";
        public static final String COLUMN_NAME_DATA_EMISSAO = "data_emissao";
        public static final String COLUMN_NAME_DATA_SAIDA = "data_saida";
        public static final String COLUMN_NAME_HORA_SAIDA = "hora_saida";
        public static final String COLUMN_NAME_TIPO_OPERACAO = "tipo_operacao";
        public static final String COLUMN_NAME_NATUREZA_OPERACAO = "natureza_operacao";
        public static final String COLUMN_NAME_VALOR_TOTAL = "valor_total";
        public static final String COLUMN_NAME_PROTOCOLO = "protocolo";
        public static final String COLUMN_NAME_CHAVE_ACESSO = "chave_acesso";
        public static final String COLUMN_NAME_DOCZIP = "doczip";
        public static final String COLUMN_NAME_ID_CLIENTE = "id_cliente";
        public static final String COLUMN_NAME_STATUS_NOTA = "status_nota";
        /**
         * Both columns exist only after the two UpdateDb ALTER statements have run. Each ALTER
         * adds one column, and running either a second time makes SQLite fail with a duplicate
         * column error.
         */
        public static final String COLUMN_NAME_VALOR_BC_ICMS = "valor_bc_icms";
        public static final String COLUMN_NAME_VALOR_ICMS = "valor_icms";

        /**
         * The column order differs from the constant order: chave_acesso comes first after _id,
         * and id_cliente sits near the end. The result has 18 columns. After ON_UPDATE_V2 and
         * ON_UPDATE_V2_1, valor_bc_icms and valor_icms are appended at zero-based positions 18 and
         * 19, which matters to any code reading a SELECT * cursor by index.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_CHAVE_ACESSO + " TEXT, " +
                COLUMN_NAME_ID_PRE_VENDA_ORIGEM + " INTEGER, " +
                COLUMN_NAME_MODELO + " TEXT, " +
                COLUMN_NAME_DOCZIP + " TEXT, " +
                COLUMN_NAME_PROTOCOLO_MOBILE + " TEXT, " +
                COLUMN_NAME_STATUS_NOTA + " TEXT, " +
                COLUMN_NAME_ID_MANIFESTO_CABECALHO + " INTEGER, " +
                COLUMN_NAME_DATA_EMISSAO + " TEXT, " +
                COLUMN_NAME_PROTOCOLO + " TEXT, " +
                COLUMN_NAME_VALOR_TOTAL + " REAL, " +
                COLUMN_NAME_SERIE + " TEXT, " +
                COLUMN_NAME_TIPO_OPERACAO + " TEXT, " +
                COLUMN_NAME_ID_CLIENTE + " INTEGER, " +
                COLUMN_NAME_NUMERO + " TEXT, " +
                COLUMN_NAME_DATA_SAIDA + " TEXT, " +
                COLUMN_NAME_HORA_SAIDA + " TEXT, "+
                COLUMN_NAME_NATUREZA_OPERACAO + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of NF-e detail lines: quantities and amounts are REAL, and the two id columns are
     * INTEGER.
     */
    public static abstract class NfeDetalheMobile implements BaseColumns{
        public static final String TABLE_NAME = "nfe_detalhe_mobile";
        public static final String COLUMN_NAME_ID_PRODUTO = "id_produto";
        public static final String COLUMN_NAME_ID_NFE_CABECALHO_MOBILE = "id_nfe_cabecalho_mobile";
        public static final String COLUMN_NAME_QUANTIDADE = "quantidade";
        public static final String COLUMN_NAME_VALOR_UNITARIO = "valor_unitario";
        public static final String COLUMN_NAME_VALOR_TOTAL = "valor_total";

        /**
         * Puts the two id columns last, after the three REAL amounts, unlike the declaration
         * order; only positional cursor reads depend on this.
         */
        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_QUANTIDADE + " REAL, " +
                COLUMN_NAME_VALOR_UNITARIO + " REAL, " +
                COLUMN_NAME_VALOR_TOTAL + " REAL, " +
                COLUMN_NAME_ID_PRODUTO + " INTEGER, " +
                COLUMN_NAME_ID_NFE_CABECALHO_MOBILE + " INTEGER )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of company data. Every column is TEXT except _id and municipio_ibge, which are
     * INTEGER.
     */
    public static abstract class EmpresaMobile implements BaseColumns{
        public static final String TABLE_NAME = "empresa_mobile";
        public static final String COLUMN_NAME_RAZAO_SOCIAL = "razao_social";
        public static final String COLUMN_NAME_NOME_FANTASIA = "nome_fantasia";
        public static final String COLUMN_NAME_CNPJ = "cnpj";
        public static final String COLUMN_NAME_INSCRICAO_ESTADUAL = "inscricao_estadual";
        public static final String COLUMN_NAME_EMAIL = "email";
        public static final String COLUMN_NAME_UF_SIGLA = "uf_sigla";
        public static final String COLUMN_NAME_LOGRADOURO = "logradouro";
        public static final String COLUMN_NAME_NUMERO = "numero";
        public static final String COLUMN_NAME_COMPLEMENTO = "complemento";
        public static final String COLUMN_NAME_BAIRRO = "bairro";
        public static final String COLUMN_NAME_CIDADE = "cidade";
        public static final String COLUMN_NAME_CEP = "cep";
        public static final String COLUMN_NAME_MUNICIPIO_IBGE = "municipio_ibge";
        public static final String COLUMN_NAME_FONE = "fone";
        public static final String COLUMN_NAME_FAX = "fax";
        public static final String COLUMN_NAME_CELULAR = "celular";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_RAZAO_SOCIAL + " TEXT, " +
                COLUMN_NAME_NOME_FANTASIA + " TEXT, " +
                COLUMN_NAME_CNPJ + " TEXT, " +
                COLUMN_NAME_INSCRICAO_ESTADUAL + " TEXT, " +
                COLUMN_NAME_EMAIL + " TEXT, " +
                COLUMN_NAME_UF_SIGLA + " TEXT, " +
                COLUMN_NAME_LOGRADOURO + " TEXT, " +
                COLUMN_NAME_NUMERO + " TEXT, " +
                COLUMN_NAME_COMPLEMENTO + " TEXT, " +
                COLUMN_NAME_BAIRRO + " TEXT, " +
                COLUMN_NAME_CIDADE + " TEXT, " +
                COLUMN_NAME_CEP + " TEXT, " +
                COLUMN_NAME_MUNICIPIO_IBGE + " INTEGER, " +
                COLUMN_NAME_FONE + " TEXT, " +
                COLUMN_NAME_FAX + " TEXT, " +
                COLUMN_NAME_CELULAR + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Builds 25 columns with _id. valor is the only REAL column, and linha_digitavel and
     * codigo_barras are TEXT, so their digit strings are stored exactly as written.
     */
    public static abstract class BoletoMobile implements BaseColumns{
        public static final String TABLE_NAME = "boleto_mobile";
        public static final String COLUMN_NAME_ID_NFE_CABECALHO_MOBILE = "id_nfe_cabecalho_mobile";
        public static final String COLUMN_NAME_BENEF_NOME = "benef_nome";
        public static final String COLUMN_NAME_BENEF_CNPJ = "benef_cnpj";
        public static final String COLUMN_NAME_NUMERO_DOCUMENTO = "numero_documento";
        public static final String COLUMN_NAME_DATA_VENCIMENTO = "data_vencimento";
        public static final String COLUMN_NAME_AGENCIA = "agencia";
        public static final String COLUMN_NAME_POSTO_AGENCIA = "posto_agencia";
        public static final String COLUMN_NAME_CONTA = "conta";
        public static final String COLUMN_NAME_NOSSO_NUMERO = "nosso_numero";
        public static final String COLUMN_NAME_ESPECIE_DOC = "especie_doc";
        public static final String COLUMN_NAME_VALOR = "valor";
        public static final String COLUMN_NAME_PAGADOR_NOME = "pagador_nome";
        public static final String COLUMN_NAME_PAGADOR_CPF_CNPJ = "pagador_cpf_cnpj";
        public static final String COLUMN_NAME_PAGADOR_ENDERECO1 = "pagador_endereco1";
        public static final String COLUMN_NAME_PAGADOR_ENDERECO2 = "pagador_endereco2";
        public static final String COLUMN_NAME_LINHA_DIGITAVEL = "linha_digitavel";
        public static final String COLUMN_NAME_ACEITE = "aceite";
        public static final String COLUMN_NAME_DATA_PROCESSAMENTO = "data_processamento";
        public static final String COLUMN_NAME_MOEDA = "moeda";
        public static final String COLUMN_NAME_INSTRUCAO_001 = "instrucao001";
        public static final String COLUMN_NAME_INSTRUCAO_002 = "instrucao002";
        public static final String COLUMN_NAME_INSTRUCAO_003 = "instrucao003";
        public static final String COLUMN_NAME_INSTRUCAO_004 = "instrucao004";
        public static final String COLUMN_NAME_CODIGO_BARRAS = "codigo_barras";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_NFE_CABECALHO_MOBILE + " INTEGER, " +
                COLUMN_NAME_BENEF_NOME + " TEXT, " +
                COLUMN_NAME_BENEF_CNPJ + " TEXT, " +
                COLUMN_NAME_NUMERO_DOCUMENTO + " TEXT, " +
                COLUMN_NAME_DATA_VENCIMENTO + " TEXT, " +
                COLUMN_NAME_AGENCIA + " TEXT, " +
                COLUMN_NAME_POSTO_AGENCIA + " TEXT, " +
                COLUMN_NAME_CONTA + " TEXT, " +
                COLUMN_NAME_NOSSO_NUMERO + " TEXT, " +
                COLUMN_NAME_ESPECIE_DOC + " TEXT, " +
                COLUMN_NAME_VALOR + " REAL, " +
                COLUMN_NAME_PAGADOR_NOME + " TEXT, " +
                COLUMN_NAME_PAGADOR_CPF_CNPJ + " TEXT, " +
                COLUMN_NAME_PAGADOR_ENDERECO1 + " TEXT, " +
                COLUMN_NAME_PAGADOR_ENDERECO2 + " TEXT, " +
                COLUMN_NAME_LINHA_DIGITAVEL + " TEXT, " +
                COLUMN_NAME_ACEITE + " TEXT, " +
                COLUMN_NAME_DATA_PROCESSAMENTO + " TEXT, " +
                COLUMN_NAME_MOEDA + " TEXT, " +
                COLUMN_NAME_INSTRUCAO_001 + " TEXT, " +
                COLUMN_NAME_INSTRUCAO_002 + " TEXT, " +
                COLUMN_NAME_INSTRUCAO_003 + " TEXT, " +
                COLUMN_NAME_INSTRUCAO_004 + " TEXT, " +
                COLUMN_NAME_CODIGO_BARRAS + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;
    }

    /**
     * Table of sale lookups. nome_cliente and fantasia_cliente are stored text copies next to
     * id_cliente, so they keep the values written and do not follow later changes in cliente.
     */
    public static abstract class ConsultaVenda implements BaseColumns{
        public static final String TABLE_NAME = "consulta_venda";
        public static final String COLUMN_NAME_DATA_EMISSAO = "data_emissao";
        public static final String COLUMN_NAME_VALOR_TOTAL = "valor_total";
        public static final String COLUMN_NAME_SERIE = "serie";
        public static final String COLUMN_NAME_ID_CLIENTE = "id_cliente";
        public static final String COLUMN_NAME_NOME_CLIENTE = "nome_cliente";
        public static final String COLUMN_NAME_FANTASIA_CLIENTE = "fantasia_cliente";
        public static final String COLUMN_NAME_NUMERO = "numero";
        public static final String COLUMN_NAME_COMISSAO = "comissao";
        public static final String COLUMN_NAME_TIPO_NOTA = "tipo_nota";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_DATA_EMISSAO + " TEXT, " +
                COLUMN_NAME_VALOR_TOTAL + " REAL, " +
                COLUMN_NAME_SERIE + " TEXT, " +
                COLUMN_NAME_ID_CLIENTE + " INTEGER, " +
                COLUMN_NAME_NOME_CLIENTE + " TEXT, " +
                COLUMN_NAME_FANTASIA_CLIENTE + " TEXT, " +
                COLUMN_NAME_NUMERO + " TEXT, " +
                COLUMN_NAME_COMISSAO + " REAL, " +
                COLUMN_NAME_TIPO_NOTA + " TEXT )";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }

    /**
     * Defines no table of its own; it holds upgrade statements for the tables above. Each ALTER
     * TABLE ADD must run once, on a table that exists and lacks the column, otherwise SQLite
     * reports an error. Each UPDATE has no WHERE clause, so it touches every row of its table.
     */
    public static abstract class UpdateDb implements BaseColumns{
        /**
         * The number written into configuracao by ON_UPDATE_VERSAO. It is concatenated into that
         * string when the class initializes, so the stored SQL text already contains "2".
         */
        public static final Integer VERSAO_ATUAL_DB = 2;
        /**
         * Produces "UPDATE configuracao SET db_atualizado_versao = 2;". With no WHERE clause it
         * overwrites this column in every configuracao row. On an empty configuracao table it
         * changes nothing, so the version is recorded only if a settings row already exists.
         */
        public static final String ON_UPDATE_VERSAO = "UPDATE " + Configuracao.TABLE_NAME + " SET " + Configuracao.COLUMN_NAME_DB_ATUALIZADO_VERSAO + " = " + VERSAO_ATUAL_DB + ";";
        /**
         * Produces "ALTER TABLE cliente ADD percentual_desconto REAL;". Existing rows get NULL in
         * the new column, which is why ON_UPDATE_V1_1 must follow it.
         */
        public static final String ON_UPDATE_V1 = "ALTER TABLE " + Cliente.TABLE_NAME + " ADD " + Cliente.COLUMN_NAME_PERCENTUAL_DESCONTO + " REAL;";
        /**
         * Produces "UPDATE cliente SET percentual_desconto = 0;", replacing the NULLs left by the
         * ALTER with 0. It has no WHERE clause, so any discount already stored is also reset to 0
         * if this runs again.
         */
        public static final String ON_UPDATE_V1_1 = "UPDATE " + Cliente.TABLE_NAME + " SET " + Cliente.COLUMN_NAME_PERCENTUAL_DESCONTO + " = " + 0 + ";";
        /**
         * Produces "ALTER TABLE nfe_cabecalho_mobile ADD valor_bc_icms REAL;". Unlike the cliente
         * upgrade, no UPDATE follows, so existing rows keep NULL in this column.
         */
        public static final String ON_UPDATE_V2 = "ALTER TABLE " + NfeCabecalhoMobile.TABLE_NAME + " ADD " + NfeCabecalhoMobile.COLUMN_NAME_VALOR_BC_ICMS + " REAL;";
        /**
         * Adds valor_icms the same way. ALTER TABLE in SQLite adds one column per statement, which
         * is why this is a separate string from ON_UPDATE_V2.
         */
        public static final String ON_UPDATE_V2_1 = "ALTER TABLE " + NfeCabecalhoMobile.TABLE_NAME + " ADD " + NfeCabecalhoMobile.COLUMN_NAME_VALOR_ICMS + " REAL;";
    }

    /**
     * Table of notices per seller. visualizado is a TEXT column with no constraint on its values,
     * and data_aviso is TEXT, compared by character order.
     */
    public static abstract class Aviso implements BaseColumns {
        public static final String TABLE_NAME = "aviso";
        public static final String COLUMN_NAME_ID_VENDEDOR = "id_vendedor";
        public static final String COLUMN_NAME_TEXTO = "texto";
        public static final String COLUMN_NAME_VISUALIZADO = "visualizado";
        public static final String COLUMN_NAME_DATA_AVISO = "data_aviso";

        public static final String ON_CREATE = "CREATE TABLE " + TABLE_NAME + " (" +
                _ID + " INTEGER PRIMARY KEY, " +
                COLUMN_NAME_ID_VENDEDOR + " INTEGER, " +
                COLUMN_NAME_TEXTO + " TEXT, " +
                COLUMN_NAME_VISUALIZADO + " TEXT, " +
                COLUMN_NAME_DATA_AVISO + " TEXT)";

        public static final String ON_DELETE = "DROP TABLE " + TABLE_NAME;

    }
}
