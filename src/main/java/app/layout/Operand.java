package app.layout;

/**
 * What a formula parse node (TextNode) and an evaluated value (TextCursor) both answer: the token
 * type code and the operand class (32 reference, 64 value, 96 array).
 */
public interface Operand {

	byte getTypeCode();

	int rank();
}
