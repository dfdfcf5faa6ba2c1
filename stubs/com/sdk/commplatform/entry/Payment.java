// Stand-in for the channel payment SDK (com.sdk.commplatform): a payment order.
package com.sdk.commplatform.entry;

/** The order passed to Commplatform.uniPayExt. */
public class Payment {
    String tradeNo;
    String productId;
    String subject;
    double amount;
    String desc;
    String currency;
    String note;
    String thirdAppId;
    String thirdAppName;
    String thirdAppPkgname;
    String notifyURL;

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setThirdAppId(String thirdAppId) {
        this.thirdAppId = thirdAppId;
    }

    public void setThirdAppName(String thirdAppName) {
        this.thirdAppName = thirdAppName;
    }

    public void setThirdAppPkgname(String thirdAppPkgname) {
        this.thirdAppPkgname = thirdAppPkgname;
    }

    public void setNotifyURL(String notifyURL) {
        this.notifyURL = notifyURL;
    }
}
