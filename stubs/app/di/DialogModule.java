// Stand-in for a Firebase in-app-messaging internal (not served by any registry): the module the dialog layout configs come from.
package app.di;

public class DialogModule {
}
