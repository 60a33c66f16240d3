// Stand-in for ksoap2's HttpTransportSE (see org.ksoap2.SoapEnvelope): posts the envelope over
// HTTP and hands the reply's return text to the envelope. A SOAP fault or an HTTP error throws.
package org.ksoap2.transport;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

public class HttpTransportSE {

    private final String url;
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException {
        byte[] pedido = ((SoapSerializationEnvelope) envelope).toXml().getBytes("UTF-8");
        HttpURLConnection conexao = (HttpURLConnection) new URL(url).openConnection();
        try {
            conexao.setConnectTimeout(timeout);
            conexao.setReadTimeout(timeout);
            conexao.setDoOutput(true);
            conexao.setRequestMethod("POST");
            conexao.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            conexao.setRequestProperty("SOAPAction", soapAction);
            conexao.setFixedLengthStreamingMode(pedido.length);
            OutputStream saida = conexao.getOutputStream();
            saida.write(pedido);
            saida.close();
            int status = conexao.getResponseCode();
            InputStream entrada = status >= 400 ? conexao.getErrorStream() : conexao.getInputStream();
            byte[] resposta = entrada == null ? new byte[0] : ler(entrada);
            envelope.setResponse(parse(resposta, status));
        } finally {
            conexao.disconnect();
        }
    }

    private static byte[] ler(InputStream entrada) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int lidos;
        while ((lidos = entrada.read(buffer)) != -1) {
            bytes.write(buffer, 0, lidos);
        }
        entrada.close();
        return bytes.toByteArray();
    }

    private static String parse(byte[] resposta, int status) throws IOException {
        Element body;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element raiz = factory.newDocumentBuilder().parse(new ByteArrayInputStream(resposta)).getDocumentElement();
            body = primeiroFilho(raiz, "Body");
        } catch (Exception ex) {
            throw new IOException("HTTP " + status + ": resposta SOAP invalida", ex);
        }
        Element operacao = body == null ? null : primeiroFilho(body, null);
        if (operacao == null) {
            throw new IOException("HTTP " + status + ": resposta SOAP sem corpo");
        }
        if ("Fault".equals(operacao.getLocalName())) {
            Element texto = primeiroFilho(operacao, "faultstring");
            throw new IOException(texto == null ? "SOAP Fault" : texto.getTextContent());
        }
        if (status >= 400) {
            throw new IOException("HTTP " + status);
        }
        Element retorno = primeiroFilho(operacao, null);
        // The reply is only the text of the first element inside the operation, a String or null,
        // whereas ksoap2's getResponse hands back the parsed child object, such as a
        // SoapPrimitive.
        return retorno == null ? null : retorno.getTextContent();
    }

    private static Element primeiroFilho(Element pai, String nome) {
        NodeList filhos = pai.getChildNodes();
        for (int i = 0; i < filhos.getLength(); i++) {
            Node filho = filhos.item(i);
            if (filho.getNodeType() == Node.ELEMENT_NODE && (nome == null || nome.equals(filho.getLocalName()))) {
                return (Element) filho;
            }
        }
        return null;
    }
}
