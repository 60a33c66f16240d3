/*
 * Holds one company's registration, address and contact data as independent fields, each with a
 * plain getter and setter. Nothing is initialised or derived, so every field is null until its
 * setter runs, and no field depends on another. Every field is a String or an Integer, and both
 * serialize as they are.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;

/**
 * Company (issuer) data: name, tax ids, address and contacts. All fields are plain
 * values that pass through unchecked.
 */
public class EmpresaMobileVO implements Serializable {
    /**
     * Keeping this id fixed lets serialized instances still be read after compatible changes to
     * the fields; a different id makes reading old data fail.
     */
    private static final long serialVersionUID = 1L;

    private Integer id;
    private String razaoSocial;
    private String nomeFantasia;
    /**
     * A CNPJ has 14 digits, beyond the int limit of 2,147,483,647, and may start with zeros, so it
     * is kept as text.
     */
    private String cnpj;
    private String inscricaoEstadual;
    private String email;
    private String ufSigla;
    private String logradouro;
    private String numero;
    private String complemento;
    private String bairro;
    private String cidade;
    /**
     * Kept as text because, as a number, a code beginning with 0 would lose that digit and no
     * longer have 8 digits.
     */
    private String cep;
    /**
     * Boxed Integer: the 7-digit IBGE municipality code fits an int, and null means not set.
     */
    private Integer municipioIbge;
    private String fone;
    private String fax;
    private String celular;
    /**
     * Only stored and returned here; nothing in this class fills it.
     */
    private String errorResponse;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getRazaoSocial() {
        return razaoSocial;
    }

    public void setRazaoSocial(String razaoSocial) {
        this.razaoSocial = razaoSocial;
    }

    public String getNomeFantasia() {
        return nomeFantasia;
    }

    public void setNomeFantasia(String nomeFantasia) {
        this.nomeFantasia = nomeFantasia;
    }

    public String getCnpj() {
        return cnpj;
    }

    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getInscricaoEstadual() {
        return inscricaoEstadual;
    }

    public void setInscricaoEstadual(String inscricaoEstadual) {
        this.inscricaoEstadual = inscricaoEstadual;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUfSigla() {
        return ufSigla;
    }

    public void setUfSigla(String ufSigla) {
        this.ufSigla = ufSigla;
    }

    public String getLogradouro() {
        return logradouro;
    }

    public void setLogradouro(String logradouro) {
        this.logradouro = logradouro;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getComplemento() {
        return complemento;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public String getBairro() {
        return bairro;
    }

    public void setBairro(String bairro) {
        this.bairro = bairro;
    }

    public String getCidade() {
        return cidade;
    }

    public void setCidade(String cidade) {
        this.cidade = cidade;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Integer getMunicipioIbge() {
        return municipioIbge;
    }

    public void setMunicipioIbge(Integer municipioIbge) {
        this.municipioIbge = municipioIbge;
    }

    public String getFone() {
        return fone;
    }

    public void setFone(String fone) {
        this.fone = fone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
