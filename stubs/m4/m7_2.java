// Stand-in for an ads SDK internal (not served by any registry): a remote data listener.
package m4;

import android.os.RemoteException;

public interface m7_2 {
    void c4(Object data) throws RemoteException;
}
