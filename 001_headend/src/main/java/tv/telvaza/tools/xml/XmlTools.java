/*
 * Converts between XML and JAXB-bound objects; each call builds a new JAXBContext for the class it
 * handles.
 */
package tv.telvaza.tools.xml;

import java.io.File;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * reads and writes JAXB annotated objects as XML
 */
public class XmlTools {

    /**
     * Returns the unmarshalled root object, which the caller must cast.
     */
    public static Object xmlStringToObject(Class<?> type, String xml) throws JAXBException {
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml));
    }

    public static Object xmlFileToObject(Class<?> type, String path) throws JAXBException {
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new File(path));
    }

    public static void objectToXmlFile(Object object, File file) throws JAXBException {
        // The context comes from the object's runtime class, and the output is indented.
        Marshaller marshaller = JAXBContext.newInstance(object.getClass()).createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        marshaller.marshal(object, file);
    }
}
