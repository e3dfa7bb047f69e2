// Stand-in for an ads SDK internal (not served by any registry): an event emitter.
package m4;

public interface uw {
    void v(Object event);
}
