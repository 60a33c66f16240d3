/*
 * Bundles many independent values, including ids, counts, two BigDecimal values, Dates, a nested
 * VendedorMobileVO and a long run of String flags, into one serializable bean with a plain getter
 * and setter for each field. No accessor validates, converts or links fields, so relations such as
 * dataInicialFiltro preceding dataFinalFiltro are left to callers. toString is the only method
 * with logic, rendering most fields into a single line.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class ConfiguracaoMobileVO implements Serializable
{

    /**
     * Kept constant so older serialized instances still load after fields are added; their new
     * fields arrive as null.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * numeroMobile and the other Integer fields are null until set, and unboxing a null into an
     * int, as in int n = getNumeroMobile(), throws NullPointerException.
     */
    private Integer numeroMobile;

    /**
     * Stored as plain text with no format check.
     */
    private String emailExportacao;

    /**
     * webService and webServiceImp are held as two unrelated Strings; nothing here parses or
     * compares them.
     */
    private String webService;

    private String webServiceImp;

    /**
     * importaCompras, importaLancReceber, geraNf, geraPedido and the later menu, libera, bloqueia,
     * permite and mostra fields are String flags whose allowed values are not defined in this
     * class, so every reader must compare the text itself and handle a null flag.
     */
    private String importaCompras;

    private String importaLancReceber;

    private String geraNf;

    /**
     * The default VendedorMobileVO is held by reference; serializing this bean also writes it,
     * which requires it to be Serializable or null, and toString prints it through its own
     * toString.
     */
    private VendedorMobileVO vendedorPadrao;

    /**
     * numeroVendaArmazenar is stored as set; nothing here bounds it to zero or above.
     */
    private Integer numeroVendaArmazenar;
    
    /**
     * Like every Date field here, it is passed in and out by reference, so mutating the returned
     * Date alters this bean.
     */
    private Date dataUltimaAtualizacao;

    /**
     * No upper or lower bound is enforced on numeroMaximoItens.
     */
    private Integer numeroMaximoItens;

    /**
     * taxaJuro and taxaMulta are BigDecimal with no range or scale rule applied; a value such as
     * 2.5 keeps whatever scale its creator gave.
     */
    private BigDecimal taxaJuro;

    private BigDecimal taxaMulta;

    private String geraPedido;

    /**
     * idEmpresa is a bare Integer, not a reference to another bean.
     */
    private Integer idEmpresa;

    private String liberaCondicaoPagamento;//Libera para selecionar qualquer condição de pagamento no mobile

    private String liberaValorVendaMenor;//Libera para permitir que o produto seja vendido a um valor menor 
    //que a tabela de preço padrão

    private String menuCliente;

    private String menuProduto;

    private String utilizaCodigoInterno;//Utiliza o código que foi cadastrado na tabela de produto

    private Integer idProdutoInicial;//Numero que o sistema deve atribuir como inicio para produto sem código
    
    /**
     * modeloImpressora and supervisor are free Strings; no list of accepted values exists in this
     * class.
     */
    private String modeloImpressora;
    
    private String supervisor;    

    private String menuConsultaVenda;//Habilitar menu para consultar vendas 
    
    private String bloqueiaMobileDesatualizado;//Deixa desabilitado o acesso do mobile enquanto o mesmo não for atualizado
    
    private String bloqueiaVendaTituloAtrazado;
    
    /**
     * Being a String, it compares by characters: "10".compareTo("9") is negative, so ordering
     * versions needs numeric parsing.
     */
    private String dbAtualizadoVersao;//Versão banco de dados do mobile
    
    private String validaBonificacao;//Valida a quantidade máxima de itens bonificado em relação aos itens ativos
    
    private String bloqueiaListaPreco;//Bloquear lista de preço. Usuario visualizar os dados do produto mas não a coluna preço
    
    /**
     * Nothing here checks that dataInicialFiltro is not after dataFinalFiltro; either may be null.
     */
    private Date dataInicialFiltro;//Fazer filtro de data no mobile
    
    private Date dataFinalFiltro;//Fazer filtro de data no mobile
    
    private String permiteBonificacao;//Permitir bonificar produto no mobile sem necessariamente ser um kit
    
    private String permiteTroca;//Permitir fazer troca de produto no mobile
    
    /**
     * mostraConferido and mostraAvista, like bloqueiaListaPreco, permiteBonificacao and
     * permiteTroca, have accessors but do not appear in toString.
     */
    private String mostraConferido;

    private String mostraAvista;
    
    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Integer getNumeroMobile()
    {
        return numeroMobile;
    }

    public void setNumeroMobile(Integer numeroMobile)
    {
        this.numeroMobile = numeroMobile;
    }

    public String getEmailExportacao()
    {
        return emailExportacao;
    }

    public void setEmailExportacao(String emailExportacao)
    {
        this.emailExportacao = emailExportacao;
    }

    public String getWebService()
    {
        return webService;
    }

    public void setWebService(String webService)
    {
        this.webService = webService;
    }

    public String getWebServiceImp()
    {
        return webServiceImp;
    }

    public void setWebServiceImp(String webServiceImp)
    {
        this.webServiceImp = webServiceImp;
    }

    public String getImportaCompras()
    {
        return importaCompras;
    }

    public void setImportaCompras(String importaCompras)
    {
        this.importaCompras = importaCompras;
    }

    public String getImportaLancReceber()
    {
        return importaLancReceber;
    }

    public void setImportaLancReceber(String importaLancReceber)
    {
        this.importaLancReceber = importaLancReceber;
    }

    public String getGeraNf()
    {
        return geraNf;
    }

    public void setGeraNf(String geraNf)
    {
        this.geraNf = geraNf;
    }

    public VendedorMobileVO getVendedorPadrao()
    {
        return vendedorPadrao;
    }

    /**
     * The argument is stored as is, so later changes to that VendedorMobileVO object show through
     * this bean.
     */
    public void setVendedorPadrao(VendedorMobileVO vendedorPadrao)
    {
        this.vendedorPadrao = vendedorPadrao;
    }

    public Integer getNumeroVendaArmazenar()
    {
        return numeroVendaArmazenar;
    }

    public void setNumeroVendaArmazenar(Integer numeroVendaArmazenar)
    {
        this.numeroVendaArmazenar = numeroVendaArmazenar;
    }

    /**
     * dataUltimaAtualizacao is not touched when other setters run; it changes only through its own
     * setter.
     */
    public Date getDataUltimaAtualizacao()
    {
        return dataUltimaAtualizacao;
    }

    public void setDataUltimaAtualizacao(Date dataUltimaAtualizacao)
    {
        this.dataUltimaAtualizacao = dataUltimaAtualizacao;
    }

    public Integer getNumeroMaximoItens()
    {
        return numeroMaximoItens;
    }

    /**
     * Accepts null, zero or negative values without complaint.
     */
    public void setNumeroMaximoItens(Integer numeroMaximoItens)
    {
        this.numeroMaximoItens = numeroMaximoItens;
    }

    public BigDecimal getTaxaJuro()
    {
        return taxaJuro;
    }

    public void setTaxaJuro(BigDecimal taxaJuro)
    {
        this.taxaJuro = taxaJuro;
    }

    public BigDecimal getTaxaMulta()
    {
        return taxaMulta;
    }

    public void setTaxaMulta(BigDecimal taxaMulta)
    {
        this.taxaMulta = taxaMulta;
    }

    public String getGeraPedido()
    {
        return geraPedido;
    }

    public void setGeraPedido(String geraPedido)
    {
        this.geraPedido = geraPedido;
    }

    public Integer getIdEmpresa()
    {
        return idEmpresa;
    }

    public void setIdEmpresa(Integer idEmpresa)
    {
        this.idEmpresa = idEmpresa;
    }

    public String getLiberaCondicaoPagamento()
    {
        return liberaCondicaoPagamento;
    }

    public void setLiberaCondicaoPagamento(String liberaCondicaoPagamento)
    {
        this.liberaCondicaoPagamento = liberaCondicaoPagamento;
    }

    public String getLiberaValorVendaMenor()
    {
        return liberaValorVendaMenor;
    }

    public void setLiberaValorVendaMenor(String liberaValorVendaMenor)
    {
        this.liberaValorVendaMenor = liberaValorVendaMenor;
    }

    public String getMenuCliente()
    {
        return menuCliente;
    }

    public void setMenuCliente(String menuCliente)
    {
        this.menuCliente = menuCliente;
    }

    public String getMenuProduto()
    {
        return menuProduto;
    }

    public void setMenuProduto(String menuProduto)
    {
        this.menuProduto = menuProduto;
    }

    public String getUtilizaCodigoInterno()
    {
        return utilizaCodigoInterno;
    }

    public void setUtilizaCodigoInterno(String utilizaCodigoInterno)
    {
        this.utilizaCodigoInterno = utilizaCodigoInterno;
    }

    public Integer getIdProdutoInicial()
    {
        return idProdutoInicial;
    }

    public void setIdProdutoInicial(Integer idProdutoInicial)
    {
        this.idProdutoInicial = idProdutoInicial;
    }

    public String getModeloImpressora()
    {
        return modeloImpressora;
    }

    public void setModeloImpressora(String modeloImpressora)
    {
        this.modeloImpressora = modeloImpressora;
    }

    public String getSupervisor()
    {
        return supervisor;
    }

    public void setSupervisor(String supervisor)
    {
        this.supervisor = supervisor;
    }

    public String getValidaBonificacao()
    {
        return validaBonificacao;
    }

    public void setValidaBonificacao(String validaBonificacao)
    {
        this.validaBonificacao = validaBonificacao;
    }

    public String getMenuConsultaVenda()
    {
        return menuConsultaVenda;
    }

    public void setMenuConsultaVenda(String menuConsultaVenda)
    {
        this.menuConsultaVenda = menuConsultaVenda;
    }

    public String getBloqueiaMobileDesatualizado()
    {
        return bloqueiaMobileDesatualizado;
    }

    public void setBloqueiaMobileDesatualizado(String bloqueiaMobileDesatualizado)
    {
        this.bloqueiaMobileDesatualizado = bloqueiaMobileDesatualizado;
    }

    public String getBloqueiaVendaTituloAtrazado()
    {
        return bloqueiaVendaTituloAtrazado;
    }

    public void setBloqueiaVendaTituloAtrazado(String bloqueiaVendaTituloAtrazado)
    {
        this.bloqueiaVendaTituloAtrazado = bloqueiaVendaTituloAtrazado;
    }

    public String getDbAtualizadoVersao()
    {
        return dbAtualizadoVersao;
    }

    public void setDbAtualizadoVersao(String dbAtualizadoVersao)
    {
        this.dbAtualizadoVersao = dbAtualizadoVersao;
    }

    public Date getDataInicialFiltro()
    {
        return dataInicialFiltro;
    }

    public void setDataInicialFiltro(Date dataInicialFiltro)
    {
        this.dataInicialFiltro = dataInicialFiltro;
    }

    public Date getDataFinalFiltro()
    {
        return dataFinalFiltro;
    }

    public void setDataFinalFiltro(Date dataFinalFiltro)
    {
        this.dataFinalFiltro = dataFinalFiltro;
    }

    public String getBloqueiaListaPreco()
    {
        return bloqueiaListaPreco;
    }

    public void setBloqueiaListaPreco(String bloqueiaListaPreco)
    {
        this.bloqueiaListaPreco = bloqueiaListaPreco;
    }

    public String getPermiteBonificacao()
    {
        return permiteBonificacao;
    }

    public void setPermiteBonificacao(String permiteBonificacao)
    {
        this.permiteBonificacao = permiteBonificacao;
    }

    public String getPermiteTroca()
    {
        return permiteTroca;
    }

    public void setPermiteTroca(String permiteTroca)
    {
        this.permiteTroca = permiteTroca;
    }

    public String getMostraConferido()
    {
        return mostraConferido;
    }

    public void setMostraConferido(String mostraConferido)
    {
        this.mostraConferido = mostraConferido;
    }

    public String getMostraAvista()
    {
        return mostraAvista;
    }

    public void setMostraAvista(String mostraAvista)
    {
        this.mostraAvista = mostraAvista;
    }

    /**
     * Builds one line by concatenation, quoting String fields in single quotes and printing
     * numbers, Dates (via Date.toString in the default time zone) and vendedorPadrao bare; nulls
     * print as null, so id=3, numeroMobile=7 and a null emailExportacao begin
     * "ConfiguracaoMobileVO{id=3, numeroMobile=7, emailExportacao='null'", and the fields end with
     * dataFinalFiltro. A field added to the class shows up here only if appended by hand.
     */
    @Override
    public String toString()
    {
        return "ConfiguracaoMobileVO{" + "id=" + id + ", numeroMobile=" + numeroMobile + ", emailExportacao='" + emailExportacao + "', webService='" + webService + "', webServiceImp='" + webServiceImp + "', importaCompras='" + importaCompras + "', importaLancReceber='" + importaLancReceber + "', geraNf='" + geraNf + "', vendedorPadrao=" + vendedorPadrao + ", numeroVendaArmazenar=" + numeroVendaArmazenar + ", dataUltimaAtualizacao=" + dataUltimaAtualizacao + ", numeroMaximoItens=" + numeroMaximoItens + ", taxaJuro=" + taxaJuro + ", taxaMulta=" + taxaMulta + ", geraPedido='" + geraPedido + "', idEmpresa=" + idEmpresa + ", liberaCondicaoPagamento='" + liberaCondicaoPagamento + "', liberaValorVendaMenor='" + liberaValorVendaMenor + "', menuCliente='" + menuCliente + "', menuProduto='" + menuProduto + "', utilizaCodigoInterno='" + utilizaCodigoInterno + "', idProdutoInicial=" + idProdutoInicial + ", modeloImpressora='" + modeloImpressora + "', supervisor='" + supervisor + "', menuConsultaVenda='" + menuConsultaVenda + "', bloqueiaMobileDesatualizado='" + bloqueiaMobileDesatualizado + "', bloqueiaVendaTituloAtrazado='" + bloqueiaVendaTituloAtrazado + "', dbAtualizadoVersao='" + dbAtualizadoVersao + "', validaBonificacao='" + validaBonificacao + "', dataInicialFiltro=" + dataInicialFiltro + ", dataFinalFiltro=" + dataFinalFiltro + '}';
    }

    

}
