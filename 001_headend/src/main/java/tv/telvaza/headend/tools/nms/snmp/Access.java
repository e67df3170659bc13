/*
 * Access of a MIB parameter, taken from its Type attribute.
 */
package tv.telvaza.headend.tools.nms.snmp;

public enum Access
{
	R,
	RW,
	Trap;
}
