package app.calendar.db;

/**
 * Chooses whether listEventsByType keeps only the given categories or drops them.
 */
public enum InclusionMode {
	/**
	 * Include the members
	 */
	INCLUDE, //メンバを含める 
	/**
	 * Exclude the members
	 */
	EXCLUDE  //メンバを除く
}
