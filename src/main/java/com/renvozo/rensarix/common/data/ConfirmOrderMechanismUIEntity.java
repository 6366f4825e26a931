/*
 * Wraps one ConfirmOrderMechanismEntity in data, which stays null until setData is called.
 */
package com.renvozo.rensarix.common.data;

public final class ConfirmOrderMechanismUIEntity {

    public ConfirmOrderMechanismEntity data;

    public final ConfirmOrderMechanismEntity getData() {
        return data;
    }

    public final void setData(ConfirmOrderMechanismEntity confirmOrderMechanismEntity) {
        data = confirmOrderMechanismEntity;
    }
}
