// Printer stand-in, not part of the app: it takes the place of the paired Bluetooth thermal
// printer (an "MPT-III" on the serial port profile) that these machines lack. Robolectric's
// Bluetooth shadows stand in for the phone's radio; this class pairs the printer with them, reads
// on its own thread what the app writes to the RFCOMM socket, and decodes the ESC/P image commands
// (ESC @, GS v 0 raster bands, ESC J feed) back into pictures: one Bitmap per printed image, which
// salva also writes as a PNG in target/impressora/.
package com.melsafen.d2mobile.host;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.graphics.Color;

import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static org.robolectric.Shadows.shadowOf;

public class ImpressoraBluetooth {

    public static final String NOME = "MPT-III";
    public static final String ENDERECO = "00:11:22:33:44:55";

    private final ByteArrayOutputStream recebido = new ByteArrayOutputStream();
    private final BluetoothSocket socket;

    /**
     * Grants the Bluetooth permissions, pairs a printer named nome (checkBth accepts "MPT-III",
     * "Leopardo XR", "TM-P80_000875" and "D2SUPORTE01") and starts reading the shared socket.
     */
    public ImpressoraBluetooth(Application app, String nome) throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        BluetoothDevice impressora = ShadowBluetoothDevice.newInstance(ENDERECO);
        shadowOf(impressora).setName(nome);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(impressora));

        // Every device and UUID shares this one socket; its output is a pipe of 1024 bytes, so it
        // has to be read while the app writes, or the app blocks.
        socket = impressora.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        final InputStream entrada = shadowOf(socket).getOutputStreamSink();
        Thread leitor = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] buffer = new byte[4096];
                while (true) {
                    try {
                        int lidos = entrada.read(buffer);
                        if (lidos < 0) {
                            return;
                        }
                        synchronized (recebido) {
                            recebido.write(buffer, 0, lidos);
                        }
                    } catch (Exception e) {
                        // The pipe reports "Write end dead" while the app's writing thread is gone;
                        // a later print writes from another thread, so keep listening.
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException fim) {
                            return;
                        }
                    }
                }
            }
        }, "ImpressoraBluetooth");
        leitor.setDaemon(true);
        leitor.start();
    }

    /**
     * The socket the app will open, e.g. to make its connect fail.
     */
    public BluetoothSocket getSocket() {
        return socket;
    }

    public int getBytesRecebidos() {
        synchronized (recebido) {
            return recebido.size();
        }
    }

    /**
     * The images printed so far, waiting up to 30 seconds for at least quantidade of them to be
     * complete (ESC J seen after their bands).
     */
    public List<Bitmap> impressoes(int quantidade) throws Exception {
        List<boolean[][]> pontos = new ArrayList<>();
        for (int espera = 0; espera < 300; espera++) {
            byte[] dados;
            synchronized (recebido) {
                dados = recebido.toByteArray();
            }
            pontos = decodifica(dados);
            if (pontos.size() >= quantidade) {
                break;
            }
            Thread.sleep(100);
        }
        List<Bitmap> imagens = new ArrayList<>();
        for (boolean[][] imagem : pontos) {
            imagens.add(desenha(imagem));
        }
        return imagens;
    }

    /**
     * Reads the ESC/P stream into dot matrices, [row][column], true for a dot. A command cut off
     * at the end of what has arrived so far is left for the next call; any other byte is an error.
     */
    static List<boolean[][]> decodifica(byte[] d) {
        List<boolean[][]> imagens = new ArrayList<>();
        List<boolean[]> linhas = new ArrayList<>();
        int p = 0;
        while (p < d.length) {
            int c = d[p] & 0xFF;
            if (c == 0x1B && p + 1 < d.length && d[p + 1] == '@') {
                linhas = new ArrayList<>();
                p += 2;
            } else if (c == 0x1B && p + 2 < d.length && d[p + 1] == 'J') {
                imagens.add(linhas.toArray(new boolean[0][]));
                p += 3;
            } else if (c == 0x1D && p + 7 < d.length && d[p + 1] == 'v' && d[p + 2] == '0') {
                int bytesPorLinha = (d[p + 4] & 0xFF) + 256 * (d[p + 5] & 0xFF);
                int quantidadeLinhas = (d[p + 6] & 0xFF) + 256 * (d[p + 7] & 0xFF);
                int inicio = p + 8;
                if (inicio + bytesPorLinha * quantidadeLinhas > d.length) {
                    break;
                }
                for (int y = 0; y < quantidadeLinhas; y++) {
                    boolean[] linha = new boolean[bytesPorLinha * 8];
                    for (int x = 0; x < linha.length; x++) {
                        linha[x] = (d[inicio + y * bytesPorLinha + x / 8] & (0x80 >> (x % 8))) != 0;
                    }
                    linhas.add(linha);
                }
                p = inicio + bytesPorLinha * quantidadeLinhas;
            } else if (c == 0x1B || c == 0x1D) {
                break;
            } else {
                throw new IllegalStateException("Comando ESC/P desconhecido no byte " + p + ": " + Integer.toHexString(c));
            }
        }
        return imagens;
    }

    private static Bitmap desenha(boolean[][] pontos) {
        int largura = pontos.length == 0 ? 1 : pontos[0].length;
        Bitmap imagem = Bitmap.createBitmap(largura, Math.max(1, pontos.length), Bitmap.Config.ARGB_8888);
        imagem.eraseColor(Color.WHITE);
        for (int y = 0; y < pontos.length; y++) {
            for (int x = 0; x < largura; x++) {
                if (pontos[y][x]) {
                    imagem.setPixel(x, y, Color.BLACK);
                }
            }
        }
        return imagem;
    }

    /**
     * Writes the picture as target/impressora/nome.png, for a person to look at.
     */
    public static File salva(Bitmap imagem, String nome) throws Exception {
        File pasta = new File("target/impressora");
        pasta.mkdirs();
        File arquivo = new File(pasta, nome + ".png");
        try (FileOutputStream saida = new FileOutputStream(arquivo)) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        return arquivo;
    }
}
