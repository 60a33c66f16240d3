/*
 * Shared text codes: three printer model identifiers and seven NF-e status values, all compared as
 * strings. The status codes are not consecutive and skip 2, 3 and 5.
 */
package com.melsafen.d2mobile.helper;

public class Constantes {

    public static final String LEOPARDO_A7 = "A7";
    public static final String LEOPARDO_XR = "XR";
    public static final String BEMATECH_P80 = "P80";

    public static final String NFE_STATUS_EDICAO = "0";
    public static final String NFE_STATUS_SALVA = "1";
    public static final String NFE_STATUS_ENVIADA = "4";
    public static final String NFE_STATUS_CANCELADA = "6";
    public static final String NFE_STATUS_ESTORNO = "7";
    public static final String NFE_STATUS_DENEGADA = "8";
    public static final String NFE_STATUS_INUTILIZADA = "9";
}
