/*
 * Holds a complex number as two doubles plus the letter used for the imaginary unit, and builds
 * one from text such as "3-4i", "-i" or "2j". plus and times combine two values and keep "j" when
 * either side uses it. logPolar gives ln|z| with the angle of z as the imaginary part. toString
 * writes the value back in a compact form that drops zero parts and a coefficient of one.
 */
package app.layout;

import com.google.android.gms.internal.ads.zi;

public final class Complex {
    public double imag;
    public double real;
    /**
     * Letter written after the imaginary part: "i" by default, "j" when the parsed text used it,
     * or empty when the text had neither letter.
     */
    public String suffix;

    public Complex(final double real, final double imag, final String suffix) {
        this.real = real;
        this.imag = imag;
        this.suffix = suffix;
    }

    /**
     * Both parts start at 0.0, so a part absent from the text stays zero; "5" sets only real and
     * "4i" only imag.
     */
    public Complex(final String s) {
        String suffix = "i";
        this.suffix = "i";
        // Searching from index 1 skips a leading minus, so in "-3-4i" the separator found is the
        // one at index 2, not the sign of the real part.
        final int minusIndex = s.indexOf("-", 1);
        String sign = "+";
        // With no plus, a minus past the first character separates the parts, as in "3-4i";
        // otherwise the whole text is a single part, as in "-4i" or "5".
        if (s.indexOf("+") == -1) {
            if (minusIndex != -1 && minusIndex != 0) {
                sign = "-";
            }
            else {
                sign = "";
            }
        }
        if (s.indexOf("i") == -1) {
            String otherSuffix;
            if (s.indexOf("j") == -1) {
                otherSuffix = "";
            }
            else {
                otherSuffix = "j";
            }
            suffix = otherSuffix;
        }
        this.suffix = suffix;
        final int length = s.length();
        if (sign.length() != 0) {
            // A plus separator uses its first occurrence, so "+4i" splits at 0 and leaves the real
            // part at 0.0.
            final int index = sign.equals("-") ? minusIndex : s.indexOf(sign);
            final int textLength = s.length();
            String realText = s.substring(0, index + 0);
            // The end index works out to length - 1, dropping the last character: for "3+4i",
            // index 1 gives substring(2, 3) = "4".
            String imagText = s.substring(index + 1, textLength - index - 2 + (index + 1));
            // A bare unit such as "3+i" leaves nothing between sign and letter, which counts as a
            // coefficient of 1.
            if (imagText.length() == 0) {
                imagText = "1";
            }
            realText = realText.trim();
            imagText = imagText.trim();
            if (realText.length() != 0) {
                this.real = zi.parseNumber(realText);
            }
            if (sign.equals("-")) {
                this.imag = -zi.parseNumber(imagText);
            }
            else {
                this.imag = zi.parseNumber(imagText);
            }
        }
        else {
            // Without a unit letter the text is read as a real number only, and imag keeps 0.0.
            if (suffix.length() == 0) {
                this.real = zi.parseNumber(s);
                return;
            }
            // Strips the unit letter; the coefficient left may be "-" or empty, meaning -1 or 1 as
            // in "-i" and "i".
            final String coefficient = s.substring(0, length - 1 + 0);
            if (coefficient.equals("-")) {
                this.imag = -1.0;
            }
            else if (coefficient.length() == 0) {
                this.imag = 1.0;
            }
            else {
                this.imag = zi.parseNumber(coefficient);
            }
        }
    }

    public Complex(final double real) {
        this.real = real;
        this.imag = 0.0;
        this.suffix = "i";
    }

    public final Complex plus(final Complex complex) {
        final double sumReal = this.real + complex.real;
        final double sumImag = this.imag + complex.imag;
        String s;
        // Either operand using "j" makes the result use "j"; otherwise it uses "i", even when both
        // suffixes are empty.
        if (complex.suffix.equals("j") || this.suffix.equals("j")) {
            s = "j";
        }
        else {
            s = "i";
        }
        return new Complex(sumReal, sumImag, s);
    }

    public final Complex times(final Complex complex) {
        final double real = this.real;
        final double real2 = complex.real;
        final double imag = this.imag;
        final double imag2 = complex.imag;
        // (a+bi)(c+di) = (ac-bd) + (ad+bc)i; for example (1+2i)(3+4i) gives -5+10i.
        final double productReal = real * real2 - imag * imag2;
        final double productImag = real * imag2 + imag * real2;
        String s;
        if (complex.suffix.equals("j") || this.suffix.equals("j")) {
            s = "j";
        }
        else {
            s = "i";
        }
        return new Complex(productReal, productImag, s);
    }

    /**
     * ln of the modulus becomes the real part and atan2(imag, real) the imaginary part: for 0+1i
     * that is 0 + (π/2)i.
     */
    public final Complex logPolar() {
        return new Complex(Math.log(Math.sqrt(this.real * this.real + this.imag * this.imag)), Math.atan2(this.imag, this.real), this.suffix);
    }

    @Override
    public final String toString() {
        if (this.real == 0.0 && this.imag == 0.0) {
            return zi.toPlainText(this.real);
        }
        // Purely imaginary values print the unit alone for a coefficient of 1 or -1, so 0-1i
        // becomes "-i".
        if (this.real == 0.0) {
            if (this.imag == -1.0) {
                return "-" + this.suffix;
            }
            if (this.imag == 1.0) {
                return this.suffix;
            }
            return zi.toPlainText(this.imag) + this.suffix;
        }
        else {
            if (this.imag > 0.0) {
                if (this.imag == 1.0) {
                    return zi.toPlainText(this.real) + "+" + this.suffix;
                }
                return zi.toPlainText(this.real) + "+" + zi.toPlainText(this.imag) + this.suffix;
            }
            else {
                // Reached when imag is neither positive nor negative, that is zero or NaN, so only
                // the real part is written.
                if (!(this.imag < 0.0)) {
                    return zi.toPlainText(this.real);
                }
                if (this.imag == -1.0) {
                    return zi.toPlainText(this.real) + "-" + this.suffix;
                }
                // A negative imaginary part is written as a minus followed by its magnitude.
                return zi.toPlainText(this.real) + "-" + zi.toPlainText(this.imag * -1.0) + this.suffix;
            }
        }
    }
}
