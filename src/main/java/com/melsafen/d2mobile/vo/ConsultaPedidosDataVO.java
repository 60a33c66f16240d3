package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Per-day summary of pre-sales: the date, the number of orders and their total value.
 * The counters are not updated by this class; callers add to them through the setters.
 */
public class ConsultaPedidosDataVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Date dataPedido;
    private BigDecimal valorTotal;
    private Integer numeroDePedidos;

    public ConsultaPedidosDataVO(Date dataPedido, BigDecimal valorTotal, Integer numeroDePedidos) {
        this.dataPedido = dataPedido;
        this.valorTotal = valorTotal;
        this.numeroDePedidos = numeroDePedidos;
    }

    public Date getDataPedido() {
        return dataPedido;
    }

    public void setDataPedido(Date dataPedido) {
        this.dataPedido = dataPedido;
    }

    public BigDecimal getValorTotal() {
        return valorTotal;
    }

    public void setValorTotal(BigDecimal valorTotal) {
        this.valorTotal = valorTotal;
    }

    public Integer getNumeroDePedidos() {
        return numeroDePedidos;
    }

    public void setNumeroDePedidos(Integer numeroDePedidos) {
        this.numeroDePedidos = numeroDePedidos;
    }
}
