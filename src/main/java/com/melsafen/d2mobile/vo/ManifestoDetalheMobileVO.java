package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * One product line of a manifest: the loaded quantity and the quantity sold so far.
 * The remaining quantity is not kept here; callers compute it.
 */
public class ManifestoDetalheMobileVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private ProdutoVO produto;
    private BigDecimal quantidade;
    private BigDecimal quantidadeVendida;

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

    public BigDecimal getQuantidadeVendida() {
        return quantidadeVendida;
    }

    public void setQuantidadeVendida(BigDecimal quantidadeVendida) {
        this.quantidadeVendida = quantidadeVendida;
    }
}
