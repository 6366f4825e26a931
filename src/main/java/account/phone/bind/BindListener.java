/*
 * Declares no methods; BindPhonePresenter implements it and onPhoneRegistered takes one as a
 * parameter.
 */
package account.phone.bind;

public interface BindListener {

}
