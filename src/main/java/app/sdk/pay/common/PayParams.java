/*
 * Mutable record of one payment, passed from the pay manager to a channel and back to the finish
 * listener. Some accessors hold other fields than their names: the description pair holds the
 * order id, the channel pair the pay id, the status pair the total price, and getAmount returns
 * the result code.
 */
package app.sdk.pay.common;

public class PayParams {
    private String orderId;
    private int payId;
    private int payType;
    private int price;
    private String productCode;
    private String extraInfo;
    private String returnUrl;
    /**
     * Starts at -1, which the finish listener reports as fail until a channel or the manager sets
     * another code.
     */
    private int resultCode = -1;
    private String resultMessage = "";

    public String getOrderId() {
        return orderId;
    }

    public String getDescription() {
        return orderId;
    }

    public void setDescription(String orderId) {
        this.orderId = orderId;
    }

    public int getChannel() {
        return payId;
    }

    public void setChannel(int payId) {
        this.payId = payId;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getStatus() {
        return price;
    }

    public void setStatus(int price) {
        this.price = price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }

    public int getAmount() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }

    @Override
    public String toString() {
        // extraInfo, returnUrl and resultMessage are left out of this text.
        return "PayParams{orderId=" + orderId + ", payId=" + payId + ", payType=" + payType + ", price=" + price
                + ", productCode=" + productCode + ", resultCode=" + resultCode + "}";
    }
}
