/*
 * Holds one Scalar or Trap entry of a MIB model as read by MibManager.extractAllParameters. It
 * records the entry's identity, access, data type, enum values, unit and widget kind, its captions
 * and descriptions in English and Persian, and whether its parent element was a table. Values are
 * set only through the constructors.
 */
package tv.telvaza.headend.tools.nms.snmp;

public class Parameter
{
	private String name;
	private String oid;
	/**
	 * Dotted path of the enclosing Folder and Table names plus the entry's own Name, for example
	 * Sys.Power.Voltage. MibManager groups parameters into folders by this path.
	 */
	private String nameOID;
	private Access access;
	private SensorDataType dataType;
	/**
	 * Comma-joined indexes that pair with enumNames by position, as 1,2 against low,high. Both
	 * stay empty unless the Enum attribute had at least two entries.
	 */
	private String enumIndex;
	private String enumNames;
	/**
	 * Read from the CaptionEn attribute, while faCaption comes from CaptionPr.
	 */
	private String enCaption;
	private String faCaption;
	private String unit;
	private GUIType guiItem;
	/**
	 * Read from Description, while faDescription comes from DescriptionFA.
	 */
	private String enDescription;
	private String faDescription;
	/**
	 * Table when the direct parent element was a Table, which makes MibManager cut two OID
	 * segments instead of one for the folder.
	 */
	private SensorUsage parentType;

	public Parameter()
	{
	}

	public Parameter(String name, String oid, String nameOID, Access access, SensorDataType dataType, String enumIndex, String enumNames,
					 String enCaption, String faCaption, String unit, GUIType guiItem, String enDescription, String faDescription, SensorUsage parentType)
	{
		this.name = name;
		this.oid = oid;
		this.nameOID = nameOID;
		this.access = access;
		this.dataType = dataType;
		this.enumIndex = enumIndex;
		this.enumNames = enumNames;
		this.enCaption = enCaption;
		this.faCaption = faCaption;
		this.unit = unit;
		this.guiItem = guiItem;
		this.enDescription = enDescription;
		this.faDescription = faDescription;
		this.parentType = parentType;
	}

	public Parameter(Parameter parameter)
	{
		// Copies field by field, and all fields are strings or enums, so the copy shares nothing
		// that can change.
		this(parameter.name, parameter.oid, parameter.nameOID, parameter.access, parameter.dataType, parameter.enumIndex, parameter.enumNames, parameter.enCaption, parameter.faCaption, parameter.unit, parameter.guiItem, parameter.enDescription, parameter.faDescription, parameter.parentType);
	}

	public String getName()
	{
		return name;
	}

	public String getOid()
	{
		return oid;
	}

	public String getNameOID()
	{
		return nameOID;
	}

	public Access getAccess()
	{
		return access;
	}

	public SensorDataType getDataType()
	{
		return dataType;
	}

	public String getEnumIndex()
	{
		return enumIndex;
	}

	public String getEnumNames()
	{
		return enumNames;
	}

	public String getEnCaption()
	{
		return enCaption;
	}

	public String getFaCaption()
	{
		return faCaption;
	}

	public String getUnit()
	{
		return unit;
	}

	public GUIType getGuiItem()
	{
		return guiItem;
	}

	public String getEnDescription()
	{
		return enDescription;
	}

	public String getFaDescription()
	{
		return faDescription;
	}

	public SensorUsage getParentType()
	{
		return parentType;
	}

	/**
	 * Prints every field except parentType.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(" \t\t- Name: ").append(name).append("\n");
		sb.append(" \t\t- OID: ").append(oid).append("\n");
		sb.append(" \t\t- Name OID: ").append(nameOID).append("\n");
		sb.append(" \t\t- Access: ").append(access).append("\n");
		sb.append(" \t\t- Data Type: ").append(dataType).append("\n");
		sb.append(" \t\t- Enum Index: ").append(enumIndex).append("\n");
		sb.append(" \t\t- Enum Names: ").append(enumNames).append("\n");
		sb.append(" \t\t- English Caption: ").append(enCaption).append("\n");
		sb.append(" \t\t- Persian Caption: ").append(faCaption).append("\n");
		sb.append(" \t\t- Unit: ").append(unit).append("\n");
		sb.append(" \t\t- GUI Item: ").append(guiItem).append("\n");
		sb.append(" \t\t- English Description: ").append(enDescription).append("\n");
		sb.append(" \t\t- Persian Description: ").append(faDescription).append("\n");
		return sb.toString();
	}
}
