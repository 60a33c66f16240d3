/*
 * Holds one record as a serializable bean of an Integer id, a nested VendedorMobileVO, the Strings
 * texto and visualizado, a Date and an errorResponse String, each stored and returned unchanged by
 * its getter and setter.
 */
package com.melsafen.d2mobile.vo;

import java.io.Serializable;
import java.util.Date;

public class AvisosMobileVO implements Serializable
{

    private static final long serialVersionUID = 1L;

    private Integer id;

    /**
     * Java serialization of this bean also writes the nested vendedor, so it fails unless that
     * object is Serializable or null.
     */
    private VendedorMobileVO vendedor;

    private String texto;

    private String visualizado;

    /**
     * The same Date object is passed in and out, so a caller mutating it later alters this bean.
     */
    private Date dataAviso;

    private String errorResponse;

    public Integer getId()
    {
        return id;
    }

    public void setId(Integer id)
    {
        this.id = id;
    }

    public VendedorMobileVO getVendedor()
    {
        return vendedor;
    }

    public void setVendedor(VendedorMobileVO vendedor)
    {
        this.vendedor = vendedor;
    }

    public String getTexto()
    {
        return texto;
    }

    public void setTexto(String texto)
    {
        this.texto = texto;
    }

    public String getVisualizado()
    {
        return visualizado;
    }

    public void setVisualizado(String visualizado)
    {
        this.visualizado = visualizado;
    }

    public Date getDataAviso()
    {
        return dataAviso;
    }

    public void setDataAviso(Date dataAviso)
    {
        this.dataAviso = dataAviso;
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
