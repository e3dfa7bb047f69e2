// Stand-in for an ads SDK internal (not served by any registry): a player listener.
package m4;

public interface zk extends yk {
    void j(String event, String message);
}
