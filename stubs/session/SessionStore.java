// Stand-in for a Firebase in-app-messaging internal (not served by any registry): the message being shown.
package session;

public class SessionStore {
}
