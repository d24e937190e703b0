/*
 * Marker interface that declares no methods.
 */
package wallet.callbacks;

public interface Callback2 {
}
