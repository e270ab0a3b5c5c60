/*
 * Holds two int constants with consecutive values, 0x7f0e0000 and 0x7f0e0001.
 */
package app.resources;

public final class ZodiacIds {
	public static final int zodiac		= 0x7f0e0000;
	public static final int element		= 0x7f0e0001;
}
