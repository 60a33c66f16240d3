// Stand-in for ksoap2's SoapObject (see org.ksoap2.SoapEnvelope): an operation element with its
// properties, written as SOAP 1.1 XML.
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        // A repeated name replaces the earlier value and keeps its position, whereas ksoap2's
        // SoapObject keeps both as separate properties.
        properties.put(name, value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String toXml() {
        StringBuilder xml = new StringBuilder();
        xml.append("<n0:").append(name).append(" xmlns:n0=\"").append(escape(namespace)).append("\">");
        for (Map.Entry<String, Object> property : properties.entrySet()) {
            xml.append('<').append(property.getKey()).append('>');
            if (property.getValue() != null) {
                xml.append(escape(property.getValue().toString()));
            }
            xml.append("</").append(property.getKey()).append('>');
        }
        return xml.append("</n0:").append(name).append('>').toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
