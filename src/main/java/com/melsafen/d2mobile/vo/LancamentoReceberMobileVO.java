/*
 * Holds one receivable instalment as independent fields with plain getters and setters. Values are
 * kept exactly as set. diasAtrazo is not derived from dataVencimento, and valorRestante is not
 * computed from valorParcela and valorPago. Every field starts null.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One receivable instalment of a customer. The value fields are stored side by side,
 * and no relation between them is checked here.
 */
public class LancamentoReceberMobileVO implements Serializable {
    /**
     * Fixed id so Java serialization accepts instances written before compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    /**
     * Serializing an instalment also writes this nested customer and, through it, that customer's
     * nested objects.
     */
    private ClienteMobileVO cliente;
    private Date dataEmissao;
    /**
     * Both dates are mutable Date objects shared with the caller, not copied, so changing one
     * after setting it changes this record.
     */
    private Date dataVencimento;
    /**
     * duplicata and ordem are separate numbers; nothing here ties one to the other.
     */
    private Integer duplicata;
    private Integer ordem;
    /**
     * Null until set; calling add or subtract on an unset amount throws NullPointerException, so
     * check before summing.
     */
    private BigDecimal valorPago;
    private BigDecimal valorParcela;
    private BigDecimal valorRestante;
    private BigDecimal valorTaxas;
    private BigDecimal valorTotal;
    /**
     * Boxed Integer; unboxing an unset value into an int throws NullPointerException.
     */
    private Integer diasAtrazo;
    private String errorResponse;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public ClienteMobileVO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteMobileVO cliente) {
        this.cliente = cliente;
    }

    public Date getDataEmissao() {
        return dataEmissao;
    }

    public void setDataEmissao(Date dataEmissao) {
        this.dataEmissao = dataEmissao;
    }

    public Date getDataVencimento() {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento) {
        this.dataVencimento = dataVencimento;
    }

    public Integer getDuplicata() {
        return duplicata;
    }

    public void setDuplicata(Integer duplicata) {
        this.duplicata = duplicata;
    }

    public Integer getOrdem() {
        return ordem;
    }

    public void setOrdem(Integer ordem) {
        this.ordem = ordem;
    }

    public BigDecimal getValorPago() {
        return valorPago;
    }

    public void setValorPago(BigDecimal valorPago) {
        this.valorPago = valorPago;
    }

    public BigDecimal getValorParcela() {
        return valorParcela;
    }

    public void setValorParcela(BigDecimal valorParcela) {
        this.valorParcela = valorParcela;
    }

    public BigDecimal getValorRestante() {
        return valorRestante;
    }

    public void setValorRestante(BigDecimal valorRestante) {
        this.valorRestante = valorRestante;
    }

    public BigDecimal getValorTaxas() {
        return valorTaxas;
    }

    public void setValorTaxas(BigDecimal valorTaxas) {
        this.valorTaxas = valorTaxas;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Integer getDiasAtrazo() {
        return diasAtrazo;
    }

    public void setDiasAtrazo(Integer diasAtrazo) {
        this.diasAtrazo = diasAtrazo;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
