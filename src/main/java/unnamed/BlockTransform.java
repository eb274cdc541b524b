package unnamed;

/**
 * One step of a block transform that works on the CipherState its implementation was built with.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
