/*
 * Holds one price table as a serializable bean: an id, a name, a BigDecimal coefficient, two
 * String options, a list of TabelaPrecoProdutoVO entries and an errorResponse text. Nothing here
 * applies the coefficient or reads the list; the accessors only store and return references.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TabelaPrecoVO implements Serializable {
    private static final long serialVersionUID = 1L;  

    private Integer id;
    private String nome;
    /**
     * Accepts any BigDecimal, including null, zero or negative, with no range check.
     */
    private BigDecimal coeficiente;
    /**
     * These options are free Strings that this class does not interpret or validate.
     */
    private String baseCusto;
    private String precoPorItem;

    /**
     * Kept by reference in both directions, so edits made through the returned list change this
     * table's contents.
     */
    private List<TabelaPrecoProdutoVO> listTabelaPrecoProduto;

    private String errorResponse;         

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

    public BigDecimal getCoeficiente() {
        return coeficiente;
    }

    public void setCoeficiente(BigDecimal coeficiente) {
        this.coeficiente = coeficiente;
    }

    public String getBaseCusto() {
        return baseCusto;
    }

    public void setBaseCusto(String baseCusto) {
        this.baseCusto = baseCusto;
    }

    public String getPrecoPorItem() {
        return precoPorItem;
    }

    public void setPrecoPorItem(String precoPorItem) {
        this.precoPorItem = precoPorItem;
    }

    public List<TabelaPrecoProdutoVO> getListTabelaPrecoProduto() {
        return listTabelaPrecoProduto;
    }

    public void setListTabelaPrecoProduto(List<TabelaPrecoProdutoVO> listTabelaPrecoProduto) {
        this.listTabelaPrecoProduto = listTabelaPrecoProduto;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }    
    
}
