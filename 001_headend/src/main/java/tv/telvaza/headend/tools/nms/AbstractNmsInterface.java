package tv.telvaza.headend.tools.nms;

import java.lang.reflect.InvocationTargetException;

import tv.telvaza.headend.status_codes.NmsCodes;
import tv.telvaza.headend.status_codes.exceptions.NmsValueRangeViolationException;

/**
 * Holds a single trap listener shared by the whole process.
 */
public abstract class AbstractNmsInterface
{
	private static TrapListener listener;

	/**
	 * add this trap listener to your sensor so when ever it generate a trap, send to you
	 */
	public static void setTrapListener(TrapListener listener)
	{
		// Replaces any earlier listener; passing null stops forwarding.
		AbstractNmsInterface.listener = listener;
	}

	/**
	 * generate the information of trap into the
	 * trap listeners
	 *
	 * @param trap the trap object for sending the information to below listener
	 * @see #setTrapListener(TrapListener)
	 */
	public static void informTrap(Trap trap)
	{
		// Traps raised while no listener is set are dropped.
		if (listener != null)
			listener.informTrap(trap);
	}

	/**
	 * convert the exception thrown while invoking a value accessor into a value carrying the matching NmsCodes
	 *
	 * @param exx the exception that yo get from reflecting the invoke
	 * @return an empty value holding the status code given to other parts of NE part
	 */
	public static Value getNmeExceptionStatus(Exception exx)
	{
		// The returned Value always has a null value, so isStatusOk is false.
		if (exx instanceof IllegalAccessException)
			return new Value(null, NmsCodes.oidNotFound);

		// NullPointerException or IndexOutOfBoundsException maps to indexOutOfBound, and
		// ClassCastException to dataTypeError.
		if (exx instanceof InvocationTargetException)
		{
			Throwable cause = exx.getCause();
			try
			{
                // Rethrowing the cause lets the catch clauses pick the code; a null or other cause
                // falls through to oidNotFound.
                if (null != cause)
                    throw cause;
            } catch (NullPointerException | IndexOutOfBoundsException e)
			{
				return new Value(null, NmsCodes.indexOutOfBound);
			} catch (ClassCastException e)
			{
				return new Value(null, NmsCodes.dataTypeError);
			} catch (NmsValueRangeViolationException ex)
			{
				return new Value(null, NmsCodes.dataRestrictionViolation);
			}catch (Throwable throwable) {}
		}

		return new Value(null, NmsCodes.oidNotFound);

	}
}
