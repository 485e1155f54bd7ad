package app.layout;

/**
 * A built-in function's arguments as its catalog entry gives them: the least and most it takes,
 * the operand class of its result and of each argument (32 reference, 64 value, 96 array). An
 * argument past the listed ones has the class of the last one listed, or, for the functions that
 * take pairs of arguments (COUNTIFS's range and criteria), of its place in the last pair.
 */
public final class ArgumentCounts {
    public final int minArgs;
    public final int maxArgs;
    public final int returnClass;
    public final int[] argClasses;
    public final boolean pairs;

    public ArgumentCounts(int minArgs, int maxArgs, int returnClass, int[] argClasses, boolean pairs) {
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
        this.returnClass = returnClass;
        this.argClasses = argClasses;
        this.pairs = pairs;
    }

    public int minArgs() {
        return this.minArgs;
    }

    public int maxArgs() {
        return this.maxArgs;
    }

    /** The count a fixed-arity call carries (its token holds no count). */
    public int argCount() {
        return this.minArgs;
    }

    public int count() {
        return this.minArgs;
    }

    public boolean isFixedArity() {
        return this.minArgs == this.maxArgs;
    }

    /** The class of the function's result. */
    public int getTypeCode() {
        return this.returnClass;
    }

    /** getTypeCode under the name the call nodes read. */
    public int typeCode() {
        return this.returnClass;
    }

    /** argType under the name the array evaluation reads. */
    public int typeAt(int index) {
        return argType(index);
    }

    public int argType(int index) {
        int[] classes = this.argClasses;
        if (classes.length == 0) {
            return 64;
        }
        if (index < classes.length) {
            return classes[index];
        }
        if (this.pairs && classes.length > 1) {
            return classes[classes.length - 2 + (index - classes.length) % 2];
        }
        return classes[classes.length - 1];
    }
}
