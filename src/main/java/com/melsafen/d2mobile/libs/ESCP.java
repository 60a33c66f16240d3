package com.melsafen.d2mobile.libs;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Turns a Bitmap into ESC/P (ESC/POS) raster image commands for the thermal printer.
 */
public class ESCP {

    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    // Rows sent per GS v 0 command, so the printer never needs more than one band in its buffer.
    private static final int LINHAS_POR_FAIXA = 64;

    // A pixel darker than this (0 to 255) prints as a dot.
    private static final int LIMITE_ESCURO = 128;

    /**
     * Writes bmp to out, one printer dot per pixel, as:
     * ESC @ (1B 40) to reset the printer;
     * for every band of up to 64 rows, GS v 0 (1D 76 30 00 xL xH yL yH) followed by the band's
     * rows, top to bottom, each of xL + 256 * xH = ceil(width / 8) bytes with the leftmost pixel
     * in the high bit and 1 for a dot; the last band holds only the rows left;
     * ESC J n (1B 4A n) to feed avancoMm millimetres, n = avancoMm * pontosPorMm dots.
     * A pixel is a dot when it is mostly opaque and its luminance is below 128; padding bits at
     * the end of a row are 0. For example 580 x 384 gives 73 bytes per row, 6 bands of 64 rows and
     * then 1B 4A 40 for (8, 8). The stream is flushed but not closed.
     */
    public static void ImageToEsc(Bitmap bmp, OutputStream out, int avancoMm, int pontosPorMm) throws IOException {

        int largura = bmp.getWidth();
        int altura = bmp.getHeight();
        int bytesPorLinha = (largura + 7) / 8;

        // INICIALIZA IMPRESSORA
        out.write(new byte[]{ESC, '@'});

        int[] pixels = new int[largura * LINHAS_POR_FAIXA];

        for (int linhaInicial = 0; linhaInicial < altura; linhaInicial += LINHAS_POR_FAIXA) {

            int linhas = Math.min(LINHAS_POR_FAIXA, altura - linhaInicial);
            bmp.getPixels(pixels, 0, largura, 0, linhaInicial, largura, linhas);

            byte[] faixa = new byte[8 + (bytesPorLinha * linhas)];
            faixa[0] = GS;
            faixa[1] = 'v';
            faixa[2] = '0';
            faixa[3] = 0;
            faixa[4] = (byte) (bytesPorLinha % 256);
            faixa[5] = (byte) (bytesPorLinha / 256);
            faixa[6] = (byte) (linhas % 256);
            faixa[7] = (byte) (linhas / 256);

            for (int y = 0; y < linhas; y++) {
                for (int x = 0; x < largura; x++) {
                    if (isEscuro(pixels[(y * largura) + x])) {
                        faixa[8 + (y * bytesPorLinha) + (x / 8)] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }

            out.write(faixa);
        }

        // AVANCA O PAPEL
        out.write(new byte[]{ESC, 'J', (byte) (avancoMm * pontosPorMm)});
        out.flush();
    }

    /**
     * Luminance uses the usual 0.299 R + 0.587 G + 0.114 B weights. Pixels under half opacity
     * count as blank paper.
     */
    private static boolean isEscuro(int pixel) {
        if (Color.alpha(pixel) < 128) {
            return false;
        }
        int luminancia = ((Color.red(pixel) * 299) + (Color.green(pixel) * 587) + (Color.blue(pixel) * 114)) / 1000;
        return luminancia < LIMITE_ESCURO;
    }
}
