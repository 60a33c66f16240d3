/*
 * Holds one invoice line as a Serializable bean of unchecked getters and setters; produto is an
 * object reference, so serializing a line also writes that product.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product line of an invoice. valorTotal is stored, not computed from quantidade
 * and valorUnitario.
 */
public class NfeDetalheMobileVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private ProdutoVO produto;
    /**
     * quantidade and valorUnitario may be null; BigDecimal multiply adds the scales, so 2.500
     * times 10.00 gives 25.00000, which a caller must round before comparing or storing.
     */
    private BigDecimal quantidade;
    private BigDecimal valorUnitario;
    private BigDecimal valorTotal;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ProdutoVO getProduto() {
        return produto;
    }

    public void setProduto(ProdutoVO produto) {
        this.produto = produto;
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

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }
}
