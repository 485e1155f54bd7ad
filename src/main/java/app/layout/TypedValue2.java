/*
 * Holds a type byte, a name and a state value as plain fields.
 */
package app.layout;

import app.state.BaseState;

public final class TypedValue2 {
    public byte type;
    public String name;
    public BaseState value;

    public TypedValue2() {
    }
}
