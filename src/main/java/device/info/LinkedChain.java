/*
 * Singly linked node whose append recurses to the tail, so each append costs the chain length, and
 * returns the node it was called on for chaining.
 */
package device.info;

public final class LinkedChain<Node> {
    public final Node value;

    public LinkedChain<Node> next;

    public LinkedChain(Node value) {
        this.value = value;
    }

    public LinkedChain<Node> append(Node n) {
        if (next != null) {
            next.append(n);
        } else {
            next = new LinkedChain<>(n);
        }
        return this;
    }
}
