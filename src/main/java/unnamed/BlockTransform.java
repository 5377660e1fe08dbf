package unnamed;

/** A transform applied in place to the shared cipher state. */
interface BlockTransform {
    /**
     * Works on shared state in place. Implementations may ignore both arrays.
     */
    void transformBlock(byte[] input, byte[] output);
}
