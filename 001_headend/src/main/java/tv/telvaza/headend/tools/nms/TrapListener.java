/*
 * Callback through which AbstractNmsInterface.informTrap forwards each trap.
 */
package tv.telvaza.headend.tools.nms;

public interface TrapListener
{
	void informTrap(Trap trap);
}
