package com.melsafen.d2mobile.libs;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Code 128 bar code, subset C only, drawn straight onto a Canvas.
 */
public class BarCode {

    private static final int START_C = 105;

    /**
     * Bar and space widths, in modules, of every Code 128 symbol value 0 to 105; each starts with
     * a bar and adds up to 11 modules. The stop pattern is kept apart because it has 7 elements.
     */
    private static final String[] PADROES = {
            "212222", "222122", "222221", "121223", "121322", "131222", "122213", "122312", "132212", "221213",
            "221312", "231212", "112232", "122132", "122231", "113222", "123122", "123221", "223211", "221132",
            "221231", "213212", "223112", "312131", "311222", "321122", "321221", "312212", "322112", "322211",
            "212123", "212321", "232121", "111323", "131123", "131321", "112313", "132113", "132311", "211313",
            "231113", "231311", "112133", "112331", "132131", "113123", "113321", "133121", "313121", "211331",
            "231131", "213113", "213311", "213131", "311123", "311321", "331121", "312113", "312311", "332111",
            "314111", "221411", "431111", "111224", "111422", "121124", "121421", "141122", "141221", "112214",
            "112412", "122114", "122411", "142112", "142211", "241211", "221114", "413111", "241112", "134111",
            "111242", "121142", "121241", "114212", "124112", "124211", "411212", "421112", "421211", "212141",
            "214121", "412121", "111143", "111341", "131141", "114113", "114311", "411113", "411311", "113141",
            "114131", "311141", "411131", "211412", "211214", "211232"
    };

    private static final String STOP = "2331112";

    /**
     * Draws data, an even count of digits such as the 44-digit access key, as start C, one symbol
     * per pair of digits, the check symbol and stop. x is the left edge and y the top of the bars,
     * which are h pixels tall. Each module gets the same whole number of pixels, as many as fit in
     * w, so the symbol can end short of x + w but never past it. The 44-digit key has 277 modules:
     * 2 pixels each for w = 570 or 576. No quiet zone and no text are drawn.
     */
    public static void drawBarCode128C(Canvas c, String data, int x, int y, int w, int h) {

        int quantidadePares = data.length() / 2;
        int[] valores = new int[quantidadePares + 2];

        // START + PARES + DIGITO VERIFICADOR: the check symbol is (105 + sum of position * value)
        // mod 103, with positions counted from 1 for the first pair.
        valores[0] = START_C;
        int soma = START_C;
        for (int i = 0; i < quantidadePares; i++) {
            int valor = Integer.parseInt(data.substring(i * 2, i * 2 + 2));
            valores[i + 1] = valor;
            soma += (i + 1) * valor;
        }
        valores[quantidadePares + 1] = soma % 103;

        // 11 modules per symbol plus 13 for the stop pattern.
        int modulos = (valores.length * 11) + 13;
        int larguraModulo = w / modulos;

        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.FILL);

        int coluna = x;
        for (int valor : valores) {
            coluna = desenhaPadrao(c, PADROES[valor], coluna, y, larguraModulo, h, paint);
        }
        desenhaPadrao(c, STOP, coluna, y, larguraModulo, h, paint);
    }

    /**
     * Elements alternate bar, space, bar... from the first one; only bars are painted. Returns the
     * column just after the pattern.
     */
    private static int desenhaPadrao(Canvas c, String padrao, int coluna, int y, int larguraModulo, int h, Paint paint) {
        for (int i = 0; i < padrao.length(); i++) {
            int largura = (padrao.charAt(i) - '0') * larguraModulo;
            if (i % 2 == 0) {
                c.drawRect(coluna, y, coluna + largura, y + h, paint);
            }
            coluna += largura;
        }
        return coluna;
    }
}
