/*
 * Holds one salesperson as a Serializable bean of unchecked getters and setters; mobile is an
 * object reference, so serializing the salesperson also writes the device settings.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Salesperson with the bonus and commission values and the device settings (mobile)
 * sent by the server.
 */
public class VendedorMobileVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String nome;
    /**
     * valorBonificacao and comissao are nullable BigDecimals, and nothing here limits their range
     * or scale.
     */
    private BigDecimal valorBonificacao;
    private BigDecimal comissao;
    /**
     * The company is kept as a bare id rather than an object, so nothing here checks that it
     * refers to an existing company.
     */
    private Integer idEmpresa;
    private MobileVO mobile;
    /**
     * Error text set beside the data; nothing here clears the other fields when it is set.
     */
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

    public BigDecimal getValorBonificacao() {
        return valorBonificacao;
    }

    public void setValorBonificacao(BigDecimal valorBonificacao) {
        this.valorBonificacao = valorBonificacao;
    }

    public BigDecimal getComissao() {
        return comissao;
    }

    public void setComissao(BigDecimal comissao) {
        this.comissao = comissao;
    }

    public Integer getIdEmpresa() {
        return idEmpresa;
    }

    public void setIdEmpresa(Integer idEmpresa) {
        this.idEmpresa = idEmpresa;
    }

    public MobileVO getMobile() {
        return mobile;
    }

    public void setMobile(MobileVO mobile) {
        this.mobile = mobile;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
