/*
 * Turns a year into a date string (calendarDate) and a pair of start and end date strings. It does
 * this by running a day count through a 945-step cycle and a table of rising boundaries. The
 * constructor stores the year and runs initialize once. All arithmetic, date building, splitting
 * and formatting go through the DateUtils converter. Only startDate and endDate can be read or
 * replaced later, through their accessors.
 */
package app.calendar3;

import app.calendar2.DateUtils;

public 
class CalendarYear 
{
	private String calendarDate;
	private String startDate;
	private String endDate;
	private int eraOffset;
	/**
	 * The field initializer runs before the constructor body, so initialize uses this instance;
	 * replacing converter after construction does not change any computed value.
	 */
	public DateUtils converter = new DateUtils();
    private int year;

	public
	CalendarYear( int year )
	{
		this.year = year;

		// initialize reads year, so the assignment above must come first.
		initialize();
	}

	private
	void initialize()
	{
		int i = 0;
		// Entries 0 and 1 stay 0 and entries 2 to 33 rise strictly, so the search below can use
		// the entry before a match as its lower bound.
		int[] easterSundayDays = new int[34];

		easterSundayDays[2] = 29+1;
		easterSundayDays[3] = 59+1;
		easterSundayDays[4] = 88+1;
		easterSundayDays[5] = 118+1;
		easterSundayDays[6] = 147+1;
		easterSundayDays[7] = 177+1;
		easterSundayDays[8] = 206+1;
		easterSundayDays[9] = 236+1;
		easterSundayDays[10] = 265+1;
		easterSundayDays[11] = 295+1;
		easterSundayDays[12] = 324+1;
		easterSundayDays[13] = 354+1;
		easterSundayDays[14] = 383+1;
		easterSundayDays[15] = 413+1;
		easterSundayDays[16] = 442+1;
		easterSundayDays[17] = 472+1;
		easterSundayDays[18] = 501+1;
		easterSundayDays[19] = 531+1;
		easterSundayDays[20] = 561+1;
		easterSundayDays[21] = 590+1;
		easterSundayDays[22] = 620+1;
		easterSundayDays[23] = 649+1;
		easterSundayDays[24] = 679+1;
		easterSundayDays[25] = 708+1;
		easterSundayDays[26] = 738+1;
		easterSundayDays[27] = 767+1;
		easterSundayDays[28] = 797+1;
		easterSundayDays[29] = 826+1;
		easterSundayDays[30] = 856+1;
		easterSundayDays[31] = 885+1;
		easterSundayDays[32] = 915+1;
		easterSundayDays[33] = 944+1;

		int shift = 0;
		// The unshifted count is used only to test against 577748; at or above it, shift becomes 2
		// - year/100 + (year/100)/4 as passed through identity.
		int easter = converter.toInt( 365.25 * year ) +
					 converter.toInt( 30.60001 * ( 3 + 1 ) ) + 28 - 428;
		if ( easter >= 577748 )
		{
			shift = 2 - converter.identity( year/100 ) +
					converter.identity( converter.identity( year/100 )/4 );
		}

		int easterSunday = converter.toInt( 365.25 * year ) +
						   converter.toInt( 30.60001 * ( 3 + 1 ) ) + 28 + shift - 428;

		// The mod result is moved down by 351 inside the 945 cycle, for example 400 becomes 49 and
		// 100 becomes 100 + 945 - 351 = 694.
		int currentDay = converter.mod( easterSunday, 945 );
		if ( currentDay < 351 )
		{
			currentDay = currentDay + 945 - 351;
		}
		else
		{
			currentDay = currentDay - 351;
		}

		int st = 0;
		int ln = 0;
		// Finds the first boundary at or above currentDay; st is the boundary before it and ln the
		// boundary itself. For currentDay 100 this stops at i=5 with st=89, ln=119. A currentDay
		// of 0 stops at i=1 with st=ln=0, and if nothing matched both would stay 0.
		for ( i=1; i <= 33; i++ )
		{
			if ( easterSundayDays[i] >= currentDay )
			{
				st = easterSundayDays[i-1];
				ln = easterSundayDays[i];
				break;
			}
		}

		long newYear = converter.toEpochMillis( 0, 0, 0, 31, 2+1, year );
		long firstYear = converter.toEpochMillis( 0, 0, 0, 2, 2+1, year );

		// The offsets simplify to ln - currentDay and st - currentDay from the base parts year, 3,
		// 28; with st=89, ln=119 and currentDay=100 they are +19 and -11.
		String firstDay = converter.addDateFromParts( "d", ln - currentDay + 1 - 1,
													year, 3, 28 );
		String lastDay = converter.addDateFromParts( "d", -( currentDay - 1 - st + 1 ),
													year, 3, 28 );
		String[] firstDayParts = converter.split2( "-", firstDay );
		// The split parts are read as year, month and day at indices 0, 1 and 2. Fewer than three
		// parts or a non-numeric part makes this throw.
		long firstDayAsLong = converter.toEpochMillis( 0, 0, 0,
								Integer.parseInt( firstDayParts[2] ),
								Integer.parseInt( firstDayParts[1] ),
								Integer.parseInt( firstDayParts[0] ) );
		String[] lastDayParts = converter.split2( "-", lastDay );
		long lastDayAsLong = converter.toEpochMillis( 0, 0, 0,
								Integer.parseInt( lastDayParts[2] ),
								Integer.parseInt( lastDayParts[1] ),
								Integer.parseInt( lastDayParts[0] ) );
		// Keep the earlier candidate only from March 2 on and the later one only before March 31
		long easterDate = ( lastDayAsLong < firstYear ? 0L : lastDayAsLong ) +
						  ( firstDayAsLong >= newYear ? 0L : firstDayAsLong );

		// Because the kept terms are added, easterDate is the single kept candidate, or 0 if
		// neither was kept.
		String isMonthDay = converter.formatDefault( easterDate );
		String[] parts = converter.split2( "-", isMonthDay );
		int month = 0;
		int day = 0;
		// If the formatted value does not split, month and day stay 0 and no fallback is tried.
		if ( parts.length > 1 )
		{
			month = converter.parseInt( parts[1] );
			day = converter.parseInt( parts[2] );

			// A January month, or March 2 or March 6, falls back to firstDayAsLong. month and day
			// keep the values parsed above, so the start and end dates follow the date before the
			// fallback, and only calendarDate sees the replacement.
			if ( month == 0+1 )  //January
			{
				easterDate = firstDayAsLong;
			}
			else if ( month == 2+1 )  //March
			{
				switch ( day )
				{
					case 2: easterDate = firstDayAsLong;
							break;
					case 6: easterDate = firstDayAsLong;
							break;
					default:;
				}  				
			}
		}
		String monthDay = converter.formatDefault( easterDate );

		// endDate is offset 234 and startDate -44 from the parts year, month, day.
		this.setEndDate( converter.addDateFromParts(
				"d",
				234,
				year,
				month,
				day ) );
		this.setStartDate( converter.addDateFromParts(
				"d",
				-44,
				year,
				month,
				day ) );

		calendarDate = monthDay;
		eraOffset = -78 + year;
	}

    public String 
    getStartDate() 
    {
        return startDate;
    }
    
    public void 
    setEndDate( String endDate ) 
    {
        this.endDate = endDate;
    }

    public String 
    getEndDate() 
    {
        return endDate;
    }    
    
    public void 
    setStartDate( String startDate ) 
    {
        this.startDate = startDate;
    }    
	
	
}
