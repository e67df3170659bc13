package tv.telvaza.headend.tools.nms;

/**
 * the class that presents the alarms that must send from other programs of this system
 * to nms interface
 */
public class Trap
{
	protected String description;
	protected String oid;
	/**
	 * Stays critical unless setSeverity is called.
	 */
	protected TrapSeverity severity = TrapSeverity.critical;

	protected String index;


	/**
	 * The description is an empty string.
	 */
	public Trap(String oid, String index)
	{
		this(oid, index, "");
	}

	public Trap(String oid, String index, String desctiption)
	{
		this.index = index;
		this.oid = oid;
		this.description = desctiption;
	}

	public void setSeverity(TrapSeverity severity)
	{this.severity = severity;}

	public String getDescription()
	{
		return description;
	}

	public String getOid()
	{
		return oid;
	}

	public TrapSeverity getSeverity()
	{
		return severity;
	}

	public String getIndex()
	{
		return index;
	}

}
