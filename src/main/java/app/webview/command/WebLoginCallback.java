package app.webview.command;

/** Handed to the host with a login that a page asks for; the host keeps it for the login's result. */
public class WebLoginCallback {
}
