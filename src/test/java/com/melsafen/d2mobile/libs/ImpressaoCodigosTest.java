package com.melsafen.d2mobile.libs;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

/**
 * The bar codes and the printer command the DANFE and boleto prints rest on, read back
 * from what is drawn or written.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImpressaoCodigosTest {

    private static final String CHAVE = "43240193340453000148550010000001231000001236";

    @Test
    public void code128CDaChaveTerminaComOSimboloVerificador() {
        // (105 + sum of position * pair) mod 103 over the 22 pairs of the key gives 77, whose
        // Code 128 pattern is bars and spaces of 4 1 3 1 1 1 modules.
        int soma = 105;
        for (int i = 0; i < 22; i++) {
            soma += (i + 1) * Integer.parseInt(CHAVE.substring(2 * i, 2 * i + 2));
        }
        assertEquals(77, soma % 103);

        Bitmap imagem = Bitmap.createBitmap(580, 100, Bitmap.Config.ARGB_8888);
        imagem.eraseColor(Color.WHITE);
        BarCode.drawBarCode128C(new Canvas(imagem), CHAVE, 10, 10, 570, 80);
        List<Integer> larguras = faixas(imagem, 50);

        // 277 modules of 2 px from x = 10: start C, 22 pairs, check symbol, stop.
        StringBuilder modulos = new StringBuilder();
        int total = 0;
        for (int largura : larguras) {
            assertEquals(0, largura % 2);
            modulos.append(largura / 2);
            total += largura;
        }
        assertEquals(554, total);
        assertEquals(10, inicio(imagem, 50));
        String m = modulos.toString();
        assertEquals("211232", m.substring(0, 6));
        assertEquals("413111", m.substring(23 * 6, 24 * 6));
        assertEquals("2331112", m.substring(24 * 6));
    }

    @Test
    public void i25DoBoletoGuardaOsParesDeDigitos() {
        String codigo = "74896965000000150001124123456713020512345106";
        Bitmap barras = new BarI25().createI25(codigo);
        List<Integer> larguras = faixas(barras, 30);
        assertEquals(0, inicio(barras, 30));

        // Narrow is the start's first bar; a wide element is 3 narrow. Within a digit the wide
        // elements weigh 1 2 4 7 0, and 4 + 7 is 0.
        int estreito = larguras.get(0);
        StringBuilder elementos = new StringBuilder();
        for (int largura : larguras) {
            assertEquals(0, largura % estreito);
            elementos.append(largura == estreito ? 'N' : largura == 3 * estreito ? 'W' : '?');
        }
        String e = elementos.toString();
        assertEquals("NNNN", e.substring(0, 4));
        assertEquals("WNN", e.substring(e.length() - 3));
        StringBuilder digitos = new StringBuilder();
        for (int par = 4; par + 10 <= e.length() - 3; par += 10) {
            digitos.append(digito(e, par)).append(digito(e, par + 1));
        }
        assertEquals(codigo, digitos.toString());
    }

    @Test
    public void imagemEscpTemOsCamposDeTamanhoDeCadaFaixa() throws Exception {
        // 580 x 130: 73 bytes a row, bands of 64, 64 and 2 rows; dots at the first and last pixel.
        Bitmap imagem = Bitmap.createBitmap(580, 130, Bitmap.Config.RGB_565);
        imagem.eraseColor(Color.WHITE);
        imagem.setPixel(0, 0, Color.BLACK);
        imagem.setPixel(579, 129, Color.BLACK);
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        ESCP.ImageToEsc(imagem, saida, 8, 8);
        byte[] d = saida.toByteArray();

        int faixa = 8 + 73 * 64;
        assertEquals(2 + 2 * faixa + 8 + 73 * 2 + 3, d.length);
        assertArrayEquals(bytes(0x1B, 0x40), Arrays.copyOfRange(d, 0, 2));
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 73, 0, 64, 0, 0x80), Arrays.copyOfRange(d, 2, 11));
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 73, 0, 64, 0), Arrays.copyOfRange(d, 2 + faixa, 10 + faixa));
        assertArrayEquals(bytes(0x1D, 0x76, 0x30, 0, 73, 0, 2, 0), Arrays.copyOfRange(d, 2 + 2 * faixa, 10 + 2 * faixa));
        // x = 579 is bit 3 of the row's 73rd byte; then ESC J 64 feeds 8 mm at 8 dots a mm.
        assertArrayEquals(bytes(0x10, 0x1B, 0x4A, 64), Arrays.copyOfRange(d, d.length - 4, d.length));
    }

    private static char digito(String elementos, int primeiro) {
        int[] pesos = {1, 2, 4, 7, 0};
        int valor = 0;
        for (int i = 0; i < 5; i++) {
            if (elementos.charAt(primeiro + 2 * i) == 'W') {
                valor += pesos[i];
            }
        }
        return (char) ('0' + valor % 11);
    }

    /**
     * Widths of the alternating dark and light runs on row y, from the first dark pixel to the
     * last one.
     */
    private static List<Integer> faixas(Bitmap imagem, int y) {
        List<Integer> larguras = new ArrayList<>();
        int fim = imagem.getWidth() - 1;
        while (!escuro(imagem.getPixel(fim, y))) {
            fim--;
        }
        int x = inicio(imagem, y);
        while (x <= fim) {
            boolean cor = escuro(imagem.getPixel(x, y));
            int largura = 0;
            while (x <= fim && escuro(imagem.getPixel(x, y)) == cor) {
                largura++;
                x++;
            }
            larguras.add(largura);
        }
        return larguras;
    }

    private static int inicio(Bitmap imagem, int y) {
        int x = 0;
        while (!escuro(imagem.getPixel(x, y))) {
            x++;
        }
        return x;
    }

    private static boolean escuro(int pixel) {
        return Color.red(pixel) < 128;
    }

    private static byte[] bytes(int... valores) {
        byte[] b = new byte[valores.length];
        for (int i = 0; i < valores.length; i++) {
            b[i] = (byte) valores[i];
        }
        return b;
    }
}
