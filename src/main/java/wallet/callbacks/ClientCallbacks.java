/*
 * Implementation of ClientCallbackInterface that adds only a no-argument constructor.
 */
package wallet.callbacks;

import client.ClientCallbackInterface;

public final class ClientCallbacks implements ClientCallbackInterface {
    public ClientCallbacks() {
    }
}
