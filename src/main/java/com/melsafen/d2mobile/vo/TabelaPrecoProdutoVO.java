/*
 * Links one price table to one product with a price, as a Serializable bean of unchecked getters
 * and setters. tabelaPreco and produto are object references, so serializing this bean also writes
 * both of them.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Price of one product in one price table. Nothing here applies the table's
 * coefficient to preco.
 */
public class TabelaPrecoProdutoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private TabelaPrecoVO tabelaPreco;
    private ProdutoVO produto;
    /**
     * May be null; nothing here checks that it is positive or rounds it to a scale.
     */
    private BigDecimal preco;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public TabelaPrecoVO getTabelaPreco() {
        return tabelaPreco;
    }

    public void setTabelaPreco(TabelaPrecoVO tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public ProdutoVO getProduto() {
        return produto;
    }

    public void setProduto(ProdutoVO produto) {
        this.produto = produto;
    }

    public BigDecimal getPreco() {
        return preco;
    }

    public void setPreco(BigDecimal preco) {
        this.preco = preco;
    }
}
