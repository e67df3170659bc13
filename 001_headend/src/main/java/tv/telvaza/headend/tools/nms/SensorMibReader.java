/*
 * Keeps a static map from trap OID to trap name, filled from MIB model files when the class loads
 * and by any later addMibFile call. getTrapName looks an OID up and gives null when none is known.
 */
package tv.telvaza.headend.tools.nms;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.headend.tools.nms.snmp.Folder;
import tv.telvaza.headend.tools.nms.snmp.MIB;
import tv.telvaza.headend.tools.nms.snmp.MibManager;
import tv.telvaza.headend.tools.nms.snmp.Parameter;

/**
 * this class is responsible of reading the mib file and giving the
 * name of traps by their oid
 */
public class SensorMibReader
{


	/**
	 * Keys are parameter OIDs and values are their names, and a later file overwrites an OID
	 * already present.
	 */
	protected final static HashMap<String, String> nameToOidMap = new HashMap<>();

	static
	{
		SensorMibReader.addMibFile("mibs/general_nms_model.xml");
	}

	public static String getTrapName(String oid)
	{
		return nameToOidMap.get(oid);
	}

	public static boolean addMibFile(String... files)
	{
		try
		{
			for (String file : files)
			{
				MIB mib = MibManager.Generate(file);
				List<Folder> folders = mib.getFolders();
				for (Folder folder : folders)
				{
					// Folder names are dotted paths, so a folder counts when "trap" appears
					// anywhere in its path, ignoring case, as in Sys.Traps.
					if (folder.getName().toLowerCase().contains("trap"))
					{
						List<Parameter> parameters = folder.getParameters();
						for (Parameter parameter : parameters)
							nameToOidMap.put(parameter.getOid(), parameter.getName());
					}
				}
			}
			// Only the three parse exceptions are caught, and files read before a failing one keep
			// their entries in the map.
			return true;
		} catch (ParserConfigurationException | SAXException | IOException ex)
		{
			Logger.n("Could not load MIB files:\n" + Arrays.toString(files) + "\n" + ex, true);
			return false;
		}
	}
}
