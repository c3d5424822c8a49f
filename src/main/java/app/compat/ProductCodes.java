/*
 * Maps integer codes 1 to 14 to short name strings. Any other code ends in a NullPointerException,
 * as does throwNull whatever its arguments.
 */
package app.compat;

public final class ProductCodes
{
	public static void throwNull(final int first, final int second, final Class type)
	{
		throw null;
	}

	/**
	 * Example: codeName(4) returns "C2", while codeName(0) or codeName(15) reaches default and
	 * throws.
	 */
	public static String codeName(final int code)
	{
		final String r;
		switch (code) {
		case 1:
			r = "None";
			break;
		case 2:
			r = "C1";
			break;
		case 3:
			r = "D1";
			break;
		case 4:
			r = "C2";
			break;
		case 5:
			r = "C3";
			break;
		case 6:
			r = "C6";
			break;
		case 7:
			r = "C7";
			break;
		case 8:
			r = "C8";
			break;
		case 9:
			r = "B10";
			break;
		case 10:
			r = "D10";
			break;
		case 11:
			r = "Z10";
			break;
		case 12:
			r = "S10";
			break;
		case 13:
			r = "L10";
			break;
		case 14:
			r = "K10";
			break;
		default:
			throw null;
		}
		return r;
	}
}
