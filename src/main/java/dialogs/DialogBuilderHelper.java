package dialogs;

/**
 * Home of the callback type that app.deleted.DialogHolder implements; nothing else is called on it.
 */
public class DialogBuilderHelper {

    /**
     * Implemented by what a built dialog's items report to. It declares no members.
     */
    public interface DialogItemCallback {
    }
}
