/*
 * Carries one record of settings as a serializable JavaBean: an Integer id and a name, a long run
 * of String options, two Integer counts and several free-text values, each reached through a plain
 * getter and setter. No method touches any field but its own, so there is no derived state, no
 * validation and no required order of calls. Every field starts as null and stays so until its
 * setter runs. errorResponse is one more independent String slot beside the settings.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;

public class MobileVO implements Serializable {
    /**
     * Fixed at 1, so Java serialization treats any layout of this class as compatible with older
     * streams. A field added later is left null when an older stream is read, a removed field's
     * data is silently dropped, and a field whose type changed makes reading fail with
     * InvalidClassException. Change this value when old streams must be rejected.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so it may be null; unboxing it into an int while it is unset throws
     * NullPointerException.
     */
    private Integer id;
    private String nome;
    /**
     * Most options from here on are Strings rather than booleans, so each can hold null, empty
     * text or any other value. This class neither checks nor normalizes them, so any comparison
     * against an expected value must cope with null.
     */
    private String importaCompras;
    private String importaLancReceber;
    private String geraNf;
    private String geraPedido;
    private String liberaCondicaoPagamento;
    private String liberaValorVenda;
    private String menuCliente;
    private String menuProduto;
    private String menuConsultaVenda;
    private String bloqueiaMobileDesatualizado;
    private String bloqueiaVendaTituloAtrazado;
    private String supervisor;
    private String modeloImpressora;
    
    /**
     * Kept as text, so leading zeros and non-digit characters come back exactly as they were set;
     * the two series fields are independent of each other.
     */
    private String numeroSerieNfe;
    private String numeroSerieNfce;
    /**
     * One of only two Integer settings, with numeroMaximoItens. The setter takes any value, so it
     * can be null, zero or negative.
     */
    private Integer numeroVendaArmazenar;
    private String emailExportacao;
    /**
     * Independent of every other field: setting it neither clears nor changes any setting, so a
     * reader has to check it on its own.
     */
    private String errorResponse;
    /**
     * Both service values are held as plain text with no format check, so their getters return
     * exactly what was set.
     */
    private String webServiceMobile;
    private String webServiceMovileImportacao;   
    
    /**
     * No limit is enforced here; null and negative values are stored as given.
     */
    private Integer numeroMaximoItens;   
    private String utilizaCodigoInterno;   
    private String validaBonificacao;   
    private String permiteBonificacao;   
    private String permiteTroca;   
    private String mostraConferido;   
    private String mostraAvista; 
    private String bloqueiaListaPreco;

    /**
     * Each accessor below reads or writes only its own field and has no side effects, so the
     * accessors can be called in any order and any number of times.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }        

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }    

    public String getNumeroSerieNfe() {
        return numeroSerieNfe;
    }

    public void setNumeroSerieNfe(String numeroSerieNfe) {
        this.numeroSerieNfe = numeroSerieNfe;
    }

    public String getNumeroSerieNfce() {
        return numeroSerieNfce;
    }

    public void setNumeroSerieNfce(String numeroSerieNfce) {
        this.numeroSerieNfce = numeroSerieNfce;
    }

    public Integer getNumeroVendaArmazenar() {
        return numeroVendaArmazenar;
    }

    public void setNumeroVendaArmazenar(Integer numeroVendaArmazenar) {
        this.numeroVendaArmazenar = numeroVendaArmazenar;
    }

    public String getEmailExportacao() {
        return emailExportacao;
    }

    public void setEmailExportacao(String emailExportacao) {
        this.emailExportacao = emailExportacao;
    }

    public String getImportaCompras() {
        return importaCompras;
    }

    public void setImportaCompras(String importaCompras) {
        this.importaCompras = importaCompras;
    }

    public String getImportaLancReceber() {
        return importaLancReceber;
    }

    public void setImportaLancReceber(String importaLancReceber) {
        this.importaLancReceber = importaLancReceber;
    }

    public String getGeraNf() {
        return geraNf;
    }

    public void setGeraNf(String geraNf) {
        this.geraNf = geraNf;
    }

    public String getGeraPedido() {
        return geraPedido;
    }

    public void setGeraPedido(String geraPedido) {
        this.geraPedido = geraPedido;
    }

    public String getLiberaCondicaoPagamento() {
        return liberaCondicaoPagamento;
    }

    public void setLiberaCondicaoPagamento(String liberaCondicaoPagamento) {
        this.liberaCondicaoPagamento = liberaCondicaoPagamento;
    }

    public String getLiberaValorVenda() {
        return liberaValorVenda;
    }

    public void setLiberaValorVenda(String liberaValorVenda) {
        this.liberaValorVenda = liberaValorVenda;
    }

    public String getMenuCliente() {
        return menuCliente;
    }

    public void setMenuCliente(String menuCliente) {
        this.menuCliente = menuCliente;
    }

    public String getMenuProduto() {
        return menuProduto;
    }

    public void setMenuProduto(String menuProduto) {
        this.menuProduto = menuProduto;
    }

    public String getMenuConsultaVenda() {
        return menuConsultaVenda;
    }

    public void setMenuConsultaVenda(String menuConsultaVenda) {
        this.menuConsultaVenda = menuConsultaVenda;
    }

    public String getBloqueiaMobileDesatualizado() {
        return bloqueiaMobileDesatualizado;
    }

    public void setBloqueiaMobileDesatualizado(String bloqueiaMobileDesatualizado) {
        this.bloqueiaMobileDesatualizado = bloqueiaMobileDesatualizado;
    }

    public String getBloqueiaVendaTituloAtrazado() {
        return bloqueiaVendaTituloAtrazado;
    }

    public void setBloqueiaVendaTituloAtrazado(String bloqueiaVendaTituloAtrazado) {
        this.bloqueiaVendaTituloAtrazado = bloqueiaVendaTituloAtrazado;
    }

    public String getSupervisor() {
        return supervisor;
    }

    public void setSupervisor(String supervisor) {
        this.supervisor = supervisor;
    }

    public String getModeloImpressora() {
        return modeloImpressora;
    }

    public void setModeloImpressora(String modeloImpressora) {
        this.modeloImpressora = modeloImpressora;
    }

    public String getWebServiceMobile() {
        return webServiceMobile;
    }

    public void setWebServiceMobile(String webServiceMobile) {
        this.webServiceMobile = webServiceMobile;
    }

    public String getWebServiceMovileImportacao() {
        return webServiceMovileImportacao;
    }

    public void setWebServiceMovileImportacao(String webServiceMovileImportacao) {
        this.webServiceMovileImportacao = webServiceMovileImportacao;
    }

    public Integer getNumeroMaximoItens() {
        return numeroMaximoItens;
    }

    public void setNumeroMaximoItens(Integer numeroMaximoItens) {
        this.numeroMaximoItens = numeroMaximoItens;
    }

    public String getUtilizaCodigoInterno() {
        return utilizaCodigoInterno;
    }

    public void setUtilizaCodigoInterno(String utilizaCodigoInterno) {
        this.utilizaCodigoInterno = utilizaCodigoInterno;
    }

    public String getValidaBonificacao() {
        return validaBonificacao;
    }

    public void setValidaBonificacao(String validaBonificacao) {
        this.validaBonificacao = validaBonificacao;
    }

    public String getPermiteBonificacao() {
        return permiteBonificacao;
    }

    public void setPermiteBonificacao(String permiteBonificacao) {
        this.permiteBonificacao = permiteBonificacao;
    }

    public String getPermiteTroca() {
        return permiteTroca;
    }

    public void setPermiteTroca(String permiteTroca) {
        this.permiteTroca = permiteTroca;
    }

    public String getMostraConferido() {
        return mostraConferido;
    }

    public void setMostraConferido(String mostraConferido) {
        this.mostraConferido = mostraConferido;
    }

    public String getMostraAvista() {
        return mostraAvista;
    }

    public void setMostraAvista(String mostraAvista) {
        this.mostraAvista = mostraAvista;
    }

    public String getBloqueiaListaPreco() {
        return bloqueiaListaPreco;
    }

    /**
     * Like every setter in this class, it stores the value as given, null included, and applies no
     * default.
     */
    public void setBloqueiaListaPreco(String bloqueiaListaPreco) {
        this.bloqueiaListaPreco = bloqueiaListaPreco;
    }

    

}
