package com.renvozo.libmtsns.framwork.util;

/** A platform configuration (ShareSDK.xml) names a class, field or setter that is not there. */
public class ParseXmlException extends RuntimeException {
    public static final long serialVersionUID = -7325572783098897364L;

    public ParseXmlException(String detailMessage) {
        super(detailMessage);
    }

    public ParseXmlException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ParseXmlException(Throwable throwable) {
        super(throwable);
    }
}
