/*
 * Enumerates digest algorithm choices; a single constant is declared.
 */
package app.layout;

public enum DigestAlgorithm
{
    rtl_Digest_AlgorithmMD5,
}
