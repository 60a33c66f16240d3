/*
 * Describes one product as a serializable bean: identity and codes, prices, stock, weight and cost
 * as BigDecimal amounts, several String flags, unit data, tax percentages and promotion values.
 * Each accessor only stores or returns its own field. Minimum and maximum prices, the promotional
 * price and quantity, and the unit id and abbreviation are never checked against each other here;
 * whoever fills the object decides whether they agree. Amounts are BigDecimal, so decimal values
 * stay exact, but equals also compares scale.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProdutoVO implements Serializable {
    /**
     * Fixed UID: streams written before a field was added still load, with the new field left
     * null.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String nome;
    /**
     * Held as a String, so leading zeros in the code survive, which a numeric type would lose.
     */
    private String gtin;
    /**
     * The BigDecimal fields start null, and arithmetic on an unset one throws
     * NullPointerException, so callers must check them or give them a default first.
     */
    private BigDecimal valorVenda;
    private BigDecimal quantidadeEstoque;
    private BigDecimal peso;
    private BigDecimal custoFinal;
    /**
     * These flags are free text, not booleans, and no allowed set of values is enforced.
     */
    private String promocao;
    private String alteraPeso;
    /**
     * An independent String slot; setting it leaves the product data untouched.
     */
    private String errorResponse;
    private BigDecimal valorCompra;
    /**
     * The unit abbreviation and the unit id are separate fields, and updating one leaves the other
     * as it was.
     */
    private String siglaUnidadeProduto;
    private Integer idUnidadeProduto;
    private String codigoInterno;
    private String inativo;
    /**
     * Boxed Integer, so null is possible; unboxing it while unset throws NullPointerException.
     */
    private Integer idProdutoDerivado;
    /**
     * Each tax percentage is an independent BigDecimal with no range check, so 18 and 0.18 are
     * both stored exactly as given.
     */
    private BigDecimal pRedBcIcms;
    private BigDecimal pRedBcIcmsSt;
    private BigDecimal pMvaSt;
    private BigDecimal pIcms;
    private BigDecimal pIcmsSt;
    /**
     * Stored beside valorVenda and promocao with no rule linking them: promocao can be set while
     * valorPromocional and quantidadeEmPromocao stay null.
     */
    private BigDecimal valorPromocional;
    private BigDecimal quantidadeEmPromocao;
    /**
     * No check is made here, so zero and negative values are accepted.
     */
    private BigDecimal fracaoUnidade;
    /**
     * The bounds are not checked. With a minimum of 10, a maximum of 5 and a valorVenda of 20, all
     * three values are stored as given.
     */
    private BigDecimal valorVendaMinimo;
    private BigDecimal valorVendaMaximo;    

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getGtin() {
        return gtin;
    }

    public void setGtin(String gtin) {
        this.gtin = gtin;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public BigDecimal getValorVenda() {
        return valorVenda;
    }

    public void setValorVenda(BigDecimal valorVenda) {
        this.valorVenda = valorVenda;
    }

    public BigDecimal getQuantidadeEstoque() {
        return quantidadeEstoque;
    }

    public void setQuantidadeEstoque(BigDecimal quantidadeEstoque) {
        this.quantidadeEstoque = quantidadeEstoque;
    }

    public BigDecimal getPeso() {
        return peso;
    }

    public void setPeso(BigDecimal peso) {
        this.peso = peso;
    }

    public BigDecimal getCustoFinal() {
        return custoFinal;
    }

    public void setCustoFinal(BigDecimal custoFinal) {
        this.custoFinal = custoFinal;
    }

    public String getPromocao() {
        return promocao;
    }

    public void setPromocao(String promocao) {
        this.promocao = promocao;
    }

    public String getAlteraPeso() {
        return alteraPeso;
    }

    public void setAlteraPeso(String alteraPeso) {
        this.alteraPeso = alteraPeso;
    }

    public BigDecimal getValorCompra() {
        return valorCompra;
    }

    public void setValorCompra(BigDecimal valorCompra) {
        this.valorCompra = valorCompra;
    }

    public String getSiglaUnidadeProduto() {
        return siglaUnidadeProduto;
    }

    public void setSiglaUnidadeProduto(String siglaUnidadeProduto) {
        this.siglaUnidadeProduto = siglaUnidadeProduto;
    }

    public Integer getIdUnidadeProduto() {
        return idUnidadeProduto;
    }

    public void setIdUnidadeProduto(Integer idUnidadeProduto) {
        this.idUnidadeProduto = idUnidadeProduto;
    }

    public String getCodigoInterno() {
        return codigoInterno;
    }

    public void setCodigoInterno(String codigoInterno) {
        this.codigoInterno = codigoInterno;
    }

    public String getInativo() {
        return inativo;
    }

    public void setInativo(String inativo) {
        this.inativo = inativo;
    }

    public Integer getIdProdutoDerivado() {
        return idProdutoDerivado;
    }

    public void setIdProdutoDerivado(Integer idProdutoDerivado) {
        this.idProdutoDerivado = idProdutoDerivado;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }

    public BigDecimal getpRedBcIcms() {
        return pRedBcIcms;
    }

    public void setpRedBcIcms(BigDecimal pRedBcIcms) {
        this.pRedBcIcms = pRedBcIcms;
    }

    public BigDecimal getpRedBcIcmsSt() {
        return pRedBcIcmsSt;
    }

    public void setpRedBcIcmsSt(BigDecimal pRedBcIcmsSt) {
        this.pRedBcIcmsSt = pRedBcIcmsSt;
    }

    public BigDecimal getpMvaSt() {
        return pMvaSt;
    }

    public void setpMvaSt(BigDecimal pMvaSt) {
        this.pMvaSt = pMvaSt;
    }

    public BigDecimal getpIcms() {
        return pIcms;
    }

    public void setpIcms(BigDecimal pIcms) {
        this.pIcms = pIcms;
    }

    public BigDecimal getpIcmsSt() {
        return pIcmsSt;
    }

    public void setpIcmsSt(BigDecimal pIcmsSt) {
        this.pIcmsSt = pIcmsSt;
    }

    public BigDecimal getValorPromocional() {
        return valorPromocional;
    }

    public void setValorPromocional(BigDecimal valorPromocional) {
        this.valorPromocional = valorPromocional;
    }

    public BigDecimal getQuantidadeEmPromocao() {
        return quantidadeEmPromocao;
    }

    public void setQuantidadeEmPromocao(BigDecimal quantidadeEmPromocao) {
        this.quantidadeEmPromocao = quantidadeEmPromocao;
    }

    public BigDecimal getFracaoUnidade() {
        return fracaoUnidade;
    }

    public void setFracaoUnidade(BigDecimal fracaoUnidade) {
        this.fracaoUnidade = fracaoUnidade;
    }

    public BigDecimal getValorVendaMinimo() {
        return valorVendaMinimo;
    }

    public void setValorVendaMinimo(BigDecimal valorVendaMinimo) {
        this.valorVendaMinimo = valorVendaMinimo;
    }

    public BigDecimal getValorVendaMaximo() {
        return valorVendaMaximo;
    }

    /**
     * Stores the value as given and does not compare it with valorVendaMinimo or valorVenda.
     */
    public void setValorVendaMaximo(BigDecimal valorVendaMaximo) {
        this.valorVendaMaximo = valorVendaMaximo;
    }

    
}
