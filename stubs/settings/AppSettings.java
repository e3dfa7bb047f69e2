// Stand-in for a Firebase in-app-messaging internal (not served by any registry): the in-app-messaging settings.
package settings;

public class AppSettings {
}
