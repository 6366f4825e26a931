/*
 * Empty marker interface for user types, with no methods to implement.
 */
package com.renvozo.rensarix.im.data.imEntity;

public abstract interface IUser {}
