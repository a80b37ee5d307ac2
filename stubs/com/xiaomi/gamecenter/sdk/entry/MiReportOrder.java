// Stand-in for the Mi game-center SDK's delivery report of an order (vendor SDK, not served here).
package com.xiaomi.gamecenter.sdk.entry;

public class MiReportOrder {
    private String cpOrderId;
    private boolean delivery;
    private String errMsg;

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setDelivery(boolean delivery) {
        this.delivery = delivery;
    }

    public boolean isDelivery() {
        return delivery;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }
}
