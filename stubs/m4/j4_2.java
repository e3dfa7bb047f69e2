// Stand-in for an ads SDK internal (not served by any registry): a to-string helper: class name, then the held values in braces.
package m4;

public class j4_2 {
    private final String className;
    private final nk head = new nk(null);
    public Object d = head;

    public j4_2(String className, n0_2 marker) {
        this.className = className;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(className).append('{');
        String separator = "";
        for (nk node = (nk) head.o; node != null; node = (nk) node.o) {
            text.append(separator).append(node.n);
            separator = ", ";
        }
        return text.append('}').toString();
    }
}
