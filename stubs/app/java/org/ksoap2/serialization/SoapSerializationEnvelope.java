// Stand-in for ksoap2's SoapSerializationEnvelope (see org.ksoap2.SoapEnvelope).
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** The text of the first child of the response element, as HttpTransportSE read it. */
    public Object getResponse() {
        return bodyIn;
    }

    public String toXml() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><v:Envelope xmlns:v=\"" + ENV + "\"><v:Header/><v:Body>"
                + ((SoapObject) bodyOut).toXml() + "</v:Body></v:Envelope>";
    }
}
