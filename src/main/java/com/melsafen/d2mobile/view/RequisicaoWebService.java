/*
 * Wraps a SOAP 1.1 web service reached through ksoap2, where every payload is JSON text written
 * and read by Gson. Each public method builds a request named after one operation, sometimes adds
 * a single string property "item" holding a serialized object, resolves the endpoint with getUrl
 * and makes the call with a SOAP action built from nameSpace plus the operation name. The text of
 * the response is parsed back into one value object or a typed list. Import methods use
 * getUrl(..., true), while methods that send data or ask for fiscal notes use getUrl(..., false).
 * Exceptions caught inside each try block are printed, logged under TAG and rethrown unchanged.
 */
package com.melsafen.d2mobile.view;

import android.util.Log;

import com.melsafen.d2mobile.vo.AvisosMobileVO;
import com.melsafen.d2mobile.vo.ClienteMobileVO;
import com.melsafen.d2mobile.vo.ConfiguracaoMobileVO;
import com.melsafen.d2mobile.vo.ConsultaVendasVO;
import com.melsafen.d2mobile.vo.EmpresaMobileVO;
import com.melsafen.d2mobile.vo.LancamentoReceberMobileVO;
import com.melsafen.d2mobile.vo.ManifestoCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.MobileVO;
import com.melsafen.d2mobile.vo.NfeCabecalhoMobileVO;
import com.melsafen.d2mobile.vo.PreVendaCabMobileVO;
import com.melsafen.d2mobile.vo.ProdutoVO;
import com.melsafen.d2mobile.vo.TabelaPrecoVO;
import com.melsafen.d2mobile.vo.VendaCondicoesPagamentoVO;
import com.melsafen.d2mobile.vo.VendedorMobileVO;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class RequisicaoWebService {

    /**
     * Used both as the namespace of every request SoapObject and as the prefix of its SOAP action.
     * No separator is added, so the action for importaAviso is the namespace text directly
     * followed by "importaAviso".
     */
    private String nameSpace = "http://webservice.mobile.example";
    private static final String TAG = "RequisicaoWebService";

    /**
     * A new Gson is built on every call. Its day/month/four-digit-year pattern applies both when
     * dates in request objects are written and when dates in responses are read, so dates must
     * travel in that text form in both directions.
     */
    private Gson getGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("dd/MM/yyyy");
        return builder.create();
    }

    /**
     * Unlike most import methods, the whole exchange sits inside the try block, including getUrl
     * and the serialization of the configuration, so failures there are logged too. It returns the
     * parsed list, which is empty when the service answers with an empty JSON array.
     */
    public List<AvisosMobileVO> importaAviso(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<AvisosMobileVO> result = new ArrayList<AvisosMobileVO>();
        try {
            SoapObject request = new SoapObject(nameSpace, "importaAviso");
            // The configuration travels as one JSON string in the property "item", and the same
            // object also supplies the endpoint below.
            request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            String urlWebServices = getUrl(configuracaoMobileVO, true);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
            androidHttpTransport.call(nameSpace + "importaAviso", envelope);
            // getResponse yields the single result element, and its toString text is what Gson
            // parses, so the reply has to be JSON text. A null response makes toString throw, and
            // the catch below logs and rethrows that exception.
            Object resposta = envelope.getResponse();
            // The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
            // builds AvisosMobileVO instances rather than generic maps.
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<AvisosMobileVO>>() {
            }.getType());
            // Failure is signalled by a non-null errorResponse on the first element only, and
            // isEmpty guards the index on an empty answer. The Exception thrown here is caught by
            // the catch below, so it is logged once and then rethrown with the server's message as
            // its text.
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            // Rethrowing the original object keeps its type, so a caller can still tell a
            // SocketTimeoutException apart from a service-reported error.
            throw ex;
        }
        return result;
    }

    /**
     * No "item" property is added, so the request carries no parameters and the configuration only
     * chooses the server. getUrl and the envelope setup run before the try, so a failure there
     * propagates without being logged.
     */
    public List<VendedorMobileVO> importaVendedor(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<VendedorMobileVO> result = new ArrayList<VendedorMobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaVendedor");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaVendedor", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<VendedorMobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null)
                throw new Exception(result.get(0).getErrorResponse());
            else return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Same parameterless exchange as importaVendedor, parsing the reply as a list of MobileVO with
     * the same first-element error rule.
     */
    public List<MobileVO> importaMobile(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<MobileVO> result = new ArrayList<MobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaMobile");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaMobile", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<MobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null)
                throw new Exception(result.get(0).getErrorResponse());
            else
                return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Same parameterless exchange as importaVendedor, parsing a list of EmpresaMobileVO.
     */
    public List<EmpresaMobileVO> importaEmpresa(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<EmpresaMobileVO> result = new ArrayList<EmpresaMobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaEmpresa");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaEmpresa", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<EmpresaMobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null)
                throw new Exception(result.get(0).getErrorResponse());
            else
                return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends the configuration as "item" like importaAviso. Serialization and getUrl happen before
     * the try, so failures there are not logged here.
     */
    public List<ClienteMobileVO> importaCliente(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<ClienteMobileVO> result = new ArrayList<ClienteMobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaCliente");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaCliente", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<ClienteMobileVO>>() {
            }.getType());
            // Unlike the other imports, an empty errorResponse is not treated as an error here. A
            // first element whose errorResponse is "" is returned as data, whereas elsewhere it
            // would throw an Exception with an empty message.
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null && !result.get(0).getErrorResponse().equals(""))
                throw new Exception(result.get(0).getErrorResponse());
            else
                return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    public List<LancamentoReceberMobileVO> importaLancamentoReceber(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<LancamentoReceberMobileVO> result = new ArrayList<LancamentoReceberMobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaLancamentoReceber");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        // Passes a 60000 ms (one minute) timeout to this transport, while every other method here
        // uses the ksoap2 default.
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices, 60000);
        try {
            androidHttpTransport.call(nameSpace + "importaLancamentoReceber", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<LancamentoReceberMobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            } else {
                return result;
            }
        } catch (SocketTimeoutException sockExc) {
            sockExc.printStackTrace();
            Log.e(TAG, "ERRO " + sockExc.getMessage());
            throw sockExc;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Same request shape as importaCliente for product records. Here the return sits inside the
     * try, after the first-element error check.
     */
    public List<ProdutoVO> importaProduto(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<ProdutoVO> result = new ArrayList<ProdutoVO>();
        SoapObject request = new SoapObject(nameSpace, "importaProduto");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaProduto", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<ProdutoVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Imports price tables with the configuration as payload. The list is returned after the try
     * only when no exception was raised.
     */
    public List<TabelaPrecoVO> importaTabelaPreco(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<TabelaPrecoVO> result = new ArrayList<TabelaPrecoVO>();
        SoapObject request = new SoapObject(nameSpace, "importaTabelaPreco");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaTabelaPreco", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<TabelaPrecoVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Imports manifest headers with the configuration as payload and the first-element error rule.
     */
    public List<ManifestoCabecalhoMobileVO> importaManifesto(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<ManifestoCabecalhoMobileVO> result = new ArrayList<>();
        SoapObject request = new SoapObject(nameSpace, "importaManifesto");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaManifesto", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<ManifestoCabecalhoMobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null)
                throw new Exception(result.get(0).getErrorResponse());
            else
                return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
    }

    /**
     * Sends the manifest itself as "item", not the configuration, which only supplies the server
     * address. The single returned object is not checked for errorResponse, so the caller must
     * inspect it.
     */
    public ManifestoCabecalhoMobileVO fecharManifesto(ConfiguracaoMobileVO configuracaoMobileVO, ManifestoCabecalhoMobileVO manifesto) throws Exception {
        ManifestoCabecalhoMobileVO result;
        SoapObject request = new SoapObject(nameSpace, "fecharManifesto");
        request.addProperty("item", getGson().toJson(manifesto, ManifestoCabecalhoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // false selects the main web service even when an import server is configured.
        String urlWebServices = getUrl(configuracaoMobileVO, false);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "fecharManifesto", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), ManifestoCabecalhoMobileVO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Parameterless like importaVendedor: the configuration is used only to pick the import
     * server.
     */
    public List<VendaCondicoesPagamentoVO> importaCondicoesPgto(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<VendaCondicoesPagamentoVO> result = new ArrayList<VendaCondicoesPagamentoVO>();
        SoapObject request = new SoapObject(nameSpace, "importaCondicoesPgto");
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaCondicoesPgto", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<VendaCondicoesPagamentoVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * The whole list goes out as one JSON array string, and the reply is parsed as a list of the
     * same type. The reply is returned without any errorResponse check. Everything sits inside the
     * try, so getUrl failures are logged too.
     */
    public List<PreVendaCabMobileVO> exportaRede(List<PreVendaCabMobileVO> listPreVendaCabMobileVO, ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<PreVendaCabMobileVO> result = new ArrayList<PreVendaCabMobileVO>();
        try {
            SoapObject request = new SoapObject(nameSpace, "exportaRede");
            request.addProperty("item", getGson().toJson(listPreVendaCabMobileVO, new TypeToken<ArrayList<PreVendaCabMobileVO>>() {
            }.getType()));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            String urlWebServices = getUrl(configuracaoMobileVO, false);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
            androidHttpTransport.call(nameSpace + "exportaRede", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<PreVendaCabMobileVO>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Posts one client to novoClienteSefaz on the main server and returns the client parsed from
     * the reply. The preallocated empty object is replaced on success and is never returned on
     * failure, because the catch rethrows.
     */
    public ClienteMobileVO novoClienteSefaz(ClienteMobileVO cliente, ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        ClienteMobileVO result = new ClienteMobileVO();
        try {
            SoapObject request = new SoapObject(nameSpace, "novoClienteSefaz");
            request.addProperty("item", getGson().toJson(cliente, ClienteMobileVO.class));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            String urlWebServices = getUrl(configuracaoMobileVO, false);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
            androidHttpTransport.call(nameSpace + "novoClienteSefaz", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), ClienteMobileVO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Same exchange as novoClienteSefaz, sent to the novoCliente operation.
     */
    public ClienteMobileVO novoCliente(ClienteMobileVO cliente, ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        ClienteMobileVO result = new ClienteMobileVO();
        try {
            SoapObject request = new SoapObject(nameSpace, "novoCliente");
            request.addProperty("item", getGson().toJson(cliente, ClienteMobileVO.class));
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            String urlWebServices = getUrl(configuracaoMobileVO, false);
            final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
            androidHttpTransport.call(nameSpace + "novoCliente", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), ClienteMobileVO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Sends one pre-sale header to geraNotaFiscal on the main server and returns the parsed note
     * header as it is, without the errorResponse check the imports apply.
     */
    public NfeCabecalhoMobileVO geraNotaFiscal(PreVendaCabMobileVO preVendaCabMobileVO, ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        NfeCabecalhoMobileVO result;
        SoapObject request = new SoapObject(nameSpace, "geraNotaFiscal");
        request.addProperty("item", getGson().toJson(preVendaCabMobileVO, PreVendaCabMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, false);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "geraNotaFiscal", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), NfeCabecalhoMobileVO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Same shape as geraNotaFiscal, calling consultaNotaFiscal with the same pre-sale payload.
     */
    public NfeCabecalhoMobileVO consultaNotaFiscal(PreVendaCabMobileVO preVendaCabMobileVO, ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        NfeCabecalhoMobileVO result;
        SoapObject request = new SoapObject(nameSpace, "consultaNotaFiscal");
        request.addProperty("item", getGson().toJson(preVendaCabMobileVO, PreVendaCabMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, false);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "consultaNotaFiscal", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), NfeCabecalhoMobileVO.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Imports pre-sale records with the configuration as payload, using the list and first-element
     * error rule.
     */
    public List<PreVendaCabMobileVO> importaPedido(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<PreVendaCabMobileVO> result = new ArrayList<PreVendaCabMobileVO>();
        SoapObject request = new SoapObject(nameSpace, "importaPedido");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaPedido", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<PreVendaCabMobileVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    /**
     * Imports sales records in the same way as importaPedido, parsing them as ConsultaVendasVO.
     */
    public List<ConsultaVendasVO> importaVendas(ConfiguracaoMobileVO configuracaoMobileVO) throws Exception {
        List<ConsultaVendasVO> result = new ArrayList<ConsultaVendasVO>();
        SoapObject request = new SoapObject(nameSpace, "importaVendas");
        request.addProperty("item", getGson().toJson(configuracaoMobileVO, ConfiguracaoMobileVO.class));
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        String urlWebServices = getUrl(configuracaoMobileVO, true);
        final HttpTransportSE androidHttpTransport = new HttpTransportSE(urlWebServices);
        try {
            androidHttpTransport.call(nameSpace + "importaVendas", envelope);
            Object resposta = envelope.getResponse();
            result = getGson().fromJson(resposta.toString(), new TypeToken<ArrayList<ConsultaVendasVO>>() {
            }.getType());
            if (!result.isEmpty() && result.get(0).getErrorResponse() != null) {
                throw new Exception(result.get(0).getErrorResponse());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e(TAG, "ERRO " + ex.getMessage());
            throw ex;
        }
        return result;
    }

    // Imports use the dedicated import server when configured, falling back to the main one
    private String getUrl(ConfiguracaoMobileVO configuracao, boolean importacao) {
        // Starts empty. The non-import branch appends to it, while the import branch replaces it
        // before appending the path.
        String urlWebServices = "";
        // Both branches end with the same fixed path, so only the base address differs: a base B
        // yields B followed by "/D2MobileWebService/services/ImportaDados?wsdl".
        if (!importacao) {
            urlWebServices += configuracao.getWebService() + "/D2MobileWebService/services/ImportaDados?wsdl";
        } else {
            // The import address counts as set only when it is non-null and not blank after
            // trimming, so a value of only spaces falls back to getWebService. The trim is used
            // only for this test, so a set address is used with any spaces it carries.
            urlWebServices = (configuracao.getWebServiceImp() != null && !configuracao.getWebServiceImp().trim().equals("")) ? "" + configuracao.getWebServiceImp() : "" + configuracao.getWebService();
            urlWebServices += "/D2MobileWebService/services/ImportaDados?wsdl";
        }
        return urlWebServices;
    }

}
