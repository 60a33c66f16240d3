// Stand-in for the company's server, not part of the app: the D2MobileWebService SOAP 1.1 service
// that the app syncs with (view/RequisicaoWebService), which these machines don't have. It listens
// on http://127.0.0.1:PORT/D2MobileWebService/services/ImportaDados (JDK HttpServer), dispatches on
// the body element (the operation), reads the JSON text of its <item> and answers JSON in
// <ns:return>, using the app's own VO classes and Gson with dd/MM/yyyy, as the app does. Its
// records come from stubs/host/dados-servidor.json; what the app sends (orders, clients, notes, the
// manifest's closing) is kept in memory only. The tax authority (SEFAZ) and the bank are not
// rebuilt: novoClienteSefaz reads a small registry in the data file, and notes are authorised by
// consultaNotaFiscal. Start by hand: see README.md (Stand-ins).
package com.melsafen.d2mobile.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.melsafen.d2mobile.vo.AvisosMobileVO;
import com.melsafen.d2mobile.vo.BoletoMobileVO;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ConsultaVendasVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.ManifestoDetalheMobileVO;
import com.melsafen.d2mobile.vo.MobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.NfeDetalheMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.PreVendaDetMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

public class ServidorSoap {

    public static final String CAMINHO = "/D2MobileWebService/services/ImportaDados";
    private static final String ARQUIVO_DADOS = "stubs/host/dados-servidor.json";
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /**
     * Batch sizes of the two batched imports. The app works out the number of calls as
     * marker/5000 + 1 for products and marker/50 + 1 for orders (SincronizacaoActivity
     * importaProduto and importaPedidos) and makes no more calls than that, so the server's
     * batches must hold exactly these many records.
     */
    private static final int LOTE_PRODUTO = 5000;
    private static final int LOTE_PEDIDO = 50;

    private static final String REDEFINIR_BUSCA = "REDEFINIRBUSCA";

    /** The records of the data file; the lists are changed in place by the operations. */
    static class Dados {
        List<EmpresaMobileVO> empresas;
        List<VendedorMobileVO> vendedores;
        List<VendaCondicoesPagamentoVO> condicoesPagamento;
        /** Days to each instalment's due date, per payment condition id (boletos). */
        Map<Integer, List<Integer>> prazosCondicao;
        List<ClienteMobileVO> clientes;
        List<LancamentoReceberMobileVO> lancamentosReceber;
        List<ProdutoVO> produtos;
        List<TabelaPrecoVO> tabelasPreco;
        List<ManifestoCabecalhoMobileVO> manifestos;
        List<AvisosMobileVO> avisos;
        List<PreVendaCabMobileVO> pedidos;
        /** Notes issued before, for importaVendas; the seller is the client's. */
        List<ConsultaVendasVO> notasEmitidas;
        /** The SEFAZ registry that novoClienteSefaz reads. */
        List<ClienteMobileVO> cadastroSefaz;
        /** Beneficiary, account and instructions copied into every boleto (Sicredi, bank 748). */
        BoletoMobileVO cobranca;
        /** NF-e made by geraNotaFiscal. */
        List<NfeCabecalhoMobileVO> notas = new ArrayList<NfeCabecalhoMobileVO>();
    }

    /** A request the server cannot take: answered with a Client fault. */
    private static class RequisicaoInvalida extends Exception {
        RequisicaoInvalida(String mensagem) {
            super(mensagem);
        }
    }

    private final Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
    private final HttpServer http;
    private final Dados dados;
    private final String url;

    private ServidorSoap(int porta) throws IOException {
        try (Reader leitor = new InputStreamReader(Files.newInputStream(Paths.get(ARQUIVO_DADOS)), StandardCharsets.UTF_8)) {
            dados = gson.fromJson(leitor, Dados.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", porta), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        // The devices' settings point at this server, whose port is only known now.
        for (VendedorMobileVO vendedor : dados.vendedores) {
            if (vendedor.getMobile() != null) {
                vendedor.getMobile().setWebServiceMobile(url);
                vendedor.getMobile().setWebServiceMovileImportacao(url);
            }
        }
        http.createContext(CAMINHO, new HttpHandler() {
            @Override
            public void handle(HttpExchange troca) throws IOException {
                atende(troca);
            }
        });
        http.start();
    }

    /** Starts the server on 127.0.0.1 at the given port (0 picks a free one). */
    public static ServidorSoap inicia(int porta) throws IOException {
        return new ServidorSoap(porta);
    }

    public int getPorta() {
        return http.getAddress().getPort();
    }

    /** Base URL, http://127.0.0.1:PORT, as typed in the app's settings. */
    public String getUrl() {
        return url;
    }

    public void para() {
        http.stop(0);
    }

    /** Orders received (exportaRede, geraNotaFiscal) and those of the data file. */
    public synchronized List<PreVendaCabMobileVO> getPedidos() {
        return dados.pedidos;
    }

    public synchronized List<ClienteMobileVO> getClientes() {
        return dados.clientes;
    }

    /** The server's products; a test may add some before an import. */
    public synchronized List<ProdutoVO> getProdutos() {
        return dados.produtos;
    }

    /** Notes issued before, for importaVendas; a test may add some before a query. */
    public synchronized List<ConsultaVendasVO> getNotasEmitidas() {
        return dados.notasEmitidas;
    }

    /** NF-e made by geraNotaFiscal. */
    public synchronized List<NfeCabecalhoMobileVO> getNotas() {
        return dados.notas;
    }

    public synchronized List<ManifestoCabecalhoMobileVO> getManifestos() {
        return dados.manifestos;
    }

    public static void main(String[] args) throws Exception {
        ServidorSoap servidor = inicia(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("ServidorSoap: " + servidor.getUrl() + CAMINHO);
        System.out.println("Configuração do app (vendedor 1): " + servidor.getUrl() + "+" + servidor.getUrl() + "+1");
    }

    private void atende(HttpExchange troca) throws IOException {
        String namespace = "http://webservice.mobile.example";
        String resposta;
        int status = 200;
        try {
            if (!"POST".equals(troca.getRequestMethod())) {
                throw new RequisicaoInvalida("Use POST com um envelope SOAP 1.1.");
            }
            Element operacao = operacao(troca.getRequestBody());
            if (operacao.getNamespaceURI() != null) {
                namespace = operacao.getNamespaceURI();
            }
            Element item = primeiroFilho(operacao, "item");
            String json;
            synchronized (this) {
                json = executa(operacao.getLocalName(), item == null ? null : item.getTextContent());
            }
            resposta = "<ns:" + operacao.getLocalName() + "Response xmlns:ns=\"" + escapa(namespace) + "\"><ns:return>"
                    + escapa(json) + "</ns:return></ns:" + operacao.getLocalName() + "Response>";
        } catch (RequisicaoInvalida e) {
            status = 500;
            resposta = falha("soapenv:Client", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            resposta = falha("soapenv:Server", e.toString());
        }
        byte[] corpo = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><soapenv:Envelope xmlns:soapenv=\"" + ENV
                + "\"><soapenv:Body>" + resposta + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        troca.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        troca.sendResponseHeaders(status, corpo.length);
        OutputStream saida = troca.getResponseBody();
        saida.write(corpo);
        saida.close();
    }

    private static Element operacao(InputStream entrada) throws RequisicaoInvalida {
        Element operacao;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int lidos;
            while ((lidos = entrada.read(buffer)) != -1) {
                bytes.write(buffer, 0, lidos);
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Element envelope = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(bytes.toByteArray())).getDocumentElement();
            Element body = primeiroFilho(envelope, "Body");
            operacao = body == null ? null : primeiroFilho(body, null);
        } catch (Exception e) {
            throw new RequisicaoInvalida("Envelope SOAP inválido: " + e.getMessage());
        }
        if (operacao == null) {
            throw new RequisicaoInvalida("Envelope SOAP sem operação no Body.");
        }
        return operacao;
    }

    private static String falha(String codigo, String mensagem) {
        return "<soapenv:Fault><faultcode>" + codigo + "</faultcode><faultstring>" + escapa(mensagem)
                + "</faultstring></soapenv:Fault>";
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

    private static String escapa(String texto) {
        return texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private String executa(String operacao, String item) throws RequisicaoInvalida {
        switch (operacao) {
            case "importaEmpresa":
                return gson.toJson(dados.empresas);
            case "importaVendedor":
                return gson.toJson(dados.vendedores);
            case "importaMobile":
                return gson.toJson(mobiles());
            case "importaCondicoesPgto":
                return gson.toJson(dados.condicoesPagamento);
            case "importaAviso":
            case "importaCliente":
            case "importaLancamentoReceber":
            case "importaPedido":
            case "importaVendas":
                return importaDoVendedor(operacao, le(item, ConfiguracaoMobileVO.class));
            case "importaProduto":
                return gson.toJson(importaProduto(le(item, ConfiguracaoMobileVO.class)));
            case "importaTabelaPreco":
                le(item, ConfiguracaoMobileVO.class);
                return gson.toJson(dados.tabelasPreco);
            case "importaManifesto":
                return gson.toJson(importaManifesto(le(item, ConfiguracaoMobileVO.class)));
            case "exportaRede":
                return gson.toJson(exportaRede(lePedidos(item)));
            case "geraNotaFiscal":
                return gson.toJson(geraNotaFiscal(le(item, PreVendaCabMobileVO.class)));
            case "consultaNotaFiscal":
                return gson.toJson(consultaNotaFiscal(le(item, PreVendaCabMobileVO.class)));
            case "fecharManifesto":
                return gson.toJson(fecharManifesto(le(item, ManifestoCabecalhoMobileVO.class)));
            case "novoCliente":
                return gson.toJson(novoCliente(le(item, ClienteMobileVO.class)));
            case "novoClienteSefaz":
                return gson.toJson(novoClienteSefaz(le(item, ClienteMobileVO.class)));
            default:
                throw new RequisicaoInvalida("Operação desconhecida: " + operacao);
        }
    }

    private <T> T le(String item, Class<T> tipo) throws RequisicaoInvalida {
        if (item == null || item.trim().equals("")) {
            throw new RequisicaoInvalida("Requisição sem o item (" + tipo.getSimpleName() + " em JSON).");
        }
        try {
            return gson.fromJson(item, tipo);
        } catch (JsonParseException e) {
            throw new RequisicaoInvalida("Item JSON inválido: " + e.getMessage());
        }
    }

    private List<PreVendaCabMobileVO> lePedidos(String item) throws RequisicaoInvalida {
        if (item == null || item.trim().equals("")) {
            throw new RequisicaoInvalida("Requisição sem o item (lista de pedidos em JSON).");
        }
        try {
            return gson.fromJson(item, new TypeToken<ArrayList<PreVendaCabMobileVO>>() {
            }.getType());
        } catch (JsonParseException e) {
            throw new RequisicaoInvalida("Item JSON inválido: " + e.getMessage());
        }
    }

    /** The app's error convention for lists: errorResponse on the first element. */
    private String erro(String mensagem) {
        return "[{\"errorResponse\":" + gson.toJson(mensagem) + "}]";
    }

    /** The imports that answer for the seller in the request's vendedorPadrao. */
    private String importaDoVendedor(String operacao, ConfiguracaoMobileVO configuracao) {
        Integer idVendedor = configuracao.getVendedorPadrao() == null ? null : configuracao.getVendedorPadrao().getId();
        if (vendedor(idVendedor) == null) {
            return erro("Vendedor " + idVendedor + " não cadastrado no servidor.");
        }
        if (operacao.equals("importaAviso")) {
            List<AvisosMobileVO> avisos = new ArrayList<AvisosMobileVO>();
            for (AvisosMobileVO aviso : dados.avisos) {
                if (aviso.getVendedor().getId().equals(idVendedor)) {
                    avisos.add(aviso);
                }
            }
            return gson.toJson(avisos);
        } else if (operacao.equals("importaCliente")) {
            List<ClienteMobileVO> clientes = new ArrayList<ClienteMobileVO>();
            for (ClienteMobileVO cliente : dados.clientes) {
                if (cliente.getVendedor().getId().equals(idVendedor)) {
                    clientes.add(cliente);
                }
            }
            return gson.toJson(clientes);
        } else if (operacao.equals("importaLancamentoReceber")) {
            return gson.toJson(importaLancamentoReceber(idVendedor));
        } else if (operacao.equals("importaPedido")) {
            return gson.toJson(importaPedido(idVendedor, configuracao.getIdProdutoInicial()));
        }
        if (configuracao.getDataInicialFiltro() == null || configuracao.getDataFinalFiltro() == null) {
            return erro("Período da consulta não informado.");
        }
        return gson.toJson(importaVendas(idVendedor, dia(configuracao.getDataInicialFiltro()), dia(configuracao.getDataFinalFiltro())));
    }

    private List<LancamentoReceberMobileVO> importaLancamentoReceber(Integer idVendedor) {
        List<LancamentoReceberMobileVO> lancamentos = new ArrayList<LancamentoReceberMobileVO>();
        LocalDate hoje = LocalDate.now();
        for (LancamentoReceberMobileVO lancamento : dados.lancamentosReceber) {
            if (cliente(lancamento.getCliente().getId()).getVendedor().getId().equals(idVendedor)) {
                // Days overdue as of today, for what is still to be paid.
                long atraso = ChronoUnit.DAYS.between(dia(lancamento.getDataVencimento()), hoje);
                lancamento.setDiasAtrazo(lancamento.getValorRestante().signum() > 0 && atraso > 0 ? (int) atraso : 0);
                lancamentos.add(lancamento);
            }
        }
        return lancamentos;
    }

    /**
     * Batch protocol (SincronizacaoActivity.importaProduto): a first call (no idProdutoInicial)
     * gets every active product when they fit in one batch; otherwise one marker with inativo
     * "REDEFINIRBUSCA", idProdutoDerivado = first id and id = count - 1, so that the app's
     * id/5000 + 1 is the number of batches. Each later call gets the batch of up to 5000 products
     * from idProdutoInicial on.
     */
    private List<ProdutoVO> importaProduto(ConfiguracaoMobileVO configuracao) {
        List<ProdutoVO> ativos = new ArrayList<ProdutoVO>();
        for (ProdutoVO produto : dados.produtos) {
            if (!"S".equals(produto.getInativo())) {
                ativos.add(produto);
            }
        }
        ativos.sort((a, b) -> a.getId().compareTo(b.getId()));
        Integer inicio = configuracao.getIdProdutoInicial();
        if (inicio == null || inicio <= 0) {
            if (ativos.size() <= LOTE_PRODUTO) {
                return ativos;
            }
            ProdutoVO marcador = new ProdutoVO();
            marcador.setInativo(REDEFINIR_BUSCA);
            marcador.setId(ativos.size() - 1);
            marcador.setIdProdutoDerivado(ativos.get(0).getId());
            return Collections.singletonList(marcador);
        }
        List<ProdutoVO> lote = new ArrayList<ProdutoVO>();
        for (ProdutoVO produto : ativos) {
            if (produto.getId() >= inicio && lote.size() < LOTE_PRODUTO) {
                lote.add(produto);
            }
        }
        return lote;
    }

    /** The seller's orders, with the same batch protocol as products (marker in observacao). */
    private List<PreVendaCabMobileVO> importaPedido(Integer idVendedor, Integer inicio) {
        List<PreVendaCabMobileVO> pedidos = new ArrayList<PreVendaCabMobileVO>();
        for (PreVendaCabMobileVO pedido : dados.pedidos) {
            if (pedido.getVendedor().getId().equals(idVendedor)) {
                pedidos.add(pedido);
            }
        }
        pedidos.sort((a, b) -> a.getId().compareTo(b.getId()));
        if (inicio == null || inicio <= 0) {
            if (pedidos.size() <= LOTE_PEDIDO) {
                return pedidos;
            }
            PreVendaCabMobileVO marcador = new PreVendaCabMobileVO();
            marcador.setObservacao(REDEFINIR_BUSCA);
            marcador.setNumeroItens(pedidos.size() - 1);
            marcador.setId(pedidos.get(0).getId());
            return Collections.singletonList(marcador);
        }
        List<PreVendaCabMobileVO> lote = new ArrayList<PreVendaCabMobileVO>();
        for (PreVendaCabMobileVO pedido : pedidos) {
            if (pedido.getId() >= inicio && lote.size() < LOTE_PEDIDO) {
                lote.add(pedido);
            }
        }
        return lote;
    }

    /** Notes of the seller's clients issued in the period, those of the data file and the NF-e made here. */
    private List<ConsultaVendasVO> importaVendas(Integer idVendedor, LocalDate inicio, LocalDate fim) {
        List<ConsultaVendasVO> todas = new ArrayList<ConsultaVendasVO>(dados.notasEmitidas);
        for (NfeCabecalhoMobileVO nota : dados.notas) {
            if ("4".equals(nota.getStatusNota())) {
                ConsultaVendasVO venda = new ConsultaVendasVO();
                venda.setCliente(nota.getCliente());
                venda.setDataEmissao(nota.getDataEmissao());
                venda.setNumero(nota.getNumero());
                venda.setSerie(nota.getSerie());
                venda.setTipoNota("VD");
                venda.setValorTotal(nota.getValorTotal());
                todas.add(venda);
            }
        }
        VendedorMobileVO vendedor = vendedor(idVendedor);
        List<ConsultaVendasVO> vendas = new ArrayList<ConsultaVendasVO>();
        for (ConsultaVendasVO nota : todas) {
            ClienteMobileVO cliente = cliente(nota.getCliente().getId());
            LocalDate emissao = dia(nota.getDataEmissao());
            if (cliente.getVendedor().getId().equals(idVendedor) && !emissao.isBefore(inicio) && !emissao.isAfter(fim)) {
                ConsultaVendasVO venda = new ConsultaVendasVO();
                ClienteMobileVO resumo = new ClienteMobileVO();
                resumo.setId(cliente.getId());
                resumo.setNome(cliente.getNome());
                resumo.setFantasia(cliente.getFantasia());
                venda.setCliente(resumo);
                venda.setDataEmissao(nota.getDataEmissao());
                venda.setNumero(nota.getNumero());
                venda.setSerie(nota.getSerie());
                venda.setTipoNota(nota.getTipoNota());
                venda.setValorTotal(nota.getValorTotal());
                // Commission is paid on sales ("VD") only.
                venda.setComissao("VD".equals(nota.getTipoNota())
                        ? nota.getValorTotal().multiply(vendedor.getComissao()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP)
                        : BigDecimal.ZERO);
                vendas.add(venda);
            }
        }
        return vendas;
    }

    private List<ManifestoCabecalhoMobileVO> importaManifesto(ConfiguracaoMobileVO configuracao) {
        List<ManifestoCabecalhoMobileVO> manifestos = new ArrayList<ManifestoCabecalhoMobileVO>();
        for (ManifestoCabecalhoMobileVO manifesto : dados.manifestos) {
            if (manifesto.getNumeroMobile().equals(configuracao.getNumeroMobile())) {
                manifestos.add(manifesto);
            }
        }
        return manifestos;
    }

    /**
     * Stores each order under its protocoloMobile and answers it with its local id, client name
     * and, in transmitido, the server's order number, or "N" when it is refused (unknown client or
     * no protocol).
     */
    private List<PreVendaCabMobileVO> exportaRede(List<PreVendaCabMobileVO> pedidos) {
        List<PreVendaCabMobileVO> respostas = new ArrayList<PreVendaCabMobileVO>();
        for (PreVendaCabMobileVO pedido : pedidos) {
            PreVendaCabMobileVO resposta = new PreVendaCabMobileVO();
            resposta.setId(pedido.getId());
            resposta.setClienteNome(pedido.getClienteNome());
            if (pedido.getProtocoloMobile() == null || cliente(pedido.getCliente() == null ? null : pedido.getCliente().getId()) == null) {
                resposta.setTransmitido("N");
            } else {
                resposta.setTransmitido(String.valueOf(guardaPedido(pedido)));
            }
            respostas.add(resposta);
        }
        return respostas;
    }

    /** A resend (same protocoloMobile) replaces the stored order and keeps its number. */
    private Integer guardaPedido(PreVendaCabMobileVO pedido) {
        PreVendaCabMobileVO guardado = gson.fromJson(gson.toJson(pedido), PreVendaCabMobileVO.class);
        guardado.setTransmitido("S");
        guardado.setIdManifestoNoMobile(null);
        if (guardado.getObservacao() == null) {
            guardado.setObservacao("");
        }
        if (guardado.getListPreVendaDetalhe() == null) {
            guardado.setListPreVendaDetalhe(new ArrayList<PreVendaDetMobileVO>());
        }
        for (PreVendaDetMobileVO detalhe : guardado.getListPreVendaDetalhe()) {
            ProdutoVO produto = new ProdutoVO();
            produto.setId(detalhe.getProduto() == null ? null : detalhe.getProduto().getId());
            detalhe.setProduto(produto);
            detalhe.setId(null);
            detalhe.setPreVendaCabecalho(null);
        }
        int numero = 0;
        for (int i = 0; i < dados.pedidos.size(); i++) {
            PreVendaCabMobileVO existente = dados.pedidos.get(i);
            if (pedido.getProtocoloMobile().equals(existente.getProtocoloMobile())) {
                guardado.setId(existente.getId());
                dados.pedidos.set(i, guardado);
                return guardado.getId();
            }
            numero = Math.max(numero, existente.getId());
        }
        guardado.setId(numero + 1);
        dados.pedidos.add(guardado);
        return guardado.getId();
    }

    /**
     * Makes the NF-e of the order (once per protocoloMobile): next number of the device's série,
     * access key, ICMS from the products' rates, sold quantities on the manifest and one boleto per
     * instalment of the payment condition. The note waits (status "1") for consultaNotaFiscal.
     * A refusal comes back in retornoSefaz without idPreVendaOrigem.
     */
    private NfeCabecalhoMobileVO geraNotaFiscal(PreVendaCabMobileVO pedido) {
        NfeCabecalhoMobileVO nota = nota(pedido.getProtocoloMobile());
        if (nota != null) {
            return nota;
        }
        // Only these checks can refuse a note here. SEFAZ itself also validates the signed NF-e
        // XML against its schema and rules, but this stub builds no XML and sends nothing, so any
        // order that passes them is accepted.
        NfeCabecalhoMobileVO recusa = new NfeCabecalhoMobileVO();
        ClienteMobileVO cliente = cliente(pedido.getCliente() == null ? null : pedido.getCliente().getId());
        ManifestoCabecalhoMobileVO manifesto = manifesto(pedido.getIdManifestoNoMobile());
        if (pedido.getProtocoloMobile() == null) {
            recusa.setRetornoSefaz("Pré-venda sem protocolo.");
        } else if (cliente == null) {
            recusa.setRetornoSefaz("Rejeição: destinatário não cadastrado.");
        } else if (manifesto == null || !"A".equals(manifesto.getStatusManifesto())) {
            recusa.setRetornoSefaz("Manifesto " + pedido.getIdManifestoNoMobile() + " não localizado ou fechado.");
        } else if (pedido.getListPreVendaDetalhe() == null || pedido.getListPreVendaDetalhe().isEmpty()) {
            recusa.setRetornoSefaz("Pré-venda sem itens.");
        } else {
            for (PreVendaDetMobileVO detalhe : pedido.getListPreVendaDetalhe()) {
                ProdutoVO produto = produto(detalhe.getProduto() == null ? null : detalhe.getProduto().getId());
                ManifestoDetalheMobileVO linha = produto == null ? null : linhaManifesto(manifesto, produto.getId());
                if (produto == null) {
                    recusa.setRetornoSefaz("Rejeição: produto do item " + detalhe.getItem() + " não cadastrado.");
                } else if (linha == null || linha.getQuantidade().subtract(linha.getQuantidadeVendida()).compareTo(detalhe.getQuantidade()) < 0) {
                    recusa.setRetornoSefaz("Quantidade inválida - MANIFESTO\n" + produto.getNome());
                }
            }
        }
        if (recusa.getRetornoSefaz() != null) {
            return recusa;
        }

        EmpresaMobileVO empresa = dados.empresas.get(0);
        MobileVO mobile = mobile(pedido.getNumeroMobile());
        String serie = mobile == null || mobile.getNumeroSerieNfe() == null ? "1" : mobile.getNumeroSerieNfe();
        Date hoje = new Date();
        nota = new NfeCabecalhoMobileVO();
        nota.setId(dados.notas.size() + 1);
        nota.setIdPreVendaOrigem(pedido.getId());
        nota.setCliente(cliente);
        ManifestoCabecalhoMobileVO origem = new ManifestoCabecalhoMobileVO();
        origem.setId(manifesto.getId());
        nota.setManifestoCabecalho(origem);
        nota.setModelo("55");
        nota.setSerie(serie);
        nota.setNumero(String.valueOf(proximoNumeroNota(serie)));
        nota.setStatusNota("1");
        nota.setProtocoloMobile(pedido.getProtocoloMobile());
        nota.setDataEmissao(hoje);
        nota.setDataSaida(hoje);
        nota.setHoraSaida(new SimpleDateFormat("HH:mm:ss").format(hoje));
        nota.setTipoOperacao("1");
        nota.setNaturezaOperacao("VENDA DE MERCADORIA");

        BigDecimal total = BigDecimal.ZERO;
        BigDecimal baseIcms = BigDecimal.ZERO;
        BigDecimal icms = BigDecimal.ZERO;
        List<NfeDetalheMobileVO> itens = new ArrayList<NfeDetalheMobileVO>();
        for (PreVendaDetMobileVO detalhe : pedido.getListPreVendaDetalhe()) {
            ProdutoVO produto = produto(detalhe.getProduto().getId());
            BigDecimal valorItem = detalhe.getValorTotal() != null ? detalhe.getValorTotal()
                    : detalhe.getQuantidade().multiply(detalhe.getValorUnitario()).setScale(2, RoundingMode.HALF_UP);
            BigDecimal base = valorItem.multiply(new BigDecimal(100).subtract(zeroSeNulo(produto.getpRedBcIcms())))
                    .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
            total = total.add(valorItem);
            baseIcms = baseIcms.add(base);
            icms = icms.add(base.multiply(zeroSeNulo(produto.getpIcms())).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));

            NfeDetalheMobileVO item = new NfeDetalheMobileVO();
            item.setId(itens.size() + 1);
            ProdutoVO referencia = new ProdutoVO();
            referencia.setId(produto.getId());
            item.setProduto(referencia);
            item.setQuantidade(detalhe.getQuantidade());
            item.setValorUnitario(detalhe.getValorUnitario());
            item.setValorTotal(valorItem);
            itens.add(item);

            ManifestoDetalheMobileVO linha = linhaManifesto(manifesto, produto.getId());
            linha.setQuantidadeVendida(linha.getQuantidadeVendida().add(detalhe.getQuantidade()));
        }
        nota.setListNfeDetalhe(itens);
        nota.setValorTotal(total);
        nota.setValorBcIcms(baseIcms);
        nota.setValorIcms(icms);
        nota.setChaveAcesso(chaveAcesso(empresa, hoje, serie, nota.getNumero(), pedido.getProtocoloMobile()));
        nota.setListBoletoMobile(boletos(nota, cliente, condicao(pedido.getVendaCondicoesPagamento() == null ? null
                : pedido.getVendaCondicoesPagamento().getId())));
        dados.notas.add(nota);
        guardaPedido(pedido);
        return nota;
    }

    /** The note of the order's protocol, authorised (status "4", with its protocol) on the first query. */
    private NfeCabecalhoMobileVO consultaNotaFiscal(PreVendaCabMobileVO pedido) {
        NfeCabecalhoMobileVO nota = nota(pedido.getProtocoloMobile());
        if (nota == null) {
            nota = new NfeCabecalhoMobileVO();
            nota.setRetornoSefaz("NF-e não localizada para o protocolo " + pedido.getProtocoloMobile() + ".");
            return nota;
        }
        if ("1".equals(nota.getStatusNota())) {
            nota.setStatusNota("4");
            // The protocol is built here from the key's state code, the current year and the note
            // id, in place of a number issued by SEFAZ.
            nota.setProtocolo("1" + nota.getChaveAcesso().substring(0, 2) + new SimpleDateFormat("yy").format(new Date())
                    + String.format("%010d", nota.getId()));
        }
        return nota;
    }

    private ManifestoCabecalhoMobileVO fecharManifesto(ManifestoCabecalhoMobileVO pedido) {
        ManifestoCabecalhoMobileVO manifesto = manifesto(pedido.getId());
        if (manifesto == null) {
            ManifestoCabecalhoMobileVO resposta = new ManifestoCabecalhoMobileVO();
            resposta.setErrorResponse("Manifesto " + pedido.getId() + " não localizado.");
            return resposta;
        }
        if (!"F".equals(manifesto.getStatusManifesto())) {
            manifesto.setStatusManifesto("F");
            manifesto.setDataFechamento(new Date());
        }
        return manifesto;
    }

    /**
     * A client without id (or with an unknown one) is stored under the next id; one with a known
     * id replaces it, keeping what the request leaves out of the commercial data. A new client
     * without seller or payment condition gets the first ones of the data file.
     */
    private ClienteMobileVO novoCliente(ClienteMobileVO cliente) {
        ClienteMobileVO resposta = new ClienteMobileVO();
        String documento = digitos(cliente.getCpfCnpj());
        if (cliente.getNome() == null || cliente.getNome().trim().equals("") || documento.equals("")) {
            resposta.setErrorResponse("Informe o nome e o CPF/CNPJ do cliente.");
            return resposta;
        }
        ClienteMobileVO existente = cliente(cliente.getId());
        for (ClienteMobileVO outro : dados.clientes) {
            if (outro != existente && documento.equals(digitos(outro.getCpfCnpj()))) {
                resposta.setErrorResponse("CPF/CNPJ já cadastrado para o cliente " + outro.getId() + ".");
                return resposta;
            }
        }
        cliente.setCpfCnpj(documento);
        cliente.setTipo(documento.length() == 11 ? "F" : "J");
        cliente.setErrorResponse(null);
        if (existente != null) {
            cliente.setVendedor(cliente.getVendedor() == null ? existente.getVendedor() : cliente.getVendedor());
            cliente.setVendaCondicoesPagamento(cliente.getVendaCondicoesPagamento() == null
                    ? existente.getVendaCondicoesPagamento() : cliente.getVendaCondicoesPagamento());
            cliente.setTabelaPreco(cliente.getTabelaPreco() == null ? existente.getTabelaPreco() : cliente.getTabelaPreco());
            cliente.setLimiteCompra(cliente.getLimiteCompra() == null ? existente.getLimiteCompra() : cliente.getLimiteCompra());
            cliente.setPercentualDesconto(cliente.getPercentualDesconto() == null
                    ? existente.getPercentualDesconto() : cliente.getPercentualDesconto());
            cliente.setClienteEmAtrazo(existente.getClienteEmAtrazo());
            dados.clientes.set(dados.clientes.indexOf(existente), cliente);
            return cliente;
        }
        int id = 0;
        for (ClienteMobileVO outro : dados.clientes) {
            id = Math.max(id, outro.getId());
        }
        cliente.setId(id + 1);
        if (cliente.getVendedor() == null || vendedor(cliente.getVendedor().getId()) == null) {
            VendedorMobileVO vendedor = new VendedorMobileVO();
            vendedor.setId(dados.vendedores.get(0).getId());
            cliente.setVendedor(vendedor);
        }
        if (cliente.getVendaCondicoesPagamento() == null) {
            VendaCondicoesPagamentoVO condicao = new VendaCondicoesPagamentoVO();
            condicao.setId(dados.condicoesPagamento.get(0).getId());
            cliente.setVendaCondicoesPagamento(condicao);
        }
        cliente.setClienteEmAtrazo("N");
        dados.clientes.add(cliente);
        return cliente;
    }

    private ClienteMobileVO novoClienteSefaz(ClienteMobileVO cliente) {
        String documento = digitos(cliente.getCpfCnpj());
        for (ClienteMobileVO cadastro : dados.cadastroSefaz) {
            if (documento.equals(cadastro.getCpfCnpj())) {
                return cadastro;
            }
        }
        ClienteMobileVO resposta = new ClienteMobileVO();
        resposta.setErrorResponse(documento.equals("") ? "Informe o CNPJ para a consulta."
                : "CNPJ " + documento + " não localizado na SEFAZ.");
        return resposta;
    }

    private List<MobileVO> mobiles() {
        List<MobileVO> mobiles = new ArrayList<MobileVO>();
        for (VendedorMobileVO vendedor : dados.vendedores) {
            if (vendedor.getMobile() != null) {
                mobiles.add(vendedor.getMobile());
            }
        }
        return mobiles;
    }

    private MobileVO mobile(Integer id) {
        for (MobileVO mobile : mobiles()) {
            if (mobile.getId().equals(id)) {
                return mobile;
            }
        }
        return null;
    }

    private VendedorMobileVO vendedor(Integer id) {
        for (VendedorMobileVO vendedor : dados.vendedores) {
            if (vendedor.getId().equals(id)) {
                return vendedor;
            }
        }
        return null;
    }

    private ClienteMobileVO cliente(Integer id) {
        for (ClienteMobileVO cliente : dados.clientes) {
            if (cliente.getId().equals(id)) {
                return cliente;
            }
        }
        return null;
    }

    private ProdutoVO produto(Integer id) {
        for (ProdutoVO produto : dados.produtos) {
            if (produto.getId().equals(id)) {
                return produto;
            }
        }
        return null;
    }

    private VendaCondicoesPagamentoVO condicao(Integer id) {
        for (VendaCondicoesPagamentoVO condicao : dados.condicoesPagamento) {
            if (condicao.getId().equals(id)) {
                return condicao;
            }
        }
        return null;
    }

    private ManifestoCabecalhoMobileVO manifesto(Integer id) {
        for (ManifestoCabecalhoMobileVO manifesto : dados.manifestos) {
            if (manifesto.getId().equals(id)) {
                return manifesto;
            }
        }
        return null;
    }

    private static ManifestoDetalheMobileVO linhaManifesto(ManifestoCabecalhoMobileVO manifesto, Integer idProduto) {
        for (ManifestoDetalheMobileVO linha : manifesto.getListManifestoDetalheMobile()) {
            if (linha.getProduto().getId().equals(idProduto)) {
                return linha;
            }
        }
        return null;
    }

    private NfeCabecalhoMobileVO nota(String protocoloMobile) {
        for (NfeCabecalhoMobileVO nota : dados.notas) {
            if (nota.getProtocoloMobile().equals(protocoloMobile)) {
                return nota;
            }
        }
        return null;
    }

    private int proximoNumeroNota(String serie) {
        int numero = 0;
        for (ConsultaVendasVO nota : dados.notasEmitidas) {
            if (serie.equals(nota.getSerie())) {
                numero = Math.max(numero, Integer.parseInt(nota.getNumero()));
            }
        }
        for (NfeCabecalhoMobileVO nota : dados.notas) {
            if (serie.equals(nota.getSerie())) {
                numero = Math.max(numero, Integer.parseInt(nota.getNumero()));
            }
        }
        return numero + 1;
    }

    /**
     * NF-e access key: cUF, AAMM, issuer CNPJ, model 55, série, number, emission type 1, numeric
     * code (from the order's protocol) and the mod-11 check digit.
     */
    private static String chaveAcesso(EmpresaMobileVO empresa, Date emissao, String serie, String numero, String protocoloMobile) {
        String chave = String.valueOf(empresa.getMunicipioIbge() / 100000) + new SimpleDateFormat("yyMM").format(emissao)
                + empresa.getCnpj() + "55" + zeros(serie, 3) + zeros(numero, 9) + "1"
                + String.format("%08d", Math.abs((long) protocoloMobile.hashCode()) % 100000000L);
        int resto = somaPesos(chave) % 11;
        return chave + (resto < 2 ? 0 : 11 - resto);
    }

    /** One boleto per instalment of a condition with geraParcela "S"; the last one takes the cents left. */
    private List<BoletoMobileVO> boletos(NfeCabecalhoMobileVO nota, ClienteMobileVO cliente, VendaCondicoesPagamentoVO condicao) {
        List<BoletoMobileVO> boletos = new ArrayList<BoletoMobileVO>();
        if (condicao == null || !"S".equals(condicao.getGeraParcela())) {
            return boletos;
        }
        List<Integer> prazos = dados.prazosCondicao.get(condicao.getId());
        int sequencia = 0;
        for (NfeCabecalhoMobileVO outra : dados.notas) {
            sequencia += outra.getListBoletoMobile().size();
        }
        BigDecimal parcela = nota.getValorTotal().divide(new BigDecimal(prazos.size()), 2, RoundingMode.DOWN);
        BoletoMobileVO cobranca = dados.cobranca;
        for (int i = 0; i < prazos.size(); i++) {
            // The boletos are only computed in this server's memory and nothing is registered with
            // the bank, so their nosso número, bar code and line are known nowhere else.
            BoletoMobileVO boleto = gson.fromJson(gson.toJson(cobranca), BoletoMobileVO.class);
            boleto.setId(sequencia + i + 1);
            boleto.setNumeroDocumento(nota.getNumero() + "/" + (i + 1));
            boleto.setDataVencimento(new Date(nota.getDataEmissao().getTime() + prazos.get(i) * 86400000L));
            boleto.setDataProcessamento(nota.getDataEmissao());
            boleto.setValor(i < prazos.size() - 1 ? parcela
                    : nota.getValorTotal().subtract(parcela.multiply(new BigDecimal(prazos.size() - 1))));
            boleto.setPagadorNome(cliente.getNome());
            boleto.setPagadorCpfCnpj(cliente.getCpfCnpj());
            boleto.setPagadorEndereco1(cliente.getLogradouro() + ", " + cliente.getNumero()
                    + (cliente.getComplemento() == null || cliente.getComplemento().equals("") ? "" : " " + cliente.getComplemento()));
            boleto.setPagadorEndereco2(cliente.getBairro() + " - " + cliente.getCidade() + "/" + cliente.getUf() + " - CEP " + cliente.getCep());
            // Sicredi nosso número: year, byte 2, sequence and its mod-11 digit over
            // cooperativa + posto + beneficiário + the eight digits.
            String nossoNumero = new SimpleDateFormat("yy").format(nota.getDataEmissao()) + "2" + String.format("%05d", sequencia + i + 1);
            int digito = 11 - somaPesos(zeros(cobranca.getAgencia(), 4) + zeros(cobranca.getPostoAgencia(), 2)
                    + zeros(cobranca.getConta(), 5) + nossoNumero) % 11;
            boleto.setNossoNumero(nossoNumero + (digito > 9 ? 0 : digito));
            boleto.setCodigoBarras(codigoBarras(boleto));
            boleto.setLinhaDigitavel(linhaDigitavel(boleto.getCodigoBarras()));
            boletos.add(boleto);
        }
        return boletos;
    }

    /**
     * FEBRABAN bar code (44 digits) of a Sicredi boleto: bank 748, currency, general mod-11 digit,
     * due-date factor, value in cents and the 25-digit free field (charging type 1, wallet 1,
     * nosso número, cooperativa, posto, beneficiário, "1" for a set value, "0", mod-11 digit).
     */
    private static String codigoBarras(BoletoMobileVO boleto) {
        String livre = "11" + boleto.getNossoNumero() + zeros(boleto.getAgencia(), 4) + zeros(boleto.getPostoAgencia(), 2)
                + zeros(boleto.getConta(), 5) + (boleto.getValor().signum() > 0 ? "1" : "0") + "0";
        int resto = somaPesos(livre) % 11;
        livre = livre + (resto <= 1 ? 0 : 11 - resto);
        long dias = ChronoUnit.DAYS.between(LocalDate.of(1997, 10, 7), dia(boleto.getDataVencimento()));
        // The factor restarts at 1000 after 9999 (22/02/2025).
        long fator = dias > 9999 ? (dias - 1000) % 9000 + 1000 : dias;
        String semDigito = "748" + boleto.getMoeda() + String.format("%04d", fator)
                + String.format("%010d", boleto.getValor().movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue()) + livre;
        int digito = 11 - somaPesos(semDigito) % 11;
        return semDigito.substring(0, 4) + (digito == 0 || digito > 9 ? 1 : digito) + semDigito.substring(4);
    }

    /** The 47-digit line: three fields with mod-10 digits, the general digit, factor and value. */
    private static String linhaDigitavel(String codigo) {
        String campo1 = codigo.substring(0, 4) + codigo.substring(19, 24);
        String campo2 = codigo.substring(24, 34);
        String campo3 = codigo.substring(34, 44);
        return campo1 + modulo10(campo1) + campo2 + modulo10(campo2) + campo3 + modulo10(campo3)
                + codigo.substring(4, 5) + codigo.substring(5, 19);
    }

    /** Sum of the digits weighted 2 to 9 from the right, restarting at 2 (modulo 11 rules). */
    private static int somaPesos(String digitos) {
        int soma = 0;
        int peso = 2;
        for (int i = digitos.length() - 1; i >= 0; i--) {
            soma += (digitos.charAt(i) - '0') * peso;
            peso = peso == 9 ? 2 : peso + 1;
        }
        return soma;
    }

    private static int modulo10(String digitos) {
        int soma = 0;
        int peso = 2;
        for (int i = digitos.length() - 1; i >= 0; i--) {
            int produto = (digitos.charAt(i) - '0') * peso;
            soma += produto > 9 ? produto - 9 : produto;
            peso = peso == 2 ? 1 : 2;
        }
        return (10 - soma % 10) % 10;
    }

    private static String zeros(String valor, int tamanho) {
        return String.format("%" + tamanho + "s", valor).replace(' ', '0');
    }

    private static String digitos(String texto) {
        return texto == null ? "" : texto.replaceAll("\\D", "");
    }

    private static BigDecimal zeroSeNulo(BigDecimal valor) {
        return valor == null ? BigDecimal.ZERO : valor;
    }

    private static LocalDate dia(Date data) {
        return data.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }
}
