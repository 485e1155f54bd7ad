/*
 * Nine error kinds, with ordinals 0 to 8 in declaration order.
 */
package app.layout;

public enum ErrorKind {
	Div,
	Invalid,
	NA,
	Name,
	Null,
	Number,
	Ref,
	Recursive,
	Value;
}
