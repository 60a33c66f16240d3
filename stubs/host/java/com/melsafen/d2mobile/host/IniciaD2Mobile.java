// Start-up host, not part of the app: Robolectric stands in for the Android device here. Run by
// the README's start command, it opens the launcher screen (MainActivity) as the device would,
// prints what the screen shows and saves a picture of it in target/tela-inicial.png.
package com.melsafen.d2mobile.host;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melsafen.d2mobile.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IniciaD2Mobile {

    @Test
    public void inicia() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        View tela = main.getWindow().getDecorView();
        System.out.println("D2Mobile aberto: " + main.getClass().getName());
        imprime(tela, "  ");
        Bitmap imagem = Bitmap.createBitmap(tela.getWidth(), tela.getHeight(), Bitmap.Config.ARGB_8888);
        tela.draw(new android.graphics.Canvas(imagem));
        try (FileOutputStream saida = new FileOutputStream("target/tela-inicial.png")) {
            imagem.compress(Bitmap.CompressFormat.PNG, 100, saida);
        }
        System.out.println("Imagem da tela: target/tela-inicial.png");
    }

    private static void imprime(View view, String recuo) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println(recuo + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprime(((ViewGroup) view).getChildAt(i), recuo);
            }
        }
    }
}
