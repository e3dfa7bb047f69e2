package dialogs;

public class DialogBuilderHelper {

    /**
     * Implemented by what a built dialog's items report to. It declares no members.
     */
    public interface DialogItemCallback {
    }
}
