/*
 * Root of a parsed MIB model: the root element name, its OID and the folders built from its
 * parameters.
 */
package tv.telvaza.headend.tools.nms.snmp;

import java.util.List;

public class MIB
{
	private String name;
	private String oid;
	private List<Folder> folders;

	public MIB()
	{
	}

	public MIB(String name, String oid, List<Folder> folders)
	{
		this.name = name;
		this.oid = oid;
		this.folders = folders;
	}

	public MIB(MIB mib)
	{
		// Shares the source's folder list rather than copying it.
		this(mib.name, mib.oid, mib.folders);
	}

	public String getName()
	{
		return name;
	}

	public String getOid()
	{
		return oid;
	}

	public List<Folder> getFolders()
	{
		return folders;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("MIB Structure").append("\n");
		sb.append(" - Name: ").append(name).append("\n");
		sb.append(" - OID: ").append(oid).append("\n");
		sb.append(" - Folders: ").append("\n");
		// folders must be set, because it is walked to print each folder's block.
		for (Folder folder : folders)
			sb.append(folder.toString()).append("\n");
		return sb.toString();
	}
}
