/*
 * Holds thirteen fixed Guid constants, all parsed once by the static initializer when the class is
 * first loaded, so every reader shares the same instances.
 */
package app.layout;

import ids.Guid;

public final class Clsids {
	public static final Guid clsidFirst;
	public static final Guid clsidSecond;
	public static final Guid clsidThird;
	public static final Guid clsidFourth;
	public static final Guid clsidFifth;
	public static final Guid clsidSixth;
	public static final Guid clsidSeventh;
	public static final Guid clsidEighth;
	public static final Guid clsidNinth;
	public static final Guid clsidTenth;
	public static final Guid clsidEleventh;
	public static final Guid clsidTwelfth;
	public static final Guid clsidThirteenth;

	static {
		// This Guid is built and not stored in any field.
		new Guid("0003000d-0000-0000-c000-000000000046");
		clsidFirst = new Guid("0003000c-0000-0000-c000-000000000046");
		clsidSecond = new Guid("cf4f55f4-8f87-4d47-80bb-5808164bb3f8");
		clsidThird = new Guid("f4754c9b-64f5-4b40-8af4-679732ac0607");
		clsidFourth = new Guid("18a06b6b-2f3f-4e2b-a611-52be631b2d22");
		clsidFifth = new Guid("912abc52-36e2-4714-8e62-a8b73ca5e390");
		clsidSixth = new Guid("8a624388-aa27-43e0-89f8-2a12bff7bccd");
		clsidSeventh = new Guid("b801ca65-a1fc-11d0-85ad-444553540000");
		clsidEighth = new Guid("0003000a-0000-0000-c000-000000000046");
		clsidNinth = new Guid("00021a14-0000-0000-c000-000000000046");
		clsidTenth = new Guid("00020906-0000-0000-c000-000000000046");
		clsidEleventh = new Guid("00020d09-0000-0000-c000-000000000046");
		clsidTwelfth = new Guid("64818d10-4f9b-11cf-86ea-00aa00b929e8");
		// EncryptedPackageWriter passes this constant as the class id of the OLE storage that
		// wraps an encrypted package.
		clsidThirteenth = new Guid("00020820-0000-0000-c000-000000000046");
	}
}
