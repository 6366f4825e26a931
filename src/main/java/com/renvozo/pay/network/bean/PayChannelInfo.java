/*
 * Order summary with an amount, a subject and a list of payment strings. It is Serializable, so it
 * can be placed in a Bundle or Intent extra. The amount is kept as text, not as a number.
 */
package com.renvozo.pay.network.bean;

import java.io.Serializable;
import java.util.List;

public class PayChannelInfo implements Serializable {
    public String amount;
    public String subject;
    public List<String> payment;

    public PayChannelInfo() {
    }

    public String getAmount() {
        return amount;
    }

    public List<String> getPayment() {
        return payment;
    }

    public String getSubject() {
        return subject;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayment(List<String> payment) {
        this.payment = payment;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }
}
