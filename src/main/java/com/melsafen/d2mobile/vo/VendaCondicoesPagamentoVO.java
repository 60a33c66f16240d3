/*
 * Describes one payment condition as a Serializable bean of unchecked getters and setters.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;

/**
 * Payment condition of a sale. bonificacao and geraParcela are S/N Strings, not
 * booleans, and pass through unchecked.
 */
public class VendaCondicoesPagamentoVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String nome;
    /**
     * Compare these fields with equals, for example "S".equals(geraParcela), which also gives
     * false when the field is null.
     */
    private String bonificacao;
    private String geraParcela;
    /**
     * Error text that sits beside the other fields; setting it leaves the other fields holding
     * whatever values were set with it.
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

    public String getBonificacao() {
        return bonificacao;
    }

    public void setBonificacao(String bonificacao) {
        this.bonificacao = bonificacao;
    }

    public String getGeraParcela() {
        return geraParcela;
    }

    public void setGeraParcela(String geraParcela) {
        this.geraParcela = geraParcela;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
