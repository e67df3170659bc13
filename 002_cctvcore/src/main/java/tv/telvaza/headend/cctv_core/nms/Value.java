package tv.telvaza.headend.cctv_core.nms;

import tv.telvaza.headend.cctv_core.receiver.CctvManager;

public class Value extends tv.telvaza.headend.tools.nms.Value{
    public Value(String statusCode, Object value) {
        if(value != null)
            statusCode = "700";
        if (statusCode != null)
            this.statusCode = statusCode;
        else
            this.statusCode = "701";
        this.value = value;
        this.statusOk = CctvManager.isStatusOk(this.statusCode);
    }
}
