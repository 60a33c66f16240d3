/*
 * Represents one sale header as a serializable bean. It links to VendedorMobileVO,
 * VendaCondicoesPagamentoVO and ClienteMobileVO objects, holds date, time, total and text fields,
 * and owns a list of PreVendaDetMobileVO lines. Nothing here computes anything: the total, the
 * item count and the client name are stored apart from the objects and list they relate to, so the
 * code that fills the object must keep them consistent. Getters hand back the stored references,
 * so changes made through a returned list or Date show up in this object.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class PreVendaCabMobileVO implements Serializable {
    /**
     * Fixed UID. Serializing a filled instance also serializes the linked objects and the list
     * elements, and it throws NotSerializableException if any of them is not Serializable.
     */
    private static final long serialVersionUID = 1L;
    
    private Integer id;
    private VendedorMobileVO vendedor;
    private VendaCondicoesPagamentoVO vendaCondicoesPagamento;
    private ClienteMobileVO cliente;
    /**
     * The date and the time are split across two fields, a java.util.Date and a String, and
     * nothing keeps the time part of dataPv in step with horaPv.
     */
    private Date dataPv;
    private String horaPv;
    /**
     * The total is not derived from the detail list. BigDecimal.equals also checks scale, so 10.0
     * and 10.00 are unequal; use compareTo to compare amounts.
     */
    private BigDecimal valor;
    private String observacao;
    /**
     * Set independently of listPreVendaDetalhe: a list of 3 lines can sit beside numeroItens 0 or
     * null unless the caller sets both.
     */
    private Integer numeroItens;
    /**
     * These status markers are free Strings with no validation, and each is null until it is set.
     */
    private String bonificacao;
    private String transmitido;
    private String aVista;
    private String conferido;
    /**
     * The setter stores the caller's list itself, not a copy, so the caller and this header share
     * the same list and elements.
     */
    private List<PreVendaDetMobileVO> listPreVendaDetalhe;
    private Integer numeroMobile;
    private Integer idEmpresa;
    private String protocoloMobile;
    private Integer idTabelaPreco;
    private String troca;
    private String errorResponse;     
    /**
     * Stored apart from the cliente object; changing one never updates the other.
     */
    private String clienteNome;
    private Integer idManifestoNoMobile;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public VendedorMobileVO getVendedor() {
        return vendedor;
    }

    public void setVendedor(VendedorMobileVO vendedor) {
        this.vendedor = vendedor;
    }

    public VendaCondicoesPagamentoVO getVendaCondicoesPagamento() {
        return vendaCondicoesPagamento;
    }

    public void setVendaCondicoesPagamento(VendaCondicoesPagamentoVO vendaCondicoesPagamento) {
        this.vendaCondicoesPagamento = vendaCondicoesPagamento;
    }

    public ClienteMobileVO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteMobileVO cliente) {
        this.cliente = cliente;
    }

    /**
     * Returns the mutable Date itself, so calling setTime on the result changes this header's date
     * as well.
     */
    public Date getDataPv() {
        return dataPv;
    }

    public void setDataPv(Date dataPv) {
        this.dataPv = dataPv;
    }

    public String getHoraPv() {
        return horaPv;
    }

    public void setHoraPv(String horaPv) {
        this.horaPv = horaPv;
    }

    public BigDecimal getValor() {
        return valor;
    }

    public void setValor(BigDecimal valor) {
        this.valor = valor;
    }

    public String getObservacao() {
        return observacao;
    }

    public void setObservacao(String observacao) {
        this.observacao = observacao;
    }

    public Integer getNumeroItens() {
        return numeroItens;
    }

    public void setNumeroItens(Integer numeroItens) {
        this.numeroItens = numeroItens;
    }

    public String getTransmitido() {
        return transmitido;
    }

    public void setTransmitido(String transmitido) {
        this.transmitido = transmitido;
    }

    public String getBonificacao() {
        return bonificacao;
    }

    public void setBonificacao(String bonificacao) {
        this.bonificacao = bonificacao;
    }

    public String getaVista() {
        return aVista;
    }

    public void setaVista(String aVista) {
        this.aVista = aVista;
    }

    public String getConferido() {
        return conferido;
    }

    public void setConferido(String conferido) {
        this.conferido = conferido;
    }    

    public String getClienteNome() {
        return clienteNome;
    }

    public void setClienteNome(String clienteNome) {
        this.clienteNome = clienteNome;
    }    

    /**
     * Returns the live list, so adding or removing lines through it alters this header directly.
     * The call returns null if no list was ever set.
     */
    public List<PreVendaDetMobileVO> getListPreVendaDetalhe() {
        return listPreVendaDetalhe;
    }

    public void setListPreVendaDetalhe(List<PreVendaDetMobileVO> listPreVendaDetalhe) {
        this.listPreVendaDetalhe = listPreVendaDetalhe;
    }

    public Integer getNumeroMobile() {
        return numeroMobile;
    }

    public void setNumeroMobile(Integer numeroMobile) {
        this.numeroMobile = numeroMobile;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public String getProtocoloMobile() {
        return protocoloMobile;
    }

    public void setProtocoloMobile(String protocoloMobile) {
        this.protocoloMobile = protocoloMobile;
    }

    public Integer getIdTabelaPreco() {
        return idTabelaPreco;
    }

    public void setIdTabelaPreco(Integer idTabelaPreco) {
        this.idTabelaPreco = idTabelaPreco;
    }

    public String getTroca() {
        return troca;
    }

    public void setTroca(String troca) {
        this.troca = troca;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }

    /**
     * Boxed and independent of the other fields; it is null until set, and unboxing it then throws
     * NullPointerException.
     */
    public Integer getIdManifestoNoMobile() {
        return idManifestoNoMobile;
    }

    public void setIdManifestoNoMobile(Integer idManifestoNoMobile) {
        this.idManifestoNoMobile = idManifestoNoMobile;
    }
    
}
