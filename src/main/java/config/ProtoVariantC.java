/*
 * Declares nothing of its own, so construction runs ProtoBase's constructor.
 */
package config;

public final class ProtoVariantC extends ProtoBase {
}
