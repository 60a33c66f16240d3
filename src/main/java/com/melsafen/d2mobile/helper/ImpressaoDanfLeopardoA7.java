/*
 * Renders a simplified NF-e DANFE as a 580-pixel-wide RGB_565 bitmap by drawing text, red boxes
 * and a barcode onto an Android Canvas. createSampleLeopardoA7 either hands off to
 * createSampleLeopardoA7Chave for a key-only slip, or lays out the full document from top to
 * bottom: receipt stub, header with barcode, operation data, issuer and recipient blocks, item
 * table and totals. One running y coordinate carries the vertical position, so each block starts
 * where the one above it ended. Each method draws onto an oversized bitmap and then copies it into
 * a shorter bitmap of the final height. createSample produces a fixed demo page.
 */
package com.melsafen.d2mobile.helper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.melsafen.d2mobile.libs.BarCode;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeDetalheMobileVO;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

/**
 * Has no fields. Every method builds its own Paint objects and bitmaps, so calls share no state
 * and can be made in any order.
 */
public class ImpressaoDanfLeopardoA7 {

    /**
     * When somenteChave is true, only the key-only slip is returned and every other argument
     * except the two VOs goes unused. Otherwise the item list and the client are dereferenced
     * without null checks. The bitmap logo may be null, and then only a text logo is drawn.
     */
    public Bitmap createSampleLeopardoA7(EmpresaMobileVO empresaMobileVO, NfeCabecalhoMobileVO nfeCabecalhoMobileVO, Bitmap bitmap, boolean somenteChave) {
        if (somenteChave)
            return createSampleLeopardoA7Chave(empresaMobileVO, nfeCabecalhoMobileVO, bitmap);

        // Formats with two fixed decimals and grouping. The separators come from the default
        // locale, so 1234.5 prints as 1.234,50 under a Brazilian locale.
        NumberFormat nf = new DecimalFormat("#,###,##0.00");

        // All text paints are bold and differ only in size and family. The monospace ones are used
        // for the text logo.
        Paint paintTitle = new Paint(Color.BLACK);
        paintTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTitle.setTextSize((int) (22 * 1.2));

        Paint paintTextNormal = new Paint(Color.BLACK);
        paintTextNormal.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextNormal.setTextSize(16);

        Paint paintTextLarge = new Paint(Color.BLACK);
        paintTextLarge.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextLarge.setTextSize(24);

        Paint paintTextMedium = new Paint(Color.BLACK);
        paintTextMedium.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextMedium.setTextSize(22);

        Paint paintValue = new Paint(Color.BLACK);
        paintValue.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintValue.setTextSize(24);

        Paint paintLabel = new Paint(Color.BLACK);
        paintLabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintLabel.setTextSize(16);

        Paint paintTableHeader = new Paint(Color.BLACK);
        paintTableHeader.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTableHeader.setTextSize(16);

        Paint paintLogo = new Paint(Color.BLACK);
        paintLogo.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paintLogo.setTextSize(36);

        Paint paintLogoTextSmall = new Paint(Color.BLACK);
        paintLogoTextSmall.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paintLogoTextSmall.setTextSize(16);

        Paint paintLogoTextMedium = new Paint(Color.BLACK);
        paintLogoTextMedium.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paintLogoTextMedium.setTextSize(20);

        // The 2-pixel red stroke draws every box and rule. Because it is the shared paint for all
        // outlines, any effect set on it must be cleared before the next box is drawn.
        Paint paintVermelho = new Paint();
        paintVermelho.setColor(Color.RED);
        paintVermelho.setStyle(Paint.Style.STROKE);
        paintVermelho.setStrokeWidth(2);

        // altura estimada: base fixa, espaço por item e por linha extra no nome do produto
        int yInicio = 1536;
        // Estimates the bitmap height before drawing: a fixed base, 64 per item, and 22 for each
        // extra wrapped line of a product name. With 2 items, one of whose names wraps into 3
        // lines, the height is 1536 + 128 + 44 = 1708.
        int novoItem = 64;
        yInicio += (novoItem * nfeCabecalhoMobileVO.getListNfeDetalhe().size());

        for (int i = 0; i < nfeCabecalhoMobileVO.getListNfeDetalhe().size(); i++) {
            List<String> lines = Biblioteca.getQuebraLinha(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getProduto().getNome(), 15);
            if (lines.size() > 1) {
                int Yinicio = 22 * (lines.size()- 1);
                yInicio += Yinicio;
            }
        }

        // Anything drawn below this estimated height falls outside the bitmap. The final crop
        // further down only shortens the image.
        Bitmap bitmapDANF = Bitmap.createBitmap(580, yInicio, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapDANF);
        // A new bitmap is not white, so it is filled first so that undrawn areas print blank.
        canvas.drawColor(Color.WHITE);

        // The receipt stub box. Its 320-pixel height is fixed, while the text inside it is
        // positioned by y.
        canvas.drawRect(0, 0, 570, 320, paintVermelho);
        int yPlus = 22;
        // drawText takes y as the text baseline, so starting at 44 leaves room above the first
        // line of glyphs.
        int y = yPlus * 2;
        // The stub sentence is wrapped at width 45, and each line after the first moves down by
        // 22.
        List<String> rects = Biblioteca.getQuebraLinha("Recebemos de " + empresaMobileVO.getRazaoSocial() + " os produtos constantes na Nota Fiscal indicada.", 45);
        for (int i = 0; i < rects.size(); i++) {
            if (i > 0)
                y += yPlus;
            canvas.drawText(rects.get(i), 10, y, paintTextMedium);
        }

        y += (yPlus * 2);
        canvas.drawText("NF-e: ", 10, y, paintTextMedium);
        // A null number prints as 0. A non-numeric string throws NumberFormatException. Leading
        // zeros are dropped, so "000123" prints as 123.
        Integer numero;
        if (nfeCabecalhoMobileVO.getNumero() != null)
            numero = Integer.parseInt(nfeCabecalhoMobileVO.getNumero());
        else
            numero = 0;

        canvas.drawText(numero.toString(), 90, y, paintTextMedium);

        canvas.drawText("Emissão: ", 280, y, paintTextMedium);
        String dtStr = Biblioteca.formatDateView().format(nfeCabecalhoMobileVO.getDataEmissao());
        canvas.drawText(dtStr, 370, y, paintTextMedium);

        y += yPlus;
        canvas.drawText("Série: ", 10, y, paintTextMedium);
        canvas.drawText(nfeCabecalhoMobileVO.getSerie(), 90, y, paintTextMedium);

        canvas.drawText("Valor: ", 280, y, paintTextMedium);
        canvas.drawText(nf.format(nfeCabecalhoMobileVO.getValorTotal()), 370, y, paintTextMedium);

        y += (yPlus * 2);
        canvas.drawText("Identificação Recebedor", 10, y, paintTextNormal);
        canvas.drawText("Data Recebimento", 350, y, paintTextNormal);

        // Leaves three rows of space for handwriting. The 1-pixel-tall rects form a signature line
        // and three date segments split by two slashes.
        y += (yPlus * 3);
        canvas.drawRect(10, y, 300, y+1, paintVermelho);
        canvas.drawRect(350, y, 410, y+1, paintVermelho);
        canvas.drawText("/", 410, y, paintTextMedium);
        canvas.drawRect(411, y, 461, y+1, paintVermelho);
        canvas.drawText("/", 461, y, paintTextMedium);
        canvas.drawRect(462, y, 565, y+1, paintVermelho);

        y += yPlus;
        canvas.drawText(nfeCabecalhoMobileVO.getCliente().getNome(), 10, y, paintTextNormal);
        // Advancing here reserves the trade-name row whether or not it is printed, so everything
        // below keeps the same position.
        y += yPlus;
        // The trade name is printed only when there is one and it differs from the name. y has
        // already advanced, so the layout below is the same either way.
        if (nfeCabecalhoMobileVO.getCliente().getFantasia() != null && !nfeCabecalhoMobileVO.getCliente().getNome().equals(nfeCabecalhoMobileVO.getCliente().getFantasia()))
            canvas.drawText(nfeCabecalhoMobileVO.getCliente().getFantasia(), 10, y, paintTextNormal);

        // linha tracejada de corte do canhoto
        y += (yPlus * 4);
        // Dashes are 10 pixels on and 20 off. The effect is removed right after the line so that
        // later boxes are drawn solid.
        paintVermelho.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
        canvas.drawLine(0, y, 580, y, paintVermelho);
        paintVermelho.setPathEffect(null);

        y += (yPlus * 2);
        // The header repeats the number and series from the stub, in two columns starting at x 30
        // and x 365.
        canvas.drawText("Danfe Simplificado", 30, y, paintTextMedium);
        canvas.drawText("1 - Saída", 365, y, paintTextMedium);

        y += yPlus;
        canvas.drawText("Documento Auxiliar da", 30, y, paintTextMedium);
        canvas.drawText("NF-e: ", 365, y, paintTextMedium);
        canvas.drawText(numero.toString(), 435, y, paintTextMedium);

        y += yPlus;
        canvas.drawText("Nota Fiscal Eletrònica", 30, y, paintTextMedium);
        canvas.drawText("Série: ", 365, y, paintTextMedium);
        canvas.drawText(nfeCabecalhoMobileVO.getSerie(), 435, y, paintTextMedium);

        y+= yPlus;
        // The 180-pixel box encloses the key title, barcode, key text and protocol. The last of
        // these has its baseline at the box top plus 22 + 15 + 96 + 22 + 22 = 177.
        canvas.drawRect(0, y, 570, y + 180, paintVermelho);
        y += yPlus;
        canvas.drawText("Chave de Acesso", 10, y, paintTextMedium);
        y += 15;
        String chaveAcesso = nfeCabecalhoMobileVO.getChaveAcesso();
        BarCode.drawBarCode128C(canvas, chaveAcesso, 10, y, 570, 80);
        // Moves 66 + 30 = 96 below the barcode top, so the key text sits under the 80-pixel-high
        // barcode.
        y += (yPlus * 3);y+=30;
        canvas.drawText(chaveAcesso, 10, y, paintTextNormal);
        y += yPlus;
        canvas.drawText("Protocolo de Autorização", 10, y, paintLabel);
        y += yPlus;
        canvas.drawText(nfeCabecalhoMobileVO.getProtocolo(), 10, y, paintLabel);

        y += yPlus;
        // The box height is the number of wrapped lines plus 3 rows: one for padding and one each
        // for the emission and exit dates. For 2 lines that is 5 × 22 = 110 pixels.
        List<String> rects2 = Biblioteca.getQuebraLinha(nfeCabecalhoMobileVO.getNaturezaOperacao(), 45);
        canvas.drawRect(0, y, 570, y + ((rects2.size() + 3) * yPlus), paintVermelho);
        y += yPlus;
        canvas.drawText("Nat. Op.: ", 10, y, paintLabel);
        // The first line of the operation nature starts after the label at x 90. Continuation
        // lines return to the left margin at x 10.
        int xx = 90;
        for (int i = 0; i < rects2.size(); i++) {
            if (i > 0) {
                y += yPlus;
                xx = 10;
            }
            canvas.drawText(rects2.get(i), xx, y, paintLabel);
        }
        y += yPlus;
        canvas.drawText("Emissão: ", 10, y, paintLabel);
        canvas.drawText(Biblioteca.formatDateView().format(nfeCabecalhoMobileVO.getDataEmissao()), 90, y, paintLabel);
        y += yPlus;
        canvas.drawText("Saída: ", 10, y, paintLabel);
        canvas.drawText(Biblioteca.formatDateView().format(nfeCabecalhoMobileVO.getDataSaida()) + "        Hora Saída: " + nfeCabecalhoMobileVO.getHoraSaida(), 90, y, paintLabel);

        y += (yPlus * 2);
        // The same 150-pixel height is used for both the issuer box and the recipient box.
        int linhaTotal = 150;
        canvas.drawRect(0, y, 570, y + linhaTotal, paintVermelho);
        y += yPlus;
        // The optional logo bitmap is placed at the top left of the issuer box. The issuer text
        // starts at x 180, to the right of it.
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, 10, y + 10, paintVermelho);
            bitmap.getWidth();
        }

        // The issuer CNPJ is compared with three fixed values, each of which selects a text logo.
        // Any other CNPJ draws a generic "NF-e" label. A null CNPJ throws here.
        if (empresaMobileVO.getCnpj().equals("93340453000148")) {
            canvas.drawText("Aurora", 15, y + 55, paintLogo);
            canvas.drawText("Comercial", 32, y + 72, paintLogoTextSmall);
        } else if (empresaMobileVO.getCnpj().equals("15096435000159")) {
            canvas.drawText("Boreal", 15, y + 55, paintLogo);
            canvas.drawText("Comercial", 32, y + 72, paintLogoTextSmall);
        } else if (empresaMobileVO.getCnpj().equals("90207192000102")) {
            canvas.drawText("PLANALTO", 15, y + 55, paintLogoTextMedium);
            canvas.drawText("Comercial", 32, y + 72, paintLogoTextSmall);
        } else
            canvas.drawText("NF-e", 15, y + 55, paintLogo);
        canvas.drawText("EMITENTE:", 180, y, paintTextMedium);

        y += yPlus;
        canvas.drawText(textoNull(empresaMobileVO.getRazaoSocial()), 180, y, paintTextNormal);
        y += yPlus;
        // Builds "street, number complement" and skips the parts that are null. For example,
        // street "Rua A", number 10 and a null complement give "Rua A, 10". Only the street is
        // trimmed.
        String ll = textoNull(empresaMobileVO.getLogradouro());
        if (empresaMobileVO.getNumero()  != null)
            ll += ", " + empresaMobileVO.getNumero();
        if (empresaMobileVO.getComplemento()  != null)
            ll += " " + empresaMobileVO.getComplemento();
        canvas.drawText(ll, 180, y, paintTextNormal);
        y += yPlus;
        canvas.drawText(textoNull(empresaMobileVO.getCidade()) + "/" + textoNull(empresaMobileVO.getUfSigla()), 180, y, paintTextNormal);
        y += yPlus;
        canvas.drawText("CEP " + textoNull(empresaMobileVO.getCep()) + "     TEL: " + textoNull(empresaMobileVO.getFone()), 180, y, paintTextNormal);
        y += yPlus;
        canvas.drawText("CNPJ: " + textoNull(empresaMobileVO.getCnpj()) + "      IE: " + textoNull(empresaMobileVO.getInscricaoEstadual()), 180, y, paintTextNormal);

        y += yPlus;
        // The recipient box starts on the row right after the issuer's last line. The fields below
        // follow the same pattern, with null parts shown as empty text.
        canvas.drawRect(0, y, 570, y + linhaTotal, paintVermelho);
        y += yPlus;
        canvas.drawText("DESTINATÁRIO:", 10, y, paintTextMedium);
        y += yPlus;
        canvas.drawText(nfeCabecalhoMobileVO.getCliente().getNome(), 10, y, paintTextNormal);
        y += yPlus;
        String l = textoNull(nfeCabecalhoMobileVO.getCliente().getLogradouro());
        if (nfeCabecalhoMobileVO.getCliente().getNumero()  != null)
            l += ", " + nfeCabecalhoMobileVO.getCliente().getNumero();
        if (nfeCabecalhoMobileVO.getCliente().getComplemento()  != null)
            l += " " + nfeCabecalhoMobileVO.getCliente().getComplemento();
        canvas.drawText(l, 10, y, paintTextNormal);
        y += yPlus;
        canvas.drawText(textoNull(nfeCabecalhoMobileVO.getCliente().getCidade())+ "/" + textoNull(nfeCabecalhoMobileVO.getCliente().getUf()), 10, y, paintTextNormal);
        y += yPlus;
        canvas.drawText("CEP " + textoNull(nfeCabecalhoMobileVO.getCliente().getCep()) + "     TEL: " + textoNull(nfeCabecalhoMobileVO.getCliente().getFone1()), 10, y, paintTextNormal);
        y += yPlus;
        canvas.drawText("CPF/CNPJ: " + textoNull(nfeCabecalhoMobileVO.getCliente().getCpfCnpj()) + "      IE: " + textoNull(nfeCabecalhoMobileVO.getCliente().getIeRg()), 10, y, paintTextNormal);

        y+=yPlus;
        // Header cells are 50 pixels tall. Their column edges at x 0, 200, 245, 345, 445 and 570
        // match the vertical dividers drawn for each item row.
        canvas.drawRect(0, y, 200, y + 50, paintVermelho);
        canvas.drawRect(200, y, 245, y + 50, paintVermelho);
        canvas.drawRect(245, y, 345, y + 50, paintVermelho);
        canvas.drawRect(345, y, 445, y + 50, paintVermelho);
        canvas.drawRect(445, y, 570, y + 50, paintVermelho);

        y += yPlus;
        canvas.drawText("Descrição", 10, y, paintTableHeader);
        canvas.drawText("UN", 205, y, paintTableHeader);
        canvas.drawText("Qtde", 250, y, paintTableHeader);
        canvas.drawText("Valor", 350, y, paintTableHeader);
        canvas.drawText("Valor", 450, y, paintTableHeader);
        y += yPlus;
        canvas.drawText("Produto", 10, y, paintTableHeader);
        canvas.drawText("Unit. R$", 350, y, paintTableHeader);
        canvas.drawText("Total R$", 450, y, paintTableHeader);

        y += 6;
        // For each item, the unit, quantity, unit price and total go on the first baseline, and
        // the wrapped name runs down the first column. With a 2-line name, y advances 22 + 22 + 22
        // = 66, which equals the divider length 22 × (1 + 2).
        for (int i = 0; i < nfeCabecalhoMobileVO.getListNfeDetalhe().size(); i++) {
            int yInicial = y;
            List<String> rectsD = Biblioteca.getQuebraLinha(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getProduto().getNome(), 20);
            // linhas verticais separando as colunas do item
            canvas.drawRect(0, yInicial, 1, y + (yPlus*(1+rectsD.size())), paintVermelho);
            canvas.drawRect(200, yInicial, 200, y + (yPlus*(1+rectsD.size())), paintVermelho);
            canvas.drawRect(245, yInicial, 245, y + (yPlus*(1+rectsD.size())), paintVermelho);
            canvas.drawRect(345, yInicial, 345, y + (yPlus*(1+rectsD.size())), paintVermelho);
            canvas.drawRect(445, yInicial, 445, y + (yPlus*(1+rectsD.size())), paintVermelho);
            canvas.drawRect(569, y, 570, y + (yPlus*(1+rectsD.size())), paintVermelho);

            y += yPlus;
            canvas.drawText(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getProduto().getSiglaUnidadeProduto(), 205, y, paintLabel);
            canvas.drawText(nf.format(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getQuantidade()), 250, y, paintLabel);
            canvas.drawText(nf.format(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getValorUnitario()), 350, y, paintLabel);
            canvas.drawText(nf.format(((NfeDetalheMobileVO) nfeCabecalhoMobileVO.getListNfeDetalhe().get(i)).getValorTotal()), 450, y, paintLabel);

            for (int i2 = 0; i2 < rectsD.size(); i2++) {
                if (i2 > 0)
                    y += yPlus;
                canvas.drawText(rectsD.get(i2), 10, y, paintLabel);
            }
            y += yPlus;
        }

        // Closes the item table under the last row.
        canvas.drawRect(0, y, 570, y + 1, paintVermelho);

        y += yPlus;
        y+=10;
        // Two rows of five 60-pixel cells, each 105 pixels wide except the last, which is 150.
        // Labels sit 16 below the cell top and values 32 further down.
        canvas.drawText("Totais/Impostos:", 0, y, paintTextMedium);
        y+=5;
        canvas.drawRect(0, y, 105, y+60, paintVermelho);
        canvas.drawRect(105, y, 210, y+60, paintVermelho);
        canvas.drawRect(210, y, 315, y+60, paintVermelho);
        canvas.drawRect(315, y, 420, y+60, paintVermelho);
        canvas.drawRect(420, y, 570, y+60, paintVermelho);

        y += 16;
        canvas.drawText("BC ICMS", 10, y, paintTextNormal);
        canvas.drawText("VL ICMS", 110, y, paintTextNormal);
        canvas.drawText("BC ICMS ST", 215, y, paintTextNormal);
        canvas.drawText("VL ICMS ST", 320, y, paintTextNormal);
        canvas.drawText("TOTAL PRODUTOS", 425, y, paintTextNormal);

        y += 32;
        String bcIcms = nf.format(nfeCabecalhoMobileVO.getValorBcIcms());
        String vlIcms = nf.format(nfeCabecalhoMobileVO.getValorIcms());
        // The ICMS ST fields are always drawn as a formatted zero. Only the ICMS base and value
        // come from the header.
        String bcIcmsSt = nf.format(BigDecimal.ZERO);
        String vlIcmsSt = nf.format(BigDecimal.ZERO);
        // This string is drawn again under TOTAL NOTA at the end of the second totals row, in the
        // larger value paint.
        String totalProdutos = nf.format(nfeCabecalhoMobileVO.getValorTotal());
        canvas.drawText(bcIcms, 10, y, paintTextNormal);
        canvas.drawText(vlIcms, 110, y, paintTextNormal);
        canvas.drawText(bcIcmsSt, 215, y, paintTextNormal);
        canvas.drawText(vlIcmsSt, 320, y, paintTextNormal);
        canvas.drawText(totalProdutos, 425, y, paintTextNormal);

        y+= 12;
        canvas.drawRect(0, y, 105, y+60, paintVermelho);
        canvas.drawRect(105, y, 210, y+60, paintVermelho);
        canvas.drawRect(210, y, 315, y+60, paintVermelho);
        canvas.drawRect(315, y, 420, y+60, paintVermelho);
        canvas.drawRect(420, y, 570, y+60, paintVermelho);

        y += yPlus;
        canvas.drawText("FRETE", 10, y, paintTextNormal);
        canvas.drawText("SEGURO", 110, y, paintTextNormal);
        canvas.drawText("DESCONTO", 215, y, paintTextNormal);
        canvas.drawText("TOTAL IPI", 320, y, paintTextNormal);
        canvas.drawText("TOTAL NOTA", 425, y, paintTextMedium);

        y += 32;
        // Freight, insurance, discount and IPI are each drawn as a formatted zero.
        String totalFrete = nf.format(BigDecimal.ZERO);
        String totalSeguro = nf.format(BigDecimal.ZERO);
        String totalDesc = nf.format(BigDecimal.ZERO);
        String totalTotalIpi = nf.format(BigDecimal.ZERO);
        canvas.drawText(totalFrete, 10, y, paintTextNormal);
        canvas.drawText(totalSeguro, 110, y, paintTextNormal);
        canvas.drawText(totalDesc, 215, y, paintTextNormal);
        canvas.drawText(totalTotalIpi, 320, y, paintTextNormal);
        canvas.drawText(totalProdutos, 425, y, paintValue);

        y += 10;
        // A 2-pixel-tall rule ends the totals area before the footer line.
        canvas.drawRect(0, y, 570, y + 2, paintVermelho);

        y += yPlus;
        canvas.drawText("ExemploSoft              www.exemplosoft.example                RSBR", 0, y, paintTextMedium);
        y += yPlus;
        // Empty strings draw nothing. These steps only advance y, which adds blank space before
        // the crop.
        canvas.drawText("", 0, y, paintTextMedium);
        y += yPlus;
        canvas.drawText("", 0, y, paintTextMedium);
        y += yPlus;
        canvas.drawText("", 0, y, paintTextMedium);

        // recorta a imagem na altura usada, arredondada para múltiplo de 64
        y = (((y + 45) / 64) + 1) * 64;
        Bitmap bitmapRecortado = Bitmap.createBitmap(bitmapDANF.getWidth(), y, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmapRecortado);
        // Drawing the tall bitmap at the origin of the shorter one clips off everything below the
        // crop height.
        canvas.drawBitmap(bitmapDANF, 0, 0, paintVermelho);

        return bitmapRecortado;
    }

    /**
     * Draws only the header and access-key block at fixed coordinates that follow the same
     * 22-pixel row spacing as the full layout. The result is cropped to a fixed 384-pixel height.
     */
    public Bitmap createSampleLeopardoA7Chave(EmpresaMobileVO empresaMobileVO, NfeCabecalhoMobileVO nfeCabecalhoMobileVO, Bitmap bitmap) {
        Paint paintTitle = new Paint(Color.BLACK);
        paintTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTitle.setTextSize((int) (22 * 1.2));

        Paint paintTextNormal = new Paint(Color.BLACK);
        paintTextNormal.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextNormal.setTextSize(16);

        Paint paintTextLarge = new Paint(Color.BLACK);
        paintTextLarge.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextLarge.setTextSize(24);

        Paint paintTextMedium = new Paint(Color.BLACK);
        paintTextMedium.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextMedium.setTextSize(22);

        Paint paintValue = new Paint(Color.BLACK);
        paintValue.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintValue.setTextSize(24);

        Paint paintLabel = new Paint(Color.BLACK);
        paintLabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintLabel.setTextSize(16);

        Paint paintTableHeader = new Paint(Color.BLACK);
        paintTableHeader.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTableHeader.setTextSize(16);

        Paint paintLogo = new Paint(Color.BLACK);
        paintLogo.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paintLogo.setTextSize(36);

        Paint paintLogoTextSmall = new Paint(Color.BLACK);
        paintLogoTextSmall.setTypeface(Typeface.create(Typeface.MONOSPACE, Typeface.BOLD));
        paintLogoTextSmall.setTextSize(16);

        Paint paintVermelho = new Paint();
        paintVermelho.setColor(Color.RED);
        paintVermelho.setStyle(Paint.Style.STROKE);
        paintVermelho.setStrokeWidth(2);

        // A null number prints as 0. A non-numeric string throws NumberFormatException.
        Integer numero;
        if (nfeCabecalhoMobileVO.getNumero() != null)
            numero = Integer.parseInt(nfeCabecalhoMobileVO.getNumero());
        else
            numero = 0;

        // Only the top 384 rows of this 1536-row canvas are kept by the crop.
        Bitmap bitmapDANF = Bitmap.createBitmap(580, 1536, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmapDANF);
        canvas.drawColor(Color.WHITE);

        canvas.drawText("Danfe Simplificado", 30, 15, paintTextMedium);
        canvas.drawText("1 - Saída", 365, 15, paintTextMedium);

        canvas.drawText("Documento Auxiliar da", 30, 37, paintTextMedium);
        canvas.drawText("NF-e: ", 365, 37, paintTextMedium);
        canvas.drawText(numero.toString(), 435, 37, paintTextMedium);

        canvas.drawText("Nota Fiscal Eletrònica", 30, 59, paintTextMedium);
        canvas.drawText("Série: ", 365, 59, paintTextMedium);
        canvas.drawText(nfeCabecalhoMobileVO.getSerie(), 435, 59, paintTextMedium);

        // The box spans y 81 to 261 and encloses the protocol line, whose baseline is at 258.
        canvas.drawRect(0, 81, 570, 81 + 180, paintVermelho);
        canvas.drawText("Chave de Acesso", 10, 103, paintTextMedium);
        String chaveAcesso = nfeCabecalhoMobileVO.getChaveAcesso();
        // The barcode top is at 118, and the key text baseline is at 214 = 118 + 96, the same
        // offset as in the full layout.
        BarCode.drawBarCode128C(canvas, chaveAcesso, 10, 118, 570, 80);
        canvas.drawText(chaveAcesso, 10, 214, paintTextNormal);
        canvas.drawText("Protocolo de Autorização", 10, 236, paintLabel);
        canvas.drawText(nfeCabecalhoMobileVO.getProtocolo(), 10, 258, paintLabel);

        Bitmap bitmapRecortado = Bitmap.createBitmap(bitmapDANF.getWidth(), 384, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmapRecortado);
        canvas.drawBitmap(bitmapDANF, 0, 0, paintVermelho);

        return bitmapRecortado;
    }

    /**
     * Builds a demo page with no input: a title box, a fixed key printed as text and as a barcode,
     * and a dashed line. The result is cropped to 384 rows.
     */
    public static Bitmap createSample() {
        NumberFormat nf = new DecimalFormat("#,###,##0.00");

        Paint paintTitle = new Paint(Color.BLACK);
        paintTitle.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTitle.setTextSize((int) (32 * 1.2));

        Paint paintTextNormal = new Paint(Color.BLACK);
        paintTextNormal.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextNormal.setTextSize(16);

        Paint paintTextLarge = new Paint(Color.BLACK);
        paintTextLarge.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTextLarge.setTextSize(32);

        Paint paintLabel = new Paint(Color.BLACK);
        paintLabel.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintLabel.setTextSize(22);

        Paint paintTableHeader = new Paint(Color.BLACK);
        paintTableHeader.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        paintTableHeader.setTextSize(22);

        Paint paintVermelho = new Paint();
        paintVermelho.setColor(Color.RED);
        paintVermelho.setStyle(Paint.Style.STROKE);
        paintVermelho.setStrokeWidth(2);

        Bitmap creatBitmap = Bitmap.createBitmap(576, 2880, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(creatBitmap);
        canvas.drawColor(Color.WHITE);

        canvas.drawRect(0, 0, 576, 90, paintVermelho);
        canvas.drawText("EXEMPLO GRAFICO", 0, 32, paintTitle);
        canvas.drawText("LEOPARDO A7 ESC/P", 0, 64, paintTextLarge);

        canvas.drawRect(0, 90, 576, 144, paintVermelho);
        canvas.drawText("Exemplo de CHAVE DE ACESSO", 10, 112, paintTableHeader);
        // A fixed 44-digit sample string, used both for the text and for the barcode.
        String chaveAcesso = "00123789456963258741147852369987456321015973";
        canvas.drawText(chaveAcesso, 10, 134, paintLabel);
        BarCode.drawBarCode128C(canvas, chaveAcesso, 10, 154, 576, 80);

        paintVermelho.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
        // The dashed line at y 259 sits below the bottom of the 80-pixel barcode, which starts at
        // 154 and ends at 234.
        canvas.drawLine(0, 259, 576, 259, paintVermelho);
        paintVermelho.setPathEffect(null);

        // The crop keeps the first 384 of the 2880 drawn rows.
        Bitmap bitmapRecortado = Bitmap.createBitmap(creatBitmap.getWidth(), 384, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmapRecortado);
        canvas.drawBitmap(creatBitmap, 0, 0, paintVermelho);

        return bitmapRecortado;
    }

    /**
     * Returns "" for null and the trimmed text otherwise, so optional fields print as blanks
     * instead of failing string concatenation or drawText.
     */
    private String textoNull(String t) {
        if (t == null)
            return "";
        else
            return t.trim();
    }
}
