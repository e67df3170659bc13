/*
 * Table when a parameter's direct parent element is a Table.
 */
package tv.telvaza.headend.tools.nms.snmp;

public enum SensorUsage
{
	Normal,
	Table;
}
