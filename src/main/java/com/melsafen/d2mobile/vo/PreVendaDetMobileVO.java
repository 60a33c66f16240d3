/*
 * Holds one pre-sale line as a Serializable bean whose setters store values unchecked. The line
 * points back to its header object, so serializing a line also writes the header and everything
 * reachable from it.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One item line of a pre-sale. valorTotal is stored, not computed from quantidade and
 * valorUnitario, and produto may be null when the product is no longer active.
 */
public class PreVendaDetMobileVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * Nothing here sets or checks this link, so the caller must assign the header each line
     * belongs to.
     */
    private PreVendaCabMobileVO preVendaCabecalho;
    private ProdutoVO produto;
    /**
     * Held apart from produto and never filled from it, so a caller must set it separately.
     */
    private String gtinProduto;
    /**
     * A nullable Integer, with no ordering or uniqueness check across lines.
     */
    private Integer item;
    private BigDecimal quantidade;
    private BigDecimal valorUnitario;
    /**
     * valorUnitario, valorUnitarioOrigem and taxaDesconto are set independently, and nothing here
     * derives one from the others; a caller that applies a discount must write the result into
     * valorUnitario itself.
     */
    private BigDecimal valorUnitarioOrigem;
    private BigDecimal taxaDesconto;
    private BigDecimal valorTotal;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public PreVendaCabMobileVO getPreVendaCabecalho() {
        return preVendaCabecalho;
    }

    public void setPreVendaCabecalho(PreVendaCabMobileVO preVendaCabecalho) {
        this.preVendaCabecalho = preVendaCabecalho;
    }

    public ProdutoVO getProduto() {
        return produto;
    }

    public void setProduto(ProdutoVO produto) {
        this.produto = produto;
    }

    public String getGtinProduto() {
        return gtinProduto;
    }

    public void setGtinProduto(String gtinProduto) {
        this.gtinProduto = gtinProduto;
    }

    public Integer getItem() {
        return item;
    }

    public void setItem(Integer item) {
        this.item = item;
    }

    public BigDecimal getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(BigDecimal quantidade) {
        this.quantidade = quantidade;
    }

    public BigDecimal getValorUnitario() {
        return valorUnitario;
    }

    public void setValorUnitario(BigDecimal valorUnitario) {
        this.valorUnitario = valorUnitario;
    }

    public BigDecimal getValorUnitarioOrigem() {
        return valorUnitarioOrigem;
    }

    public void setValorUnitarioOrigem(BigDecimal valorUnitarioOrigem) {
        this.valorUnitarioOrigem = valorUnitarioOrigem;
    }

    public BigDecimal getTaxaDesconto() {
        return taxaDesconto;
    }

    public void setTaxaDesconto(BigDecimal taxaDesconto) {
        this.taxaDesconto = taxaDesconto;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
}
