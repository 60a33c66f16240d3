/*
 * Carries one invoice between layers as a Serializable bean: every field is private with a plain
 * getter and setter, and no setter checks, copies or converts its argument. Client, manifest, item
 * lines and slips are held as object references, so serializing a header also writes every object
 * reachable from them, and each of those must itself be Serializable.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Invoice (NF-e) header with its item lines and bank slips. valorTotal and the ICMS
 * values are stored, not computed from listNfeDetalhe.
 */
public class NfeCabecalhoMobileVO implements Serializable {
    /**
     * Fixed at 1, so Java serialization reads a stream only while this value matches; changing it
     * makes instances written with the old value fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * This and the other wrapper Integers may be null, and unboxing a null into an int throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Kept as a bare id rather than an object like cliente, so nothing here loads or checks the
     * pre-sale it refers to.
     */
    private Integer idPreVendaOrigem;
    private ClienteMobileVO cliente;
    private ManifestoCabecalhoMobileVO manifestoCabecalho;
    private String chaveAcesso;
    /**
     * numero, serie and modelo are text, so no numeric range or digit count is enforced here.
     */
    private String numero;
    private String serie;
    private String modelo;
    private String statusNota;
    /**
     * protocoloMobile and protocolo are separate values, and neither setter touches the other.
     */
    private String protocoloMobile;
    private String protocolo;
    /**
     * Date is mutable and the getters return the stored instance, so changing a returned Date
     * changes this header.
     */
    private Date dataEmissao;
    private Date dataSaida;
    /**
     * The departure time is held as text apart from dataSaida, and nothing here combines or parses
     * the two.
     */
    private String horaSaida;
    /**
     * BigDecimal equals also compares scale, so 10.0 and 10.00 are unequal; compare amounts with
     * compareTo.
     */
    private BigDecimal valorTotal;
    private BigDecimal valorBcIcms;
    private BigDecimal valorIcms;
    private String tipoOperacao;
    private String naturezaOperacao;
    private String doczip;
    private String retornoSefaz;
    /**
     * Both list setters keep the caller's list itself, so a later add through either reference
     * shows up here; either list may also be null.
     */
    private List<NfeDetalheMobileVO> listNfeDetalhe;
    private List<BoletoMobileVO> listBoletoMobile;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIdPreVendaOrigem() {
        return idPreVendaOrigem;
    }

    public void setIdPreVendaOrigem(Integer idPreVendaOrigem) {
        this.idPreVendaOrigem = idPreVendaOrigem;
    }

    public ClienteMobileVO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteMobileVO cliente) {
        this.cliente = cliente;
    }

    public ManifestoCabecalhoMobileVO getManifestoCabecalho() {
        return manifestoCabecalho;
    }

    public void setManifestoCabecalho(ManifestoCabecalhoMobileVO manifestoCabecalho) {
        this.manifestoCabecalho = manifestoCabecalho;
    }

    public String getChaveAcesso() {
        return chaveAcesso;
    }

    public void setChaveAcesso(String chaveAcesso) {
        this.chaveAcesso = chaveAcesso;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getSerie() {
        return serie;
    }

    public void setSerie(String serie) {
        this.serie = serie;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getStatusNota() {
        return statusNota;
    }

    public void setStatusNota(String statusNota) {
        this.statusNota = statusNota;
    }

    public String getProtocoloMobile() {
        return protocoloMobile;
    }

    public void setProtocoloMobile(String protocoloMobile) {
        this.protocoloMobile = protocoloMobile;
    }

    public String getProtocolo() {
        return protocolo;
    }

    public void setProtocolo(String protocolo) {
        this.protocolo = protocolo;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataSaida() {
        return dataSaida;
    }

    public void setDataSaida(Date dataSaida) {
        this.dataSaida = dataSaida;
    }

    public String getHoraSaida() {
        return horaSaida;
    }

    public void setHoraSaida(String horaSaida) {
        this.horaSaida = horaSaida;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getValorBcIcms() {
        return valorBcIcms;
    }

    public void setValorBcIcms(BigDecimal valorBcIcms) {
        this.valorBcIcms = valorBcIcms;
    }

    public BigDecimal getValorIcms() {
        return valorIcms;
    }

    public void setValorIcms(BigDecimal valorIcms) {
        this.valorIcms = valorIcms;
    }

    public String getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(String tipoOperacao) {
        this.tipoOperacao = tipoOperacao;
    }

    public String getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(String naturezaOperacao) {
        this.naturezaOperacao = naturezaOperacao;
    }

    public String getDoczip() {
        return doczip;
    }

    public void setDoczip(String doczip) {
        this.doczip = doczip;
    }

    public String getRetornoSefaz() {
        return retornoSefaz;
    }

    public void setRetornoSefaz(String retornoSefaz) {
        this.retornoSefaz = retornoSefaz;
    }

    public List<NfeDetalheMobileVO> getListNfeDetalhe() {
        return listNfeDetalhe;
    }

    public void setListNfeDetalhe(List<NfeDetalheMobileVO> listNfeDetalhe) {
        this.listNfeDetalhe = listNfeDetalhe;
    }

    public List<BoletoMobileVO> getListBoletoMobile() {
        return listBoletoMobile;
    }

    public void setListBoletoMobile(List<BoletoMobileVO> listBoletoMobile) {
        this.listBoletoMobile = listBoletoMobile;
    }
}
