/* Stand-in for the prism alert dialog: the platform alert dialog that the prism builder makes, shown and dismissed through it. */
package us.zoom.prism.dialog;

public class AlertDialog {
    private final android.app.AlertDialog dialog;

    AlertDialog(android.app.AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
