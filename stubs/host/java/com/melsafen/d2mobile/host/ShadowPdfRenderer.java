// Robolectric shadow, not part of the app: stands in for the device's PDF renderer
// (android.graphics.pdf.PdfRenderer and its Page), whose native side Robolectric lacks. It hands
// on to pdfbox-android's renderer, so PdfViewerActivity's own code runs whole and the page shows.
// Only the members PdfViewerActivity calls are here. Register both classes with
// @Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class}).
package com.melsafen.d2mobile.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.rendering.ImageType;
import com.tom_roush.pdfbox.rendering.PDFRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    @RealObject
    private PdfRenderer renderer;

    private PDDocument documento;

    /**
     * Reads the whole document from the descriptor, which stays open: the caller closes it.
     */
    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        documento = PDDocument.load(new FileInputStream(input.getFileDescriptor()));
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, renderer), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() throws IOException {
        documento.close();
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {

        private PDDocument documento;
        private int indice;
        private PDRectangle tamanho;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            documento = ((ShadowPdfRenderer) Shadow.extract(renderer)).documento;
            indice = index;
            tamanho = documento.getPage(index).getCropBox();
        }

        // Like the device, the size is in points (1/72 inch).
        @Implementation
        protected int getWidth() {
            return (int) tamanho.getWidth();
        }

        @Implementation
        protected int getHeight() {
            return (int) tamanho.getHeight();
        }

        /**
         * Draws the page over the whole destination, as the device does when destClip and
         * transform are null (the only call PdfViewerActivity makes). The background stays
         * transparent, as on the device.
         */
        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) throws IOException {
            Bitmap pagina = new PDFRenderer(documento).renderImage(indice, destination.getWidth() / tamanho.getWidth(), ImageType.ARGB);
            new Canvas(destination).drawBitmap(pagina, null, new Rect(0, 0, destination.getWidth(), destination.getHeight()), null);
        }

        @Implementation
        protected void close() {
        }
    }
}
