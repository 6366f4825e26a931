package com.renvozo.library.account.bean;

import java.io.Serializable;

/**
 * Base of the account beans that Gson fills from the account server's answers; they travel in
 * intents and bundles, hence Serializable.
 */
public class MeltaZaBaseBean implements Serializable {
}
