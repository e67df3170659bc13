/*
 * Resolves the streaming states when the class loads. Each base code, such as 1602, has variants
 * ",1" and ",2" whose names pair them with VLC and ffmpeg. Codes.isStatusOk accepts every code
 * whose string starts with streaming's "1600", so only streamingVlc and streamingFfmpeg count as
 * ok along with it.
 */
package tv.telvaza.headend.status_codes;

import tv.telvaza.tools.error.Code;

public class StreamingCodes {
    /**
     * The field order does not matter: each field is a separate lookup, and a key that is absent
     * for a variant does not affect its base code.
     */
    public final static Code streamingVlc = Codes.getStringByCode("1600,1"),
            streamingFfmpeg = Codes.getStringByCode("1600,2"),
            streaming = Codes.getStringByCode("1600"),
    manuallyStopped = Codes.getStringByCode("1601"),
    notAccessible = Codes.getStringByCode("1602"),
    notAccessibleVlc = Codes.getStringByCode("1602,1"),
    notAccessibleFmmpeg = Codes.getStringByCode("1602,2"),
    notAvailableVlc = Codes.getStringByCode("1603,1"),
    notAvailableFfmpeg = Codes.getStringByCode("1603,2"),
    notAvailable = Codes.getStringByCode("1603"),
    destinationNotAvailbelVlc = Codes.getStringByCode("1604,1"),
    destinationNotAvailbelFfmpeg = Codes.getStringByCode("1604,2"),
    destinationNotAvailbel = Codes.getStringByCode("1604"),
    sourceAuthVlc = Codes.getStringByCode("1605,1"),
    sourceAuthFfmpeg = Codes.getStringByCode("1605,2"),
    sourceAuthError = Codes.getStringByCode("1605"),
    destAuthVlc = Codes.getStringByCode("1606,1"),
    destAuthFfmpeg = Codes.getStringByCode("1606,2"),
    destAuthError = Codes.getStringByCode("1606"),
    resCpu = Codes.getStringByCode("1607"),
    resRam = Codes.getStringByCode("1608"),
    notStarted = Codes.getStringByCode("1609"),
    buffering = Codes.getStringByCode("1610"),
    disabled = Codes.getStringByCode("1611");


}
