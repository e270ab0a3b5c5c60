/*
 * Six fixed color constants with no extra data or behavior.
 */
package app.calendar;

public enum Color {
	
	RED,
	GREEN,
	BLUE,
	BLACK,
	WHITE,
	GREY
}
