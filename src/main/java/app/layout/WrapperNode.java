package app.layout;

/**
 * Abstract base class for wrapper nodes in the formula expression tree.
 * 公式表达式树中包装节点的抽象基类。
 *
 * <p>A wrapper node holds exactly one child operand (stored in {@link #operand})
 * and delegates most of {@link TextCursor}'s interface methods to the child,
 * so that subclasses only override the behaviour specific to them.
 * 包装节点恰好持有一个子操作数（存储在 {@link #operand} 中），
 * 大多数 {@link TextCursor} 接口方法都委托给该子操作数。
 *
 * @see TextCursor
 * @see UnaryFuncNode
 * @see PassthroughNode
 */
public abstract class WrapperNode extends AbstractExpression {

    /** The single child operand. 单个子操作数。 */
    public TextCursor operand;

    /**
     * Scans the operand; when the scan is not applicable or yields an empty result,
     * the operand is unmarked and a deferred node wrapping this node is returned.
     * 扫描操作数；不适用或结果为空时返回包装此节点的延迟节点。
     */
    @Override
    public Context2 scan(ReferenceWalker visitor, boolean strict) {
        if (visitor.inverted || operand.rank() == 96) {
            Context2 result = operand.scan(visitor, false);
            if (!result.isEmpty()) {
                return new CachedView(result, new ScanOrigin(visitor, this, visitor.row, visitor.column), visitor);
            }
        }
        operand.setMarked(false);
        return new FixedTypeNode(this);
    }

    /**
     * Creates a copy of this node with a copied operand.
     * 创建此节点的副本，操作数同样被复制。
     */
    @Override
    public final TextCursor copy() {
        WrapperNode n = copyNode();
        n.operand = this.operand.copy();
        return n;
    }

    @Override
    public final int advanceBy(int shift, ReferenceWalker visitor) {
        return operand.advanceBy(shift, visitor);
    }

    /**
     * Factory method to create a new, empty instance of the same node type.
     * 创建同类型新节点的工厂方法。
     */
    public abstract WrapperNode copyNode();

    @Override
    public final int findIndex(ReferenceWalker visitor, boolean strict) {
        return operand.findIndex(visitor, strict);
    }

    /**
     * Delegates to the operand; returns {@code this} when the operand reports no change,
     * otherwise a new node of the same type wrapping the result.
     * 委托给操作数；未变化时返回 {@code this}，否则返回包装结果的同类型新节点。
     */
    @Override
    public TextCursor withMapping(int[] keepAddrs, ReferenceWalker visitor, boolean checkTotals) {
        TextCursor inner = operand.withMapping(keepAddrs, visitor, checkTotals);

        if (keepAddrs[0] == 1 && keepAddrs[1] == 1) {
            return this;
        }

        WrapperNode n = copyNode();
        n.operand = inner;
        return n;
    }

    @Override
    public final boolean contains(ReferenceWalker visitor) {
        return operand.contains(visitor);
    }

    @Override
    public final int lengthOf(ReferenceWalker visitor) {
        return operand.lengthOf(visitor) == 96 ? 96 : 64;
    }

    @Override
    public final boolean hasNext(ReferenceWalker visitor) {
        return operand.hasNext(visitor);
    }

    @Override
    public final boolean matchesOption(ReferenceWalker visitor, boolean anyMatch) {
        return operand.matchesOption(visitor, anyMatch);
    }

    @Override
    public final boolean matchRange(int ok, int stateOut, ReferenceWalker visitor, boolean ref) {
        return operand.matchRange(ok, stateOut, visitor, ref);
    }

    /**
     * Appends this node's operator symbol, then the operand's formula text.
     * 先附加此节点的运算符符号，再附加操作数的公式文本。
     */
    @Override
    public void appendTo(StringBuilder buffer, FormulaDecompiler ctx) {
        this.appendTo(buffer);
        operand.appendTo(buffer, ctx);
    }

    /**
     * Always {@code true} for a wrapper node.
     * 对于包装节点始终为 {@code true}。
     */
    @Override
    public final boolean isLiteral() { return true; }

    @Override
    public final boolean isBoundary(ReferenceWalker visitor) {
        return operand.isBoundary(visitor);
    }

    @Override
    public final boolean isValid(ReferenceWalker visitor) {
        return operand.isValid(visitor);
    }

    /**
     * Returns {@code true} if the other node is a wrapper with the same operator
     * and an equal operand.
     * 如果对方是运算符相同且操作数相等的包装节点则返回 {@code true}。
     */
    @Override
    public final boolean sameAs(TextCursor xlink) {
        if (xlink.countHits() != 4)
            return false;

        if (((AbstractExpression) xlink).getTypeCode() != this.getTypeCode())
            return false;

        WrapperNode leaf = (WrapperNode) xlink;
        return operand.sameAs(leaf.operand);
    }

    @Override
    public final int rank() {
        if (operand.rank() == 96)
            return 96;
        return 64;
    }

    @Override
    public final TextCursor merge(TextCursor other) {
        // 如果类型一样，不需要转换。
        if (sameAs(other)) {
            return this;
        }
        return operand.merge(other);
    }

    @Override
    public TextCursor splitAt(ReferenceWalker visitor, int[] advBuild) {
        TextCursor inner = operand.splitAt(visitor, advBuild);
        if (advBuild[0] == 1)
            return this;
        WrapperNode n = copyNode();
        n.operand = inner;
        return n;
    }

    @Override
    public final void close() {
        operand.close();
    }

    /**
     * Flushes the operand if present.
     * 如果操作数存在则对其执行 flush。
     */
    @Override
    public final void flush() {
        if (operand != null)
            operand.flush();
    }

    @Override
    public TextCursor joinWith(ReferenceWalker visitor, int[] advBuild) {
        TextCursor inner = operand.joinWith(visitor, advBuild);
        if (advBuild[0] == 1)
            return this;
        WrapperNode n = copyNode();
        n.operand = inner;
        return n;
    }

    /**
     * Wrapper that applies a numeric function to the operand's value.
     * 对操作数的值应用数值函数的包装节点。
     */
    public abstract static class UnaryFuncNode extends WrapperNode {
        @Override
        public final TextCursor advance(ReferenceWalker visitor) {
            TextCursor inner = operand.slice(visitor);
            if (inner.countHits() == 0)
                return inner;
            if (inner == EmptyNode.INSTANCE)
                return NumberValue.ZERO;
            NumberValue numberValue = inner.getEntry(7, visitor);

            if (numberValue != null) {
                return new NumberValue(applyOp(numberValue.value));
            } else {
                return ErrorValue.VALUE;
            }
        }
        public abstract double applyOp(double d);
    }

    public static final class UnaryPlusNode extends PassthroughNode {

        public UnaryPlusNode() {
            super();
        }

        @Override
        public final void appendTo(StringBuilder buffer, FormulaDecompiler ctx) {
            buffer.append("+");
            operand.appendTo(buffer, ctx);
        }

        public UnaryPlusNode(int i) {
        }

        @Override
        public final Context2 scan(ReferenceWalker visitor, boolean strict) {
            return operand.scan(visitor, strict);
        }

        @Override
        public final WrapperNode copyNode() {
            return new UnaryPlusNode();
        }

        @Override
        public final byte getTypeCode() {
            return 18;
        }

        @Override
        public final void appendTo(StringBuilder buffer) {
            buffer.append("+");
        }
    }

    public static final class UnaryMinusNode extends UnaryFuncNode {
        public UnaryMinusNode() {
        }
        public UnaryMinusNode(int i) {
        }
        @Override
        public final WrapperNode copyNode() {
            return new UnaryMinusNode();
        }
        @Override
        public final double applyOp(double d1) {
            return -d1;
        }
        @Override
        public final byte getTypeCode() {
            return 19;
        }
        @Override
        public final void appendTo(StringBuilder buffer) {
            buffer.append("-");
        }
    }

    public static final class ParenthesesNode extends PassthroughNode {
        public ParenthesesNode() {
        }
        public ParenthesesNode(int i) {
        }
        @Override
        public final void appendTo(StringBuilder buffer, FormulaDecompiler ctx) {

            buffer.append('(');
            operand.appendTo(buffer, ctx);
            buffer.append(')');
        }
        @Override
        public final Context2 scan(ReferenceWalker visitor, boolean ignoreRefs) {
            return operand.scan(visitor, ignoreRefs);
        }
        @Override
        public final WrapperNode copyNode() {
            return new ParenthesesNode();
        }
        @Override
        public final byte getTypeCode() {
            return 21;
        }
        @Override
        public final void appendTo(StringBuilder buffer) {
            buffer.append("()");
        }
    }

    public static final class PercentNode extends UnaryFuncNode {
        public PercentNode() {
        }
        public PercentNode(int i) {
        }
        @Override
        public final WrapperNode copyNode() {
            return new PercentNode();
        }
        @Override
        public final double applyOp(double d1) {
            return d1/100;
        }
        @Override
        public final byte getTypeCode() {
            return 20;
        }
        @Override
        public final void appendTo(StringBuilder buffer) {
            buffer.append("%");
        }
    }

    /**
     * Transparent pass-through node: delegates operations to the operand and
     * returns the operand's result instead of re-wrapping it. Used for + and ().
     * <p>
     * 透传包装节点：将操作委托给操作数，直接返回操作数的结果而不重新包装。
     * 用于 + 和 () 节点。
     */
    public abstract static class PassthroughNode extends WrapperNode {

        @Override
        public final TextCursor advance(ReferenceWalker visitor) {
            return operand.advance(visitor);
        }

        @Override
        public final TextCursor splitAt(ReferenceWalker visitor, int[] advBuild) {
            TextCursor inner = operand.splitAt(visitor, advBuild);
            if (advBuild[0] == 1)
                return this;

            return inner;
        }

        @Override
        public final TextCursor joinWith(ReferenceWalker visitor, int[] advBuild) {
            TextCursor inner = operand.joinWith(visitor, advBuild);
            if (advBuild[0] == 1)
                return this;

            return inner;
        }

        @Override
        public final TextCursor withMapping(int[] keepAddrs, ReferenceWalker visitor, boolean checkTotals) {
            TextCursor inner = operand.withMapping(keepAddrs, visitor, checkTotals);
            if (keepAddrs[0] == 1 && keepAddrs[1] == 1) {
                return this;
            }
            return inner;
        }

        @Override
        public final boolean isReady() { return operand.isReady(); }
    }
}
