/*
 * Plain holder of one sales-query row. Each setter stores its argument as given and each getter
 * returns it, with no defaults, so unset fields read null.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * One invoiced sale as listed in the sales query, with the customer it was issued to
 * and the commission earned on it.
 */
public class ConsultaVendasVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private ClienteMobileVO cliente;
    /**
     * Date is mutable and is stored and returned as the same object, so calling setTime on the
     * value from getDataEmissao changes this row too.
     */
    private Date dataEmissao;
    /**
     * numero and serie are kept as text, so any leading zeros survive.
     */
    private String numero;
    private String serie;
    private String tipoNota;
    private BigDecimal valorTotal;
    /**
     * Compare amounts with compareTo: BigDecimal.equals also checks scale, so 1.5 and 1.50 differ.
     */
    private BigDecimal comissao;
    private String errorResponse;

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

    public String getTipoNota() {
        return tipoNota;
    }

    public void setTipoNota(String tipoNota) {
        this.tipoNota = tipoNota;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
