package app.layout;

import com.google.android.gms.internal.ads.vv0;

/**
 * One-shot flag that threads can wait on. It also forwards its flag to a
 * listener chosen by {@link #kind}, and parses date-format letters.
 */
public final class BinarySignal implements TextParser, com.google.android.gms.internal.ads.ro0, vv0 {

    /** Selects the listener type used by {@link #i_4(Object)}. */
    public final int kind;
    public boolean flag;

    public BinarySignal() {
        this.kind = 0;
        this.flag = false;
    }

    @Override
    public final void i_4(Object listener) {
        // Kind 1 passes the flag to m on the listener; every other kind, including 0 and 2, passes
        // it to c.
        switch (kind) {
            case 1:
                ((com.google.android.gms.internal.ads.no0) listener).m(flag);
                return;
            default:
                ((com.google.android.gms.internal.ads.uw) listener).c(flag);
                return;
        }
    }

    /** Creates a signal of kind 2; the argument is ignored. */
    public BinarySignal(int ignored) {
        // flag keeps its default of false.
        this.kind = 2;
    }

    public BinarySignal(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }

    /**
     * Waits until the flag is set. An interrupt during the wait is
     * remembered and restored on the thread afterwards.
     */
    public final synchronized void awaitUninterruptibly() {
        boolean interrupted = false;
        while (!flag) {
            try {
                // wait() sits in a loop, so a spurious wakeup, or one after the flag was consumed
                // again, goes back to waiting.
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            // The interrupt is restored only after the loop. Setting it inside the loop would make
            // every later wait() throw at once, and the loop would spin.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Returns the flag and clears it.
     */
    public final synchronized boolean consume() {
        boolean value = flag;
        // After this clears the flag, await calls block until open() runs again.
        flag = false;
        return value;
    }

    /**
     * Waits until the flag is set.
     */
    public final synchronized void await() throws InterruptedException {
        while (!flag) {
            wait();
        }
    }

    /**
     * Sets the flag and wakes all waiters. Returns {@code false} if it was
     * already set.
     */
    public final synchronized boolean open() {
        // If the flag is already set, this returns without notifying, so a second open() wakes no
        // one.
        if (flag) {
            return false;
        }
        flag = true;
        // notifyAll wakes every waiter, not just one.
        notifyAll();
        return true;
    }

    /**
     * Translates one format letter at {@code pos} into {@code out}, stores its
     * token code in {@code status} and returns the next position. Cyrillic
     * letters (Г, Д, М, м, ч) map to Latin pattern letters, Latin date letters
     * are escaped, and anything else is handled as a general token.
     */
    @Override
    public final int parse2(char[] chars, int pos, int end, StringBuilder out, StatusByte status) {
        // pos must be a valid index into chars; it is not checked against end here. Each mapped
        // letter consumes exactly one character.
        switch (chars[pos]) {
            case 'C':
            case 'c':
                out.append('s');
                status.value = 27;
                return pos + 1;
            case 'D':
            case 'H':
            case 'M':
            case 'S':
            case 'Y':
            case 'd':
            case 'h':
            case 'm':
            case 's':
            case 'y':
                // The backslash makes the Latin date letter appear literally instead of acting as
                // a pattern letter.
                out.append('\\');
                out.append(chars[pos]);
                status.value = 48;
                return pos + 1;
            case '\u0413':
                out.append('y');
                status.value = 17;
                return pos + 1;
            case '\u0414':
                out.append('d');
                status.value = 19;
                return pos + 1;
            case '\u041c':
                out.append('m');
                status.value = 18;
                return pos + 1;
            case '\u043c':
                out.append('M');
                status.value = 26;
                return pos + 1;
            case '\u0447':
                out.append('h');
                status.value = 25;
                return pos + 1;
            default:
                return ExpressionEvaluator.appendToken(pos, end, out, chars);
        }
    }
}
