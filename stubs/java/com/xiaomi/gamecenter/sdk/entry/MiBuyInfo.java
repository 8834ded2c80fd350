// Stand-in for the billing SDK's purchase order (com.xiaomi.gamecenter.sdk.entry.MiBuyInfo), which
// can't be had: the product and the order number PurchaseWebActivity hands to f.a().a(act, info, act).
package com.xiaomi.gamecenter.sdk.entry;

public class MiBuyInfo {
    private String productCode;
    private String orderId;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCpOrderId(String orderId) {
        this.orderId = orderId;
    }
}
