// Stand-in for a Play Billing Library internal (not served by any registry): a purchase callback type.
package app.tasks2;

public interface e_2 {
}
