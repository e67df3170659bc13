/*
 * Builds a MIB from an XML model file. extractAllParameters walks the element tree recursively and
 * appends every Scalar and Trap element to one flat Parameter list, in document order. Generate
 * then groups that list into folders by each parameter's dotted name path and wraps the folders
 * with the root's name and OID.
 */
package tv.telvaza.headend.tools.nms.snmp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import tv.telvaza.tools.stream.ClassLoaderStreamHandler;

public class MibManager
{


	public static MIB Generate(String modelPath) throws ParserConfigurationException, SAXException, IOException
	{
		InputStream nmsFile = new ClassLoaderStreamHandler().open(modelPath);

		MIB MIBobj = new MIB();
		List<Parameter> parameters = new ArrayList<>();
		// Only a path ending in .xml is parsed, and for any other path the MIB from the
		// no-argument constructor is returned.
		if (modelPath.endsWith(".xml"))
		{
			DocumentBuilderFactory documentBuildFactory = DocumentBuilderFactory.newInstance();
			// no external entities or DTDs are resolved while parsing the model
			documentBuildFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentBuildFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentBuildFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentBuildFactory.setExpandEntityReferences(false);
			DocumentBuilder doccumentBuilder = documentBuildFactory.newDocumentBuilder();

			Document xmlDoc = doccumentBuilder.parse(nmsFile);

			// The document's first child is taken as the model root. Its element name becomes the
			// MIB name and its OID attribute the MIB OID.
			Node doc = xmlDoc.getChildNodes().item(0);
			String mibName = doc.getNodeName();

			NamedNodeMap mibAttribs = doc.getAttributes();
			String mibOid = mibAttribs.getNamedItem("OID").getNodeValue();

			// Name starts as null and type as the root's name. So parameters directly under the
			// root get a nameOID beginning with null. and never count as table members.
			extractAllParameters(doc.getChildNodes(), null, mibOid, mibName, parameters);

			List<String> folderNameList = new ArrayList<>();
			List<String> folderOIDList = new ArrayList<>();
			List<SensorUsage> folderTypeList = new ArrayList<>();
			// A folder is keyed by the nameOID without its last segment, and the first occurrence
			// wins. Sys.Power.Voltage and Sys.Power.Current both give Sys.Power, which is added
			// once with the type and OID of the first parameter.
			for (int i = 0; i < parameters.size(); i++)
				if (!folderNameList.contains(parameters.get(i).getNameOID()
						.substring(0, parameters.get(i).getNameOID().lastIndexOf("."))))
				{
					folderNameList.add(parameters.get(i).getNameOID()
							.substring(0, parameters.get(i).getNameOID().lastIndexOf(".")));
					folderTypeList.add(parameters.get(i).getParentType());
					if (parameters.get(i).getParentType() == SensorUsage.Normal)
						folderOIDList.add(parameters.get(i).getOid()
								.substring(0, parameters.get(i).getOid().lastIndexOf(".")));
					else
					{
						String tmp = parameters.get(i).getOid()
								.substring(0, parameters.get(i).getOid().lastIndexOf("."));
						folderOIDList.add(tmp.substring(0, tmp.lastIndexOf(".")));
					}
				}

			List<Folder> folders = new ArrayList<>();
			for (int i = 0; i < folderNameList.size(); i++)
			{
				String folderName = folderNameList.get(i);
				String folderOID = folderOIDList.get(i);
				SensorUsage folderType = folderTypeList.get(i);
				List<Parameter> params = new ArrayList<>();
				// Matching by the folder name plus a dot lets a folder also take the parameters of
				// nested folders: if Sys is a folder, it collects Sys.Power.Voltage too.
				for (int j = 0; j < parameters.size(); j++)
					if (parameters.get(j).getNameOID().startsWith(folderNameList.get(i) + "."))
						params.add(parameters.get(j));
				Folder folder = new Folder(folderName, folderOID, folderType, params);
				folders.add(folder);
			}
			MIBobj = new MIB(mibName, mibOid, folders);
		}
		else if (modelPath.endsWith(".mib"))
		{

		}
		return MIBobj;
	}

	/**
	 * Name is the dotted path of the enclosing Folder and Table names, and type is the tag of the
	 * direct parent. Nodes other than the four handled tags, such as text, are skipped.
	 */
	public static void extractAllParameters(NodeList nodes, String Name, String parentOid, String type, List<Parameter> parameters)
	{
		for (int i = 0; i < nodes.getLength(); i++)
		{
			Node node = nodes.item(i);
			NamedNodeMap attributes = node.getAttributes();
			switch (node.getNodeName())
			{
				case "Folder":
					// Folder and Table extend the path by their Name, for example from Sys to
					// Sys.Power, and pass their own tag down as type.
					extractAllParameters(node.getChildNodes(), (Name != null ? Name + "." : "") + attributes.getNamedItem("Name").getNodeValue(), attributes.getNamedItem("OID").getNodeValue(), "Folder", parameters);
					break;
				case "Table":
					extractAllParameters(node.getChildNodes(), (Name != null ? Name + "." : "") + attributes.getNamedItem("Name").getNodeValue(), attributes.getNamedItem("OID").getNodeValue(), "Table", parameters);
					break;
				case "Trap":
				case "Scalar":
					// Every attribute read below must exist on a Scalar or Trap element, since
					// getNamedItem gives null for a missing one and getNodeValue then throws
					// NullPointerException.
					String name = attributes.getNamedItem("Name").getNodeValue();
					String oid = attributes.getNamedItem("OID").getNodeValue();
					String nameOID = Name + "." + attributes.getNamedItem("Name").getNodeValue();
					GUIType guiItem;
					// Type1, Type2 and Type3 are the recognised GUI-Component values. Any other
					// value falls back to Text, just as unknown Type and DataType values fall back
					// below.
					switch (attributes.getNamedItem("GUI-Component").getNodeValue())
					{
						case "Type1":
							guiItem = GUIType.LinearGauge;
							break;
						case "Type2":
							guiItem = GUIType.RadialGauge;
							break;
						case "Type3":
						default:
							guiItem = GUIType.Text;
							break;
					}
					String faCaption = attributes.getNamedItem("CaptionPr").getNodeValue();
					String enCaption = attributes.getNamedItem("CaptionEn").getNodeValue();
					Access access;
					switch (attributes.getNamedItem("Type").getNodeValue())
					{
						case "Scalar (R/W)":
							access = Access.RW;
							break;
						case "Trap":
							access = Access.Trap;
							break;
						case "Scalar (R)":
						default:
							access = Access.R;
							break;
					}
					SensorDataType dataType;
					switch (attributes.getNamedItem("DataType").getNodeValue())
					{
						case "integer":
							dataType = SensorDataType.INT;
							break;
						case "enum":
							dataType = SensorDataType.ENUM;
							break;
						case "bool":
							dataType = SensorDataType.BOOL;
							break;
						case "string":
						default:
							dataType = SensorDataType.STRING;
							break;
					}
					String faDescription = attributes.getNamedItem("DescriptionFA").getNodeValue();
					String enDescription = attributes.getNamedItem("Description").getNodeValue();

					String enumText = attributes.getNamedItem("Enum").getNodeValue();
					// Seven-space runs and CRLF breaks are stripped so a wrapped attribute value
					// joins back into one line.
					enumText = enumText.replace("       ", "");
					enumText = enumText.replace("\r\n", "");
					String enumIndex = "";
					String enumNames = "";
					// With more than one entry, each entry is read as name (index): low (1),high
					// (2) gives enumIndex 1,2 and enumNames low,high. A single entry leaves both
					// strings empty.
					String[] elements = enumText.split(",");
					if (elements.length > 1)
					{
						for (String element : elements)
						{
							String[] values = element.split(" ");
							enumIndex += values[1].substring(1, values[1].length() - 1) + ",";
							enumNames += values[0] + ",";
						}
						if (enumIndex.charAt(enumIndex.length() - 1) == ',')
							enumIndex = enumIndex.substring(0, enumIndex.length() - 1);
						if (enumNames.charAt(enumNames.length() - 1) == ',')
							enumNames = enumNames.substring(0, enumNames.length() - 1);
					}
					String unit = attributes.getNamedItem("Unit").getNodeValue();

					SensorUsage parentType = "Table".equals(type) ? SensorUsage.Table : SensorUsage.Normal;
					parameters.add(new Parameter(name, oid, nameOID, access, dataType, enumIndex, enumNames, enCaption, faCaption, unit, guiItem, enDescription, faDescription, parentType));
					break;
			}
		}
	}
}
