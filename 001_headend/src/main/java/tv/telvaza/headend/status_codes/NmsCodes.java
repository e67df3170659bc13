/*
 * Resolves the network-management error codes 1500 to 1506 to Code objects when the class loads. A
 * field is null if the shared manager could not be built.
 */
package tv.telvaza.headend.status_codes;

import tv.telvaza.tools.error.Code;

public class NmsCodes {

    public static final Code
            oidNotFound = Codes.getStringByCode("1500"),
            indexOutOfBound = Codes.getStringByCode("1501"),
            unAuthorizedAccess = Codes.getStringByCode("1502"),
            dataRestrictionViolation = Codes.getStringByCode("1503"),
            tableDataSetNotAllowed = Codes.getStringByCode("1504"),
            dataTypeError = Codes.getStringByCode("1505"),
            nmeModuleNotImplementedYet = Codes.getStringByCode("1506");

}
