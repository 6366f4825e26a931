package com.renvozo.library.account.bean;

/**
 * The answer of a verify-code check; only its meta part is read.
 */
public class MeltaZaSmsVerifyBean extends MeltaZaResponseBaseBean {
}
