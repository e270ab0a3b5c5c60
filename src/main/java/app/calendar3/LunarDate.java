/*
 * Finds the date of one lunar phase near a given year by running the same astronomical series
 * twice. The constructor stores the year and calls compute at once, so the result string is ready
 * before getDate is called. The first pass estimates a lunation count from day 5 of month 5 of the
 * year and turns it into a Julian day, then into a calendar date; if that date is not after the
 * reference date, it moves 29 days ahead. The second pass repeats the whole series from the chosen
 * date, and its converted date, formatted through DateUtils, becomes the result.
 */
package app.calendar3;

import app.calendar2.DateUtils;

/**
 * Computes a lunar phase date for a given year. The mean phase is estimated from the
 * lunation number and corrected with periodic terms of the sun's and moon's anomalies
 * and the moon's argument of latitude.
 */
public class LunarDate {
    /**
     * Helper behind every epoch conversion, truncation, remainder, formatting, splitting and date
     * addition in compute, so changing it changes every step of the calculation.
     */
    public DateUtils dateUtil = new DateUtils();

    /**
     * The requested year; compute reads it only to seed the first pass.
     */
    private int year;
    private int offset; /* = year + 544 */
    /**
     * Result string, written once at the end of compute and returned unchanged by getDate.
     */
    private String date;
    /**
     * Runs the whole calculation during construction, so each instance is fixed to one year and
     * the cost is paid here rather than in getDate.
     */
    public LunarDate(int year){
        this.year =  year;
        compute();
    }

    /**
     * Each working array holds one value per pass: index 1 belongs to the pass from the reference
     * date and index 2 to the pass from the date chosen after it. The formula lines are written
     * out twice, so a change to any coefficient must be made in both passes to keep them in step.
     */
    private void compute(){
        /**Integer Variables**/
        int[] newMoon = new int[3];
        // The first pass starts from day 5, month 5 of the requested year; index 2 of these arrays
        // is overwritten later with the chosen date.
        int[] days = {5, 5, 5};
        int[] months = {5, 5, 5};
        int[] years = {year, year, year};
        newMoon[1] = 0;
        days[1] = 5;
        months[1] = 5;
        years[1] = year;

        /**Long Variables**/
        long[] phaseMillis = new long[3];

        int[] divisibleBy4 = new int[3];
        int[] divisibleBy100 = new int[3];
        int[] leapCount = new int[3];

        /**Double Variables**/
        double[] leapFactor = new double[3];
        double[] monthTerm = new double[3];
        double[] monthCorrection = new double[3];
        double[] dayOfYear = new double[3];
        double[] decimalYears = new double[3];
        double[] lunationEstimate = new double[3];
        double[] lunationFraction = new double[3];
        double[] lunationRounded = new double[3];
        double[] lunation = new double[3];
        double[] centuries = new double[3];
        double[] sunAnomalyLinear = new double[3];
        double[] sunAnomalyQuadratic = new double[3];
        double[] sunAnomalyCubic = new double[3];
        double[] sunAnomaly = new double[3];
        double[] moonAnomalyLinear = new double[3];
        double[] moonAnomalyQuadratic = new double[3];
        double[] moonAnomalyCubic = new double[3];
        double[] moonAnomaly = new double[3];
        double[] latitudeLinear = new double[3];
        double[] latitudeQuadratic = new double[3];
        double[] latitudeCubic = new double[3];
        double[] latitudeArgument = new double[3];
        double[] sunTermCoefficient = new double[3];
        double[] sunTerm = new double[3];
        double[] moonTerm = new double[3];
        double[] doubleSunTerm = new double[3];
        double[] doubleMoonTerm = new double[3];
        double[] tripleMoonTerm = new double[3];
        double[] anomalyCorrection = new double[3];
        double[] anomalySumTerm = new double[3];
        double[] anomalyDiffTerm = new double[3];
        double[] latitudeSunSumTerm = new double[3];
        double[] latitudeSunDiffTerm = new double[3];
        double[] doubleLatitudeTerm = new double[3];
        double[] mixedCorrection = new double[3];
        double[] mixedCorrectionSum = new double[3];
        double[] latitudeMoonSumTerm = new double[3];
        double[] latitudeMoonDiffTerm = new double[3];
        double[] moonSunTerm = new double[3];
        double[] minorCorrection = new double[3];
        double[] minorCorrectionSum = new double[3];
        double[] totalCorrection = new double[3];
        double[] meanPhaseLinear = new double[3];
        double[] meanPhaseCubic = new double[3];
        double[] meanPhaseCubicCorrection = new double[3];
        double[] omegaLinear = new double[3];
        double[] omegaQuadratic = new double[3];
        double[] omega = new double[3];
        double[] omegaTerm = new double[3];
        double[] meanPhaseOffset = new double[3];
        double[] meanPhaseJd = new double[3];
        double[] phaseJd = new double[3];
        double[] jdInteger = new double[3];
        double[] jdFraction = new double[3];
        double[] alpha = new double[3];
        double[] gregorianJd = new double[3];
        double[] shiftedJd = new double[3];
        double[] calendarYears = new double[3];
        double[] yearDays = new double[3];
        double[] monthIndex = new double[3];
        double[] dayWithFraction = new double[3];
        double[] dayInteger = new double[3];
        double[] dayFraction = new double[3];
        double[] utcHours = new double[3];
        double[] localHours = new double[3];
        double[] localDay = new double[3];
        double[] deltaTCenturies = new double[3];
        double[] deltaTLinear = new double[3];
        double[] deltaTQuadratic = new double[3];
        double[] deltaTHours = new double[3];
        double[] localJd = new double[3];
        double[] phaseMonth = new double[3];
        double[] phaseYear = new double[3];
        double[] weekday = new double[3];
        double[] fiveDayCycle = new double[3];
        double[] localHourOfDay = new double[3];

        long[] resultMillis = new long[3];

        // Reference instant for the first pass, compared with the first phase date when choosing
        // the second pass's start.
        phaseMillis[1] = dateUtil.toEpochMillis(0, 0, 0, days[1], months[1], years[1]);
        // leapFactor ends up 1 when the year is divisible by 4 or by 100 and 2 otherwise, and it
        // scales the month correction below; for example, 2024 gives 1 and 2023 gives 2.
        divisibleBy4[1] = (years[1] % 4 == 0) ? 1 : 0;
        divisibleBy100[1] = (years[1] % 100 == 0) ? 1 : 0;
        leapCount[1] = divisibleBy4[1] + divisibleBy100[1];
        leapFactor[1] = (leapCount[1] > 0) ? 1 : 2;
        // The multiply and divide run in int arithmetic before the cast, so the quotient is
        // already whole: month 5 gives 1375 / 9 = 152.
        monthTerm[1] = dateUtil.truncate((double)(months[1] * 275 / 9));
        monthCorrection[1] = dateUtil.truncate((double)((months[1] + 9) / 12)) * leapFactor[1];
        // Day number within the year, e.g. 2024: 152 - 1 + 5 - 30 = 126, which is 5 May in a leap
        // year, while 2023 gives 152 - 2 + 5 - 30 = 125.
        dayOfYear[1] = monthTerm[1] - monthCorrection[1] + days[1] - 30;
        // Years since 1900 with the day as a fraction: for 2024 this is 126 / 365.25 + 124 ≈
        // 124.345.
        decimalYears[1] = dayOfYear[1] / 365.25 + (years[1] - 1900);
        // 12.3685 lunations per year turns years into an approximate lunation count: 124.345 ×
        // 12.3685 ≈ 1537.96.
        lunationEstimate[1] = decimalYears[1] * 12.3685;
        lunationFraction[1] = lunationEstimate[1] - dateUtil.truncate(lunationEstimate[1]);
        // Rounds to the nearest whole lunation; a fraction of exactly .5 is rounded down. 1537.96
        // becomes 1538.
        lunationRounded[1] = (lunationFraction[1] > .5) ? dateUtil.truncate(lunationEstimate[1] + 1) : dateUtil.truncate(lunationEstimate[1] + 0);
        // newMoon is 0 in both passes, so half a lunation is subtracted and the count sits midway
        // between whole numbers: 1538 becomes 1537.5.
        lunation[1] = newMoon[1] == 1 ? lunationRounded[1] - 0 : lunationRounded[1] - .5;
        // 1236.85 lunations make a century, so 1537.5 / 1236.85 ≈ 1.243 centuries.
        centuries[1] = lunation[1] / 1236.85;
        sunAnomalyLinear[1] = 29.10535608 * lunation[1];
        sunAnomalyQuadratic[1] = -0.000033 * centuries[1] * centuries[1];
        sunAnomalyCubic[1] = -0.00000347 * centuries[1] * centuries[1] * centuries[1];
        // Angle in degrees built from a linear term in the lunation count and small quadratic and
        // cubic terms in centuries, then reduced with remainder by 360; the moon's anomaly and
        // argument of latitude below follow the same pattern.
        sunAnomaly[1] = dateUtil.remainder(359.2242 + sunAnomalyLinear[1] + sunAnomalyQuadratic[1] + sunAnomalyCubic[1], 360);
        moonAnomalyLinear[1] = 385.81691806 * lunation[1];
        moonAnomalyQuadratic[1] = .0107306 * centuries[1] * centuries[1];
        moonAnomalyCubic[1] = .00001236 * centuries[1] * centuries[1] * centuries[1];
        moonAnomaly[1] = dateUtil.remainder(306.0253 + moonAnomalyLinear[1] + moonAnomalyQuadratic[1] + moonAnomalyCubic[1], 360);
        latitudeLinear[1] = 390.67050646 * lunation[1];
        latitudeQuadratic[1] = -.0016528 * centuries[1] * centuries[1];
        latitudeCubic[1] = -.00000239 * centuries[1] * centuries[1] * centuries[1];
        latitudeArgument[1] = dateUtil.remainder(21.2964 + latitudeLinear[1] + latitudeQuadratic[1] + latitudeCubic[1], 360);
        sunTermCoefficient[1] = 0.1734 - .000393 * centuries[1];
        // Angles are kept in degrees and converted to radians inside each Math.sin call; only this
        // first term has a coefficient that drifts with centuries.
        sunTerm[1] = sunTermCoefficient[1] * Math.sin((sunAnomaly[1] * Math.PI) / 180);
        moonTerm[1] = -.4068 * Math.sin((moonAnomaly[1] * Math.PI) / 180);
        doubleSunTerm[1] = .0021 * Math.sin((2 * sunAnomaly[1] * Math.PI) / 180);
        doubleMoonTerm[1] = .0161 * Math.sin((2 * moonAnomaly[1] * Math.PI) / 180);
        tripleMoonTerm[1] = -.0004 * Math.sin((3 * moonAnomaly[1] * Math.PI) / 180);
        // Periodic corrections measured in days, since totalCorrection is added directly to a
        // Julian day in phaseJd.
        anomalyCorrection[1] = sunTerm[1] + moonTerm[1] + doubleSunTerm[1] + doubleMoonTerm[1] + tripleMoonTerm[1];
        anomalySumTerm[1] = -.0051 * Math.sin(((sunAnomaly[1] + moonAnomaly[1]) * Math.PI) / 180);
        anomalyDiffTerm[1] = -.0074 * Math.sin(((sunAnomaly[1] - moonAnomaly[1]) * Math.PI) / 180);
        latitudeSunSumTerm[1] = .0004 * Math.sin(((2 * latitudeArgument[1] + sunAnomaly[1]) * Math.PI) / 180);
        latitudeSunDiffTerm[1] = -.0004 * Math.sin(((2 * latitudeArgument[1] - sunAnomaly[1]) * Math.PI) / 180);
        doubleLatitudeTerm[1] = .0104 * Math.sin((2 * latitudeArgument[1] * Math.PI) / 180);
        mixedCorrection[1] = anomalySumTerm[1] + anomalyDiffTerm[1] + latitudeSunSumTerm[1] + latitudeSunDiffTerm[1] + doubleLatitudeTerm[1];
        // Equals mixedCorrection term for term; totalCorrection reads mixedCorrection, so a
        // coefficient change must be made in both sums to keep them equal.
        mixedCorrectionSum[1] = -.0051 * Math.sin(((sunAnomaly[1] + moonAnomaly[1]) * Math.PI) / 180) + -.0074
                * Math.sin(((sunAnomaly[1] - moonAnomaly[1]) * Math.PI) / 180) + .0004
                * Math.sin(((2 * latitudeArgument[1] + sunAnomaly[1]) * Math.PI) / 180) + -.0004
                * Math.sin(((2 * latitudeArgument[1] - sunAnomaly[1]) * Math.PI) / 180) + .0104
                * Math.sin((2 * latitudeArgument[1] * Math.PI) / 180);
        latitudeMoonSumTerm[1] = -.0006 * Math.sin(((2 * latitudeArgument[1] + moonAnomaly[1]) * Math.PI) / 180);
        latitudeMoonDiffTerm[1] = .001 * Math.sin(((2 * latitudeArgument[1] - moonAnomaly[1]) * Math.PI) / 180);
        moonSunTerm[1] = .0005 * Math.sin(((sunAnomaly[1] + 2 * moonAnomaly[1]) * Math.PI) / 180);
        minorCorrection[1] = latitudeMoonSumTerm[1] + latitudeMoonDiffTerm[1] + moonSunTerm[1];
        // Equals minorCorrection term for term, with the same need to keep the two in step.
        minorCorrectionSum[1] = -.0006 * Math.sin(((2 * latitudeArgument[1] + moonAnomaly[1]) * Math.PI) / 180) + .001
                * Math.sin(((2 * latitudeArgument[1] - moonAnomaly[1]) * Math.PI) / 180) + .0005
                * Math.sin(((sunAnomaly[1] + 2 * moonAnomaly[1]) * Math.PI) / 180);
        totalCorrection[1] = anomalyCorrection[1] + mixedCorrection[1] + minorCorrection[1];
        // Mean lunation length of 29.53058868 days: 1537.5 lunations give about 45403.28 days.
        meanPhaseLinear[1] = 29.53058868 * lunation[1];
        meanPhaseCubic[1] = .0001178 * centuries[1] * centuries[1] * centuries[1];
        meanPhaseCubicCorrection[1] = -.000000155 * centuries[1] * centuries[1] * centuries[1];
        omegaLinear[1] = 132.87 * centuries[1];
        omegaQuadratic[1] = .009173 * centuries[1] * centuries[1];
        // Angle in degrees whose sine term moves the phase by at most 0.00033 days.
        omega[1] = 166.56 + omegaLinear[1] - omegaQuadratic[1];
        omegaTerm[1] = .00033 * Math.sin((omega[1] * Math.PI) / 180);
        meanPhaseOffset[1] = meanPhaseLinear[1] + meanPhaseCubic[1] + meanPhaseCubicCorrection[1] + omegaTerm[1];
        // Epoch 2415020.75933 plus the elapsed days; for 1537.5 this is about 2460424.04.
        meanPhaseJd[1] = 2415020.75933 + meanPhaseOffset[1];
        // The added 0.5 is the first step of the day-to-calendar conversion that follows, so the
        // integer part changes at midnight rather than at noon.
        phaseJd[1] = meanPhaseJd[1] + .5 + totalCorrection[1];
        // Julian day back to a calendar date
        jdInteger[1] = dateUtil.truncate(phaseJd[1]);
        jdFraction[1] = phaseJd[1] - jdInteger[1];
        // Julian days below 2299161 fall before the Gregorian reform and skip the century
        // correction. For jdInteger 2460424: alpha = truncate(593207.75 / 36524.25) = 16, giving
        // 2460424 + 1 + 16 - 4 = 2460437.
        alpha[1] = dateUtil.truncate((jdInteger[1] - 1867216.25) / 36524.25);
        gregorianJd[1] = (jdInteger[1] < 2299161) ? jdInteger[1] : jdInteger[1] + 1 + alpha[1] - dateUtil.truncate(alpha[1] / 4);
        shiftedJd[1] = gregorianJd[1] + 1524;
        // Continuing the trace: shiftedJd 2461961 gives calendarYears truncate(2461838.9 / 365.25)
        // = 6740, yearDays 2461785 and monthIndex truncate(176 / 30.6001) = 5.
        calendarYears[1] = dateUtil.truncate((shiftedJd[1] - 122.1) / 365.25);
        yearDays[1] = dateUtil.truncate(365.25 * calendarYears[1]);
        monthIndex[1] = dateUtil.truncate((shiftedJd[1] - yearDays[1]) / 30.6001);
        // Day of the month plus the fractional day: 176 - 153 = 23, so the trace lands on the
        // 23rd.
        dayWithFraction[1] = shiftedJd[1] - yearDays[1] - dateUtil.truncate(30.6001 * monthIndex[1]) + jdFraction[1];
        dayInteger[1] = dateUtil.truncate(dayWithFraction[1]);
        dayFraction[1] = dayWithFraction[1] - dayInteger[1];
        // The fraction of the day as hours in the time scale of the Julian day.
        utcHours[1] = dayFraction[1] * 24;
        // shift by 7 hours; past midnight the date moves to the next day
        localHours[1] = utcHours[1] + 7;
        // A shifted time of exactly 24 hours still counts as the same day; only values above 24
        // move to the next day number.
        localDay[1] = (localHours[1] <= 24) ? dayInteger[1] : dayInteger[1] + 1;
        // decimalYears counts from 1900, so subtracting 100 measures centuries from 2000; the
        // polynomial is in seconds and dividing by 3600 gives hours. For 124.345: (102.3 + 30.07 +
        // 1.93) / 3600 ≈ 0.037 hours.
        deltaTCenturies[1] = (decimalYears[1] - 100) / 100;
        deltaTLinear[1] = 123.5 * deltaTCenturies[1];
        deltaTQuadratic[1] = 32.5 * deltaTCenturies[1] * deltaTCenturies[1];
        deltaTHours[1] = (102.3 + deltaTLinear[1] + deltaTQuadratic[1]) / 3600;
        // Day count for the cycles below, one higher when the shifted time has passed midnight.
        localJd[1] = (localHours[1] <= 24) ? jdInteger[1] + 2 : jdInteger[1] + 3;
        // monthIndex below 14 maps to monthIndex - 1, so the traced 5 becomes month 4; a month
        // above 2 takes calendarYears - 4716, so 6740 becomes 2024, giving 23 April 2024.
        phaseMonth[1] = (monthIndex[1] < 13.5) ? monthIndex[1] - 1 : monthIndex[1] - 13;
        phaseYear[1] = (phaseMonth[1] < 2.5) ? dateUtil.truncate(calendarYears[1] - 4715) : dateUtil.truncate(calendarYears[1] - 4716);
        // Remainders are taken by truncated division: localJd 2460426 gives 3 here and 1 in the
        // five-day cycle.
        weekday[1] = localJd[1] - dateUtil.truncate(localJd[1] / 7) * 7; /* index within a 7-day week */
        fiveDayCycle[1] = localJd[1] - dateUtil.truncate(localJd[1] / 5) * 5; /* index within a 5-day cycle */
        // Hour within the local day after wrapping values above 24.
        localHourOfDay[1] = (localHours[1] > 24) ? localHours[1] - 24 : localHours[1];
        int firstYear = (int) phaseYear[1];
        // First-pass phase date at the shifted local day, compared with the reference instant at
        // the choice below.
        resultMillis[1] = dateUtil.toEpochMillis(0, 0, 0, (int) localDay[1], (int) phaseMonth[1], firstYear);

        // use the phase if it falls after the reference date, otherwise the date 29 days later
        String firstCandidate = dateUtil.addDateFromParts("d", 0, firstYear, (int) phaseMonth[1], (int) localDay[1]);
        // 29 days is just under one lunation, so this candidate lands near the following phase; in
        // the 2024 trace 23 April is not after 5 May, so this candidate, 22 May, is used.
        String nextCandidate = dateUtil.addDateFromParts("d", 29, firstYear, (int) phaseMonth[1], (int) localDay[1]);
        // Split on "-" and read as year, month and day at indexes 0, 1 and 2, the order
        // addDateFromParts output is parsed in here.
        String[] firstParts = dateUtil.split2("-", firstCandidate);
        long firstCandidateMillis = dateUtil.toEpochMillis(0, 0, 0, Integer.parseInt(firstParts[2]), Integer.parseInt(firstParts[1]), Integer.parseInt(firstParts[0]));
        String[] nextParts = dateUtil.split2("-", nextCandidate);
        long nextCandidateMillis = dateUtil.toEpochMillis(0, 0, 0, Integer.parseInt(nextParts[2]), Integer.parseInt(nextParts[1]), Integer.parseInt(nextParts[0]));
        // Only a phase strictly after the reference instant keeps the first candidate; an equal
        // instant takes the later one.
        phaseMillis[2] = resultMillis[1] > phaseMillis[1] ? firstCandidateMillis : nextCandidateMillis;

        // Turns the chosen instant back into day, month and year to seed the second pass.
        String[] birthdate = dateUtil.split2("-", dateUtil.formatDefault(phaseMillis[2]));
        newMoon[2] = 0;
        days[2] = dateUtil.parseInt(birthdate[2]);
        months[2] = dateUtil.parseInt(birthdate[1]);
        years[2] = dateUtil.parseInt(birthdate[0]);

        // Second pass: the same formulas as the first, started from the chosen date instead of the
        // reference date.
        divisibleBy4[2] = (years[2] % 4 == 0) ? 1 : 0;
        divisibleBy100[2] = (years[2] % 100 == 0) ? 1 : 0;
        leapCount[2] = divisibleBy4[2] + divisibleBy100[2];
        leapFactor[2] = (leapCount[2] > 0) ? 1 : 2;
        monthTerm[2] = dateUtil.truncate((double)(months[2] * 275 / 9));
        monthCorrection[2] = dateUtil.truncate((double)((months[2] + 9) / 12)) * leapFactor[2];
        // Trace from 22 May 2024: 152 - 1 + 22 - 30 = 143, decimalYears ≈ 124.392 and about
        // 1538.54 lunations, which round to 1539 and shift to 1538.5, one lunation past the first
        // pass.
        dayOfYear[2] = monthTerm[2] - monthCorrection[2] + days[2] - 30;
        decimalYears[2] = dayOfYear[2] / 365.25 + (years[2] - 1900);
        lunationEstimate[2] = decimalYears[2] * 12.3685;
        lunationFraction[2] = lunationEstimate[2] - dateUtil.truncate(lunationEstimate[2]);
        lunationRounded[2] = (lunationFraction[2] > .5) ? dateUtil.truncate(lunationEstimate[2] + 1) : dateUtil.truncate(lunationEstimate[2] + 0);
        lunation[2] = newMoon[2] == 1 ? lunationRounded[2] - 0 : lunationRounded[2] - .5;
        centuries[2] = lunation[2] / 1236.85;
        sunAnomalyLinear[2] = 29.10535608 * lunation[2];
        sunAnomalyQuadratic[2] = -0.000033 * centuries[2] * centuries[2];
        sunAnomalyCubic[2] = -0.00000347 * centuries[2] * centuries[2] * centuries[2];
        sunAnomaly[2] = dateUtil.remainder(359.2242 + sunAnomalyLinear[2] + sunAnomalyQuadratic[2] + sunAnomalyCubic[2], 360);
        moonAnomalyLinear[2] = 385.81691806 * lunation[2];
        moonAnomalyQuadratic[2] = .0107306 * centuries[2] * centuries[2];
        moonAnomalyCubic[2] = .00001236 * centuries[2] * centuries[2] * centuries[2];
        moonAnomaly[2] = dateUtil.remainder(306.0253 + moonAnomalyLinear[2] + moonAnomalyQuadratic[2] + moonAnomalyCubic[2], 360);
        latitudeLinear[2] = 390.67050646 * lunation[2];
        latitudeQuadratic[2] = -.0016528 * centuries[2] * centuries[2];
        latitudeCubic[2] = -.00000239 * centuries[2] * centuries[2] * centuries[2];
        latitudeArgument[2] = dateUtil.remainder(21.2964 + latitudeLinear[2] + latitudeQuadratic[2] + latitudeCubic[2], 360);
        sunTermCoefficient[2] = 0.1734 - .000393 * centuries[2];
        sunTerm[2] = sunTermCoefficient[2] * Math.sin((sunAnomaly[2] * Math.PI) / 180);
        moonTerm[2] = -.4068 * Math.sin((moonAnomaly[2] * Math.PI) / 180);
        doubleSunTerm[2] = .0021 * Math.sin((2 * sunAnomaly[2] * Math.PI) / 180);
        doubleMoonTerm[2] = .0161 * Math.sin((2 * moonAnomaly[2] * Math.PI) / 180);
        tripleMoonTerm[2] = -.0004 * Math.sin((3 * moonAnomaly[2] * Math.PI) / 180);
        anomalyCorrection[2] = sunTerm[2] + moonTerm[2] + doubleSunTerm[2] + doubleMoonTerm[2] + tripleMoonTerm[2];
        anomalySumTerm[2] = -.0051 * Math.sin(((sunAnomaly[2] + moonAnomaly[2]) * Math.PI) / 180);
        anomalyDiffTerm[2] = -.0074 * Math.sin(((sunAnomaly[2] - moonAnomaly[2]) * Math.PI) / 180);
        latitudeSunSumTerm[2] = .0004 * Math.sin(((2 * latitudeArgument[2] + sunAnomaly[2]) * Math.PI) / 180);
        latitudeSunDiffTerm[2] = -.0004 * Math.sin(((2 * latitudeArgument[2] - sunAnomaly[2]) * Math.PI) / 180);
        doubleLatitudeTerm[2] = .0104 * Math.sin((2 * latitudeArgument[2] * Math.PI) / 180);
        mixedCorrection[2] = anomalySumTerm[2] + anomalyDiffTerm[2] + latitudeSunSumTerm[2] + latitudeSunDiffTerm[2] + doubleLatitudeTerm[2];
        mixedCorrectionSum[2] = -.0051 * Math.sin(((sunAnomaly[2] + moonAnomaly[2]) * Math.PI) / 180) + -.0074
                * Math.sin(((sunAnomaly[2] - moonAnomaly[2]) * Math.PI) / 180) + .0004
                * Math.sin(((2 * latitudeArgument[2] + sunAnomaly[2]) * Math.PI) / 180) + -.0004
                * Math.sin(((2 * latitudeArgument[2] - sunAnomaly[2]) * Math.PI) / 180) + .0104
                * Math.sin((2 * latitudeArgument[2] * Math.PI) / 180);
        latitudeMoonSumTerm[2] = -.0006 * Math.sin(((2 * latitudeArgument[2] + moonAnomaly[2]) * Math.PI) / 180);
        latitudeMoonDiffTerm[2] = .001 * Math.sin(((2 * latitudeArgument[2] - moonAnomaly[2]) * Math.PI) / 180);
        moonSunTerm[2] = .0005 * Math.sin(((sunAnomaly[2] + 2 * moonAnomaly[2]) * Math.PI) / 180);
        minorCorrection[2] = latitudeMoonSumTerm[2] + latitudeMoonDiffTerm[2] + moonSunTerm[2];
        minorCorrectionSum[2] = -.0006 * Math.sin(((2 * latitudeArgument[2] + moonAnomaly[2]) * Math.PI) / 180) + .001
                * Math.sin(((2 * latitudeArgument[2] - moonAnomaly[2]) * Math.PI) / 180) + .0005
                * Math.sin(((sunAnomaly[2] + 2 * moonAnomaly[2]) * Math.PI) / 180);
        totalCorrection[2] = anomalyCorrection[2] + mixedCorrection[2] + minorCorrection[2];
        meanPhaseLinear[2] = 29.53058868 * lunation[2];
        meanPhaseCubic[2] = .0001178 * centuries[2] * centuries[2] * centuries[2];
        meanPhaseCubicCorrection[2] = -.000000155 * centuries[2] * centuries[2] * centuries[2];
        omegaLinear[2] = 132.87 * centuries[2];
        omegaQuadratic[2] = .009173 * centuries[2] * centuries[2];
        omega[2] = 166.56 + omegaLinear[2] - omegaQuadratic[2];
        omegaTerm[2] = .00033 * Math.sin((omega[2] * Math.PI) / 180);
        meanPhaseOffset[2] = meanPhaseLinear[2] + meanPhaseCubic[2] + meanPhaseCubicCorrection[2] + omegaTerm[2];
        meanPhaseJd[2] = 2415020.75933 + meanPhaseOffset[2];
        // Second-pass Julian day of the phase, about 29.53 days after the first pass's value when
        // the count rose by one lunation.
        phaseJd[2] = meanPhaseJd[2] + .5 + totalCorrection[2];
        jdInteger[2] = dateUtil.truncate(phaseJd[2]);
        jdFraction[2] = phaseJd[2] - jdInteger[2];
        alpha[2] = dateUtil.truncate((jdInteger[2] - 1867216.25) / 36524.25);
        gregorianJd[2] = (jdInteger[2] < 2299161) ? jdInteger[2] : jdInteger[2] + 1 + alpha[2] - dateUtil.truncate(alpha[2] / 4);
        shiftedJd[2] = gregorianJd[2] + 1524;
        calendarYears[2] = dateUtil.truncate((shiftedJd[2] - 122.1) / 365.25);
        yearDays[2] = dateUtil.truncate(365.25 * calendarYears[2]);
        monthIndex[2] = dateUtil.truncate((shiftedJd[2] - yearDays[2]) / 30.6001);
        dayWithFraction[2] = shiftedJd[2] - yearDays[2] - dateUtil.truncate(30.6001 * monthIndex[2]) + jdFraction[2];
        dayInteger[2] = dateUtil.truncate(dayWithFraction[2]);
        dayFraction[2] = dayWithFraction[2] - dayInteger[2];
        utcHours[2] = dayFraction[2] * 24;
        localHours[2] = utcHours[2] + 7;
        localDay[2] = (localHours[2] <= 24) ? dayInteger[2] : dayInteger[2] + 1;
        deltaTCenturies[2] = (decimalYears[2] - 100) / 100;
        deltaTLinear[2] = 123.5 * deltaTCenturies[2];
        deltaTQuadratic[2] = 32.5 * deltaTCenturies[2] * deltaTCenturies[2];
        deltaTHours[2] = (102.3 + deltaTLinear[2] + deltaTQuadratic[2]) / 3600;
        localJd[2] = (localHours[2] <= 24) ? jdInteger[2] + 2 : jdInteger[2] + 3;
        phaseMonth[2] = (monthIndex[2] < 13.5) ? monthIndex[2] - 1 : monthIndex[2] - 13;
        phaseYear[2] = (phaseMonth[2] < 2.5) ? dateUtil.truncate(calendarYears[2] - 4715) : dateUtil.truncate(calendarYears[2] - 4716);
        weekday[2] = localJd[2] - dateUtil.truncate(localJd[2] / 7) * 7; /* index within a 7-day week */
        fiveDayCycle[2] = localJd[2] - dateUtil.truncate(localJd[2] / 5) * 5; /* index within a 5-day cycle */
        localHourOfDay[2] = (localHours[2] > 24) ? localHours[2] - 24 : localHours[2];
        int secondYear = (int) phaseYear[2];
        // Result instant at the shifted local day, month and year of the second pass.
        resultMillis[2] = dateUtil.toEpochMillis(0, 0, 0, (int) localDay[2], (int) phaseMonth[2], secondYear);
        // Only the second pass's date is kept; every first-pass value serves just to choose where
        // the second pass starts.
        date = dateUtil.formatDefault(resultMillis[2]);
        // Set after the date, from the requested year rather than the computed one.
        offset = year + 544;
    }

    public String getDate()
    {
        // Returns the string fixed at construction; nothing is recomputed on each call.
        return date;
    }
}
