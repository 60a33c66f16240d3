/*
 * Groups one header record with its detail rows: dates, the numeroNfeOrigem, chaveNfeOrigem and
 * dataNfeOrigem fields, numeroMobile, statusManifesto and a List of ManifestoDetalheMobileVO, all
 * behind plain getters and setters in a serializable bean. Nothing keeps the list in step with the
 * header or validates any field.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class ManifestoCabecalhoMobileVO implements Serializable
{

    private static final long serialVersionUID = 1L;

    private Integer id;

    private Date dataManifesto;

    /**
     * dataFechamento is null until set and nothing here requires it to fall after dataManifesto.
     */
    private Date dataFechamento;

    private String numeroNfeOrigem;

    /**
     * chaveNfeOrigem is a String, so leading zeros are kept; no length or digit check happens
     * here.
     */
    private String chaveNfeOrigem;

    private Date dataNfeOrigem;

    private Integer numeroMobile;

    /**
     * statusManifesto is free text; its allowed values are not defined in this class.
     */
    private String statusManifesto;
    
    /**
     * The list is null until set and is stored and returned by reference, so callers adding to the
     * returned list change this bean; serialization needs both the list implementation and each
     * element to be Serializable.
     */
    private List<ManifestoDetalheMobileVO> listManifestoDetalheMobile;

    private String errorResponse;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public Date getDataManifesto()
    {
        return dataManifesto;
    }

    public void setDataManifesto(Date dataManifesto)
    {
        this.dataManifesto = dataManifesto;
    }

    public Date getDataFechamento()
    {
        return dataFechamento;
    }

    public void setDataFechamento(Date dataFechamento)
    {
        this.dataFechamento = dataFechamento;
    }

    public String getNumeroNfeOrigem()
    {
        return numeroNfeOrigem;
    }

    public void setNumeroNfeOrigem(String numeroNfeOrigem)
    {
        this.numeroNfeOrigem = numeroNfeOrigem;
    }

    public String getChaveNfeOrigem()
    {
        return chaveNfeOrigem;
    }

    public void setChaveNfeOrigem(String chaveNfeOrigem)
    {
        this.chaveNfeOrigem = chaveNfeOrigem;
    }

    public Date getDataNfeOrigem()
    {
        return dataNfeOrigem;
    }

    public void setDataNfeOrigem(Date dataNfeOrigem)
    {
        this.dataNfeOrigem = dataNfeOrigem;
    }

    public Integer getNumeroMobile()
    {
        return numeroMobile;
    }

    public void setNumeroMobile(Integer numeroMobile)
    {
        this.numeroMobile = numeroMobile;
    }

    public String getStatusManifesto()
    {
        return statusManifesto;
    }

    public void setStatusManifesto(String statusManifesto)
    {
        this.statusManifesto = statusManifesto;
    }

    public List<ManifestoDetalheMobileVO> getListManifestoDetalheMobile()
    {
        return listManifestoDetalheMobile;
    }

    public void setListManifestoDetalheMobile(List<ManifestoDetalheMobileVO> listManifestoDetalheMobile)
    {
        this.listManifestoDetalheMobile = listManifestoDetalheMobile;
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
