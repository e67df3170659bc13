/*
 * Resolves the general operation codes when the class loads. success ("200") is the code that
 * Codes.isStatusOk treats as ok.
 */
package tv.telvaza.headend.status_codes;

import tv.telvaza.tools.error.Code;

public class OperationCodes {
    public static final Code
            success = Codes.getStringByCode("200"),
            timeout = Codes.getStringByCode("201"),
            inputDataTypeIsNotValid = Codes.getStringByCode("202,13"),
            inputDataRestrictionsViolated = Codes.getStringByCode("202,14"),
            inputDataNotValid = Codes.getStringByCode("202"),
            previousOperationNotCompleted = Codes.getStringByCode("204");
}
