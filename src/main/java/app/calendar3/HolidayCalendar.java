/*
 * Builds a fixed set of date strings in year-MM-dd form for one year. The constructor stores the
 * year and calls initDates once. initDates first gives every field a year-00-00 placeholder, then
 * overwrites twenty of them. Most get fixed month and day pairs, holidayDate8 gets a pair that
 * depends on whether the year is before 2013, and four get weekdays found in seven-day windows
 * through java.util.Calendar. Values are read through getters, and some fields can be replaced
 * through setters after construction.
 */
package app.calendar3;

import app.calendar2.DateUtils;

import java.util.Calendar;

public 
class HolidayCalendar 
{
	/**
	 * Each field holds a year-MM-dd string. After construction, holidayDate11 and holidayDate22 to
	 * holidayDate28 still hold year-00-00.
	 */
	private String holidayDate25;
	private String holidayDate26;
	private String holidayDate27;
	private String holidayDate28;
	private String holidayDate1;
	private String holidayDate2;
	private String holidayDate3;
	private String holidayDate4;
	private String holidayDate5;
	private String holidayDate6;
	private String holidayDate7;
	private String holidayDate8;
	private String holidayDate9;
	private String holidayDate10;
	private String holidayDate11;
	private String holidayDate12;
	private String holidayDate13;
	private String holidayDate14;
	private String holidayDate15;
	private String holidayDate16;
	private String holidayDate17;
	private String holidayDate18;
	private String holidayDate19;
	private String holidayDate20;
	private String holidayDate21;
	private String holidayDate22;
	private String holidayDate23;
	private String holidayDate24;
	public DateUtils converter = new DateUtils();
    private int year;

	public
        HolidayCalendar( int year )
	{
		this.year = year;
	
		// initDates builds every string from year, so the assignment above must come first.
		initDates();
	}

	private void 
	initDates()
	{
			// Every field gets the placeholder first, so a field not overwritten below is never
			// null. holidayDate11 is left out of this run but gets the same value just after it.
			this.holidayDate1 = year + "-" + "00" + "-" + "00";
			this.holidayDate2 = year + "-" + "00" + "-" + "00";
			this.holidayDate3 = year + "-" + "00" + "-" + "00";
			this.holidayDate4 = year + "-" + "00" + "-" + "00";
			this.holidayDate5 = year + "-" + "00" + "-" + "00";
			this.holidayDate6 = year + "-" + "00" + "-" + "00";
			this.holidayDate7 = year + "-" + "00" + "-" + "00";
			this.holidayDate8 = year + "-" + "00" + "-" + "00";
			this.holidayDate9 = year + "-" + "00" + "-" + "00";
			this.holidayDate10 = year + "-" + "00" + "-" + "00";
			this.holidayDate12 = year + "-" + "00" + "-" + "00";
			this.holidayDate13 = year + "-" + "00" + "-" + "00";
			this.holidayDate14 = year + "-" + "00" + "-" + "00";
			this.holidayDate15 = year + "-" + "00" + "-" + "00";
			this.holidayDate16 = year + "-" + "00" + "-" + "00";
			this.holidayDate17 = year + "-" + "00" + "-" + "00";
			this.holidayDate18 = year + "-" + "00" + "-" + "00";
			this.holidayDate19 = year + "-" + "00" + "-" + "00";
			this.holidayDate20 = year + "-" + "00" + "-" + "00";
			this.holidayDate21 = year + "-" + "00" + "-" + "00";
			this.holidayDate22 = year + "-" + "00" + "-" + "00";
			this.holidayDate23 = year + "-" + "00" + "-" + "00";
			this.holidayDate24 = year + "-" + "00" + "-" + "00";
			this.holidayDate25 = year + "-" + "00" + "-" + "00";
			this.holidayDate26 = year + "-" + "00" + "-" + "00";
			this.holidayDate27 = year + "-" + "00" + "-" + "00";
			this.holidayDate28 = year + "-" + "00" + "-" + "00";

		holidayDate11 = year + "-" + "00" + "-" + "00";

		// These months are written 1-based and zero-padded by %02d, so 8 and 31 give year-08-31.
		// Some fields are assigned directly and some through setters; both only store the string.
		holidayDate2 = year + "-" + String.format( "%02d", +8 ) + "-" + String.format( "%02d", +31 );
		holidayDate4 = year + "-" + String.format( "%02d", +9 ) + "-" + String.format( "%02d", +16 );
		holidayDate3 = year + "-" + String.format( "%02d", +5 ) + "-" + String.format( "%02d", +1 );
		setHolidayDate5( year + "-" + String.format( "%02d", +2 ) + "-" + String.format( "%02d", +1 ) );
		setHolidayDate9( year + "-" + String.format( "%02d", +3 ) + "-" + String.format( "%02d", +4 ) );
		setHolidayDate10( year + "-" + String.format( "%02d", +4 ) + "-" + String.format( "%02d", +15 ) );
		setHolidayDate13( year + "-" + String.format( "%02d", +5 ) + "-" + String.format( "%02d", +7 ) );
		setHolidayDate15( year + "-" + String.format( "%02d", +5 ) + "-" + String.format( "%02d", +30 ) );
		setHolidayDate16( year + "-" + String.format( "%02d", +5 ) + "-" + String.format( "%02d", +31 ) );
		setHolidayDate17( year + "-" + String.format( "%02d", +6 ) + "-" + String.format( "%02d", +1 ) );
		setHolidayDate18( year + "-" + String.format( "%02d", +6 ) + "-" + String.format( "%02d", +2 ) );
		setHolidayDate19( year + "-" + String.format( "%02d", +7 ) + "-" + String.format( "%02d", +7 ) );

		setHolidayDate12( year + "-" + String.format( "%02d", +4 ) + "-" + String.format( "%02d", +19 ) );
		setHolidayDate6( year + "-" + String.format( "%02d", +1 ) + "-" + String.format( "%02d", +14 ) );
		// Years up to 2012 get July 20 for holidayDate8, and 2013 onward get April 26.
		if ( year < 2013 )
		{
			setHolidayDate8( year + "-" + String.format( "%02d", +7 ) + "-" + String.format( "%02d", +20 ) );
		}
		else
		{
			setHolidayDate8( year + "-" + String.format( "%02d", +4 ) + "-" + String.format( "%02d", +26 ) );
		}
		setHolidayDate14( year + "-" + String.format( "%02d", +5 ) + "-" + String.format( "%02d", +17 ) );

		// One Calendar, with the default zone and locale, is reused by all four loops. Each set
		// call gives it a new year, month, day and midnight hour, minute and second.
		Calendar holidayCal = Calendar.getInstance();

			// Test for & set 1st Saturday in June
			for ( int day = 1; day <= 7; day++ )
			{
				// Calendar months are 0-based (5 is June) and DAY_OF_WEEK runs from Sunday = 1 to
				// Saturday = 7, so eval is 0 for Sunday and 6 for Saturday. Seven consecutive days
				// hold each weekday once, so the loop always finds exactly one match; if June 1 is
				// a Sunday, the Saturday is day 7.
				holidayCal.set( year, 5, day, 0, 0, 0 );
				int eval = holidayCal.get( Calendar.DAY_OF_WEEK ) - 1;
				if ( eval == 6 )
				{
					// The month is written as 5+1 because the Calendar index is 0-based while the
					// string is 1-based, which gives year-06-dd.
					setHolidayDate1( year + "-" + String.format( "%02d", +5+1 ) + "-" + String.format( "%02d", +day ) );
					break;
				}
			}

			// Test for & set 3rd Sunday in January
			for ( int day = 15; day <= 21; day++ )
			{
				// Days 15 to 21 are where the third of each weekday in January falls, so eval 0
				// here picks the third Sunday.
				holidayCal.set( year, 0, day, 0, 0, 0 );
				int eval = holidayCal.get( Calendar.DAY_OF_WEEK ) - 1;
				if ( eval == 0 )
				{
					setHolidayDate7( year + "-" + String.format( "%02d", +0+1 ) + "-" + String.format( "%02d", +day ) );
					break;
				}
			}

			// Test for & set 2nd Saturday in July
			for ( int day = 8; day <= 14; day++ )
			{
				// Days 8 to 14 are where the second of each weekday falls, so eval 6 picks July's
				// second Saturday.
				holidayCal.set( year, 6, day, 0, 0, 0 );
				int eval = holidayCal.get( Calendar.DAY_OF_WEEK ) - 1;
				if ( eval == 6 )
				{
					setHolidayDate20( year + "-" + String.format( "%02d", +6+1 ) + "-" + String.format( "%02d", +day ) );
					break;
				}
			}

			// Test for & set the Saturday between September 7 and 13
			for ( int day = 7; day <= 13; day++ )
			{
				// Month 8 is September. The date goes to holidayDate21, so holidayDate20 keeps July's.
				holidayCal.set( year, 8, day, 0, 0, 0 );
				int eval = holidayCal.get( Calendar.DAY_OF_WEEK ) - 1;
				if ( eval == 6 )
				{
					// This result is assigned directly because there is no setHolidayDate21; once
					// construction ends the value cannot change.
					holidayDate21 = year + "-" + String.format( "%02d", +8+1 ) + "-" + String.format( "%02d", +day );
					break;
				}
			}
	}

    public String 
    getHolidayDate2() 
    {
        return holidayDate2;
    }
    
    /**
     * Setters store the given string without any check, and later getter calls return it.
     * initDates calls several of them during construction, so overriding one would change what the
     * constructor stores.
     */
    public void 
    setHolidayDate1( String holidayDate1 ) 
    {
        this.holidayDate1 = holidayDate1;
    }

    public String 
    getHolidayDate4() 
    {
        return holidayDate4;
    }
    
    
    public void 
    setHolidayDate5( String holidayDate5 ) 
    {
        this.holidayDate5 = holidayDate5;
    }
    
    public String 
    getHolidayDate1() 
    {
        return holidayDate1;
    }
    
    public void 
    setHolidayDate6( String holidayDate6 ) 
    {
        this.holidayDate6 = holidayDate6;
    }

    public String 
    getHolidayDate5() 
    {
        return holidayDate5;
    }
    
    public void 
    setHolidayDate7( String holidayDate7 ) 
    {
        this.holidayDate7 = holidayDate7;
    }
    
    public String 
    getHolidayDate6() 
    {
        return holidayDate6;
    }

    public void 
    setHolidayDate8( String holidayDate8 ) 
    {
        this.holidayDate8 = holidayDate8;
    }
    
    public String 
    getHolidayDate7() 
    {
        return holidayDate7;
    }

    public void 
    setHolidayDate9( String holidayDate9 ) 
    {
        this.holidayDate9 = holidayDate9;
    }
    
    public String 
    getHolidayDate8() 
    {
        return holidayDate8;
    }
    
    public void 
    setHolidayDate10( String holidayDate10 ) 
    {
        this.holidayDate10 = holidayDate10;
    }
    
    public String 
    getHolidayDate9() 
    {
        return holidayDate9;
    }

    public void 
    setHolidayDate12( String holidayDate12 ) 
    {
        this.holidayDate12 = holidayDate12;
    }
    
    public String 
    getHolidayDate10() 
    {
        return holidayDate10;
    }
    
    
    public void 
    setHolidayDate13( String holidayDate13 ) 
    {
        this.holidayDate13 = holidayDate13;
    }
    
    public String 
    getHolidayDate12() 
    {
        return holidayDate12;
    }
    
	public void 
	setHolidayDate14( String holidayDate14 ) 
	{
		this.holidayDate14 = holidayDate14;
	}
    
	public String 
	getHolidayDate14() 
	{
		return holidayDate14;
	}
    
	public void 
	setHolidayDate15( String holidayDate15 ) 
	{
		this.holidayDate15 = holidayDate15;
	}
    
    public String 
    getHolidayDate20() 
    {
        return holidayDate20;
    }
    
    public void 
    setHolidayDate16( String holidayDate16 ) 
    {
        this.holidayDate16 = holidayDate16;
    }
    
    public String 
    getHolidayDate21() 
    {
        return holidayDate21;
    }
    
    public void 
    setHolidayDate17( String holidayDate17 ) 
    {
        this.holidayDate17 = holidayDate17;
    }
    
    /**
     * holidayDate22 has no setter and initDates never overwrites it, so every instance returns
     * year-00-00 here; the same holds for holidayDate23 to holidayDate28.
     */
    public String 
    getHolidayDate22() 
    {
        return holidayDate22;
    }
        
    public void 
    setHolidayDate18( String holidayDate18 ) 
    {
        this.holidayDate18 = holidayDate18;
    }
    
    public String 
    getHolidayDate23() 
    {
        return holidayDate23;
    }
        
    public void 
    setHolidayDate19( String holidayDate19 ) 
    {
        this.holidayDate19 = holidayDate19;
    }
    
    public String 
    getHolidayDate24() 
    {
        return holidayDate24;
    }
        
    public void 
    setHolidayDate20( String holidayDate20 ) 
    {
        this.holidayDate20 = holidayDate20;
    }

	/**
	 * Like holidayDate22, this returns the year-00-00 placeholder for every instance; the same
	 * holds for the three getters after it.
	 */
	public String getHolidayDate25()
	{
		return holidayDate25;
	}

	public String getHolidayDate26()
	{
		return holidayDate26;
	}

	public String getHolidayDate27()
	{
		return holidayDate27;
	}

	public String getHolidayDate28()
	{
		return holidayDate28;
	}

	/**
	 * holidayDate11 is set only once, to year-00-00, so this returns the placeholder.
	 */
	public String getHolidayDate11()
	{
		return holidayDate11;
	}
	
	/**
	 * holidayDate3, like holidayDate2, holidayDate4 and holidayDate21, has no setter, so its value
	 * from initDates stays fixed.
	 */
	public String getHolidayDate3()
	{
		return holidayDate3;
	}

	public String getHolidayDate13()
	{
		return holidayDate13;
	}

	public String getHolidayDate15()
	{
		return holidayDate15;
	}

	public String getHolidayDate16()
	{
		return holidayDate16;
	}

	public String getHolidayDate17()
	{
		return holidayDate17;
	}

	public String getHolidayDate18()
	{
		return holidayDate18;
	}

	public String getHolidayDate19()
	{
		return holidayDate19;
	}
}
