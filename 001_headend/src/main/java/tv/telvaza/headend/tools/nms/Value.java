/*
 * Carries a sensor value with its status, as both a Code object and its string form. Each
 * constructor that takes a status fills the other form from the one it is given.
 */
package tv.telvaza.headend.tools.nms;

import tv.telvaza.headend.status_codes.Codes;
import tv.telvaza.headend.status_codes.OperationCodes;
import tv.telvaza.headend.tools.logging.Logger;
import tv.telvaza.tools.error.Code;

/**
 * the class that returns and passes the values between sensor NMS and other classes of this system
 */
public class Value
{
	protected String statusCode;
	protected boolean statusOk;
	protected Object value;
	protected Code code;

	public Code getCode()
	{
		return code;
	}

	public String getStatusCode()
	{
		return statusCode;
	}

	public boolean isStatusOk()
	{
		return statusOk;
	}

	public Object getValue()
	{
		return value;
	}

	public Value() { }

	public Value(Object value)
	{
		this(value, OperationCodes.success);
	}

	public Value(Object value, Code code)
	{
		this.code = code;
		this.value = value;
		// statusOk depends only on the value being non-null, so new Value(null,
		// OperationCodes.success) is not ok.
		this.statusOk = value != null;
		if (code != null)
			this.statusCode = code.getCode();
	}

	public Value(Object value, String statusCode)
	{
		this.statusCode = statusCode;
		this.value = value;
		this.statusOk = value != null;
		try
		{
			// If the lookup throws, code stays null and the status string is only logged.
			this.code = Codes.getStringByCode(statusCode);
		} catch (Exception e)
		{
			Logger.n("Status code not implemented yet: " + statusCode);
		}
	}
}
