package com.melsafen.d2mobile.helper;


import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;

import java.io.File;
import java.util.List;

/**
 * Writes the order ("Pedido") as an A4 PDF of plain Helvetica text lines, with pdfbox-android.
 */
public class GerarPdf {

    private static final float MARGEM = 40;
    private static final float TAMANHO_FONTE = 10;
    private static final float TAMANHO_TITULO = 14;
    private static final float ALTURA_LINHA = 14;

    // COLUNAS DOS ITENS: the product name starts at the margin, the numbers end at these x.
    private static final float COLUNA_QUANTIDADE = 380;
    private static final float COLUNA_UNITARIO = 470;
    private static final float COLUNA_TOTAL = 555;

    // Wrap limits, in characters, for the product name and for the other lines.
    private static final int MAXIMO_PRODUTO = 45;
    private static final int MAXIMO_LINHA = 75;

    private PDDocument documento;
    private PDPageContentStream conteudo;
    private float linha;

    /**
     * Writes file, replacing any earlier one, and leaves it complete and closed. The layout is: the
     * company (razão social, CNPJ) when empresa is not null, the order number and date, client
     * (name, CPF/CNPJ), seller, payment condition, one line per item (name, quantity, unit price,
     * total), the order total and the observation. A new page starts whenever the current one is
     * full. A null item list prints no items, and an item without a product prints "INATIVO".
     * Text with characters Helvetica cannot show (outside WinAnsi) makes pdfbox throw.
     */
    public static void gerarPDFPedido(EmpresaMobileVO empresa, PreVendaCabMobileVO preVenda, File file) throws Exception {

        GerarPdf pdf = new GerarPdf();
        pdf.documento = new PDDocument();
        try {
            pdf.novaPagina();

            // CABECALHO
            pdf.escreve("PEDIDO Nº " + preVenda.getId(), MARGEM, TAMANHO_TITULO);
            pdf.proximaLinha();

            // EMPRESA
            if (empresa != null) {
                pdf.escreve(textoNull(empresa.getRazaoSocial()));
                pdf.escreve("CNPJ: " + Biblioteca.formatCpfCnpj(empresa.getCnpj()));
                pdf.proximaLinha();
            }

            pdf.escreve("Data: " + textoNull(Biblioteca.formatDataView(preVenda.getDataPv())) + "  " + textoNull(preVenda.getHoraPv()));

            // CLIENTE
            pdf.escreve("Cliente: " + textoNull(preVenda.getCliente().getNome()));
            pdf.escreve("CPF/CNPJ: " + Biblioteca.formatCpfCnpj(preVenda.getCliente().getCpfCnpj()));

            pdf.escreve("Vendedor: " + textoNull(preVenda.getVendedor().getNome()));
            pdf.escreve("Condição de Pagamento: " + textoNull(preVenda.getVendaCondicoesPagamento().getNome()));
            pdf.proximaLinha();

            // ITENS
            pdf.escreveItem("Produto", "Qtde", "Vl. Unit.", "Total");
            List<PreVendaDetMobileVO> itens = preVenda.getListPreVendaDetalhe();
            if (itens != null) {
                for (PreVendaDetMobileVO item : itens) {
                    String nome = item.getProduto() == null ? "INATIVO" : textoNull(item.getProduto().getNome());
                    // The numbers go on the first line of the name; longer names go on below.
                    List<String> linhasNome = Biblioteca.getQuebraLinha(nome, MAXIMO_PRODUTO);
                    pdf.escreveItem(linhasNome.get(0),
                            Biblioteca.formataValor(item.getQuantidade(), false),
                            Biblioteca.formataValor(item.getValorUnitario(), true),
                            Biblioteca.formataValor(item.getValorTotal(), true));
                    for (int i = 1; i < linhasNome.size(); i++) {
                        pdf.escreve(linhasNome.get(i));
                    }
                }
            }
            pdf.proximaLinha();

            // TOTAL
            pdf.escreve("Total do Pedido: R$ " + Biblioteca.formataValor(preVenda.getValor(), true));

            // OBSERVACAO: each line of the text is wrapped on its own.
            if (preVenda.getObservacao() != null && !preVenda.getObservacao().trim().equals("")) {
                pdf.proximaLinha();
                pdf.escreve("Observação:");
                for (String paragrafo : preVenda.getObservacao().split("\\r?\\n")) {
                    for (String texto : Biblioteca.getQuebraLinha(paragrafo, MAXIMO_LINHA)) {
                        pdf.escreve(texto);
                    }
                }
            }

            pdf.conteudo.close();
            pdf.documento.save(file);
        } finally {
            pdf.documento.close();
        }
    }

    private void novaPagina() throws Exception {
        PDPage pagina = new PDPage(PDRectangle.A4);
        documento.addPage(pagina);
        conteudo = new PDPageContentStream(documento, pagina);
        linha = pagina.getMediaBox().getHeight() - MARGEM;
    }

    /**
     * Moves to the next line (alone, it leaves a blank line), closing the page and opening a new one when the next line would
     * fall into the bottom margin.
     */
    private void proximaLinha() throws Exception {
        linha -= ALTURA_LINHA;
        if (linha < MARGEM) {
            conteudo.close();
            novaPagina();
            linha -= ALTURA_LINHA;
        }
    }

    private void escreve(String texto) throws Exception {
        escreve(texto, MARGEM, TAMANHO_FONTE);
    }

    private void escreve(String texto, float coluna, float tamanho) throws Exception {
        proximaLinha();
        desenhaTexto(texto, coluna, tamanho);
    }

    /**
     * One item row: name at the margin, quantity, unit price and total right-aligned to their
     * columns.
     */
    private void escreveItem(String nome, String quantidade, String unitario, String total) throws Exception {
        proximaLinha();
        desenhaTexto(nome, MARGEM, TAMANHO_FONTE);
        desenhaTexto(quantidade, COLUNA_QUANTIDADE - larguraTexto(quantidade), TAMANHO_FONTE);
        desenhaTexto(unitario, COLUNA_UNITARIO - larguraTexto(unitario), TAMANHO_FONTE);
        desenhaTexto(total, COLUNA_TOTAL - larguraTexto(total), TAMANHO_FONTE);
    }

    private void desenhaTexto(String texto, float coluna, float tamanho) throws Exception {
        conteudo.beginText();
        conteudo.setFont(PDType1Font.HELVETICA, tamanho);
        conteudo.newLineAtOffset(coluna, linha);
        conteudo.showText(texto);
        conteudo.endText();
    }

    private float larguraTexto(String texto) throws Exception {
        return PDType1Font.HELVETICA.getStringWidth(texto) / 1000 * TAMANHO_FONTE;
    }

    /**
     * Null becomes an empty string; other text is trimmed.
     */
    private static String textoNull(String txt) {
        return txt == null ? "" : txt.trim();
    }
}
