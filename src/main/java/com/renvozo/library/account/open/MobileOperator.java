package com.renvozo.library.account.open;

/** The three mainland operators whose one-click login the account screens offer. */
public enum MobileOperator {
    CMCC("CMCC"), CUCC("CUCC"), CTCC("CTCC");

    private final String operatorName;

    MobileOperator(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getOperatorName() {
        return operatorName;
    }
}
