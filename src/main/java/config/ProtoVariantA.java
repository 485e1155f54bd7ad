/*
 * Adds nothing to ProtoBase, so construction runs ProtoBase's constructor.
 */
package config;

public final class ProtoVariantA extends ProtoBase {
}
