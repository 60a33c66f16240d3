/*
 * Gathers the fields of one boleto in a serializable bean: beneficiario and pagador data, bank
 * references, valor, dates, four instrucao lines, linhaDigitavel and codigoBarras. Each getter and
 * setter only reads or writes its field, with no validation, formatting or derived value, so
 * whoever fills the bean must keep linhaDigitavel and codigoBarras consistent with the other
 * fields. There are no equals or hashCode overrides, so two beans holding identical data remain
 * unequal.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

public class BoletoMobileVO implements Serializable
{

    /**
     * With the id fixed, adding a field keeps older serialized forms readable, with the new field
     * left null; changing this number makes them unreadable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Integer, not int, so an unset id is null rather than 0.
     */
    private Integer id;

    private String beneficiarioNome;

    /**
     * The CNPJ is kept as free text; no length, digit or format check happens here.
     */
    private String beneficiarioCnpj;

    private String numeroDocumento;

    private Date dataVencimento;

    /**
     * agencia, postoAgencia and conta are Strings, so a value such as "0012" keeps its leading
     * zeros, which an Integer would reduce to 12.
     */
    private String agencia;

    private String postoAgencia;

    private String conta;

    /**
     * nossoNumero is likewise a String stored exactly as set.
     */
    private String nossoNumero;

    private String especieDoc;

    private String aceite;

    /**
     * BigDecimal keeps the scale it was given: 10.5 and 10.50 compare equal with compareTo but not
     * with equals.
     */
    private BigDecimal valor;

    private String pagadorNome;

    private String pagadorCpfCnpj;

    private String pagadorEndereco1;

    private String pagadorEndereco2;

    private Date dataProcessamento;

    private String moeda;

    /**
     * The four instrucao Strings are independent slots; one left unset stays null, and a fifth
     * would need a new field and accessor pair.
     */
    private String instrucao001;

    private String instrucao002;

    private String instrucao003;

    private String instrucao004;

    private String linhaDigitavel;

    private String codigoBarras;

    /**
     * Only its own getter and setter touch errorResponse; it travels beside the data fields and
     * does not clear or change them.
     */
    private String errorResponse;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public String getBeneficiarioNome()
    {
        return beneficiarioNome;
    }

    public void setBeneficiarioNome(String beneficiarioNome)
    {
        this.beneficiarioNome = beneficiarioNome;
    }

    public String getBeneficiarioCnpj()
    {
        return beneficiarioCnpj;
    }

    public void setBeneficiarioCnpj(String beneficiarioCnpj)
    {
        this.beneficiarioCnpj = beneficiarioCnpj;
    }

    public String getNumeroDocumento()
    {
        return numeroDocumento;
    }

    public void setNumeroDocumento(String numeroDocumento)
    {
        this.numeroDocumento = numeroDocumento;
    }

    /**
     * Returns the stored Date itself, so setTime on the result changes this bean;
     * getDataProcessamento behaves the same.
     */
    public Date getDataVencimento()
    {
        return dataVencimento;
    }

    public void setDataVencimento(Date dataVencimento)
    {
        this.dataVencimento = dataVencimento;
    }

    public String getAgencia()
    {
        return agencia;
    }

    public void setAgencia(String agencia)
    {
        this.agencia = agencia;
    }

    public String getPostoAgencia()
    {
        return postoAgencia;
    }

    public void setPostoAgencia(String postoAgencia)
    {
        this.postoAgencia = postoAgencia;
    }

    public String getConta()
    {
        return conta;
    }

    public void setConta(String conta)
    {
        this.conta = conta;
    }

    public String getNossoNumero()
    {
        return nossoNumero;
    }

    public void setNossoNumero(String nossoNumero)
    {
        this.nossoNumero = nossoNumero;
    }

    public String getEspecieDoc()
    {
        return especieDoc;
    }

    public void setEspecieDoc(String especieDoc)
    {
        this.especieDoc = especieDoc;
    }

    public BigDecimal getValor()
    {
        return valor;
    }

    public void setValor(BigDecimal valor)
    {
        this.valor = valor;
    }

    public String getPagadorNome()
    {
        return pagadorNome;
    }

    public void setPagadorNome(String pagadorNome)
    {
        this.pagadorNome = pagadorNome;
    }

    public String getPagadorCpfCnpj()
    {
        return pagadorCpfCnpj;
    }

    public void setPagadorCpfCnpj(String pagadorCpfCnpj)
    {
        this.pagadorCpfCnpj = pagadorCpfCnpj;
    }

    public String getPagadorEndereco1()
    {
        return pagadorEndereco1;
    }

    public void setPagadorEndereco1(String pagadorEndereco1)
    {
        this.pagadorEndereco1 = pagadorEndereco1;
    }

    public String getPagadorEndereco2()
    {
        return pagadorEndereco2;
    }

    public void setPagadorEndereco2(String pagadorEndereco2)
    {
        this.pagadorEndereco2 = pagadorEndereco2;
    }

    public String getLinhaDigitavel()
    {
        return linhaDigitavel;
    }

    public void setLinhaDigitavel(String linhaDigitavel)
    {
        this.linhaDigitavel = linhaDigitavel;
    }

    public String getAceite()
    {
        return aceite;
    }

    public void setAceite(String aceite)
    {
        this.aceite = aceite;
    }

    public Date getDataProcessamento()
    {
        return dataProcessamento;
    }

    public void setDataProcessamento(Date dataProcessamento)
    {
        this.dataProcessamento = dataProcessamento;
    }

    public String getMoeda()
    {
        return moeda;
    }

    public void setMoeda(String moeda)
    {
        this.moeda = moeda;
    }

    public String getInstrucao001()
    {
        return instrucao001;
    }

    public void setInstrucao001(String instrucao001)
    {
        this.instrucao001 = instrucao001;
    }

    public String getInstrucao002()
    {
        return instrucao002;
    }

    public void setInstrucao002(String instrucao002)
    {
        this.instrucao002 = instrucao002;
    }

    public String getInstrucao003()
    {
        return instrucao003;
    }

    public void setInstrucao003(String instrucao003)
    {
        this.instrucao003 = instrucao003;
    }

    public String getInstrucao004()
    {
        return instrucao004;
    }

    public void setInstrucao004(String instrucao004)
    {
        this.instrucao004 = instrucao004;
    }

    public String getCodigoBarras()
    {
        return codigoBarras;
    }

    public void setCodigoBarras(String codigoBarras)
    {
        this.codigoBarras = codigoBarras;
    }

    public String getErrorResponse()
    {
        return errorResponse;
    }

    public void setErrorResponse(String errorResponse)
    {
        this.errorResponse = errorResponse;
    }

}
