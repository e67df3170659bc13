/*
 * Wraps an NMS reply with a status. Any non-null value forces the ok code, even if the caller
 * passed another code. Otherwise the given code is kept, or the failed-request code is used when
 * that is null.
 */
package tv.telvaza.headend.cctv_core.nms;

import tv.telvaza.headend.cctv_core.receiver.CctvManager;
import tv.telvaza.headend.cctv_core.receiver.StreamingStatusCodes;

public class Value extends tv.telvaza.headend.tools.nms.Value{
    public Value(String statusCode, Object value) {
        if(value != null)
            statusCode = StreamingStatusCodes.youAreOk;
        if (statusCode != null)
            this.statusCode = statusCode;
        else
            this.statusCode = StreamingStatusCodes.nmsReqFailed;
        this.value = value;
        this.statusOk = CctvManager.isStatusOk(this.statusCode);
    }
}
