/*
 * Renders a loaded document and its payment slips into bitmaps, then prints them. When checkBth
 * reports an open connection, the image is streamed through ESCP.ImageToEsc to a paired Bluetooth
 * printer; when checkBth returns any message, the Android PrintHelper is used instead.
 * impressaoDanf and impressaoBoleto are the entry points: each renders first, returns the bitmaps
 * untouched when only images are wanted, and otherwise calls checkBth. The instance keeps state
 * between calls: carregaEmpresa must load empresa before createSampleNf draws the issuer block,
 * mBitmap holds the image last rendered by the entry points for DrawView to paint, and the
 * Bluetooth connection stays open in mBth until closeBth. getQuebraLinha is the word wrapper that
 * both sizes the invoice bitmap and lays out its multi-line texts.
 */
package com.melsafen.d2mobile.view;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.print.PrintHelper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.melsafen.d2mobile.R;
import com.melsafen.d2mobile.helper.Biblioteca;
import com.melsafen.d2mobile.helper.Container;
import com.melsafen.d2mobile.helper.ImpressaoDanfLeopardoA7;
import com.melsafen.d2mobile.libs.BarCode;
import com.melsafen.d2mobile.libs.BarI25;
import com.melsafen.d2mobile.libs.Bluetooth;
import com.melsafen.d2mobile.libs.ESCP;
import com.melsafen.d2mobile.vo.BoletoMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds one Bluetooth connection and the last rendered image per instance, so printing several
 * documents through the same instance reuses the connection that checkBth opened.
 */
public class ImpressaoController {

  private static final String TAG = "ImpressaoController";

  // BLUETOOTH
  Bluetooth       mBth     = new Bluetooth();
  /**
   * Image last rendered by impressaoDanf or impressaoBoleto; it is overwritten on each render and
   * is what DrawView paints.
   */
  Bitmap          mBitmap       = null;
  /**
   * Logo drawn into the invoice layouts when it is non-null; both createSampleNf and the external
   * A7 renderer receive whatever this field holds.
   */
  Bitmap          mBitmapLogo   = null;
  /**
   * Density argument passed to ESCP.ImageToEsc on every Bluetooth print, next to the fixed value
   * 8.
   */
  Integer         mDensity      = 8;

  /**
   * Issuer data filled by carregaEmpresa; createSampleNf reads it without loading it, so a caller
   * of that method must have loaded it first.
   */
  EmpresaMobileVO empresa ;

  // HANDLERS
  private static Handler mHandler;

  /**
   * Delegates loading to PedidoController.getDOCe; any failure is printed and rethrown unchanged,
   * so callers still see the original exception.
   */
  public NfeCabecalhoMobileVO carregaDoce( Integer idDocumento, Context contexto ) throws Exception {
    try {
      return new PedidoController().getDOCe( idDocumento, contexto);
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Loads the issuer, renders the document with the external A7 renderer and either returns the
   * bitmap or prints it. Returns the bitmap only when soImagem is true; after printing, or after
   * finding that neither printer path is available, it returns null.
   */
  public Bitmap impressaoDanf( NfeCabecalhoMobileVO doceVO, boolean documentoCompacto, boolean soImagem, Context contexto) throws Exception {
    try {

      // carrega empresa
      carregaEmpresa( contexto );
      ConfiguracaoMobileVO config = (ConfiguracaoMobileVO) Container.getContainer().get("configuracao") ;


      // The rendered image is stored in the shared field before any printing, so DrawView shows it
      // even if printing later fails.
      mBitmap = new ImpressaoDanfLeopardoA7().createSampleLeopardoA7(empresa, doceVO, mBitmapLogo, documentoCompacto);
      // The image-only path returns before checkBth, so previewing never enables Bluetooth or asks
      // for permissions.
      if ( soImagem ) {
        return mBitmap;
      }
      // IMPRESSAO DIRETO NA PRINTER BLUETOOTH
      String info = checkBth( contexto );
      // An empty message means mBth is connected. Any message, such as a missing pairing or
      // refused permission, sends the job to the system print dialog instead. The message itself
      // is not shown here.
      if (info.equals("")) {
        if (mBitmap != null) {
          // Streams the bitmap as printer image data over the open socket stream; the connection
          // is left open for later jobs.
          ESCP.ImageToEsc(mBitmap, mBth.Ostream, 8, mDensity);
        }
      } else {
        // IMPRESSAO ANDROID
        if (PrintHelper.systemSupportsPrint()) {
          // Only reached when the device supports system printing; otherwise nothing is printed
          // and the method still returns null without an error.
          PrintHelper printHelper = new PrintHelper(contexto);
          printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
          printHelper.printBitmap("Danf_" + doceVO.getNumero(), mBitmap);
        }
      }

      // Null tells the caller that the document went to a printer path rather than being returned
      // as an image.
      return null;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Renders one bitmap per slip in the document's list and, unless soImagem is set, prints each
   * one right after rendering it. The returned list always holds every rendered slip in list
   * order, whether printed or not. An empty slip list is rejected with an exception before
   * anything is drawn.
   */
  public List<Bitmap> impressaoBoleto( NfeCabecalhoMobileVO doceVO, boolean soImagem, Context contexto) throws Exception {
    try {

      List<Bitmap> listRetorno = new ArrayList<>();

      // carrega lista de boleto.
      List<BoletoMobileVO> listBoleto = doceVO.getListBoletoMobile();
      // Rejecting the empty list up front guarantees the returned list is never empty.
      if( listBoleto.isEmpty() ) {
        throw new Exception("Não ha dados para Boleto.");
      }

      for ( BoletoMobileVO obj : listBoleto ) {

        // The shared field is overwritten on each pass, so after the loop it holds the last slip.
        mBitmap = createSampleBoleto( obj );
        listRetorno.add( mBitmap );
        if ( !soImagem ) {

          // IMPRESSAO DIRETO NA PRINTER BLUETOOTH
          String info = checkBth(contexto);
          // checkBth runs once per slip; after the first successful connection mBth.isConnected()
          // is true, so later calls return an empty string without searching again.
          if (info.equals("")) {
            if (mBitmap != null) {
              ESCP.ImageToEsc(mBitmap, mBth.Ostream, 8, mDensity);
            }
          } else {
            // IMPRESSAO ANDROID
            if (PrintHelper.systemSupportsPrint()) {
              PrintHelper printHelper = new PrintHelper(contexto);
              printHelper.setScaleMode(PrintHelper.SCALE_MODE_FIT);
              // Each slip is a separate system print job, titled with its own nosso número.
              printHelper.printBitmap("Boleto" + obj.getNossoNumero(), mBitmap);
            }
          }
        }
      }

      return listRetorno ;
    } catch (Exception e) {
      e.printStackTrace();
      throw e;
    }
  }

  /**
   * Checks the document, its customer and its item list in that order and returns the first
   * problem found as a user message. An empty string means the document can be rendered. Any
   * exception raised by a getter is turned into a generic error message instead of propagating.
   */
  public String validaDoce( NfeCabecalhoMobileVO doce ){
    try {
      if ( doce == null ) {
        return "Não foi possível carregar o Documento." ;
      } else if (doce.getCliente() == null ) {
        return "Não foi possível carregar os dados do Destinatário." ;
      } else if ( doce.getListNfeDetalhe() == null ) {
        return "Não foi possível carregar os Itens do Documento." ;
      } else if ( doce.getListNfeDetalhe().isEmpty() ) {
        return "Não há Itens no Documento." ;
      }
      return "" ;
    } catch (Exception e) {
      return "Erro ao validar Documento." ;
    }
  }

  /**
   * Draws a simplified invoice receipt onto a 586-pixel-wide canvas from top to bottom, tracking
   * the current baseline in linha. The method then copies the result into a bitmap whose height is
   * rounded up to a multiple of 64. Reads the empresa field, which is not loaded here, and
   * mBitmapLogo. Rows are normally 22 pixels apart, matching the 22-point text size of p2.
   */
  public Bitmap createSampleNf( NfeCabecalhoMobileVO doceVO, boolean documentoCompacto ) {

    int linha = 0;
    int colunaNew = 0;
    int coluna = 0;

    // Pattern used for every money and quantity value, for example 1234.5 is shown with two
    // decimals and grouped thousands.
    NumberFormat decimalFormat = new DecimalFormat("#,###,##0.00");

    float textSize = 22;

    // Paint(int) treats its argument as flags, not a colour; text drawn with these paints uses the
    // default black colour.
    Paint paint = new Paint(Color.BLACK);
    paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    paint.setTextSize((int) (textSize * 1.2));

    Paint p1 = new Paint(Color.BLACK);
    p1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p1.setTextSize(16);

    Paint p2 = new Paint(Color.BLACK);
    p2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p2.setTextSize(22);

    Paint p3 = new Paint(Color.BLACK);
    p3.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p3.setTextSize(16);

    Paint p4 = new Paint(Color.BLACK);
    p4.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p4.setTextSize(16);

    // Every border and separator uses this red 2-pixel stroke; only the dashed cut line changes
    // its path effect, and that effect is removed again right after.
    Paint p5 = new Paint();
    p5.setColor(Color.RED);
    p5.setStyle(Paint.Style.STROKE);
    p5.setStrokeWidth(2);

    // The first pass only sizes the bitmap: a fixed 1536 pixels plus 64 per item, plus 22 per
    // extra line when a product name wraps at 15 characters. For example, 3 items where one name
    // wraps into 3 lines gives 1536 + 192 + 44 = 1772.
    linha = 1536 + (doceVO.getListNfeDetalhe().size() * 64);

    // VERIFICA QUEBRA DE LINHA
    for( int x = 0 ; x < doceVO.getListNfeDetalhe().size(); x++ ) {
      List<String> listLinha = getQuebraLinha(doceVO.getListNfeDetalhe().get(x).getProduto().getNome(), 15);
      if (listLinha.size() > 1) {
        linha += ( listLinha.size() -1 ) * 22 ;
      }
    }

    // CRIA BITMAP COM A DIMENSÃO CORRETA DA IMAGEM
    Bitmap imagem = Bitmap.createBitmap(586, linha, Bitmap.Config.RGB_565);
    // The canvas is 586 wide while boxes stop at 576, leaving a 10-pixel right margin; only the
    // dashed line spans the full width.
    Canvas canvas = new Canvas(imagem);

    // PREENCHE A COR DE FUNDO
    canvas.drawColor(Color.WHITE);

    linha = 0 ;

    // RECIBO  ////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////

    canvas.drawRect(0, linha, 576, linha + 200, p5);

    // LINHA 01
    linha += 44;
    // The receipt header steps linha to 44, 66, 88, 110, 132 and 176, so the dashed line lands at
    // 220 and the title block ends at 308.
    canvas.drawText("Recebemos de ", 10, linha, p2);
    linha += 22;
    canvas.drawText(empresa.getRazaoSocial(), 10, linha, p2);
    // LINHA 02
    linha += 22;
    canvas.drawText("NF-e: ", 365, linha, p2);
    canvas.drawText(doceVO.getNumero(), 435, linha, p2);
    // LINHA 03
    linha += 22;
    canvas.drawText("Série: ", 365, linha, p2);
    canvas.drawText(doceVO.getSerie(), 435, linha, p2);
    // LINHA 04
    linha += 22;
    canvas.drawText("Identificação/Assinatura ", 290, linha, p2);
    linha += 44;
    canvas.drawRect(10, linha, 70, linha + 1, p5);
    canvas.drawText("/", 61, linha, p2);
    canvas.drawRect(65, linha, 125, linha + 1, p5);
    canvas.drawText("/", 116, linha, p2);
    canvas.drawRect(118, linha, 208, linha + 1, p5);
    canvas.drawRect(300, linha, 550, linha + 1, p5);

    // PONTILHADO
    int pontilhado = linha + 44;
    // The dash pattern draws 10 pixels and skips 20; it is reset to null right after, so later
    // rectangles are drawn solid.
    p5.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
    canvas.drawLine(0, pontilhado, 586, pontilhado, p5);
    p5.setPathEffect(null);


    // DANF
    // LINHA 01
    linha = pontilhado + 44;
    canvas.drawText("Danfe Simplificado", 30, linha, p2);
    canvas.drawText("1 - Saída", 365, linha, p2);

    // LINHA 02
    linha += 22;
    canvas.drawText("Documento Auxiliar da", 30, linha, p2);
    canvas.drawText("NF-e: ", 365, linha, p2);
    canvas.drawText(doceVO.getNumero(), 435, linha, p2);

    // LINHA 03
    linha += 22;
    canvas.drawText("Nota Fiscal Eletrônica", 30, linha, p2);
    canvas.drawText("Série: ", 365, linha, p2);
    canvas.drawText(doceVO.getSerie(), 435, linha, p2);

    // From here the access-key block uses fixed coordinates (330 to 510) rather than linha; they
    // only line up because the header above always ends at baseline 308.
    canvas.drawRect(0, 330, 576, 510, p5);

    // LINHA 04
    canvas.drawText("Chave de Acesso", 10, 352, p2);
    // BAR CODE
    String chaveAcesso = doceVO.getChaveAcesso();
    // The access key is drawn as a Code 128 set C barcode 566 pixels wide and 80 high, with the
    // raw key printed under it at 463.
    BarCode.drawBarCode128C( canvas, chaveAcesso, 10, 367, 576, 80);

    canvas.drawText(chaveAcesso, 10, 463, p1);

    canvas.drawText("Protocolo de Autorização", 10, 485, p3);
    canvas.drawText(doceVO.getProtocolo(), 10, 507, p3);

    // NATUREZA DA OPERACAO
    List<String> listLinha = getQuebraLinha(doceVO.getNaturezaOperacao(), 45);
    // The box height is (wrapped lines + 3) × 22. For a nature of operation that wraps into 2
    // lines at 45 characters, the box spans 529 to 639, covering those lines plus the emission and
    // exit rows and a blank row.
    canvas.drawRect(0, 529, 576, 529 + ((listLinha.size() + 3) * 22), p5);

    // LINHA 01
    linha = 551;
    canvas.drawText("Nat. Op.: ", 10, linha, p3);
    // The first line sits after the "Nat. Op.:" label at x 90; continuation lines move back to the
    // left margin at x 10.
    colunaNew = 90;
    for (int x = 0; x < listLinha.size(); x++) {
      if (x > 0) {
        linha += 22;
        colunaNew = 10;
      }
      canvas.drawText(listLinha.get(x), colunaNew, linha, p3);
    }
    linha += 22;
    canvas.drawText("Emissão: ", 10, linha, p3);
    canvas.drawText(Biblioteca.formatDateView().format(doceVO.getDataEmissao()), 90, linha, p3);

    linha += 22;
    canvas.drawText("Saída: ", 10, linha, p3);
    canvas.drawText(Biblioteca.formatDateView().format(doceVO.getDataSaida()) + "        Hora Saída: " + doceVO.getHoraSaida(), 90, linha, p3);

    // CABEÇALHO EMITENTE / DESTINATARIO
    linha += 22 + 22;
    // LINHA 01
    canvas.drawRect(0, linha, 576, linha + 150, p5);

    linha += 22;
    // IMAGEM DE LOGOMARCA
    if ( mBitmapLogo != null ) {
      // The logo sits 20 pixels below the EMITENTE baseline at the left edge; the issuer text
      // starts at x 190 to leave room for it. A logo wider than 180 pixels or taller than the
      // 150-pixel box would overlap the text or the border.
      canvas.drawBitmap(mBitmapLogo, 10, linha + 20, p5);
    }

    canvas.drawText("EMITENTE:", 190, linha, p2);

    linha += 22;
    canvas.drawText( textoNull( empresa.getRazaoSocial() ), 190, linha, p1);

    // LINHA 04
    linha += 22;
    // Number and complement are appended only when non-null, for example "Rua A, 10 Sala 2"; a
    // null street becomes an empty string through textoNull.
    String xLgr = textoNull( empresa.getLogradouro() );
    if ( empresa.getNumero() != null ) {
      xLgr += ", " + empresa.getNumero();
    }
    if ( empresa.getComplemento() != null ) {
      xLgr += " " + empresa.getComplemento();
    }
    canvas.drawText( xLgr, 190, linha, p1);
    // LINHA 05
    linha += 22;
    canvas.drawText( textoNull( empresa.getCidade() ) + "/" + textoNull( empresa.getUfSigla() ), 190, linha, p1);
    // LINHA 06
    linha += 22;
    canvas.drawText( "CEP " + textoNull( empresa.getCep() ) + "     TEL: " + textoNull( empresa.getFone() ), 190, linha, p1);
    // LINHA 07
    linha += 22;
    canvas.drawText( "CNPJ: " + textoNull( empresa.getCnpj() ) + "      IE: " + textoNull( empresa.getInscricaoEstadual() ), 190, linha, p1);

    // LINHA 08
    linha += 22;
    canvas.drawRect(0, linha, 576, linha + 150, p5);

    linha += 22;
    canvas.drawText("DESTINATÁRIO:", 10, linha, p2);

    linha += 22;
    canvas.drawText( doceVO.getCliente().getNome(), 10, linha, p1);

    // LINHA 11
    linha += 22;
    xLgr = textoNull(doceVO.getCliente().getLogradouro());
    if (doceVO.getCliente().getNumero() != null) {
      xLgr += ", " + doceVO.getCliente().getNumero();
    }
    if (doceVO.getCliente().getComplemento() != null) {
      xLgr += " " + doceVO.getCliente().getComplemento();
    }
    canvas.drawText(xLgr, 10, linha, p1);
    // LINHA 12
    linha += 22;
    canvas.drawText(textoNull( doceVO.getCliente().getCidade()) + "/" + textoNull(doceVO.getCliente().getUf()), 10, linha, p1);
    // LINHA 13
    linha += 22;
    canvas.drawText("CEP " + textoNull( doceVO.getCliente().getCep()) + "     TEL: " + textoNull(doceVO.getCliente().getFone1()), 10, linha, p1);
    // LINHA 14
    linha += 22;
    canvas.drawText("CPF/CNPJ: " + textoNull( doceVO.getCliente().getCpfCnpj()) + "      IE: " + textoNull( doceVO.getCliente().getIeRg()), 10, linha, p1);


    // COMEÇA PRODUTO
    linha += 22;
    // Top edge of the item table header; the five boxes are column bands at x 0, 200, 245, 345,
    // 445 and 576 that the item rows below repeat.
    int colunaOld = linha;
    canvas.drawRect(0, colunaOld, 200, colunaOld + 50, p5);
    canvas.drawRect(200, colunaOld, 245, colunaOld + 50, p5);
    canvas.drawRect(245, colunaOld, 345, colunaOld + 50, p5);
    canvas.drawRect(345, colunaOld, 445, colunaOld + 50, p5);
    canvas.drawRect(445, colunaOld, 576, colunaOld + 50, p5);
    linha += 22;
    canvas.drawText("Descrição", 10, linha, p4);
    canvas.drawText("UN", 205, linha, p4);
    canvas.drawText("Qtde", 250, linha, p4);
    canvas.drawText("Valor", 350, linha, p4);
    canvas.drawText("Valor", 450, linha, p4);
    linha += 22;
    canvas.drawText("Produto", 10, linha, p4);
    canvas.drawText("Unit. R$", 350, linha, p4);
    canvas.drawText("Total R$", 450, linha, p4);
    linha += 6;

    // Each item row takes (wrapped name lines + 1) × 22 pixels. Names wrap at 20 characters here,
    // wider than the 15 used to size the bitmap. Unit, quantity and prices share the baseline of
    // the first name line.
    for( int i1 = 0 ; i1 < doceVO.getListNfeDetalhe().size() ; i1++ ) {
      listLinha = getQuebraLinha(doceVO.getListNfeDetalhe().get(i1).getProduto().getNome(), 20);
      coluna = listLinha.size() + 1;
      // Vertical separators are drawn as zero- or one-pixel-wide rectangles so the red 2-pixel
      // stroke renders them as lines at the same x positions as the header boxes.
      canvas.drawRect(0, linha, 1, linha + (coluna * 22), p5);
      canvas.drawRect(200, linha, 200, linha + (coluna * 22), p5);
      canvas.drawRect(245, linha, 245, linha + (coluna * 22), p5);
      canvas.drawRect(345, linha, 345, linha + (coluna * 22), p5);
      canvas.drawRect(445, linha, 445, linha + (coluna * 22), p5);
      canvas.drawRect(575, linha, 576, linha + (coluna * 22), p5);

      linha += 22;
      canvas.drawText( doceVO.getListNfeDetalhe().get(i1).getProduto().getSiglaUnidadeProduto(), 205, linha, p3);
      canvas.drawText(decimalFormat.format(doceVO.getListNfeDetalhe().get(i1).getQuantidade()), 250, linha, p3);
      canvas.drawText(decimalFormat.format(doceVO.getListNfeDetalhe().get(i1).getValorUnitario()), 350, linha, p3);
      canvas.drawText(decimalFormat.format(doceVO.getListNfeDetalhe().get(i1).getValorTotal()), 450, linha, p3);

      // The extra 22 pixels are added only from the second name line on, because the first line
      // reuses the baseline of the values.
      for (int x = 0; x < listLinha.size(); x++) {
        if (x > 0) {
          linha += 22;
        }
        canvas.drawText(listLinha.get(x), 10, linha, p3);
      }
      // This final step makes the row advance equal the separator height: a 2-line name moves
      // linha by 22 + 22 + 22 = 66 = (2 + 1) × 22.
      linha += 22;
    }

    // Closes the table under the last item row.
    canvas.drawRect(0, linha, 576, linha + 1, p5);

    linha += 22;
    canvas.drawText("Total R$", 10, linha, p2);
    canvas.drawText(decimalFormat.format(doceVO.getValorTotal()), 450, linha, p2);
    linha += 22;
    // The three empty texts draw nothing; they only advance linha by 66 pixels of blank space
    // below the total.
    canvas.drawText( "", 450, linha, p2);
    linha += 22;
    canvas.drawText( "", 450, linha, p2);
    linha += 22;
    canvas.drawText( "", 450, linha, p2);

    int h = 64;

    // CROPCAR UMA PARTE DA IMAGEM
    // altura arredondada para o proximo multiplo de 64
    linha = linha + 25;
    // After adding a 25-pixel margin, the height is always rounded up to the next multiple of 64
    // and moved one step further even when already exact. For example, 1180 becomes 1205 and then
    // 1216, while 1255 becomes 1280 and then 1344.
    h = ((int) (linha / h) + 1) * h;

    Bitmap quebrarImagem = Bitmap.createBitmap(imagem.getWidth(), ( h ), Bitmap.Config.RGB_565);
    canvas = new Canvas(quebrarImagem);

    // Copies the drawing from the top, cropping whatever of the first bitmap lies below the
    // rounded height h.
    canvas.drawBitmap(imagem, 0, 0, p5);


    return quebrarImagem ;
  }

  /**
   * Draws one payment slip on a fixed 580 × 1800 canvas. A small heading is drawn upright, and the
   * receipt and compensation sections are laid out horizontally after a 90-degree canvas rotation.
   * Text and lines use fixed coordinates, so long values are cut down through
   * Biblioteca.ajustaValor rather than wrapped. The result is copied into a 1798-pixel-tall
   * bitmap.
   */
  public Bitmap createSampleBoleto( BoletoMobileVO boletoVO ) {

    NumberFormat decimalFormat = new DecimalFormat("#,###,##0.00");

    float textSize = 42;

    Paint paint = new Paint(Color.BLACK);
    paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    paint.setTextSize(textSize);

    Paint p1 = new Paint(Color.BLACK);
    p1.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p1.setTextSize(32);

    Paint p2 = new Paint(Color.BLACK);
    p2.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p2.setTextSize(18);

    Paint p3 = new Paint(Color.BLACK);
    p3.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
    p3.setTextSize(16);

    Paint p4 = new Paint(Color.BLACK);
    p4.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
    p4.setTextSize(16);

    Paint p5 = new Paint();
    p5.setColor(Color.RED);
    p5.setStyle(Paint.Style.STROKE);
    p5.setStrokeWidth(2);

    // The 1800 height must hold the rotated layout, whose horizontal extent reaches x 1720.
    int linha = 1800;

    // CRIA BITMAP COM A DIMENSÃO CORRETA DA IMAGEM
    Bitmap imagem = Bitmap.createBitmap(580, linha, Bitmap.Config.RGB_565);
    Canvas canvas = new Canvas(imagem);

    // PREENCHE A COR DE FUNDO
    canvas.drawColor(Color.WHITE);

    linha = 0;
    // Left margin of the beneficiary heading, which is drawn before the rotation and therefore
    // appears upright.
    int xs = 70;

    // The pre-increments place the label baseline at 25 and the name baseline at 43.
    canvas.drawText("Beneficiário", xs, (linha += 25), p4);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getBeneficiarioNome(),40), xs, (linha += 18), p2);

    // =========================================================================
    // HORIZONTAL
    // =========================================================================

    // ROTACIONA A IMAGEM
    canvas.rotate(90, 290, 290);

    // From here on every coordinate is in the rotated frame set up just above. Turning 90 degrees
    // about (290, 290) maps a layout point (x, y) to bitmap point (580 − y, x). The layout's far
    // right edge at x 1720 therefore lands at bitmap row 1720, and its lowest text at y 551 lands
    // at bitmap column 29.
    canvas.drawText("SICREDI", 10, 58, paint);
    canvas.drawRect(230, 5, 232, 62, p5);
    canvas.drawRect(10, 62, 390, 64, p5);
    canvas.drawRect(10, 62, 50, 530, p5);
    canvas.drawText("748-X", 250, 58, paint);

    // =========================================================================
    // RECIBO DO PAGADOR
    // =========================================================================

    canvas.drawRect(50, 65, 220, 105, p5);
    // The receipt section occupies layout x 50 to 390; the compensation section repeats most of
    // its fields further right from x 420 to 1720.
    canvas.drawRect(220, 65, 390, 105, p5);
    canvas.drawText("Número Documento", 55, 80, p4);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getNumeroDocumento(), 10), 55, 103, p2);
    canvas.drawText("Vencimento", 225, 80, p4);
    canvas.drawText( Biblioteca.formatDataView(boletoVO.getDataVencimento()), 230, 103, p2);

    canvas.drawRect(50, 105, 390, 145, p5);
    canvas.drawText("Agência/Código do Beneficiário", 55, 120, p4);
    // Agency, post and account are each passed through putCaracter with widths 4, 2 and 5 and
    // joined with dots; the same string appears again in the compensation section.
    canvas.drawText(Biblioteca.putCaracter(boletoVO.getAgencia(),4,"H","0") + "." + Biblioteca.putCaracter(boletoVO.getPostoAgencia(),2,"H","0") + "." +
                    Biblioteca.putCaracter(boletoVO.getConta(),5,"H","0"), 55, 143, p2);

    canvas.drawRect(50, 145, 390, 185, p5);
    canvas.drawText("Nosso Número", 55, 160, p4);
    // A 9-character value is shown as 2/6-1 groups, e.g. "231234567" becomes "23/123456-7". Any
    // other length is drawn unchanged, and null as an empty string.
    if (boletoVO.getNossoNumero() != null && boletoVO.getNossoNumero().length() == 9) {
      canvas.drawText(boletoVO.getNossoNumero().substring(0,2) + "/" + boletoVO.getNossoNumero().substring(2,8) + "-" + boletoVO.getNossoNumero().substring(8,9), 55, 183, p2);
    } else {
      canvas.drawText( ( boletoVO.getNossoNumero() == null ? "" : boletoVO.getNossoNumero() ), 55, 183, p2);
    }

    canvas.drawRect(50, 185, 150, 225, p5);
    canvas.drawRect(150, 185, 390, 225, p5);
    canvas.drawText("Espécie Doc.", 55, 200, p4);
    canvas.drawText(boletoVO.getEspecieDoc(), 55, 223, p2);
    canvas.drawText("Valor Documento", 155, 200, p4);
    // Formatted with the same two-decimal grouped pattern as the invoice totals.
    canvas.drawText( decimalFormat.format( boletoVO.getValor() ), 155, 223, p2);

    // LINHA 01
    canvas.drawRect(50, 225, 390, 265, p5);
    canvas.drawText("(-) Descontos/Abatimentos", 55, 240, p4);

    // LINHA 02
    canvas.drawRect(50, 265, 390, 305, p5);
    canvas.drawText("(-) Outras Deduções", 55, 280, p4);

    // LINHA 03
    canvas.drawRect(50, 305, 390, 345, p5);
    canvas.drawText("(+) Mora/Multa", 55, 320, p4);

    // LINHA 04
    canvas.drawRect(50, 345, 390, 385, p5);
    canvas.drawText("(+) Outros Acréscimos", 55, 360, p4);

    // LINHA 05
    canvas.drawRect(50, 385, 390, 425, p5);
    canvas.drawText("(=) Valor Cobrado", 55, 400, p4);

    // The payer box is 105 pixels tall so it fits the name and two address lines at 460, 483 and
    // 506.
    canvas.drawRect(50, 425, 390, 530, p5);
    canvas.drawText("Pagador", 55, 440, p4);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorNome(), 40), 55, 460, p3);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorEndereco1(), 40), 55, 483, p3);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorEndereco2(), 40), 55, 506, p3);

    canvas.drawText("Autenticação Mecânica / Recibo do Pagador", 20, 551, p4);


    // =========================================================================
    // FICHA COMPENSAÇÃO
    // =========================================================================

    canvas.drawText("SICREDI", 420, 58, paint);
    // The compensation section starts at layout x 420; its two short vertical bars frame the
    // header code between x 640 and 772.
    canvas.drawRect(640, 10, 642, 60, p5);
    canvas.drawRect(770, 10, 772, 60, p5);
    canvas.drawRect(420, 62, 1720, 64, p5);
    canvas.drawText("748-X", 650 , 58, paint);

    // LINHA DIGITAVEL FORMATADA EM CAMPOS
    String linhaCampo = boletoVO.getLinhaDigitavel();
    // Only a 47-character line is split into the 5.5 5.6 5.6 1 14 groups (5+5+5+6+5+6+1+14 = 47).
    // Any other value is drawn as received, and null as an empty string.
    if (linhaCampo != null && linhaCampo.length() == 47) {
      linhaCampo = linhaCampo.substring(0, 5) + "." + linhaCampo.substring(5, 10) + " "
          + linhaCampo.substring(10, 15) + "." + linhaCampo.substring(15, 21) + " "
          + linhaCampo.substring(21, 26) + "." + linhaCampo.substring(26, 32) + " "
          + linhaCampo.substring(32, 33) + " " + linhaCampo.substring(33, 47);
    }
    // The digit line is drawn in the 32-point paint at the top of the compensation section, right
    // of the header bars.
    canvas.drawText( ( linhaCampo == null ? "" : linhaCampo ), 780, 45, p1);

    // LINHA 01
    canvas.drawRect(420, 65, 1420, 105, p5);
    canvas.drawRect(1420, 65, 1720, 105, p5);
    canvas.drawText("Local de Pagamento", 425, 80, p4);
    canvas.drawText("PAGÁVEL PREFERENCIALMENTE NAS COOP. DE CRÉDITO DO SICRIDI", 425, 103, p2);
    canvas.drawText("Vencimento", 1425, 80, p4);
    canvas.drawText( Biblioteca.formatDataView(boletoVO.getDataVencimento()), 1425, 103, p2);

    // LINHA 02
    canvas.drawRect(420, 105, 1420, 145, p5);
    canvas.drawRect(1420, 105, 1720, 145, p5);
    canvas.drawText("Beneficiário", 425, 120, p4);
    // A 14-character value is shown as 2.3.3/4-2, for example "12345678000190" becomes
    // "12.345.678/0001-90". Any other length is drawn unchanged, and null as an empty string.
    String cnpjBeneficiario = boletoVO.getBeneficiarioCnpj() == null ? "" : boletoVO.getBeneficiarioCnpj();
    if (cnpjBeneficiario.length() == 14) {
      cnpjBeneficiario = boletoVO.getBeneficiarioCnpj().substring(0,2) + "." + boletoVO.getBeneficiarioCnpj().substring(2,5) + "." + boletoVO.getBeneficiarioCnpj().substring(5,8) + "/" + boletoVO.getBeneficiarioCnpj().substring(8,12) + "-" + boletoVO.getBeneficiarioCnpj().substring(12,14);
    }
    // Name and CNPJ are joined before being passed to ajustaValor with 80, so a long name can push
    // the CNPJ out of the drawn text.
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getBeneficiarioNome() + " " + cnpjBeneficiario, 80), 425, 143, p2);

    canvas.drawText("Agência/Código Beneficiário", 1425, 120, p4);
    canvas.drawText(Biblioteca.putCaracter(boletoVO.getAgencia(),4,"H","0") + "." + Biblioteca.putCaracter(boletoVO.getPostoAgencia(),2,"H","0") + "." +
                    Biblioteca.putCaracter(boletoVO.getConta(),5,"H","0"), 1425, 143, p2);


    // LINHA 03
    canvas.drawRect(420, 145, 650, 185, p5);
    canvas.drawRect(650, 145, 830, 185, p5);
    canvas.drawRect(830, 145, 1010, 185, p5);
    canvas.drawRect(1010, 145, 1190, 185, p5);
    canvas.drawRect(1190, 145, 1420, 185, p5);
    canvas.drawRect(1420, 145, 1720, 185, p5);

    canvas.drawText("Data Documento", 425, 160, p4);
    canvas.drawText( Biblioteca.formatDataView(boletoVO.getDataProcessamento()), 425, 183, p2);

    canvas.drawText("Número Documento", 655, 160, p4);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getNumeroDocumento(), 10), 655, 183, p2);

    canvas.drawText("Espécie Doc.", 835, 160, p4);
    canvas.drawText(boletoVO.getEspecieDoc(), 835, 183, p2);

    canvas.drawText("Aceite", 1015, 160, p4);
    canvas.drawText("N", 1015, 183, p2);

    canvas.drawText("Data Processamento", 1195, 160, p4);
    canvas.drawText(Biblioteca.formatDataView(boletoVO.getDataProcessamento()), 1195, 183, p2);

    canvas.drawText("Nosso Número", 1425, 160, p4);
    // Same 2/6-1 grouping of a 9-character nosso número as in the receipt section, repeated at the
    // compensation coordinates.
    if (boletoVO.getNossoNumero() != null && boletoVO.getNossoNumero().length() == 9) {
      canvas.drawText(boletoVO.getNossoNumero().substring(0,2) + "/" + boletoVO.getNossoNumero().substring(2,8) + "-" + boletoVO.getNossoNumero().substring(8,9), 1425, 183, p2);
    } else {
      canvas.drawText( ( boletoVO.getNossoNumero() == null ? "" : boletoVO.getNossoNumero() ), 1425, 183, p2);
    }

    // LINHA 04
    canvas.drawRect(420, 185, 670, 225, p5);
    canvas.drawRect(670, 185, 920, 225, p5);
    canvas.drawRect(920, 185, 1170, 225, p5);
    canvas.drawRect(1170, 185, 1420, 225, p5);
    canvas.drawRect(1420, 185, 1720, 225, p5);

    canvas.drawText("Espécie", 675, 200, p4);
    canvas.drawText("REAL", 675, 223, p2);

    canvas.drawText("Quantidade Moeda", 925, 200, p4);

    canvas.drawText("Valor Moeda", 1175, 200, p4);

    canvas.drawText("Valor Documento", 1425, 200, p4);
    canvas.drawText( decimalFormat.format( boletoVO.getValor() ), 1425, 223, p2);

    // ***********************************
    // COLUNA 01
    // ***********************************

    canvas.drawRect(420, 225, 1420, 425, p5);
    canvas.drawRect(1420, 225, 1720, 265, p5);
    canvas.drawText("Instruções", 425, 240, p4);
    canvas.drawText( (   boletoVO.getInstrucao001() == null ? "" : boletoVO.getInstrucao001() ), 425, 263, p2);
    canvas.drawText( (   boletoVO.getInstrucao002() == null ? "" : boletoVO.getInstrucao002() ), 425, 286, p2);
    canvas.drawText( (   boletoVO.getInstrucao003() == null ? "" : boletoVO.getInstrucao003() ), 425, 309, p2);
    canvas.drawText( (   boletoVO.getInstrucao004() == null ? "" : boletoVO.getInstrucao004() ), 425, 332, p2);

    // ***********************************
    // COLUNA 02
    // ***********************************
    canvas.drawText("(-) Descontos/Abatimentos", 1425, 240, p4);

    canvas.drawRect(1420, 265, 1720, 305, p5);
    canvas.drawText("(-) Outras deduções", 1425, 280, p4);

    canvas.drawRect(1420, 305, 1720, 345, p5);
    canvas.drawText("(+) Mora/Multa", 1425, 320, p4);

    canvas.drawRect(1420, 345, 1720, 385, p5);
    canvas.drawText("(+) Outros Acréscimos", 1425, 360, p4);

    canvas.drawRect(1420, 385, 1720, 425, p5);
    canvas.drawText("(=) Valor Cobrado", 1425, 400, p4);

    // ***********************************
    canvas.drawRect(420, 425, 1720, 505, p5);
    canvas.drawText("Pagador", 425, 440, p4);
    String cpfCnpjPagador = "";
    if (boletoVO.getPagadorCpfCnpj() != null) {
      cpfCnpjPagador = boletoVO.getPagadorCpfCnpj();
    }
    // A 14-character document is grouped as a CNPJ (2.3.3/4-2) and an 11-character one as a CPF,
    // for example "12345678901" becomes "123.456.789-01". Other lengths, and null as an empty
    // string, are shown as received.
    if (cpfCnpjPagador.length() == 14) {
      cpfCnpjPagador = boletoVO.getPagadorCpfCnpj().substring(0,2) + "." + boletoVO.getPagadorCpfCnpj().substring(2,5) + "."
          + boletoVO.getPagadorCpfCnpj().substring(5,8) + "/" + boletoVO.getPagadorCpfCnpj().substring(8,12) + "-"
          + boletoVO.getPagadorCpfCnpj().substring(12,14);
    } else if (cpfCnpjPagador.length() == 11) {
      cpfCnpjPagador = boletoVO.getPagadorCpfCnpj().substring(0,3) + "." + boletoVO.getPagadorCpfCnpj().substring(3,6) + "."
          + boletoVO.getPagadorCpfCnpj().substring(6,9) + "-" + boletoVO.getPagadorCpfCnpj().substring(9,11);
    }
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorNome() + " " + cpfCnpjPagador, 80), 425, 460, p3);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorEndereco1(), 80), 425, 480, p3);
    canvas.drawText(Biblioteca.ajustaValor(boletoVO.getPagadorEndereco2(), 80), 425, 500, p3);

    // GERA CODIGO DE BARRAS
    String codBar = boletoVO.getCodigoBarras();

    // Same settings as p5; it is used only to draw the barcode bitmap.
    Paint p6 = new Paint();
    p6.setColor(Color.RED);
    p6.setStyle(Paint.Style.STROKE);
    p6.setStrokeWidth(2);

    // BarI25 renders the barcode digits as an Interleaved 2 of 5 bitmap, placed at layout (440,
    // 520) under the payer box.
    Bitmap bitBarras = new BarI25().createI25(codBar);
    canvas.drawBitmap(bitBarras, 440, 520, p6);
    canvas.drawText("Autenticação Mecânica / Ficha Compensação", 1350, 520, p3);

    // *****************************************************************************
    // GERA IMAGEM
    // *****************************************************************************

    int h = 1798;

    // CROPCAR UMA PARTE DA IMAGEM
    Bitmap quebrarImagem = Bitmap.createBitmap(imagem.getWidth(), ( h ), Bitmap.Config.RGB_565);
    // The final bitmap is 2 pixels shorter than the drawing canvas, so the copy drops its last two
    // rows.
    canvas = new Canvas(quebrarImagem);

    canvas.drawBitmap(imagem, 0, 0, p5);

    return quebrarImagem ;
  }

  /**
   * Greedy word wrap on single spaces. Each word is kept together, a word of max or more
   * characters always gets a line of its own, and each kept line carries a trailing space. For
   * example, "CAIXA DE PAPELAO GRANDE" with max 15 gives "CAIXA DE " and "PAPELAO GRANDE ". A null
   * txt makes split throw, and the catch returns a one-entry list holding that null.
   */
  private static List<String> getQuebraLinha( String txt, int max ){
    List<String> listLinhas = new ArrayList<>() ;
    try {
      // The regex is an escaped single space, so two spaces in a row produce an empty word, which
      // is appended as an extra space in the current line.
      String[] strAux = txt.split("\\ ");
      String aux = "";

      for (int x = 0; x < strAux.length; x++) {
        // An oversize word first flushes any pending text so the output keeps word order, then
        // stands alone without a trailing space.
        if (strAux[x].length() >= max) {
          if (!aux.equals("")) {
            listLinhas.add(aux);
            aux = "";
          }
          listLinhas.add(strAux[x]);
          aux = "";

        } else if (aux.equals("")) {
          aux = strAux[x] + " ";
        } else if ((aux.length() + strAux[x].length()) > max) {
          listLinhas.add(aux);
          aux = strAux[x] + " ";
        } else {
          aux += strAux[x] + " ";
        }
      }

      // SE TIVER ALGO NO COMPOSTO CRIA UMA NOVA LINHA
      if (!aux.equals("")) {
        // Without this flush the last words would be lost whenever they did not overflow a line.
        listLinhas.add(aux);
      }
    } catch ( Exception e ) {
      // On failure the whole text is returned as a single unwrapped line, so callers always get at
      // least one entry.
      listLinhas.add( txt );
    }

    return listLinhas;
  }

  /**
   * Reads the configuration stored under "configuracao" in the global Container, converts its
   * company id to a string and stores the matching company in the empresa field. Any failure,
   * including a missing configuration, is printed and rethrown.
   */
  private void carregaEmpresa( Context contexto) throws Exception{
    try {
      ConfiguracaoController controller = new ConfiguracaoController() ;
      empresa = controller.getEmpresaId( ( (ConfiguracaoMobileVO) Container.getContainer().get("configuracao")).getIdEmpresa().toString(), contexto ) ;
    } catch ( Exception e ) {
      e.printStackTrace();
      throw e ;
    }
  }

  /**
   * Null becomes an empty string so concatenations such as "CEP " + value never print "null";
   * other values lose surrounding whitespace.
   */
  private String textoNull( String txt ) {
    return txt == null ? "" : txt.trim() ;
  }

  // CHECK IMPRESSORA
  public String checkBth( Context contexto ) {
    // Returns an empty string when mBth is already connected or a new connection was opened, and
    // otherwise a user message saying what failed. Each message path leaves mBth unconnected, so
    // the next call tries again from the start.
    String BTH_Address = null;
    String info = "";

    // An existing connection short-circuits the whole search, which is what keeps repeated calls
    // from impressaoBoleto cheap.
    if ( !mBth.isConnected() ) {
      if (!mBth.Enable()) {
        info += "Nao foi possivel habilitar bluetooth, tente abilitar manualmente e tente novamente.";
      } else {

        // requestPermissions only starts an asynchronous request; this call never waits for the
        // answer. From Android 12 on, bonded devices cannot be listed without BLUETOOTH_CONNECT,
        // so there the message is returned at once (the caller falls back to system printing) and
        // the user prints again once it is granted. The cast requires contexto to be an Activity
        // whenever a permission is missing.
        if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions( (Activity) contexto , new String[]{Manifest.permission.BLUETOOTH_CONNECT}, 1);
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return "Permita o acesso ao bluetooth e tente novamente.";
          }
        }
        // Unlike the connect permission, missing scan and advertise permissions are only
        // requested; the method carries on to list bonded devices without waiting for the answer.
        if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions( (Activity) contexto , new String[]{Manifest.permission.BLUETOOTH_SCAN}, 1);
        }
        if (ActivityCompat.checkSelfPermission(contexto, Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
          ActivityCompat.requestPermissions( (Activity) contexto , new String[]{Manifest.permission.BLUETOOTH_ADVERTISE}, 1);
        }

        // PROCURA pelo dispositivo de BTH
        for (BluetoothDevice device : mBth.GetBondedDevices()) {
          // Only already-paired devices are considered; nothing is discovered here.
          Log.i(TAG, device.getName());
          // The loop does not stop at a match, so when several listed printers are paired the last
          // one in the bonded set wins. The constant-first equals keeps a null device name from
          // throwing in the comparison.
          if ("MPT-III".equals(device.getName())) {
            BTH_Address = device.getAddress();
          } else if ("Leopardo XR".equals(device.getName())) {
            BTH_Address = device.getAddress();
          }
          else if ("TM-P80_000875".equals(device.getName())) {
            BTH_Address = device.getAddress();
          } else if ("D2SUPORTE01".equals(device.getName())) {
            BTH_Address = device.getAddress();
          }
        }
        // No matching paired device found; the message asks the user to pair one.
        if (BTH_Address == null) {
          info += "Nao foi encontrada MPT-III" + "\n\n" + "Faça o pareamento com o disposivo e tente novamente.";
        } else {

          // Open failing leaves mBth disconnected and returns a message that includes the device
          // address.
          if (!mBth.Open(BTH_Address)) {
            info += "Nao foi possivel conectar ao dispositivo [" + BTH_Address + "]\n\n" + "Ligue ou conecte o dispositivo e tente novamente.";
          }
        }
      }
    }
    // Messages are appended to info, but each path adds at most one, so a failure returns a single
    // message.
    return info ;
  }

  // FECHA CONEXAO DO BLUETOOTH
  public boolean closeBth() {
    // Returns the result of Close only for an open connection; false covers both a failed close
    // and having nothing to close.
    if ( mBth.isConnected() ) {
      return mBth.Close();
    }
    return false;
  }

  /**
   * Inner view that paints the outer mBitmap at offset (X, Y) and lets the user drag it around
   * with touch. Because it is a non-static inner class, it always shows the image last stored by
   * the enclosing controller.
   */
  private class DrawView extends View {

    /**
     * True between a press and its release; move events only shift the image while it is set.
     */
    private boolean move = false;

    /**
     * Current top-left drawing offset of the bitmap in view pixels.
     */
    private int X = 0;
    private int Y = 0;

    /**
     * Distance from the bitmap's corner to the finger at the press, kept so the image does not
     * jump to the finger when a drag starts.
     */
    private int iX = 0;
    private int iY = 0;

    public DrawView( Context context ) {
      super(context);
      setBackgroundResource(R.color.window_background);
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {

      boolean eventConsumed = false;

      int index = event.getActionIndex();
      int pointerId;
      int x;
      int y;

      switch (event.getActionMasked()) {

        case MotionEvent.ACTION_DOWN: {
          x = (int) event.getX(0);
          y = (int) event.getY(0);
          // Storing touch minus offset lets ACTION_MOVE recover the offset as finger minus grab
          // point. For example, pressing at (100, 80) with the image at (20, 30) gives a grab
          // point of (80, 50).
          iX = x - X;
          iY = y - Y;
          eventConsumed = true;
          invalidate();
          move = true;
          break;
        }
        // A second finger re-bases the grab point on the new pointer, so dragging continues from
        // where that finger touched.
        case MotionEvent.ACTION_POINTER_DOWN: {
          pointerId = event.getPointerId(index);
          x = (int) event.getX(index);
          y = (int) event.getY(index);
          iX = x - X;
          iY = y - Y;
          eventConsumed = true;
          invalidate();
          move = true;
          break;
        }
        // Lifting any finger stops the drag; moves are ignored until the next press sets move
        // again.
        case MotionEvent.ACTION_UP: {
          eventConsumed = true;
          invalidate();
          move = false;
          break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
          eventConsumed = true;
          pointerId = event.getPointerId(index);
          invalidate();
          move = false;
          break;
        }
        // A cancelled gesture stops dragging without a redraw, since the offset has not changed.
        case MotionEvent.ACTION_CANCEL: {
          eventConsumed = true;
          move = false;
          break;
        }
        case MotionEvent.ACTION_MOVE: {

          int pointerCount = event.getPointerCount();
          // Every pointer overwrites X and Y in turn, so with several fingers down the one with
          // the highest index decides the position.
          for (int i = 0; i < pointerCount; ++i) {
            index = i;
            pointerId = event.getPointerId(index);
            x = (int) event.getX(index);
            y = (int) event.getY(index);
            if (move) {
              X = x - iX;
              Y = y - iY;
            }
          }
          eventConsumed = true;
          invalidate();
          break;
        }

      }

      // Any handled action reports the event as consumed, which keeps the gesture's later events
      // coming to this view.
      return super.onTouchEvent(event) || eventConsumed;
    }

    @Override
    protected void onDraw(Canvas canvas) {
      // Nothing is drawn until one of the entry points has rendered an image; the bitmap is
      // painted unscaled at the dragged offset.
      if (mBitmap != null) {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        canvas.drawBitmap(mBitmap, X, Y, p);
      }
    }
  }

}
