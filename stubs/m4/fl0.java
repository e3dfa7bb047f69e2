// Stand-in for an ads SDK internal (not served by any registry): a future callback.
package m4;

public interface fl0 {
    void s(Throwable failure);

    void onSuccess(Object value);
}
