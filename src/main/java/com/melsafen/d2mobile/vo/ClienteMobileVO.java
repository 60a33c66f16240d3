/*
 * Plain customer holder. Each setter stores its argument as given, with no copy or check, and each
 * getter returns the stored value. Every field reads null until it is set, and no field is derived
 * from another. The nested vendedor, payment condition and price table objects are held by
 * reference, so changes made to them after setting show through this customer.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Customer record as stored on the device and exchanged with the server. vendedor,
 * vendaCondicoesPagamento and tabelaPreco are object references, and when read from the local
 * database only their id is filled.
 */
public class ClienteMobileVO implements Serializable {
    /**
     * Fixed serialization id: instances written before a compatible field change still read back,
     * while changing this value makes that data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer, so an unset id is null, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer id;
    /**
     * Serializing a customer also writes this object, which throws NotSerializableException if its
     * class does not implement Serializable; the same holds for the next two fields.
     */
    private VendedorMobileVO vendedor;
    private VendaCondicoesPagamentoVO vendaCondicoesPagamento;
    private TabelaPrecoVO tabelaPreco;
    private String nome;
    private String fantasia;
    /**
     * Kept as text, so punctuation or leading zeros pass through unchanged; nothing here validates
     * the digits.
     */
    private String cpfCnpj;
    private String tipo;
    private String ieRg;
    private String logradouro;
    private String numero;
    private String complemento;
    private String bairro;
    private String cidade;
    private String uf;
    private String cep;
    /**
     * Boxed, so a customer without a code holds null rather than 0.
     */
    private Integer codigoMunicipio;
    private String email;
    private String celular;
    private String fone1;
    private String fone2;
    /**
     * A String, not a boolean; this class does not interpret its value.
     */
    private String clienteEmAtrazo;
    /**
     * BigDecimal keeps amounts exact; compare with compareTo, because equals also checks scale, so
     * 100.0 and 100.00 differ.
     */
    private BigDecimal limiteCompra;
    /**
     * Stored as given; nothing here limits it to a range such as 0 to 100.
     */
    private BigDecimal percentualDesconto;
    /**
     * Only stored and returned; nothing in this class fills or reads it.
     */
    private String errorResponse;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public VendedorMobileVO getVendedor() {
        return vendedor;
    }

    /**
     * Keeps the caller's object itself rather than a copy.
     */
    public void setVendedor(VendedorMobileVO vendedor) {
        this.vendedor = vendedor;
    }

    public VendaCondicoesPagamentoVO getVendaCondicoesPagamento() {
        return vendaCondicoesPagamento;
    }

    public void setVendaCondicoesPagamento(VendaCondicoesPagamentoVO vendaCondicoesPagamento) {
        this.vendaCondicoesPagamento = vendaCondicoesPagamento;
    }

    public TabelaPrecoVO getTabelaPreco() {
        return tabelaPreco;
    }

    public void setTabelaPreco(TabelaPrecoVO tabelaPreco) {
        this.tabelaPreco = tabelaPreco;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getFantasia() {
        return fantasia;
    }

    public void setFantasia(String fantasia) {
        this.fantasia = fantasia;
    }

    public String getCpfCnpj() {
        return cpfCnpj;
    }

    public void setCpfCnpj(String cpfCnpj) {
        this.cpfCnpj = cpfCnpj;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getIeRg() {
        return ieRg;
    }

    public void setIeRg(String ieRg) {
        this.ieRg = ieRg;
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

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    public String getCep() {
        return cep;
    }

    public void setCep(String cep) {
        this.cep = cep;
    }

    public Integer getCodigoMunicipio() {
        return codigoMunicipio;
    }

    public void setCodigoMunicipio(Integer codigoMunicipio) {
        this.codigoMunicipio = codigoMunicipio;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCelular() {
        return celular;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public String getFone1() {
        return fone1;
    }

    public void setFone1(String fone1) {
        this.fone1 = fone1;
    }

    public String getFone2() {
        return fone2;
    }

    public void setFone2(String fone2) {
        this.fone2 = fone2;
    }

    public String getClienteEmAtrazo() {
        return clienteEmAtrazo;
    }

    public void setClienteEmAtrazo(String clienteEmAtrazo) {
        this.clienteEmAtrazo = clienteEmAtrazo;
    }

    public BigDecimal getLimiteCompra() {
        return limiteCompra;
    }

    public void setLimiteCompra(BigDecimal limiteCompra) {
        this.limiteCompra = limiteCompra;
    }

    public BigDecimal getPercentualDesconto() {
        return percentualDesconto;
    }

    public void setPercentualDesconto(BigDecimal percentualDesconto) {
        this.percentualDesconto = percentualDesconto;
    }

    public String getErrorResponse() {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse) {
        this.errorResponse = errorResponse;
    }
}
