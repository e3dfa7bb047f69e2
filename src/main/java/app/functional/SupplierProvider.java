/*
 * Lets an object hand out its ValueSupplier through a single getter.
 */
package app.functional;

import app.streams.ValueSupplier;

public interface SupplierProvider<T> {
    ValueSupplier<T> getSupplier();
}
