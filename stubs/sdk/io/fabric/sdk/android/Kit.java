// Stand-in for Fabric (io.fabric.sdk.android): only the members this app calls.
package io.fabric.sdk.android;

public abstract class Kit {
}
