/*
 * Models function calls in a parsed formula tree, prints them back as text, converts them to
 * TextCursor trees, and writes their byte encoding into a GrowableBuffer. Parsing yields an
 * UnresolvedFunction whose arguments arrive through validateChild. Its normalize resolves the name
 * either to a catalog entry, which forDescriptor maps to a specialised subclass or a
 * DescribedFunction, or to a CallFunction wrapping a computed callee. Encoding runs in two passes
 * over the same nodes. measure only adds byte counts to buf.capacity, and encode writes bytes at
 * buf.capacity and advances it, with argument bytes placed before each function's trailing bytes.
 * Both passes replace each argument with the node its own pass returns, and a null anywhere aborts
 * the whole call with null. During encode, ParseContext.valueType and arrayContext act as shared
 * state: each node changes them for its arguments and restores the caller's values before writing
 * its own token.
 */
package app.layout;

import app.text.StringUtil;
import java.util.HashMap;

import refs.FunctionRef;
import refs.LongRef;
import refs.NameRef;
import refs.UserDefinedRef;
import app.util.ListUtil;

/**
 * Base of every function-call node. Subclasses supply the descriptor, display name, rank and the
 * encode/measure byte layout, while the text and tree output here is shared and final.
 */
public abstract class FunctionNode implements TextNode {

	//~ Instance fields ................................................................................................
	public TextNode[] args;

	//~ Constructors ...................................................................................................
	public FunctionNode(){
		// Leaves args null; UnresolvedFunction builds through this and relies on validateChild to
		// fill args later.
		super();
	}

	public FunctionNode(TextNode[] args){
		this.args = args;
	}

	//~ Static methods .................................................................................................
	// The name the token converter calls forDescriptor by.
	public static FunctionNode create(FunctionCatalog fd, TextNode[] args, ParseContext ctx){
		return forDescriptor(fd, args, ctx);
	}

	public static FunctionNode forDescriptor(FunctionCatalog fd, TextNode[] args, ParseContext ctx){
		// Indices with their own subclass return at once. Any other index, including the seven
		// grouped after them, ends as a DescribedFunction after the switch.
		switch(fd.getIndex()){
			case 4:
			 return new SumFunction(args);
			case 1:
			 return new IfFunction(args);
			case 100:
			 return new ChooseFunction(args);
			case 28:
			 return new LookupFunction(args);
			case 29:
			 return new IndexFunction(args);
			case 86:
			 return new TypeFunction(args);
			case 480:
			 return new IfErrorFunction(args);
			// volatiles
			case 63:
			case 74:
			case 78:
			case 125:
			case 148:
			case 221:
			case 464:
			 // No break or return is needed here: control falls out of the switch to the generic
			 // node, with the context flag already set.
			 ctx.volatileFormula = true;
		}

		return new DescribedFunction(fd, args);
	}

	public static RawFunction fromBytes(byte[] data, int offset, TextNode[] args){
		// The node copies its function bytes verbatim from data starting at offset instead of
		// building them from a catalog entry.
		return new RawFunction(data, offset, args);
	}

	/** fromBytes under the name the token rewriter calls. */
	public static RawFunction fromBuffer(byte[] data, int offset, TextNode[] args){
		return fromBytes(data, offset, args);
	}

	//~ Methods ........................................................................................................
	@Override
	public boolean isOperand(){
		return true;
	}

	/**
	 * Gets the object which can provide info about this function
	 */
	public abstract FunctionCatalog getDescriptor();

	@Override
	public final TextCursor toTree(char[] source, final ParseContext ctx){

		// normalize may swap this node for another or report failure with null; the cast assumes
		// any replacement is still a FunctionNode.
		FunctionNode fn = (FunctionNode) this.normalize(source, ctx);

		if(fn == null){
			return null; // invalid
		}

		// A replacement node produces the tree itself, so resolution happens once before any
		// children are visited.
		if(fn != this){
			return fn.toTree(source, ctx);
		}

		int len = args.length;
		TextCursor[] codes = new TextCursor[len];

		if(len > 0){
			for(int i = 0; i < len; i++){
				// Children are converted left to right into a parallel array, so codes[i] always
				// matches args[i].
				codes[i] = args[i].toTree(source, ctx);
			}
		}

		if(this.getDescriptor() != null){
			// With a catalog entry the tree node reuses it and this node's rank as the value type.
			return new BuildConfig(this.rank(), this.getDescriptor(), codes);
		}

		// function without descriptor: we know the name but not the arguments,
		// so build a function with correct name but no defined arguments

		StringBuilder sb = new StringBuilder();

		// appendSource gives the callee text (a user name, a computed callee, or the fixed
		// RawFunction name), which becomes the name of a synthesised catalog entry with a fixed
		// signature string.
		this.appendSource(source, ctx, sb);

		return new BuildConfig(
			this.rank(), // value type
			new FunctionCatalog(ListUtil.toText(sb),
				SignatureParser.parse("0-255-V-V-V")), codes);
	}

	@Override
	public abstract int rank();

	@Override
	public final boolean isOperator(){
		return false;
	}

	@Override
	public final byte getTypeCode(){
		return -7;
	}

	@Override
	public final void appendTo(StringBuilder sb){
		this.appendName(sb);

		// A null or empty argument list prints as "NAME()".
		if((this.args == null) || (this.args.length < 1)){
			sb.append("()");
			return;
		}

		sb.append('(');

		for(TextNode arg: this.args){
			arg.appendTo(sb);
			sb.append(',');
		}

		// Each argument is followed by a comma, and the last comma is overwritten: arguments a and
		// b give "NAME(a,b," and then "NAME(a,b)".
		sb.setCharAt(sb.length() - 1, ')');
	}

	@Override
	public boolean validateChild(TextNode child, ParseContext ctx){
		// Resolved function nodes refuse further children; only UnresolvedFunction accepts them.
		ctx.errorWrapString("Parsed function cannot attach another child");
		return false;
	}

	/**
	 * Writes function source, if available, otherwise appends just function name
	 */
	@Override
	public final void appendFormula(char[] source, final ParseContext ctx, StringBuilder sb){
		// Unlike appendTo, the callee comes from appendSource and the arguments print through
		// appendFormula, so both use the original source text.
		this.appendSource(source, ctx, sb);

		if((this.args == null) || (this.args.length < 1)){
			sb.append("()");
			return;
		}

		sb.append('(');

		for(TextNode arg: this.args){
			arg.appendFormula(source, ctx, sb);
			sb.append(',');
		}

		sb.setCharAt(sb.length() - 1, ')');
	}

	@Override
	public TextNode normalize(char[] source, ParseContext ctx){
		// Resolved nodes are already in final form; only UnresolvedFunction overrides this to
		// resolve its name.
		return this;
	}

	@Override
	public final String toString(){
		StringBuilder sb = new StringBuilder();
		this.appendTo(sb);
		return ListUtil.toText(sb);
	}

	/**
	 * Appends original source which can be user defined name or whatever.
	 */
	public void appendSource(char[] source, final ParseContext ctx, StringBuilder sb){
		this.appendName(sb);
	}

	public abstract void appendName(StringBuilder sb);

	//~ Inner Classes ..................................................................................................
	public static final class RawFunction extends FunctionNode {
		/**
		 * Source bytes shared with the caller; only size bytes from offset are read.
		 */
		public final byte[] data;
		public final int offset;
		public final int size;

		public RawFunction(byte[] data, int offset, TextNode[] args){
			super(args);
			this.data = data;
			this.offset = offset;
			// The function part of this node is always taken as exactly four bytes.
			this.size = 4;
		}

		//~ Methods ....................................................................................................
		@Override
		public final FunctionCatalog getDescriptor(){
			// undefined
			return null;
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("UNKNOWNFUNCFROMBIN");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// encode arguments first
			int len = this.args.length;

			// Arguments are encoded first so their bytes precede the copied function bytes.
			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].encode(source, ctx, buf);
					if (val==null) return null;
					args[i] = val;
				}
			}

			byte[] dest = (byte[]) buf.values;
			int index = buf.capacity;
			// The copy writes into the existing array at buf.capacity without growing it, so the
			// room must already be there.
			System.arraycopy(this.data, this.offset, dest, index, this.size);
			buf.capacity += size;
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// Counts the same four bytes that encode copies, then adds each argument's own size.
			buf.capacity += this.size;

			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].measure(source, ctx, buf);
					if (val==null) return null;
					args[i] = val;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			// Keeps only the 0x60 bits of the first function byte, so the rank is always 0, 32, 64
			// or 96.
			return data[offset] & 0xFF & 0x60;
		}
	}

	// special handling for functions which are calculated dynamically
	// in such case encoded source is
	// 1. encoded function
	// 2. call function which takes encoded function and arguments

	public static final class CallFunction extends FunctionNode {
		/**
		 * Expression that yields the function to call; it is encoded before the arguments.
		 */
		public TextNode callee;

		public CallFunction(TextNode callee, TextNode[] args){
			super(args);
			this.callee = callee;
		}

		//~ Methods ....................................................................................................
		@Override
		public final FunctionCatalog getDescriptor(){
			// undefined
			return null;
		}

		@Override
		public final void appendSource(char[] source, final ParseContext ctx, StringBuilder sb){
			this.callee.appendFormula(source, ctx, sb);
		}

		@Override
		public final void appendName(StringBuilder sb){
			this.callee.appendTo(sb);
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// Unless the caller's valueType is 96, the callee and arguments are encoded with
			// valueType 32; the caller's value is put back before the trailing bytes.
			int valTp = ctx.valueType;

			if(valTp != 96){
				ctx.valueType = 32;
			}

			// encode callee first
			this.callee = this.callee.encode(source, ctx, buf);

			if(this.callee == null){
				return null;
			}

			// encode arguments

			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].encode(source, ctx, buf);
					if (val==null) return null;
					args[i] = val;
				}
			}

			// finally add function

			ctx.valueType = valTp;

			byte[] bytes = (byte[]) buf.values;
			// Trailing token: a type byte chosen from the caller's valueType, an argument count
			// that includes the callee, and a fixed two-byte id.
			bytes[buf.capacity++] = (byte) ((valTp == 96)? 98: 66);
			bytes[buf.capacity++] = (byte) (this.args.length + 1); // arg count plus function
			bytes[buf.capacity++] = -1; // function id
			bytes[buf.capacity++] = 0; // function id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, ParseContext ctx, GrowableBuffer buf){
			// The callee size is added first and then the four trailing bytes, matching what
			// encode writes.
			this.callee = this.callee.measure(source, ctx, buf);

			if (this.callee ==null) return null;

			buf.capacity += 4;

			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].measure(source, ctx, buf);
					if (val==null) return null;
					args[i] = val;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}

	public static final class TypeFunction extends FunctionNode {
		public TypeFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(86);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("TYPE");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			int valTp = ctx.valueType;

			// Outside valueType 96 the single argument is encoded with valueType 64 and
			// arrayContext forced on, and both are restored afterwards.
			if(valTp != 96){
				ctx.valueType = 64;
				boolean saveA = ctx.arrayContext;
				ctx.arrayContext = true; // array mode here
				TextNode tn = this.args[0].encode(source, ctx, buf);
				if (tn ==null) return null;
				this.args[0] = tn;
				ctx.valueType = valTp;
				ctx.arrayContext = saveA;
				// The type byte is 97 only when the outer arrayContext, arrayFormula and a caller
				// valueType of 64 all hold; otherwise it is 65.
				if(saveA && ctx.arrayFormula && (valTp == 64)){
					((byte[]) buf.values)[buf.capacity++] = 97;
				} else{
					((byte[]) buf.values)[buf.capacity++] = 65;
				}
			} else{
				TextNode tn = this.args[0].encode(source, ctx, buf);
				if (tn ==null){
					return null;
				}
				this.args[0] = tn;
				((byte[]) buf.values)[buf.capacity++] = 97;
			}

			byte[] bytes = (byte[]) buf.values;
			// The two id bytes are the low and high bytes of 86, the same index that getDescriptor
			// looks up.
			bytes[buf.capacity++] = (byte) 86; // id
			bytes[buf.capacity++] = (byte) (86 >> 8); // id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// One type byte plus two id bytes, with no count byte because the arity is fixed.
			buf.capacity += 3; // function and extra attrib
			this.args[0] = this.args[0].measure(source, ctx, buf);
			return this;
		}

		@Override
		public final int rank(){
			return 64;
		}
	}

	public static final class IndexFunction extends FunctionNode {
		public IndexFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(29);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("INDEX");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			int valTp = ctx.valueType;

			// The first argument is normalised before encoding so its rank can be checked: rank 32
			// keeps valueType 32 and anything else uses 96.
			if(valTp != 96){
				TextNode n0 = this.args[0].normalize(source, ctx);
				if (n0==null) return null;
				int ref0 = n0.rank();
				ctx.valueType = (ref0 == 32)? 32: 96;
				TextNode tn = n0.encode(source, ctx, buf);
				if (tn==null) return null;
				this.args[0] = tn;
				// Every argument after the first is encoded with valueType 64.
				ctx.valueType = 64;
				// anything but 1st

				for(int i = 1, len = this.args.length; i < len; i++){
					tn = this.args[i].encode(source, ctx, buf);
					if (tn==null) return null;
					this.args[i] = tn;
				}

				ctx.valueType = valTp;

				// The type byte is 98 under arrayContext plus arrayFormula with a caller valueType
				// of 64; otherwise it is the caller's valueType with bit 2 set, for example 64
				// gives 66.
				if(ctx.arrayContext && ctx.arrayFormula && (valTp == 64)){
					((byte[]) buf.values)[buf.capacity++] = 98;
				} else{
					((byte[]) buf.values)[buf.capacity++] = (byte) (valTp | 2);
				}
			} else{
				for(int i = 0, len = this.args.length; i < len; i++){
					TextNode tn = this.args[i].encode(source, ctx, buf);
					if (tn==null){
						return null;
					}
					this.args[i] = tn;
				}

				((byte[]) buf.values)[buf.capacity++] = 98;
			}

			byte[] bytes = (byte[]) buf.values;
			// Trailer: the argument count, then the low and high bytes of id 29.
			bytes[buf.capacity++] = (byte) this.args.length; // arg count
			bytes[buf.capacity++] = (byte) 29; // id
			bytes[buf.capacity++] = (byte) (29 >> 8); // id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// The four trailing bytes are type, count and two id bytes; the arguments add their
			// own sizes.
			buf.capacity += 4; // function and arg count bytes

			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].measure(source, ctx, buf);
					if (val==null) return null;
					args[i] = val;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}

	public static final class LookupFunction extends FunctionNode {
		public LookupFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(28);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("LOOKUP");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			int valTp = ctx.valueType;

			// The first argument is encoded with valueType 64 before arrayContext is forced on, so
			// only the later arguments see array mode.
			if(valTp != 96){
				ctx.valueType = 64;
				TextNode tn = this.args[0].encode(source, ctx, buf);
				if (tn==null) return null;
				this.args[0] = tn;

				boolean saveA = ctx.arrayContext;
				ctx.arrayContext = true;
				// array mode for ref
				tn = this.args[1].normalize(source, ctx);
				if (tn==null) return null;
				// The second and optional third arguments are normalised first, and each one's
				// rank chooses valueType 32 for rank 32 or 96 otherwise.
				ctx.valueType = (tn.rank() == 32)? 32: 96;
				tn = tn.encode(source, ctx, buf);
				if (tn==null) return null;
				this.args[1] = tn;

				if(this.args.length > 2){
					tn = this.args[2].normalize(source, ctx);
					if (tn==null) return null;
					ctx.valueType = (tn.rank() == 32)? 32: 96;
					tn = tn.encode(source, ctx, buf);
					if (tn==null) return null;
					this.args[2] = tn;
				}

				ctx.valueType = valTp;
				ctx.arrayContext = saveA;

				// Same rule as TYPE: 98 needs the outer arrayContext, arrayFormula and a caller
				// valueType of 64; otherwise the byte is 66.
				if(saveA && ctx.arrayFormula && (valTp == 64)){
					((byte[]) buf.values)[buf.capacity++] = 98;
				} else{
					((byte[]) buf.values)[buf.capacity++] = 66;
				}
			} else{
				TextNode tn = this.args[0].encode(source, ctx, buf);
				if (tn==null) return null;
				this.args[0] = tn;
				tn = this.args[1].encode(source, ctx, buf);
				if (tn==null) return null;
				this.args[1] = tn;

				if(this.args.length > 2){
					tn = this.args[2].encode(source, ctx, buf);
					if (tn==null){
						return null;
					}
					this.args[2] = tn;
				}

				((byte[]) buf.values)[buf.capacity++] = 98;
			}

			byte[] bytes = (byte[]) buf.values;
			bytes[buf.capacity++] = (byte) this.args.length; // arg count
			bytes[buf.capacity++] = (byte) 28; // id
			bytes[buf.capacity++] = (byte) (28 >> 8); // id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// Four trailing bytes plus the argument sizes, the same count for two or three
			// arguments.
			buf.capacity += 4; // function and arg count bytes
			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].measure(source, ctx, buf);
					if (val==null){
						return null;
					}
					args[i] = val;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}

	public static final class ChooseFunction extends FunctionNode {
		/**
		 * Distance used to place the end-jump targets: -1 until measure or a first encode sets it.
		 */
		public int endOffset; // skip operator

		public ChooseFunction(TextNode[] args){
			super(args);
			this.endOffset = -1;
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(100);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("CHOOSE");
		}

		/**
		 * Adds jumps which skip the evaluation of unused arguments
		 */
		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// encode arguments first
			int valTp = ctx.valueType;

			if(valTp != 96){
				ctx.valueType = 64;
			}

			// The selector argument comes first, using valueType 64 unless the caller's valueType
			// is 96.
			TextNode tn = this.args[0].encode(source, ctx, buf);
			if (tn==null){
				return null;
			}
			this.args[0] = tn;

			byte[] bytes = (byte[]) buf.values;

			// add stuff which will SELECT reference to use

			bytes[buf.capacity++] = 25;
			// Choice header: the bytes 25 and 4 followed by a two-byte count of the choices, which
			// excludes the selector.
			bytes[buf.capacity++] = 4;
			ListUtil.putShort(buf.capacity, (short) (this.args.length - 1), bytes); // length excluding 1st argument
			buf.capacity += 2;

			int table = buf.capacity; // start of the jump table
			buf.capacity += (this.args.length << 1);
			// A table of one short per argument is reserved here; its first slot holds the table's
			// own size in bytes, 2n for n arguments.
			ListUtil.putShort(table, (short) (this.args.length << 1), (byte[]) buf.values);

			if(valTp != 96){
				ctx.valueType = 32;
			}

			boolean saveA = ctx.arrayContext;
			ctx.arrayContext = true;

			// now add jumps to the end after each choice
			if(this.endOffset < 0){
				// Without a value from measure, the targets are unknown while choices are being
				// written, so each jump slot's position is recorded and patched afterwards.
				int count = this.args.length - 1;
				int[] offsets = new int[count];

				for(int i = 1; i < this.args.length; i++){
					tn = this.args[i].encode(source, ctx, buf);
					if (tn==null) {
						return null;
					}
					this.args[i] = tn;

					// jump targets are filled later
					bytes = (byte[]) buf.values;
					bytes[buf.capacity++] = 25;
					bytes[buf.capacity++] = 8;
					// Each choice ends with 25, 8 and a two-byte slot, and table slot i receives
					// the distance from the table to the byte just after that slot.
					offsets[i - 1] = buf.capacity;
					buf.capacity += 2;
					ListUtil.putShort((i << 1) + table, (short) (buf.capacity - table), bytes);
				}

				// set jumps
				int end = table + (this.endOffset = buf.capacity - table + 8) - 7;

				for(int i = 0; i < count; i++){
					int offset = offsets[i];
					ListUtil.putShort(offset, (short) (end - offset), (byte[]) buf.values); // goto end
				}
			} else{
				// When endOffset is already known, end is computed up front and each jump is
				// written as soon as its choice is encoded, with no second pass.
				int end = this.endOffset + table - 7;

				for(int i = 1; i < this.args.length; i++){
					tn = this.args[i].encode(source, ctx, buf);
					if (tn==null){
						return null;
					}
					this.args[i] = tn;

					bytes = (byte[]) buf.values;
					bytes[buf.capacity++] = 25;
					bytes[buf.capacity++] = 8;
					ListUtil.putShort(buf.capacity, (short) (end - buf.capacity), bytes); // goto end
					buf.capacity += 2;
					ListUtil.putShort((i << 1) + table, (short) (buf.capacity - table), (byte[]) buf.values);
				}
			}

			ctx.valueType = valTp;
			ctx.arrayContext = saveA;

			// The type byte becomes 96 only under the outer arrayContext, arrayFormula and a
			// caller valueType of 64; otherwise it is the caller's valueType, and bit 2 is set on
			// it below.
			int typ = (saveA && ctx.arrayFormula && (valTp == 64))? 96: valTp;

			// finally add function

			bytes = (byte[]) buf.values;
			bytes[buf.capacity++] = (byte) (typ | 2);
			bytes[buf.capacity++] = (byte) this.args.length; // arg count
			bytes[buf.capacity++] = (byte) 100; // id
			bytes[buf.capacity++] = (byte) (100 >> 8); // id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			TextNode tn = this.args[0].measure(source, ctx, buf);
			if (tn==null) {
				return null;
			}
			this.args[0] = tn;
			int offset = buf.capacity;

			for(int i = 1, len = this.args.length; i < len; i++){
				tn = this.args[i].measure(source, ctx, buf);
				if (tn==null){
					return null;
				}
				this.args[i] = tn;
			}

			// Adds 2n for the table, 4 for the header, and 4n, which covers the 4 bytes after each
			// choice plus the 4-byte trailer.
			buf.capacity += (this.args.length << 1) + 4 + (this.args.length << 2);
			// Gives 6n + S + 4, where S is the measured size of the choices. This equals what
			// encode computes itself, for example 28 for n = 3 with S = 6.
			this.endOffset = buf.capacity - offset;
			return this;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}

	public static final class SumFunction extends FunctionNode {
		public SumFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(4);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("SUM");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// encode arguments first
			int valTp = ctx.valueType;
			// arrayContext is forced on for every argument and restored at the end, in both
			// branches.
			boolean saveA = ctx.arrayContext;
			ctx.arrayContext = true; // array mode
			TextNode tn;

			// With more than one argument the trailer is a counted token with id 4; a single
			// argument gets a different four-byte token instead.
			if(this.args.length > 1){
				if(valTp != 96){
					ctx.valueType = 32;
				}

				for(int i = 0, len = this.args.length; i < len; i++){
					tn = this.args[i].encode(source, ctx, buf);
					if (tn==null) {
						return null;
					}
					this.args[i] = tn;
				}

				byte[] bytes = (byte[]) buf.values;
				bytes[buf.capacity++] = (byte) ((valTp == 96)? 98: 66);
				bytes[buf.capacity++] = (byte) this.args.length; // arg count
				bytes[buf.capacity++] = (byte) 4; // id
				bytes[buf.capacity++] = (byte) (4 >> 8); // id
			} else{
				if(valTp != 96){
					ctx.valueType = 32;
				}

				tn = this.args[0].encode(source, ctx, buf);
				if (tn==null) {
					return null;
				}
				this.args[0] = tn;

				byte[] bytes = (byte[]) buf.values;
				// The single-argument form writes 25 and 16 followed by two zero bytes.
				bytes[buf.capacity++] = 25;
				bytes[buf.capacity++] = 16;
				bytes[buf.capacity++] = 0;
				bytes[buf.capacity++] = 0;
			}

			ctx.valueType = valTp;
			ctx.arrayContext = saveA;
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// The size is always the arguments plus four bytes, since both encoded forms take four
			// bytes.
			TextNode tn = this.args[0].measure(source, ctx, buf);
			if (tn==null){
				return null;
			}
			this.args[0] = tn;
			buf.capacity += 4;

			if(this.args.length > 1){
				for(int i = 1, len = this.args.length; i < len; i++){
					tn = this.args[i].measure(source, ctx, buf);
					if (tn==null){
						return null;
					}
					this.args[i] = tn;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			return 64;
		}
	}

	public static final class IfErrorFunction extends FunctionNode {
		public IfErrorFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(480);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("IFERROR");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			TextNode tn;
			byte[] bytes;

			// In extended mode a FunctionRef with the prefixed name is encoded before the
			// arguments.
			if(ctx.extendedFunctions){
				new FunctionRef("_xlfn.IFERROR").encode(source, ctx, buf);
			}

			// encode arguments first

			int valTp = ctx.valueType;

			if(valTp != 96){
				ctx.valueType = 64;
			}

			boolean saveA = ctx.arrayContext;
			ctx.arrayContext = true; // array mode
			tn = this.args[0].encode(source, ctx, buf);
			if (tn==null){
				return null;
			}
			this.args[0] = tn;
			// Array mode covers only the first argument; the second is encoded with the caller's
			// arrayContext.
			ctx.arrayContext = saveA;

			boolean extended = ctx.extendedFunctions;

			if(extended){
				// The extended form places the second argument directly after the first, with no
				// jump bytes.
				if(this.args[1].encode(source, ctx, buf) == null){
					return null;
				}
			} else{
				bytes = (byte[]) buf.values;
				// The bytes 25 and -128 are followed by a two-byte slot that is patched after the
				// second argument is written.
				bytes[buf.capacity++] = 25;
				bytes[buf.capacity++] = -128;
				buf.capacity += 2; // offset

				int offset = buf.capacity;

				tn = this.args[1].encode(source, ctx, buf);
				if(tn == null){
					return null;
				} else{
					this.args[1] = tn;
				}

				bytes = (byte[]) buf.values;
				// The patch stores the size of the second argument's bytes; for example, 5 bytes
				// stored there give the value 5.
				ListUtil.putShort(offset - 2, (short) (buf.capacity - offset), bytes);

				// After the second argument come 25, 8 and the short value 2, written as 2 and 0.
				bytes[buf.capacity++] = 25;
				bytes[buf.capacity++] = 8;
				bytes[buf.capacity++] = 2;
				bytes[buf.capacity++] = 0;
			}

			ctx.valueType = valTp;

			// Outer arrayContext with arrayFormula gives 96; otherwise a caller valueType of 32
			// becomes 64 and any other value is kept.
			int typ = (saveA && ctx.arrayFormula)? 96: ((valTp == 32)? 64: valTp);

			bytes = (byte[]) buf.values;

			if(extended){
				bytes[buf.capacity++] = (byte) (typ | 2);
				bytes[buf.capacity++] = (byte) 3; // arg count
				bytes[buf.capacity++] = -1; // id
				bytes[buf.capacity++] = 0; // id
			} else{
				// The short form is three bytes: the type with bit 1 set, then the bytes -32 and
				// 1.
				bytes[buf.capacity++] = (byte) (typ | 1);
				bytes[buf.capacity++] = -32;
				bytes[buf.capacity++] = 1;
			}
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			this.args[0] = this.args[0].measure(source, ctx, buf);
			this.args[1] = this.args[1].measure(source, ctx, buf);
			// 9 and 11 match the branches of encode. The 11 is 4 jump-header bytes, 4 bytes after
			// the second argument and the 3-byte trailer.
			buf.capacity += ctx.extendedFunctions? 9:11;
			return this;
		}

		@Override
		public final int rank(){
			return 64;
		}
	}

	public static final class IfFunction extends FunctionNode {
		public IfFunction(TextNode[] args){
			super(args);
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return FunctionCatalog.byIndex(1);
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append("IF");
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// encode arguments first
			int valTp = ctx.valueType;

			// The condition uses valueType 64 unless the caller's valueType is 96; both branches
			// use 32.
			if(valTp != 96){
				ctx.valueType = 64;
			}

			TextNode tn = this.args[0].encode(source, ctx, buf);
			if (tn==null) {
				return null;
			}
			this.args[0] = tn;

			byte[] bytes = (byte[]) buf.values;
			// The bytes 25 and 2 are followed by a two-byte slot at offset, patched once the
			// second argument's bytes are known.
			bytes[buf.capacity++] = 25;
			bytes[buf.capacity++] = 2;
			int offset = buf.capacity;
			buf.capacity += 2; // offset

			boolean saveA = ctx.arrayContext;
			ctx.arrayContext = true; // array mode

			if(valTp != 96){
				ctx.valueType = 32;
			}

			tn = this.args[1].encode(source, ctx, buf);
			if (tn==null) {
				return null;
			}
			this.args[1] = tn;

			bytes = (byte[]) buf.values;
			bytes[buf.capacity++] = 25;
			bytes[buf.capacity++] = 8;
			// The patched value is the distance from the slot to the byte just after the 25, 8
			// that follows the second argument.
			ListUtil.putShort(offset, (short) (buf.capacity - offset), bytes);

			if(this.args.length > 2){
				offset = buf.capacity;
				buf.capacity += 2;
				tn = this.args[2].encode(source, ctx, buf);
				if (tn==null) {
					return null;
				}
				this.args[2] = tn;

				bytes = (byte[]) buf.values;
				bytes[buf.capacity++] = 25;
				bytes[buf.capacity++] = 8;
				int itl = buf.capacity - offset;
				// With a third argument, its own slot holds that argument's size plus 4 for the
				// 25, 8 and slot that follow, plus 3.
				ListUtil.putShort(offset, (short) (itl + 3), bytes);
			}

			bytes = (byte[]) buf.values;
			// These two bytes are the short operand of the last 25, 8 written, whether it followed
			// the second or the third argument.
			bytes[buf.capacity++] = 3;
			bytes[buf.capacity++] = 0;

			ctx.valueType = valTp;
			ctx.arrayContext = saveA;

			// The type is 96 only under the outer arrayContext, arrayFormula and a caller
			// valueType of 64.
			int typ = (saveA && ctx.arrayFormula && (valTp == 64))? 96: valTp;

			bytes[buf.capacity++] = (byte) (typ | 2);
			bytes[buf.capacity++] = (byte) this.args.length; // arg count
			bytes[buf.capacity++] = (byte) (1 & 0xff); // id
			bytes[buf.capacity++] = (byte) (1 >> 8); // id
			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			TextNode t0 = this.args[0].measure(source, ctx, buf);
			if (t0==null) {
				return null;
			}
			this.args[0] = t0;
			TextNode t1 = this.args[1].measure(source, ctx, buf);
			if (t1==null) {
				return null;
			}
			this.args[1] = t1;

			if(this.args.length > 2){
				TextNode tn = this.args[2].measure(source, ctx, buf);
				if (tn==null) {
					return null;
				}
				this.args[2] = tn;
				buf.capacity += 16;
			} else{
				// Two arguments take 12 bytes: 4 for 25, 2 and its slot, 2 for 25, 8, 2 for the
				// closing operand and 4 for the trailer. A third argument adds another slot and
				// another 25, 8, giving 16.
				buf.capacity += 12;
			}

			return this;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}

	public static final class DescribedFunction extends FunctionNode {
		public final FunctionCatalog descriptor;

		public DescribedFunction(FunctionCatalog descriptor, TextNode[] args){
			super(args);
			this.descriptor = descriptor;
		}

		//~ Methods ....................................................................................................
		/**
		 * Gets the object which can provide info about this function
		 */
		@Override
		public final FunctionCatalog getDescriptor(){
			return this.descriptor;
		}

		@Override
		public final void appendName(StringBuilder sb){
			sb.append(this.descriptor.name);
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			boolean nameless = false;
			FunctionCatalog fd = this.descriptor;

			// Indices of 485 or more, or above 476 in extended mode, are called through a
			// FunctionRef with a prefixed name, and the normal id trailer is replaced by the
			// nameless one.
			if((fd.getIndex() >= 485) || (ctx.extendedFunctions && (fd.getIndex() > 476))){
				// function referenced by its _xlfn. name
				String funcNm = "_xlfn." + fd.name;
				new FunctionRef(funcNm).encode(source, ctx, buf);
				nameless = true;
			} else if((fd.getIndex() == 255) || (ctx.extendedFunctions && (fd.getIndex() >= 384))){
				// user defined function
				new UserDefinedRef(fd.name, fd.name).encode(source, ctx, buf);
				// Index 255, or any index of 384 or more in extended mode, is called through a
				// UserDefinedRef and also uses the nameless trailer.
				nameless = true;
			}

			if(this.args.length > 0){
				ArgumentCounts sizes = fd.sizes;
				int valTp = ctx.valueType;

				// With valueType 96 the arguments inherit it unchanged and the per-argument types
				// from the catalog are ignored.
				if(valTp == 96){
					for(int i = 0, len = this.args.length; i < len; i++){
						TextNode tn = this.args[i].encode(source, ctx, buf);
						if (tn==null) {
							return null;
						}
						this.args[i] = tn;
					}
				} else{
					final boolean saveA = ctx.arrayContext;

					for(int i = 0, len = this.args.length; i < len; i++){
						// Otherwise each argument gets the type its catalog entry lists for that
						// position.
						ctx.valueType = sizes.argType(i);

						// An argument typed 32 is encoded in array mode when the caller was not
						// already in it.
						if((!saveA) && (ctx.valueType == 32)){
							ctx.arrayContext = true;
						}

						TextNode tn = this.args[i].encode(source, ctx, buf);
						if (tn==null) {
							return null;
						}
						this.args[i] = tn;
						// arrayContext is restored after every argument, so the forcing never
						// leaks to the next argument.
						ctx.arrayContext = saveA;
					}

					ctx.valueType = valTp;
				}
			}

			if(nameless){
				byte[] bytes = (byte[]) buf.values;
				// The nameless trailer counts the arguments plus the encoded callee reference,
				// followed by the -1, 0 id.
				bytes[buf.capacity++] = (byte) ((ctx.valueType == 96)? 98: 66);
				bytes[buf.capacity++] = (byte) (this.args.length + 1); // arg count plus function
				bytes[buf.capacity++] = -1; // id
				bytes[buf.capacity++] = 0; // id
			} else{
				int valTp = ctx.valueType;
				int typ = 96;

				// For example, a caller valueType of 32 and a catalog type code of 64 leave typ at
				// 96 under arrayContext with arrayFormula, and make it 64 otherwise.
				if(valTp == 32){
					valTp = fd.sizes.getTypeCode();

					if(!ctx.arrayContext || !ctx.arrayFormula || (valTp != 64)){
						typ = valTp;
					}
				} else if((valTp != 64) || !ctx.arrayContext || (!ctx.arrayFormula && (fd.sizes.getTypeCode() != 96))){
					typ = valTp;
				}

				byte[] bytes = (byte[]) buf.values;

				// Fixed-arity functions skip the count byte and mark the type with bit 1; variable
				// ones use bit 2 and add the count.
				if(fd.sizes.isFixedArity()){
					bytes[buf.capacity++] = (byte) (typ | 1);
				} else{
					bytes[buf.capacity++] = (byte) (typ | 2);
					bytes[buf.capacity++] = (byte) this.args.length;
				}

				// function id
				int i = fd.getIndex();
				bytes = (byte[]) buf.values;
				// The id is written low byte first, so index 300 gives the bytes 44 and 1.
				bytes[buf.capacity++] = (byte) (i & 0xFF);
				bytes[buf.capacity++] = (byte) (i >> 8);
			}

			return this;
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			FunctionCatalog fd = this.descriptor;

			// Uses the same index tests as encode, so both passes agree on which trailer is used.
			if((fd.getIndex() >= 485) || (ctx.extendedFunctions && (fd.getIndex() > 476))){
				buf.capacity += 9; // function and arg
			} else if((fd.getIndex() == 255) || (ctx.extendedFunctions && (fd.getIndex() >= 384))){
				buf.capacity += 11; // function and arg
			} else{
				// see encode()
				if(fd.sizes.isFixedArity()){
					buf.capacity += 3; // function only
				} else{
					buf.capacity += 4; // function and arg count
				}
			}

			int len = this.args.length;

			if(len > 0){
				for(int i = 0; i < len; i++){
					TextNode val = args[i].measure(source, ctx, buf);
					if (val==null){
						return null;
					}
					args[i] = val;
				}
			}

			return this;
		}

		@Override
		public final int rank(){
			// The rank comes from the catalog entry's type code.
			return descriptor.sizes.getTypeCode();
		}
	}

	// function call whose name is resolved when it is encoded

	public static final class UnresolvedFunction extends FunctionNode {
		/**
		 * Name node from parsing; normalize inspects its type code to decide how the call is
		 * resolved.
		 */
		public final TextNode nameNode;

		public UnresolvedFunction(TextNode nameNode){
			super();
			this.nameNode = nameNode;
		}

		//~ Methods ....................................................................................................
		@Override
		public final boolean isOperand(){
			// Stays false until validateChild has run and replaced the null argument array.
			return super.args != null;
		}

		@Override
		public final FunctionCatalog getDescriptor(){
			return null; // unknown due to unparsed func name
		}

		@Override
		public final void appendSource(char[] source, final ParseContext ctx, StringBuilder sb){
			this.nameNode.appendFormula(source, ctx, sb);
		}

		@Override
		public final void appendName(StringBuilder sb){
			this.nameNode.appendTo(sb);
		}

		@Override
		public final TextNode encode(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// name must be resolved first
			TextNode node = this.normalize(source, ctx);

			// Both encode and measure resolve first, so a bad name fails in either pass before any
			// bytes are counted or written.
			if(node == null){
				return null;
			}

			return node.encode(source, ctx, buf);
		}

		@Override
		public final TextNode measure(char[] source, final ParseContext ctx, GrowableBuffer buf){
			// name must be resolved first
			TextNode node = this.normalize(source, ctx);

			if(node == null){
				return null;
			}

			return node.measure(source, ctx, buf);
		}

		@Override
		public final TextNode normalize(char[] source, ParseContext ctx){
			TextNode node = this.nameNode;
			byte nameTyp = node.getTypeCode();

			// Type code -1 marks a plain name, handled after this block; any other node is a
			// callee expression or an error value.
			if(nameTyp != -1){
				if(nameTyp != 28){
					TextNode callee = node.normalize(source, ctx);

					// A callee expression must normalise to something of rank 32, or resolution
					// fails with the callee text in the message.
					if((callee == null) || (callee.rank() != 32)){
						StringBuilder sb = new StringBuilder();
						sb.append("Invalid function name(");
						node.appendFormula(source, ctx, sb);
						ctx.errorWrap(sb.append(')'));
						return null;
					}

					return new FunctionNode.CallFunction(callee, this.args);
				}

				// Only the NAME error value is kept as a callee; any other error value fails.
				if(node == ErrorValue.NAME){
					return new FunctionNode.CallFunction(node, this.args);
				}

				ctx.errorWrap(android.support.v4.media.a_2.newBuilder("Invalid function name(").append(((ErrorValue) node).getText()).append(')'));
				return null;
			}

			Operand2 operand = (Operand2) node;
			String name = operand.getText(source);
			String uNm = FunctionCatalog.normalize(name);
			// foundDef is true when FunctionCatalog.normalize changed the name; such names skip
			// the external-name search and go through user references.
			boolean foundDef = !StringUtil.sameText(uNm, name);
			String upperName = uNm.toUpperCase();
			FunctionCatalog fd = FunctionCatalog.lookup(upperName);

			if(fd == null){
				if(!ctx.skipNameLookup){
					long vl = operand.computeCode(source, ctx);

					// Unless name lookup is skipped, any code other than exactly the constant
					// shown is wrapped in a LongRef and used as the callee.
					if((vl != 0x30000000000000L) || ((0x30000000000000L & vl) == 0L)){
						return new FunctionNode.CallFunction(new LongRef(vl), this.args);
					}
				}

				if(foundDef){
					TextNode tn = ctx.lookupUserRef(upperName);

					if(tn == null){
						tn = new UserDefinedRef(name, upperName);

						// The user reference map is created on first use and filled so that
						// repeated calls to the same name share one node.
						if(ctx.userRefs == null){
							ctx.userRefs = new HashMap<>(8);
						}

						ctx.userRefs.put(upperName, tn);
					}

					return new FunctionNode.CallFunction(tn, this.args);
				}

				// A non-negative index in the external names list turns the callee into a
				// FunctionRef built from that index.
				int nameIndex = ctx.settings.externalNames.indexOf(-1, name, false);

				if(nameIndex > -1){
					return new FunctionNode.CallFunction(new FunctionRef(nameIndex), this.args);
				}

				TextNode tn = ctx.lookupUserRef(upperName);

				if(tn != null){
					return new FunctionNode.CallFunction(tn, this.args);
				}

				// Finally an unknown name becomes a NameRef callee and is not reported as an error
				// here.
				return new FunctionNode.CallFunction(new NameRef(name), this.args);
			}

			ArgumentCounts counts = fd.sizes;

			if(counts.isFixedArity()){
				// Fixed-arity entries need exactly minArgs arguments.
				if(counts.minArgs() != this.args.length){
					// The only tolerated mismatch is a single argument to index 27, 212 or 213,
					// which gets a literal 0 appended as the second argument.
					if((this.args.length != 1)
					|| ((fd.getIndex() != 27)
					&& (fd.getIndex() != 213)
					&& (fd.getIndex() != 212))){
						// invalid function def within formula
						ctx.errorWrap(new StringBuilder().append("Invalid parameters for function ").append(name)
							.append(", expected ").append(counts.minArgs()).append(" parameters but was ")
							.append(this.args.length));
						return null;
					}

					// add missing parameter
					this.args = new TextNode[]{
						this.args[0],
						new IntLiteral(0)
					};
				}
			} else{
				// Variable-arity entries are checked against minArgs first and then against the
				// upper bound.
				if(counts.minArgs() > this.args.length){
					StringBuilder sb = new StringBuilder();
					sb.append("Function ");
					sb.append(name);
					sb.append(" requires at least ");

					if(counts.minArgs() == 1){
						sb.append("one parameter");
					} else{
						sb.append(counts.minArgs());
						sb.append(" parameters");
					}

					ctx.errorWrap(sb);
					return null;
				}

				// Extended mode caps the upper bound at 30, so an entry allowing 255 arguments
				// rejects a call with 31.
				int maxArgs = ctx.extendedFunctions? Math.min(30, counts.maxArgs()): counts.maxArgs();

				if(maxArgs < this.args.length){
					StringBuilder sb = new StringBuilder();
					sb.append("Too many parameters for function ");
					sb.append(name);
					sb.append(": at most ");

					if(counts.maxArgs() == 1){
						sb.append("one parameter is allowed");
					} else{
						sb.append(counts.maxArgs());
						sb.append(" parameters are allowed");
					}

					ctx.errorWrap(sb);
					return null;
				}
			}

			// Once the arity checks pass, the catalog index chooses the concrete node class.
			return FunctionNode.forDescriptor(fd, this.args, ctx);
		}

		@Override
		public final boolean validateChild(TextNode child, ParseContext ctx){
			if(child == null){
				// A null child means an empty list; the non-null empty array also makes isOperand
				// report true.
				this.args = new TextNode[0]; // mark as closed

				return true;
			}

			// A child with type code 16 is flattened by ArrayNode into the argument array; any
			// other child becomes the only argument.
			if(child.getTypeCode() == 16){
				this.args = ArrayNode.flattenList((Operation) child);

				return true;
			}

			this.args = new TextNode[]{
				child
			};
			return true;
		}

		@Override
		public final int rank(){
			return 32;
		}
	}
}
