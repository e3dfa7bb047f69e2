// Stand-in for an ads SDK internal (not served by any registry): a result holder.
package app.tasks2;

public class g_2 {
    public Object a;
}
