package app.layout;

/**
 * A call of a worksheet function in a compiled formula (value kind 6): the function's catalog
 * entry, the operand class its result is read in (32 reference, 64 value, 96 array) and the
 * argument nodes. Reading it runs the function on its arguments through the run's function
 * library (MathFunctions); the result is kept until the run drops it (cache, as the operators
 * keep theirs). The callers name the class by its parts: kind or scope is the class, function,
 * ref, mode, context or parent the catalog entry, cursors or operands the arguments.
 */
public final class BuildConfig extends BaseValue {
    public final int kind;
    public final int scope;
    public final FunctionCatalog function;
    public final FunctionCatalog ref;
    public final FunctionCatalog mode;
    public final FunctionCatalog context;
    public final FunctionCatalog parent;
    public final TextCursor[] cursors;
    public final TextCursor[] operands;
    public ComponentBuilder cache;

    public BuildConfig(int kind, FunctionCatalog function, TextCursor[] args) {
        this.kind = kind;
        this.scope = kind;
        this.function = function;
        this.ref = function;
        this.mode = function;
        this.context = function;
        this.parent = function;
        this.cursors = args;
        this.operands = args;
    }

    /** The function's result for the walker's cell, computed again on each call. */
    public TextCursor resolve(ReferenceWalker walker) {
        return walker.context.functions.call(this, walker);
    }

    /** The function's result for the walker's cell (resolve), as the conditional formats read it. */
    public TextCursor bind(ReferenceWalker walker) {
        return resolve(walker);
    }

    /** Whether an argument still depends on the walker's position (its value must be read again). */
    public boolean matches(ReferenceWalker walker, boolean reset) {
        return matchesOption(walker, reset);
    }

    /** The result as a block of cells (a range the function gives, such as OFFSET's). */
    public Context2 evaluate(ReferenceWalker walker, boolean lookAhead) {
        return resolve(walker).scan(walker, lookAhead);
    }

    @Override
    public TextCursor advance(ReferenceWalker walker) {
        if (this.cache != null) {
            if (this.cache.parent == null) {
                this.cache.parent = resolve(walker);
            }
            return (TextCursor) this.cache.parent;
        }
        return resolve(walker);
    }

    @Override
    public TextCursor slice(ReferenceWalker walker) {
        return advance(walker).slice(walker);
    }

    @Override
    public Object readValue(ReferenceWalker walker) {
        return advance(walker).readValue(walker);
    }

    @Override
    public boolean isDone() {
        return false;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public boolean matchRange(int start, int length, ReferenceWalker walker, boolean leading) {
        boolean matched = false;
        for (TextCursor arg : this.cursors) {
            if (arg != null && arg.matchRange(start, length, walker, false)) {
                matched = true;
            }
        }
        if (matched && this.cache != null) {
            this.cache.parent = null;
        }
        return matched;
    }

    @Override
    public boolean matchesOption(ReferenceWalker walker, boolean alt) {
        for (TextCursor arg : this.cursors) {
            if (arg != null && arg.matchesOption(walker, alt)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isValid(ReferenceWalker walker) {
        for (TextCursor arg : this.cursors) {
            if (arg != null && !arg.isValid(walker)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void setStrict(boolean value) {
        if (this.cache == null) {
            this.cache = new ComponentBuilder();
        }
        if (value) {
            for (TextCursor arg : this.cursors) {
                if (arg != null) {
                    arg.setStrict(true);
                }
            }
        }
    }

    @Override
    public void flush() {
        if (this.cache != null) {
            this.cache.clear();
        }
        for (TextCursor arg : this.cursors) {
            if (arg != null) {
                arg.flush();
            }
        }
    }

    @Override
    public ComponentBuilder getSettings() {
        return this.cache;
    }

    @Override
    public TextCursor copy() {
        TextCursor[] args = new TextCursor[this.cursors.length];
        for (int i = 0; i < args.length; i++) {
            args[i] = this.cursors[i] == null ? null : this.cursors[i].copy();
        }
        BuildConfig call = new BuildConfig(this.kind, this.function, args);
        if (this.cache != null) {
            call.cache = this.cache.copy();
        }
        return call;
    }

    @Override
    public void appendTo(StringBuilder builder, FormulaDecompiler decompiler) {
        builder.append(this.function.name).append('(');
        for (int i = 0; i < this.cursors.length; i++) {
            if (i > 0) {
                builder.append(',');
            }
            if (this.cursors[i] != null) {
                this.cursors[i].appendTo(builder, decompiler);
            }
        }
        builder.append(')');
    }

    @Override
    public Object snapshot() {
        return null;
    }

    /** The function token's code: 0x22 with the operand class bits, as FunctionNode writes it. */
    @Override
    public byte getTypeCode() {
        return (byte) (this.kind | 2);
    }

    @Override
    public int countHits() {
        return 6;
    }

    @Override
    public int rank() {
        return this.kind;
    }
}
