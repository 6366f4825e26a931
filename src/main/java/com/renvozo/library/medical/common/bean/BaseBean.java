package com.renvozo.library.medical.common.bean;

import java.io.Serializable;

/**
 * Common base of the medical module's beans.
 */
public class BaseBean implements Serializable {
}
