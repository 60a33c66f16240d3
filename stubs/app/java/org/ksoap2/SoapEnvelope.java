// Stand-in for the ksoap2 SOAP client (no version of ksoap2 is served): a small SOAP 1.1 client
// with only the members RequisicaoWebService calls. See also serialization/ and transport/.
package org.ksoap2;

public class SoapEnvelope {

    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    protected final int version;
    protected Object bodyOut;
    protected Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    public Object getOutputSoapObject() {
        return bodyOut;
    }

    public void setResponse(Object response) {
        bodyIn = response;
    }
}
