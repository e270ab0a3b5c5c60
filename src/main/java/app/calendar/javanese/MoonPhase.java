/*
 * Computes one moon-phase calendar date for a given year and stores it as a formatted string. The
 * constructor runs computePhase at once, which evaluates the same lunation series twice: first
 * from 5 May of the year, then from a start date picked from the first result. Each pass turns a
 * date into a lunation index ending in .5 and builds mean angles and a sum of sine corrections
 * into a Julian ephemeris day. It then converts that back to a calendar day, month and year and
 * shifts the hour by seven. Every truncation, modulo, epoch-millisecond and date-string step goes
 * through one DateUtils instance, and only the second pass is kept in phaseDate.
 */
package app.calendar.javanese;

import app.calendar2.DateUtils;

/**
 * Holds the input year and the resulting phase date; phaseDate and yearOffset are written only
 * inside computePhase, which runs once from the constructor.
 */
public class MoonPhase {

	    /**
	     * Year whose 5 May starts the first pass; read only by computePhase.
	     */
	    private int year;
	    /**
	     * Helper used by both passes for truncation, modulo, epoch-millisecond conversion, date
	     * arithmetic, splitting and formatting.
	     */
	    public DateUtils calculator = new DateUtils();
	    /**
	     * Result of the second pass as produced by formatDefault.
	     */
	    private String phaseDate;
	    /**
	     * Set at the end of computePhase.
	     */
	    private int yearOffset;
	    
	    /**
	     * Runs the whole calculation during construction, so any exception thrown while computing
	     * surfaces here and no object is returned.
	     */
	    public MoonPhase(int year) {
	        this.year = year;
	        computePhase();
	    }

	    /**
	     * Returns the string built by the constructor; no further call is needed first.
	     */
	    public String getPhaseDate() {
	        return phaseDate;
	    }

	    /**
	     * Keeps each intermediate value in a three-slot array: slot 1 for the first pass, slot 2
	     * for the second, while slot 0 keeps its initial value. Both passes run the identical
	     * formula chain, so a change to one pass must be mirrored in the other.
	     */
	    private void computePhase() {
	        // Reference date: 5 May of the given year
	        int[]       phase = new int[3];
	        // Day and month 5 in every slot; slot 2 is overwritten from the chosen date before the
	        // second pass.
	        int[]       currentDay = {5, 5, 5};
	        int[]       currentMon = {5, 5, 5};
	        int[]       currentYear = {year, year, year};
	        // Slot 1 is set again to the same reference values; phase 0 selects the .5 lunation
	        // offset below.
	        phase[1] = 0;
	        currentDay[1] = 5;
	        currentMon[1] = 5;
	        currentYear[1] = year;
	        // CurrentMillis[1] holds 5 May at midnight, CurrentMillis[2] the chosen start of the
	        // second pass.
	        long[]      CurrentMillis = new long[3];
	        int[]       divisibleBy4 = new int[3];
	        int[]       divisibleBy100 = new int[3];
	        int[]       leapSum = new int[3];
	        double[]    leapFactor = {0.0, 0.0, 0.0};
	        double[]    monthTerm = {0.0, 0.0, 0.0};
	        double[]    monthCorrection = {0.0, 0.0, 0.0};
	        double[]    dayOfYear = {0.0, 0.0, 0.0};
	        double[]    approxDate = {0.0, 0.0, 0.0};
	        double[]    lunationApprox = {0.0, 0.0, 0.0};
	        double[]    lunationFraction = {0.0, 0.0, 0.0};
	        double[]    lunationRounded = {0.0, 0.0, 0.0};
	        double[]    lunation = {0.0, 0.0, 0.0};
	        double[]    centuries = {0.0, 0.0, 0.0};
	        double[]    sunAnomalyLinear = {0.0, 0.0, 0.0};
	        double[]    sunAnomalyQuadratic = {0.0, 0.0, 0.0};
	        double[]    sunAnomalyCubic = {0.0, 0.0, 0.0};
	        double[]    sunAnomaly = {0.0, 0.0, 0.0};
	        double[]    moonAnomalyLinear = {0.0, 0.0, 0.0};
	        double[]    moonAnomalyQuadratic = {0.0, 0.0, 0.0};
	        double[]    moonAnomalyCubic = {0.0, 0.0, 0.0};
	        double[]    moonAnomaly = {0.0, 0.0, 0.0};
	        double[]    latitudeArgLinear = {0.0, 0.0, 0.0};
	        double[]    latitudeArgQuadratic = {0.0, 0.0, 0.0};
	        double[]    latitudeArgCubic = {0.0, 0.0, 0.0};
	        double[]    latitudeArg = {0.0, 0.0, 0.0};
	        double[]    sunAnomalyCoefficient = {0.0, 0.0, 0.0};
	        double[]    corrSunAnomaly = {0.0, 0.0, 0.0};
	        double[]    corrMoonAnomaly = {0.0, 0.0, 0.0};
	        double[]    corrDoubleSunAnomaly = {0.0, 0.0, 0.0};
	        double[]    corrDoubleMoonAnomaly = {0.0, 0.0, 0.0};
	        double[]    corrTripleMoonAnomaly = {0.0, 0.0, 0.0};
	        double[]    correctionGroup1 = {0.0, 0.0, 0.0};
	        double[]    corrAnomalySum = {0.0, 0.0, 0.0};
	        double[]    corrAnomalyDiff = {0.0, 0.0, 0.0};
	        double[]    corrLatitudePlusSun = {0.0, 0.0, 0.0};
	        double[]    corrLatitudeMinusSun = {0.0, 0.0, 0.0};
	        double[]    corrDoubleLatitude = {0.0, 0.0, 0.0};
	        double[]    correctionGroup2 = {0.0, 0.0, 0.0};
	        double[]    correctionGroup2Direct = {0.0, 0.0, 0.0};
	        double[]    corrLatitudePlusMoon = {0.0, 0.0, 0.0};
	        double[]    corrLatitudeMinusMoon = {0.0, 0.0, 0.0};
	        double[]    corrSunPlusDoubleMoon = {0.0, 0.0, 0.0};
	        double[]    correctionGroup3 = {0.0, 0.0, 0.0};
	        double[]    correctionGroup3Direct = {0.0, 0.0, 0.0};
	        double[]    totalCorrection = {0.0, 0.0, 0.0};
	        double[]    meanLunationDays = {0.0, 0.0, 0.0};
	        double[]    jdeCubicTerm = {0.0, 0.0, 0.0};
	        double[]    jdeCubicCorrection = {0.0, 0.0, 0.0};
	        double[]    argumentLinear = {0.0, 0.0, 0.0};
	        double[]    argumentQuadratic = {0.0, 0.0, 0.0};
	        double[]    argument = {0.0, 0.0, 0.0};
	        double[]    argumentCorrection = {0.0, 0.0, 0.0};
	        double[]    jdeOffset = {0.0, 0.0, 0.0};
	        double[]    meanJDE = {0.0, 0.0, 0.0};
	        double[]    JDE = {0.0, 0.0, 0.0};
	        double[]    julianDayNumber = {0.0, 0.0, 0.0};
	        double[]    dayFraction = {0.0, 0.0, 0.0};
	        double[]    alpha = {0.0, 0.0, 0.0};
	        double[]    gregorianDay = {0.0, 0.0, 0.0};
	        double[]    shiftedDay = {0.0, 0.0, 0.0};
	        double[]    yearCount = {0.0, 0.0, 0.0};
	        double[]    yearDays = {0.0, 0.0, 0.0};
	        double[]    monthCount = {0.0, 0.0, 0.0};
	        double[]    dayWithFraction = {0.0, 0.0, 0.0};
	        double[]    dayNumber = {0.0, 0.0, 0.0};
	        double[]    fractionOfDay = {0.0, 0.0, 0.0};
	        double[]    hourUT = {0.0, 0.0, 0.0};
	        double[]    hourLocal = {0.0, 0.0, 0.0};
	        double[]    phaseDay = {0.0, 0.0, 0.0};
	        double[]    centuryOffset = {0.0, 0.0, 0.0};
	        double[]    deltaTLinear = {0.0, 0.0, 0.0};
	        double[]    deltaTQuadratic = {0.0, 0.0, 0.0};
	        double[]    deltaT = {0.0, 0.0, 0.0};
	        double[]    adjustedDayNumber = {0.0, 0.0, 0.0};
	        double[]    phaseMonth = {0.0, 0.0, 0.0};
	        double[]    phaseYearValue = {0.0, 0.0, 0.0};
	        double[]    weekdayIndex = {0.0, 0.0, 0.0};
	        double[]    pasaranIndex = {0.0, 0.0, 0.0};
	        double[]    localHour = {0.0, 0.0, 0.0};
	        // Midnight of each pass's local phase date.
	        long[]      phaseMillis = new long[3];

	        // First pass: new moon near the reference date
	        CurrentMillis[1] = calculator.toEpochMillis(0, 0, 0, currentDay[1], currentMon[1], year);
	        // A year divisible by 4 or by 100 gives leapSum above zero and leapFactor 1; any other
	        // year gives 2. For 2024 leapSum is 1 and leapFactor 1; for 2023 leapFactor is 2.
	        divisibleBy4[1] = currentYear[1] % 4 == 0 ? 1 : 0;
	        divisibleBy100[1] = currentYear[1] % 100 == 0 ? 1 : 0;
	        leapSum[1] = divisibleBy4[1] + divisibleBy100[1];
	        leapFactor[1] = leapSum[1] > 0 ? 1 : 2;
	        // currentMon * 275 / 9 is int division before the cast, so truncate receives a whole
	        // number; for May, 1375 / 9 gives 152.
	        monthTerm[1] = calculator.truncate((double) (currentMon[1] * 275 / 9));
	        monthCorrection[1] = calculator.truncate((double) ((currentMon[1] + 9) / 12)) * leapFactor[1];
	        // Day of the year from month and day: for 5 May 2024 this is 152 - 1 + 5 - 30 = 126,
	        // and for 2023, with leapFactor 2, it is 125.
	        dayOfYear[1] = monthTerm[1] - monthCorrection[1] + currentDay[1] - 30.0;
	        // Years since 1900 with the day as a fraction: 126 / 365.25 + 124 gives about 124.345
	        // for 2024.
	        approxDate[1] = dayOfYear[1] / 365.25 + (currentYear[1] - 1900);
	        // Lunation count since the 1900 base: 124.345 * 12.3685 is about 1537.96.
	        lunationApprox[1] = approxDate[1] * 12.3685;
	        lunationFraction[1] = lunationApprox[1] - calculator.truncate(lunationApprox[1]);
	        // Rounds to the nearest whole lunation: a fraction above 0.5 goes up, 0.5 or less goes
	        // down, so 1537.96 becomes 1538.
	        lunationRounded[1] = lunationFraction[1] > 0.5 ? calculator.truncate(lunationApprox[1] + 1.0) : calculator.truncate(lunationApprox[1] + 0.0);
	        // phase is 0 in both passes, so the index always ends in .5: 1538 becomes 1537.5.
	        lunation[1] = phase[1] == 1 ? lunationRounded[1] - 0.0 : lunationRounded[1] - 0.5;
	        // Time in units of 1236.85 lunations, which is 100 times the per-year rate above;
	        // 1537.5 gives about 1.2431. Its square and cube scale the small terms below.
	        centuries[1] = lunation[1] / 1236.85;
	        sunAnomalyLinear[1] = 29.10535608 * lunation[1];
	        sunAnomalyQuadratic[1] = -3.3e-05 * centuries[1] * centuries[1];
	        sunAnomalyCubic[1] = -3.47e-06 * centuries[1] * centuries[1] * centuries[1];
	        // Each mean angle is a linear term in the lunation index plus small powers of
	        // centuries, reduced modulo 360 by calculator.remainder before use in the sines.
	        sunAnomaly[1] = calculator.remainder(359.2242 + sunAnomalyLinear[1] + sunAnomalyQuadratic[1] + sunAnomalyCubic[1], 360.0);
	        moonAnomalyLinear[1] = 385.81691806 * lunation[1];
	        moonAnomalyQuadratic[1] = 0.0107306 * centuries[1] * centuries[1];
	        moonAnomalyCubic[1] = 1.236e-05 * centuries[1] * centuries[1] * centuries[1];
	        moonAnomaly[1] = calculator.remainder(306.0253 + moonAnomalyLinear[1] + moonAnomalyQuadratic[1] + moonAnomalyCubic[1], 360.0);
	        latitudeArgLinear[1] = 390.67050646 * lunation[1];
	        latitudeArgQuadratic[1] = -0.0016528 * centuries[1] * centuries[1];
	        latitudeArgCubic[1] = -2.39e-06 * centuries[1] * centuries[1] * centuries[1];
	        latitudeArg[1] = calculator.remainder(21.2964 + latitudeArgLinear[1] + latitudeArgQuadratic[1] + latitudeArgCubic[1], 360.0);
	        sunAnomalyCoefficient[1] = 0.1734 - 0.000393 * centuries[1];
	        // Math.sin takes radians, so every angle here is multiplied by PI / 180. This group
	        // sums terms in the sun and moon anomalies alone, with the sun term's weight shrinking
	        // slowly with centuries.
	        corrSunAnomaly[1] = sunAnomalyCoefficient[1] * Math.sin(sunAnomaly[1] * Math.PI / 180.0);
	        corrMoonAnomaly[1] = -0.4068 * Math.sin(moonAnomaly[1] * Math.PI / 180.0);
	        corrDoubleSunAnomaly[1] = 0.0021 * Math.sin(2.0 * sunAnomaly[1] * Math.PI / 180.0);
	        corrDoubleMoonAnomaly[1] = 0.0161 * Math.sin(2.0 * moonAnomaly[1] * Math.PI / 180.0);
	        corrTripleMoonAnomaly[1] = -0.0004 * Math.sin(3.0 * moonAnomaly[1] * Math.PI / 180.0);
	        correctionGroup1[1] = corrSunAnomaly[1] + corrMoonAnomaly[1] + corrDoubleSunAnomaly[1] + corrDoubleMoonAnomaly[1] + corrTripleMoonAnomaly[1];
	        // Second group: terms in the sum and difference of the anomalies and in twice the
	        // latitude argument.
	        corrAnomalySum[1] = -0.0051 * Math.sin((sunAnomaly[1] + moonAnomaly[1]) * Math.PI / 180.0);
	        corrAnomalyDiff[1] = -0.0074 * Math.sin((sunAnomaly[1] - moonAnomaly[1]) * Math.PI / 180.0);
	        corrLatitudePlusSun[1] = 0.0004 * Math.sin((2.0 * latitudeArg[1] + sunAnomaly[1]) * Math.PI / 180.0);
	        corrLatitudeMinusSun[1] = -0.0004 * Math.sin((2.0 * latitudeArg[1] - sunAnomaly[1]) * Math.PI / 180.0);
	        corrDoubleLatitude[1] = 0.0104 * Math.sin(2.0 * latitudeArg[1] * Math.PI / 180.0);
	        correctionGroup2[1] = corrAnomalySum[1] + corrAnomalyDiff[1] + corrLatitudePlusSun[1] + corrLatitudeMinusSun[1] + corrDoubleLatitude[1];
	        correctionGroup2Direct[1] = -0.0051 * Math.sin((sunAnomaly[1] + moonAnomaly[1]) * Math.PI / 180.0)
	                + -0.0074 * Math.sin((sunAnomaly[1] - moonAnomaly[1]) * Math.PI / 180.0)
	                + 0.0004 * Math.sin((2.0 * latitudeArg[1] + sunAnomaly[1]) * Math.PI / 180.0)
	                + -0.0004 * Math.sin((2.0 * latitudeArg[1] - sunAnomaly[1]) * Math.PI / 180.0)
	                + 0.0104 * Math.sin(2.0 * latitudeArg[1] * Math.PI / 180.0);
	        // Third group: terms mixing twice the latitude argument with the moon anomaly, and the
	        // sun anomaly with twice the moon anomaly.
	        corrLatitudePlusMoon[1] = -0.0006 * Math.sin((2.0 * latitudeArg[1] + moonAnomaly[1]) * Math.PI / 180.0);
	        corrLatitudeMinusMoon[1] = 0.001 * Math.sin((2.0 * latitudeArg[1] - moonAnomaly[1]) * Math.PI / 180.0);
	        corrSunPlusDoubleMoon[1] = 0.0005 * Math.sin((sunAnomaly[1] + 2.0 * moonAnomaly[1]) * Math.PI / 180.0);
	        correctionGroup3[1] = corrLatitudePlusMoon[1] + corrLatitudeMinusMoon[1] + corrSunPlusDoubleMoon[1];
	        correctionGroup3Direct[1] = -0.0006 * Math.sin((2.0 * latitudeArg[1] + moonAnomaly[1]) * Math.PI / 180.0)
	                + 0.001 * Math.sin((2.0 * latitudeArg[1] - moonAnomaly[1]) * Math.PI / 180.0)
	                + 0.0005 * Math.sin((sunAnomaly[1] + 2.0 * moonAnomaly[1]) * Math.PI / 180.0);
	        // The total is built only from the three summed groups and is added in days.
	        totalCorrection[1] = correctionGroup1[1] + correctionGroup2[1] + correctionGroup3[1];
	        // Mean days elapsed from the base: each lunation adds 29.53058868 days, so 1537.5
	        // gives about 45403.3 days.
	        meanLunationDays[1] = 29.53058868 * lunation[1];
	        jdeCubicTerm[1] = 0.0001178 * centuries[1] * centuries[1] * centuries[1];
	        jdeCubicCorrection[1] = -1.55e-07 * centuries[1] * centuries[1] * centuries[1];
	        argumentLinear[1] = 132.87 * centuries[1];
	        argumentQuadratic[1] = 0.009173 * centuries[1] * centuries[1];
	        // A slowly moving angle whose sine adds at most 0.00033 days.
	        argument[1] = 166.56 + argumentLinear[1] - argumentQuadratic[1];
	        argumentCorrection[1] = 0.00033 * Math.sin(argument[1] * Math.PI / 180.0);
	        jdeOffset[1] = meanLunationDays[1] + jdeCubicTerm[1] + jdeCubicCorrection[1] + argumentCorrection[1];
	        // Adds the mean offset to the fixed base day to get the mean Julian ephemeris day.
	        meanJDE[1] = 2415020.75933 + jdeOffset[1];
	        // The extra 0.5 moves the day boundary to midnight, so truncating below yields the
	        // civil day and dayFraction counts from midnight.
	        JDE[1] = meanJDE[1] + 0.5 + totalCorrection[1];
	        // Julian day back to a calendar date
	        julianDayNumber[1] = calculator.truncate(JDE[1]);
	        dayFraction[1] = JDE[1] - julianDayNumber[1];
	        alpha[1] = calculator.truncate((julianDayNumber[1] - 1867216.25) / 36524.25);
	        // Day numbers below 2299161 are used as they are; from there on the alpha term adds
	        // the century-leap adjustment before the month and year are extracted.
	        gregorianDay[1] = julianDayNumber[1] < 2299161.0 ? julianDayNumber[1] : julianDayNumber[1] + 1.0 + alpha[1] - calculator.truncate(alpha[1] / 4.0);
	        shiftedDay[1] = gregorianDay[1] + 1524.0;
	        // Shifting by 1524 and dividing by 365.25 and then 30.6001 splits the day count into a
	        // year count, the days before the current month, and a month count.
	        yearCount[1] = calculator.truncate((shiftedDay[1] - 122.1) / 365.25);
	        yearDays[1] = calculator.truncate(365.25 * yearCount[1]);
	        monthCount[1] = calculator.truncate((shiftedDay[1] - yearDays[1]) / 30.6001);
	        // Day of the month with its fraction kept, taken from the days left after removing
	        // whole years and whole months.
	        dayWithFraction[1] = shiftedDay[1] - yearDays[1] - calculator.truncate(30.6001 * monthCount[1]) + dayFraction[1];
	        dayNumber[1] = calculator.truncate(dayWithFraction[1]);
	        fractionOfDay[1] = dayWithFraction[1] - dayNumber[1];
	        // Fraction times 24 gives the hour; a fraction of 0.75 gives 18.0.
	        hourUT[1] = fractionOfDay[1] * 24.0;
	        // Shift to UTC+7
	        hourLocal[1] = hourUT[1] + 7.0;
	        // An hour above 24 after the shift rolls the date to the next day: 18.0 becomes 25.0,
	        // so phaseDay is dayNumber + 1. Exactly 24.0 stays on dayNumber.
	        phaseDay[1] = hourLocal[1] <= 24.0 ? dayNumber[1] : dayNumber[1] + 1.0;
	        // centuryOffset counts centuries from approxDate 100; for 124.345 it is 0.24345, and
	        // deltaT comes to (102.3 + 30.07 + 1.93) / 3600, about 0.0373.
	        centuryOffset[1] = (approxDate[1] - 100.0) / 100.0;
	        deltaTLinear[1] = 123.5 * centuryOffset[1];
	        deltaTQuadratic[1] = 32.5 * centuryOffset[1] * centuryOffset[1];
	        deltaT[1] = (102.3 + deltaTLinear[1] + deltaTQuadratic[1]) / 3600.0;
	        // Day count for the weekday and pasaran remainders, taking the same next-day roll as
	        // phaseDay so both follow the local date.
	        adjustedDayNumber[1] = hourLocal[1] <= 24.0 ? julianDayNumber[1] + 2.0 : julianDayNumber[1] + 3.0;
	        // Month counts below 13.5 give the count minus 1, so 14 and 15 give 1 and 2. Months 1
	        // and 2 then take yearCount - 4715, later months yearCount - 4716.
	        phaseMonth[1] = monthCount[1] < 13.5 ? monthCount[1] - 1.0 : monthCount[1] - 13.0;
	        phaseYearValue[1] = phaseMonth[1] < 2.5 ? calculator.truncate(yearCount[1] - 4715.0) : calculator.truncate(yearCount[1] - 4716.0);
	        // Remainders by 7 and 5 built from truncate; for a day count of 2460447 they are
	        // 2460447 - 351492 * 7 = 3 and 2460447 - 492089 * 5 = 2.
	        weekdayIndex[1] = adjustedDayNumber[1] - calculator.truncate(adjustedDayNumber[1] / 7.0) * 7.0;
	        pasaranIndex[1] = adjustedDayNumber[1] - calculator.truncate(adjustedDayNumber[1] / 5.0) * 5.0;
	        // Local hour folded back when the date rolled over; 25.0 becomes 1.0.
	        localHour[1] = hourLocal[1] > 24.0 ? hourLocal[1] - 24.0 : hourLocal[1];
	        int firstYear = (int) phaseYearValue[1];
	        // Midnight of the first-pass local date, compared with the 5 May reference below.
	        phaseMillis[1] = calculator.toEpochMillis(0, 0, 0, (int) phaseDay[1], (int) phaseMonth[1], firstYear);

	        // Use the phase date if it lies after the reference date, else 29 days later
	        String sameDay = calculator.addDateFromParts("d", 0, firstYear, (int) phaseMonth[1], (int) phaseDay[1]);
	        String dayPlus29 = calculator.addDateFromParts("d", 29, firstYear, (int) phaseMonth[1], (int) phaseDay[1]);
	        // Date strings are split on '-' and read as year, month and day from slots 0, 1 and 2.
	        String[] split1 = calculator.split2("-", sameDay);
	        long sameDayMillis = calculator.toEpochMillis(0, 0, 0, Integer.parseInt(split1[2]), Integer.parseInt(split1[1]), Integer.parseInt(split1[0]));
	        String[] split2 = calculator.split2("-", dayPlus29);
	        long laterDayMillis = calculator.toEpochMillis(0, 0, 0, Integer.parseInt(split2[2]), Integer.parseInt(split2[1]), Integer.parseInt(split2[0]));
	        // The comparison is strict: a first-pass date equal to 5 May itself also takes the
	        // date 29 days later. Either way the chosen value is a midnight in milliseconds.
	        CurrentMillis[2] = phaseMillis[1] > CurrentMillis[1] ? sameDayMillis : laterDayMillis;
	        // Reformats the chosen instant so its parts can seed the second pass.
	        String[] split3 = calculator.split2("-", calculator.formatDefault(CurrentMillis[2]));

	        // Second pass from the chosen date
	        phase[2] = 0;
	        // The second pass repeats every first-pass step, but its day, month and year come from
	        // the chosen date instead of 5 May, so its lunation index is recomputed from that
	        // date.
	        currentDay[2] = calculator.parseInt(split3[2]);
	        currentMon[2] = calculator.parseInt(split3[1]);
	        currentYear[2] = calculator.parseInt(split3[0]);
	        divisibleBy4[2] = currentYear[2] % 4 == 0 ? 1 : 0;
	        divisibleBy100[2] = currentYear[2] % 100 == 0 ? 1 : 0;
	        leapSum[2] = divisibleBy4[2] + divisibleBy100[2];
	        leapFactor[2] = leapSum[2] > 0 ? 1 : 2;
	        monthTerm[2] = calculator.truncate((double) (currentMon[2] * 275 / 9));
	        monthCorrection[2] = calculator.truncate((double) ((currentMon[2] + 9) / 12)) * leapFactor[2];
	        dayOfYear[2] = monthTerm[2] - monthCorrection[2] + currentDay[2] - 30.0;
	        approxDate[2] = dayOfYear[2] / 365.25 + (currentYear[2] - 1900);
	        lunationApprox[2] = approxDate[2] * 12.3685;
	        lunationFraction[2] = lunationApprox[2] - calculator.truncate(lunationApprox[2]);
	        // Rounding and the .5 offset act as in the first pass; a later start date raises
	        // approxDate and so can raise the index.
	        lunationRounded[2] = lunationFraction[2] > 0.5 ? calculator.truncate(lunationApprox[2] + 1.0) : calculator.truncate(lunationApprox[2] + 0.0);
	        lunation[2] = phase[2] == 1 ? lunationRounded[2] - 0.0 : lunationRounded[2] - 0.5;
	        centuries[2] = lunation[2] / 1236.85;
	        sunAnomalyLinear[2] = 29.10535608 * lunation[2];
	        sunAnomalyQuadratic[2] = -3.3e-05 * centuries[2] * centuries[2];
	        sunAnomalyCubic[2] = -3.47e-06 * centuries[2] * centuries[2] * centuries[2];
	        sunAnomaly[2] = calculator.remainder(359.2242 + sunAnomalyLinear[2] + sunAnomalyQuadratic[2] + sunAnomalyCubic[2], 360.0);
	        moonAnomalyLinear[2] = 385.81691806 * lunation[2];
	        moonAnomalyQuadratic[2] = 0.0107306 * centuries[2] * centuries[2];
	        moonAnomalyCubic[2] = 1.236e-05 * centuries[2] * centuries[2] * centuries[2];
	        moonAnomaly[2] = calculator.remainder(306.0253 + moonAnomalyLinear[2] + moonAnomalyQuadratic[2] + moonAnomalyCubic[2], 360.0);
	        latitudeArgLinear[2] = 390.67050646 * lunation[2];
	        latitudeArgQuadratic[2] = -0.0016528 * centuries[2] * centuries[2];
	        latitudeArgCubic[2] = -2.39e-06 * centuries[2] * centuries[2] * centuries[2];
	        latitudeArg[2] = calculator.remainder(21.2964 + latitudeArgLinear[2] + latitudeArgQuadratic[2] + latitudeArgCubic[2], 360.0);
	        sunAnomalyCoefficient[2] = 0.1734 - 0.000393 * centuries[2];
	        corrSunAnomaly[2] = sunAnomalyCoefficient[2] * Math.sin(sunAnomaly[2] * Math.PI / 180.0);
	        corrMoonAnomaly[2] = -0.4068 * Math.sin(moonAnomaly[2] * Math.PI / 180.0);
	        corrDoubleSunAnomaly[2] = 0.0021 * Math.sin(2.0 * sunAnomaly[2] * Math.PI / 180.0);
	        corrDoubleMoonAnomaly[2] = 0.0161 * Math.sin(2.0 * moonAnomaly[2] * Math.PI / 180.0);
	        corrTripleMoonAnomaly[2] = -0.0004 * Math.sin(3.0 * moonAnomaly[2] * Math.PI / 180.0);
	        correctionGroup1[2] = corrSunAnomaly[2] + corrMoonAnomaly[2] + corrDoubleSunAnomaly[2] + corrDoubleMoonAnomaly[2] + corrTripleMoonAnomaly[2];
	        corrAnomalySum[2] = -0.0051 * Math.sin((sunAnomaly[2] + moonAnomaly[2]) * Math.PI / 180.0);
	        corrAnomalyDiff[2] = -0.0074 * Math.sin((sunAnomaly[2] - moonAnomaly[2]) * Math.PI / 180.0);
	        corrLatitudePlusSun[2] = 0.0004 * Math.sin((2.0 * latitudeArg[2] + sunAnomaly[2]) * Math.PI / 180.0);
	        corrLatitudeMinusSun[2] = -0.0004 * Math.sin((2.0 * latitudeArg[2] - sunAnomaly[2]) * Math.PI / 180.0);
	        corrDoubleLatitude[2] = 0.0104 * Math.sin(2.0 * latitudeArg[2] * Math.PI / 180.0);
	        correctionGroup2[2] = corrAnomalySum[2] + corrAnomalyDiff[2] + corrLatitudePlusSun[2] + corrLatitudeMinusSun[2] + corrDoubleLatitude[2];
	        correctionGroup2Direct[2] = -0.0051 * Math.sin((sunAnomaly[2] + moonAnomaly[2]) * Math.PI / 180.0)
	                + -0.0074 * Math.sin((sunAnomaly[2] - moonAnomaly[2]) * Math.PI / 180.0)
	                + 0.0004 * Math.sin((2.0 * latitudeArg[2] + sunAnomaly[2]) * Math.PI / 180.0)
	                + -0.0004 * Math.sin((2.0 * latitudeArg[2] - sunAnomaly[2]) * Math.PI / 180.0)
	                + 0.0104 * Math.sin(2.0 * latitudeArg[2] * Math.PI / 180.0);
	        corrLatitudePlusMoon[2] = -0.0006 * Math.sin((2.0 * latitudeArg[2] + moonAnomaly[2]) * Math.PI / 180.0);
	        corrLatitudeMinusMoon[2] = 0.001 * Math.sin((2.0 * latitudeArg[2] - moonAnomaly[2]) * Math.PI / 180.0);
	        corrSunPlusDoubleMoon[2] = 0.0005 * Math.sin((sunAnomaly[2] + 2.0 * moonAnomaly[2]) * Math.PI / 180.0);
	        correctionGroup3[2] = corrLatitudePlusMoon[2] + corrLatitudeMinusMoon[2] + corrSunPlusDoubleMoon[2];
	        correctionGroup3Direct[2] = -0.0006 * Math.sin((2.0 * latitudeArg[2] + moonAnomaly[2]) * Math.PI / 180.0)
	                + 0.001 * Math.sin((2.0 * latitudeArg[2] - moonAnomaly[2]) * Math.PI / 180.0)
	                + 0.0005 * Math.sin((sunAnomaly[2] + 2.0 * moonAnomaly[2]) * Math.PI / 180.0);
	        // Total correction for the second pass, again from the three summed groups only.
	        totalCorrection[2] = correctionGroup1[2] + correctionGroup2[2] + correctionGroup3[2];
	        meanLunationDays[2] = 29.53058868 * lunation[2];
	        jdeCubicTerm[2] = 0.0001178 * centuries[2] * centuries[2] * centuries[2];
	        jdeCubicCorrection[2] = -1.55e-07 * centuries[2] * centuries[2] * centuries[2];
	        argumentLinear[2] = 132.87 * centuries[2];
	        argumentQuadratic[2] = 0.009173 * centuries[2] * centuries[2];
	        argument[2] = 166.56 + argumentLinear[2] - argumentQuadratic[2];
	        argumentCorrection[2] = 0.00033 * Math.sin(argument[2] * Math.PI / 180.0);
	        jdeOffset[2] = meanLunationDays[2] + jdeCubicTerm[2] + jdeCubicCorrection[2] + argumentCorrection[2];
	        meanJDE[2] = 2415020.75933 + jdeOffset[2];
	        // As in the first pass, the extra 0.5 aligns the truncation below with midnight.
	        JDE[2] = meanJDE[2] + 0.5 + totalCorrection[2];
	        // Julian day back to a calendar date
	        julianDayNumber[2] = calculator.truncate(JDE[2]);
	        dayFraction[2] = JDE[2] - julianDayNumber[2];
	        alpha[2] = calculator.truncate((julianDayNumber[2] - 1867216.25) / 36524.25);
	        gregorianDay[2] = julianDayNumber[2] < 2299161.0 ? julianDayNumber[2] : julianDayNumber[2] + 1.0 + alpha[2] - calculator.truncate(alpha[2] / 4.0);
	        shiftedDay[2] = gregorianDay[2] + 1524.0;
	        yearCount[2] = calculator.truncate((shiftedDay[2] - 122.1) / 365.25);
	        yearDays[2] = calculator.truncate(365.25 * yearCount[2]);
	        monthCount[2] = calculator.truncate((shiftedDay[2] - yearDays[2]) / 30.6001);
	        dayWithFraction[2] = shiftedDay[2] - yearDays[2] - calculator.truncate(30.6001 * monthCount[2]) + dayFraction[2];
	        dayNumber[2] = calculator.truncate(dayWithFraction[2]);
	        fractionOfDay[2] = dayWithFraction[2] - dayNumber[2];
	        hourUT[2] = fractionOfDay[2] * 24.0;
	        // Shift to UTC+7
	        hourLocal[2] = hourUT[2] + 7.0;
	        // Same rollover rule: a local hour above 24 moves phaseDay forward one day.
	        phaseDay[2] = hourLocal[2] <= 24.0 ? dayNumber[2] : dayNumber[2] + 1.0;
	        centuryOffset[2] = (approxDate[2] - 100.0) / 100.0;
	        deltaTLinear[2] = 123.5 * centuryOffset[2];
	        deltaTQuadratic[2] = 32.5 * centuryOffset[2] * centuryOffset[2];
	        deltaT[2] = (102.3 + deltaTLinear[2] + deltaTQuadratic[2]) / 3600.0;
	        adjustedDayNumber[2] = hourLocal[2] <= 24.0 ? julianDayNumber[2] + 2.0 : julianDayNumber[2] + 3.0;
	        // Month and year recovered with the same split for months 1 and 2 as in the first
	        // pass.
	        phaseMonth[2] = monthCount[2] < 13.5 ? monthCount[2] - 1.0 : monthCount[2] - 13.0;
	        phaseYearValue[2] = phaseMonth[2] < 2.5 ? calculator.truncate(yearCount[2] - 4715.0) : calculator.truncate(yearCount[2] - 4716.0);
	        weekdayIndex[2] = adjustedDayNumber[2] - calculator.truncate(adjustedDayNumber[2] / 7.0) * 7.0;
	        pasaranIndex[2] = adjustedDayNumber[2] - calculator.truncate(adjustedDayNumber[2] / 5.0) * 5.0;
	        localHour[2] = hourLocal[2] > 24.0 ? hourLocal[2] - 24.0 : hourLocal[2];
	        int secondYear = (int) phaseYearValue[2];
	        // Second-pass local date at midnight; unlike the first pass, this one becomes the
	        // stored result.
	        phaseMillis[2] = calculator.toEpochMillis(0, 0, 0, (int) phaseDay[2], (int) phaseMonth[2], secondYear);
	        // Only this formatted string leaves the method; first-pass values serve only to choose
	        // the start date.
	        phaseDate = calculator.formatDefault(phaseMillis[2]);
	        // Stores year plus 544; the input year itself is unchanged.
	        yearOffset = year + 544;
	    }
}
