package app.medical.resource;

/** The layouts of the medical dialogs, from the app's R. */
public final class DialogLayouts {
    public static final int medical_common_dialog_alert = com.renvozo.yyym.R.layout.medical_common_dialog_alert;

    private DialogLayouts() {
    }
}
