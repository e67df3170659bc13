/*
 * Value type of a parameter, mapped from its DataType attribute.
 */
package tv.telvaza.headend.tools.nms.snmp;

public enum SensorDataType
{
	INT,
	STRING,
	ENUM,
	BOOL;
}
