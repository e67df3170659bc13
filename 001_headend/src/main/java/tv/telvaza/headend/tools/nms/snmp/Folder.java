/*
 * One group of MIB parameters: its dotted name path, its OID, whether it sits in a table, and the
 * parameters under that path.
 */
package tv.telvaza.headend.tools.nms.snmp;

import java.util.List;

public class Folder
{
	private String name;
	private String oid;
	private SensorUsage type;
	private List<Parameter> parameters;

	public Folder()
	{
	}

	public Folder(String name, String oid, SensorUsage type, List<Parameter> parameters)
	{
		this.oid = oid;
		this.name = name;
		this.type = type;
		this.parameters = parameters;
	}

	public Folder(Folder folder)
	{
		// The copy shares the same parameter list rather than a new one.
		this(folder.name, folder.oid, folder.type, folder.parameters);
	}

	public String getName()
	{
		return name;
	}

	public String getOid()
	{
		return oid;
	}

	public SensorUsage getType()
	{
		return type;
	}

	public List<Parameter> getParameters()
	{
		return parameters;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(" \t- Name: ").append(name).append("\n");
		sb.append(" \t- OID: ").append(oid).append("\n");
		sb.append(" \t- Type: ").append(type).append("\n");
		sb.append(" \t- Parameter: ").append("\n");
		// Each parameter prints its own indented block, so parameters must be set before toString
		// is called.
		for (Parameter parameter : parameters)
			sb.append(parameter.toString()).append("\n");
		return sb.toString();
	}
}
