package com.melsafen.d2mobile.libs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Interleaved 2 of 5 bar code, the one printed on the boleto, returned as a Bitmap.
 */
public class BarI25 {

    // LARGURAS EM PIXELS: a wide element is 3 narrow ones.
    private static final int ESTREITO = 2;
    private static final int LARGO = 6;

    /**
     * The boleto page draws this bitmap at (440, 520) on a canvas turned 90 degrees, and only its
     * first 60 rows land inside the 580 px wide paper, so that is the height used.
     */
    private static final int ALTURA = 60;

    /**
     * Narrow (N) and wide (W) elements of each digit 0 to 9.
     */
    private static final String[] PADROES = {
            "NNWWN", "WNNNW", "NWNNW", "WWNNN", "NNWNW", "WNWNN", "NWWNN", "NNNWW", "WNNWN", "NWNWN"
    };

    /**
     * Encodes codigo, an even count of digits such as the 44-digit boleto bar code, as is: no
     * check digit is added. Start is narrow bar, narrow space, narrow bar, narrow space; each pair
     * of digits puts the first digit in the bars and the second in the spaces between them; stop
     * is wide bar, narrow space, narrow bar. The bitmap is exactly as wide as the symbol (810 px
     * for 44 digits), black bars on white, with no quiet zone and no text.
     */
    public Bitmap createI25(String codigo) {

        // MONTA A SEQUENCIA DE ELEMENTOS: bars and spaces alternate, starting with a bar.
        StringBuilder elementos = new StringBuilder("NNNN");
        for (int i = 0; i + 1 < codigo.length(); i += 2) {
            String barras = PADROES[codigo.charAt(i) - '0'];
            String espacos = PADROES[codigo.charAt(i + 1) - '0'];
            for (int j = 0; j < 5; j++) {
                elementos.append(barras.charAt(j));
                elementos.append(espacos.charAt(j));
            }
        }
        elementos.append("WNN");

        int largura = 0;
        for (int i = 0; i < elementos.length(); i++) {
            largura += elementos.charAt(i) == 'W' ? LARGO : ESTREITO;
        }

        Bitmap imagem = Bitmap.createBitmap(largura, ALTURA, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(imagem);
        canvas.drawColor(Color.WHITE);

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        int coluna = 0;
        for (int i = 0; i < elementos.length(); i++) {
            int larguraElemento = elementos.charAt(i) == 'W' ? LARGO : ESTREITO;
            if (i % 2 == 0) {
                canvas.drawRect(coluna, 0, coluna + larguraElemento, ALTURA, paint);
            }
            coluna += larguraElemento;
        }

        return imagem;
    }
}
