/*
 * Widget kind for a parameter, chosen from its GUI-Component attribute.
 */
package tv.telvaza.headend.tools.nms.snmp;

public enum GUIType
{
	LinearGauge,
	RadialGauge,
	Text;
}
