/*
 * Static helpers that turn raw strings, numbers and dates into display text and back, pad and
 * truncate fixed-width fields, wrap text into lines and compute an item value with substitution
 * tax. The methods keep no state of their own, and each date helper builds a new formatter per
 * call. The only shared state read is the configuration that getProtocoloMobile takes from
 * Container, which must have been loaded first. Phone formatting goes through formatar, which
 * fills the '#' slots of a mask. Many helpers answer null or unparseable input with a default, the
 * input itself or null rather than throwing.
 */
package com.melsafen.d2mobile.helper;

import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Biblioteca {

    /**
     * Pads valor with caracter up to tamPermitido characters. "L" appends the padding after the
     * value, "H" puts it before, and any other code leaves valor as it is. A value already at or
     * beyond tamPermitido gets no padding and is not cut. For example putCaracter("12", 5, "H",
     * "0") gives "00012", and with "L" it gives "12000". A null valor counts as empty, so the
     * result is made of padding only.
     */
    public static String putCaracter(String valor, int tamPermitido, String tipoInsercao, String caracter) {
        if (valor == null) {
            valor = "";
        }
        if (tipoInsercao.equals("L")) {
            StringBuffer retorno = new StringBuffer(valor);
            int quantidade = tamPermitido - retorno.length();
            for (int i = 0; i < quantidade; i++) {
                retorno.append(caracter);
            }
            valor = retorno.toString();
        } else if (tipoInsercao.equals("H")) {
            StringBuffer retorno = new StringBuffer("");
            for (int i = 0; i < tamPermitido - valor.length(); i++) {

                retorno.append(caracter);
            }
            retorno.append(valor);
            valor = retorno.toString();
        }

        return valor;
    }

    /**
     * Each of these four builders returns a new pt-BR SimpleDateFormat per call, so callers never
     * share one mutable instance. The yyyy-MM-dd text of formatDateDb sorts in date order, and
     * formatDateDiaMes yields four digits, so day 5 of month 3 becomes "0503".
     */
    public static SimpleDateFormat formatDateDb() {
        Locale brazil = new Locale("pt", "BR");
        return new SimpleDateFormat("yyyy-MM-dd", brazil);
    }

    public static SimpleDateFormat formatDateView() {
        Locale brazil = new Locale("pt", "BR");
        return new SimpleDateFormat("dd/MM/yyyy", brazil);
    }

    public static SimpleDateFormat formatDateDiaMes() {
        Locale brazil = new Locale("pt", "BR");
        return new SimpleDateFormat("ddMM", brazil);
    }

    public static SimpleDateFormat formatHora() {
        Locale brazil = new Locale("pt", "BR");
        return new SimpleDateFormat("HH:mm:ss", brazil);
    }

    /**
     * Parses through double, so "1.5" becomes 1.5 and the decimal separator must be a dot. Null
     * gives zero, while empty or non-numeric text throws NumberFormatException out to the caller.
     */
    public static BigDecimal formatValor(String valor){
        if (valor == null)
            return BigDecimal.ZERO;
        else
            return BigDecimal.valueOf(Double.parseDouble(valor));
    }

    /**
     * Returns null both for null input and for any parse failure, so callers cannot tell the two
     * apart. The pattern of formato decides what parses, and because parsing is lenient by
     * default, out-of-range fields roll over instead of failing.
     */
    public static Date formatoData(SimpleDateFormat formato, String s) {
        if (s == null)
            return null;

        try {
            return formato.parse(s);
        }catch (Exception ex){
            return null;
        }
    }

    /**
     * Only strings of length 10 or 11 get a mask: "1134567890" becomes "(11)3456-7890", and the
     * 11-character form gets a five-digit middle group. The check counts every character, so
     * numbers that are already formatted and all other lengths come back unchanged.
     */
    public static String preFormatarTelefone(String telefone)  {
        if (telefone == null)
            return "";
        if (telefone.equals(""))
            return telefone;

        int tamanho = telefone.length();
        switch (tamanho) {
            case 10: {
                return formatar(telefone, "(##)####-####", "0");
            }
            case 11: {
                return formatar(telefone, "(##)#####-####", "0");
            }
            default:
                return telefone;
        }
    }

    /**
     * Fills each '#' of mascara with the next character of valor and copies the other mask
     * characters. valor is first left-padded with preenchimento up to the number of '#' slots. So
     * "1234567890" against "(##)####-####" needs no padding, while a 9-character value gets one
     * leading "0".
     */
    public static String formatar(String valor, String mascara, String preenchimento) {
        if (valor == null)
            return valor;
        String dado = "";
        String valorRetorno = "";

        if (valor.equals(""))
            return valor;

        for (int i = 0; i < mascara.length(); i++) {
            char c = mascara.charAt(i);
            if (c == '#')
                dado += c;
        }

        String tmp = "";

        if (valor.length() < dado.length()) {
            for (int i = 0; i < dado.length() - valor.length(); i++) {
                tmp += preenchimento;
            }
        }

        valor = tmp + valor;

        // Walks the mask backward, using up one character of valor per '#', until all of valor is
        // placed. j then marks where the output starts, and k is back at 0, ready to read valor
        // from its first character. For the 10-character phone mask, j stops at 1, just after the
        // "(".
        int j = mascara.length();
        int k = valor.length();
        while (k > 0 && j > 0) {
            j--;
            if (mascara.charAt(j) == '#') k--;
        }
        // Characters before j are not copied by the loop below, so only the mask's first literal
        // is put back in front of the output.
        if (mascara.charAt(0) != '#') valorRetorno = mascara.substring(0, 1);

        while (j < mascara.length()) {
            valorRetorno += (mascara.charAt(j) == '#' ? valor.charAt(k++):mascara.charAt(j));
            j++;
        }

        return valorRetorno;
    }

    /**
     * Inserts punctuation at fixed positions: 11 characters become ###.###.###-## and 14 become
     * ##.###.###/####-##, so "12345678000199" becomes "12.345.678/0001-99". Any other length is
     * returned as given, and null becomes an empty string.
     */
    public static String formatCpfCnpj(String doc) {
        try {
            if (doc == null)
                return "";
            if (doc.length() == 11) {
                StringBuilder newDoc = new StringBuilder();
                newDoc.append(doc.substring(0, 3));
                newDoc.append(".");
                newDoc.append(doc.substring(3, 6));
                newDoc.append(".");
                newDoc.append(doc.substring(6, 9));
                newDoc.append("-");
                newDoc.append(doc.substring(9, 11));
                return newDoc.toString();
            } else if (doc.length() == 14) {
                StringBuilder newDoc = new StringBuilder();
                newDoc.append(doc.substring(0, 2));
                newDoc.append(".");
                newDoc.append(doc.substring(2, 5));
                newDoc.append(".");
                newDoc.append(doc.substring(5, 8));
                newDoc.append("/");
                newDoc.append(doc.substring(8, 12));
                newDoc.append("-");
                newDoc.append(doc.substring(12, 14));
                return newDoc.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return doc;
    }

    /**
     * Formats with grouping and exactly two decimals, using the default locale's separators, so
     * under pt-BR "1234.5" shows as "1.234,50". The null result "0,00" is a fixed literal whatever
     * the locale. Text that does not parse as a number is logged and returned unchanged.
     */
    public static String formataValor(String valor){
        try {
            if (valor == null)
                return "0,00";

            DecimalFormat df = new DecimalFormat("###,##0.00");
            return df.format(Double.parseDouble(valor));
        }catch (Exception ex){
            ex.printStackTrace();
            return valor;
        }
    }

    /**
     * With comDecimais two decimals are always shown. Otherwise up to two are shown and trailing
     * zeros are dropped, so under pt-BR 10.50 shows as "10,5" and 10 as "10". DecimalFormat rounds
     * half-even, so 2.345 becomes "2,34".
     */
    public static String formataValor(BigDecimal valor, boolean comDecimais){
        try {
            if (valor == null)
                return "0,00";

            DecimalFormat df = null;
            if (comDecimais)
                df = new DecimalFormat("###,##0.00");
            else
                df = new DecimalFormat("###,##0.##");

            return df.format(valor);
        }catch (Exception ex){
            ex.printStackTrace();
            return valor.toString();
        }
    }

    /**
     * Uses a new formatter with the default locale for each call, and maps a null date to null.
     */
    public static String formatDataView(Date dataView) {
        if (dataView == null)
            return null;
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy");
        return format.format(dataView);
    }

    /**
     * Builds a key by joining, with no separators, the device number and company id from the
     * stored configuration, the pre-sale id, the pre-sale date as ddMMyyyy digits and its hour
     * with non-digits removed. Container must already hold "configuracao", and the pre-sale needs
     * both its date and its hour set. Mobile 3, company 1, id 45 and hour "14:07:09" give "3145",
     * then eight date digits, then "140709".
     */
    public static String getProtocoloMobile(PreVendaCabMobileVO preVenda) {
        ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao");

        StringBuilder retorno = new StringBuilder();
        retorno.append(config.getNumeroMobile());
        retorno.append(config.getIdEmpresa());
        retorno.append(preVenda.getId());
        retorno.append(formatDataView(preVenda.getDataPv()).replaceAll("\\D", ""));
        retorno.append(preVenda.getHoraPv().replaceAll("\\D", ""));

        return retorno.toString();
    }

    /**
     * Cuts valor to at most tamanhoMaximo characters and never pads. A negative limit makes
     * substring throw, and the catch then returns valor uncut.
     */
    public static String ajustaValor(String valor, int tamanhoMaximo) {
        try {
            if (valor == null)
                return "";

            if (valor.length() > tamanhoMaximo)
                valor = valor.substring(0, tamanhoMaximo);

            return valor;
        } catch (Exception ex) {
            return valor;
        }
    }


    /**
     * Greedy word wrap on single spaces: each line collects words, each followed by one space. A
     * word starts a new line when the current line's length, trailing space included, plus the
     * word's length exceeds tamanho. A word of tamanho characters or more goes alone on its own
     * line. For "ab cd ef" and tamanho 5 the result is ["ab cd ", "ef "]. On an exception, such as
     * null input, the list holds just the input.
     */
    public static List<String> getQuebraLinha(String strQuebrada, int tamanho) {
        List<String> resultado = new ArrayList<>();
        try {
            String[] split = strQuebrada.split("\\ ");
            String linha = "";
            for (int i = 0; i < split.length; i++) {
                if (split[i].length() >= tamanho) {
                    if (!linha.equals(""))
                        resultado.add(linha);

                    resultado.add(split[i]);
                    linha = "";
                } else {
                    if (linha.equals(""))
                        linha = split[i] + " ";
                    else {
                        if ((linha.length() + split[i].length()) > tamanho) {
                            resultado.add(linha);
                            linha = split[i] + " ";
                        } else {
                            linha += split[i] + " ";
                        }
                    }
                }
            }
            if (!linha.equals(""))
                resultado.add(linha);
        } catch (Exception ex) {
            resultado.add(strQuebrada);
        }
        return resultado;
    }

    /**
     * Returns the item value plus the tax difference, valorItem + (ICMS-ST − ICMS). It returns
     * zero, not valorItem, when the product is null or when any of the MVA, ICMS or ICMS-ST rates
     * is missing or not positive. With no reductions, 100 at ICMS 12%, MVA 40% and ICMS-ST 18%
     * gives ICMS 12.00, an ST base of 140.00, ICMS-ST 25.2 and a result of 113.2.
     */
    public static BigDecimal getValorSt(ProdutoVO produto, BigDecimal valorItem) {
        if (produto == null)
            return BigDecimal.ZERO;
        if (produto.getpMvaSt() == null || produto.getpMvaSt().compareTo(BigDecimal.ZERO) <= 0)
            return BigDecimal.ZERO;
        if (produto.getpIcms() == null || produto.getpIcms().compareTo(BigDecimal.ZERO) <= 0)
            return BigDecimal.ZERO;
        if (produto.getpIcmsSt() == null || produto.getpIcmsSt().compareTo(BigDecimal.ZERO) <= 0)
            return BigDecimal.ZERO;

        BigDecimal totalBaseIcms = valorItem;
        BigDecimal totalBaseSt = valorItem;
        BigDecimal valorIcms = BigDecimal.ZERO;
        BigDecimal valorIcmsSt = BigDecimal.ZERO;
        BigDecimal valorMvaSt = BigDecimal.ZERO;

        // The reduction rate is the percentage of the base kept: 60 turns 100.00 into 60.00. Like
        // the ST rate, it is applied only when positive.
        if (produto.getpRedBcIcms() != null && produto.getpRedBcIcms().compareTo(BigDecimal.ZERO) > 0)
            totalBaseIcms = totalBaseIcms.multiply(produto.getpRedBcIcms()).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_DOWN);

        // Dividing by 100 always terminates, so divide needs no MathContext here. HALF_DOWN then
        // rounds a tie such as 0.125 down to 0.12.
        valorIcms = totalBaseIcms.multiply(produto.getpIcms()).divide(BigDecimal.valueOf(100)).setScale(2, RoundingMode.HALF_DOWN);

        // MathContext.DECIMAL32 keeps seven significant digits, so an MVA amount above 99999.99
        // keeps fewer than two decimals.
        valorMvaSt = valorItem.multiply(produto.getpMvaSt()).divide(BigDecimal.valueOf(100), MathContext.DECIMAL32);

        BigDecimal mva = valorItem.add(valorMvaSt);
        totalBaseSt = mva;


        // The ST reduction is applied to the base already raised by MVA. Whether reduced or not,
        // the base is rounded to cents on the next step.
        if (produto.getpRedBcIcmsSt() != null)
            if (produto.getpRedBcIcmsSt().compareTo(BigDecimal.ZERO) > 0)
                totalBaseSt = mva.multiply(produto.getpRedBcIcmsSt()).divide(BigDecimal.valueOf(100), MathContext.DECIMAL32);

        totalBaseSt = totalBaseSt.setScale(2, RoundingMode.HALF_DOWN);
        // ICMS-ST is not rounded to cents, so the returned value can carry more than two decimals.
        valorIcmsSt = totalBaseSt.multiply(produto.getpIcmsSt()).divide(BigDecimal.valueOf(100), MathContext.DECIMAL32);

        return valorItem.add(valorIcmsSt.subtract(valorIcms));
    }

    /**
     * Maps the exact words "SIM" and "NAO" to "S" and "N", and null also gives "N". Any other
     * text, including lowercase words or "S" itself, passes through unchanged.
     */
    public static String getSimNao(String str)   {
        if (str == null)
            return "N";
        if (str.equals("SIM"))
            return "S";
        else if (str.equals("NAO"))
            return "N";
        else
            return str;
    }
}
