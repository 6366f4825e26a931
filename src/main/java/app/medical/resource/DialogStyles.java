package app.medical.resource;

/** The themes of the medical dialogs, from the app's R. */
public final class DialogStyles {
    public static final int MedicalUpdateDialog = com.renvozo.yyym.R.style.MedicalUpdateDialog;

    private DialogStyles() {
    }
}
