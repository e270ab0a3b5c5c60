/*
 * Computes one new-moon date from the single integer baseDay and stores it as a formatted string
 * when the object is built. compute starts from day 5, month 5 of baseDay and sums a series of
 * sine terms to get a Julian day number. It converts that number to a calendar date with a fixed
 * seven-hour shift. It then keeps either that date or the date 29 days later, depending on whether
 * the found date falls after the start. Finally it runs the same series again from the kept date
 * and formats the result into moonDate. All date building, parsing and formatting goes through the
 * one DateUtils held in calendar, and the two getters only read what compute stored.
 */
package app.hijri;

import app.calendar2.DateUtils;

/**
 * The results are fixed at construction: compute is private and there are no setters, so a
 * different baseDay needs a new instance.
 */
public class MoonCalendar {

    /**
     * compute makes every conversion through this instance. Replacing it after construction does
     * not change moonDate or offset, which are already set.
     */
    public DateUtils calendar = new DateUtils();
    /**
     * Read in three places: as the year of the start date in y and in the first toEpochMillis
     * call, and again in offset.
     */
    private int baseDay;
    private int offset;
    /**
     * Holds the formatDefault text of the second-pass new moon, which getMoonDate returns
     * unchanged.
     */
    private String moonDate;

    /**
     * compute runs immediately, so any exception from DateUtils or Integer.parseInt during the
     * calculation comes out of this constructor and no instance is created.
     */
    public MoonCalendar(int baseDay) {

        this.baseDay = baseDay;
        compute();

    }

    /**
     * Every intermediate value is a three-slot array: slot 1 holds the first pass and slot 2 the
     * second. Slot 0 is never assigned after its initialiser. The two passes share no values
     * except through epoch[2], whose formatted date seeds the second pass.
     */
    private void compute() {

        // flag stays 0 in both passes, so each ternary on flag always takes the branch that
        // subtracts 0.5.
        int[] flag = new int[3];
        // Day 5, month 5 of the year baseDay is the fixed starting point. baseDay is used as a
        // year here and again in the first toEpochMillis call.
        int[] d = {5, 5, 5};
        int[] m = {5, 5, 5};
        int[] y = {baseDay, baseDay, baseDay};

        // These repeat the array initialisers; slot 1 already holds 5, 5 and baseDay.
        flag[1] = 0;
        d[1] = 5;
        m[1] = 5;
        y[1] = baseDay;

        // epoch[1] is the start date and epoch[2] is the seed chosen for the second pass.
        long[] epoch = new long[3];
        int[] b5 = new int[3];
        int[] b6 = new int[3];
        int[] b7 = new int[3];
        double[] b11 = {0.0, 0.0, 0.0};
        double[] b15 = {0.0, 0.0, 0.0};
        double[] b16 = {0.0, 0.0, 0.0};
        double[] b17 = {0.0, 0.0, 0.0};
        double[] b18 = {0.0, 0.0, 0.0};
        double[] b19 = {0.0, 0.0, 0.0};
        double[] b21 = {0.0, 0.0, 0.0};
        double[] b22 = {0.0, 0.0, 0.0};
        double[] b23 = {0.0, 0.0, 0.0};
        double[] b24 = {0.0, 0.0, 0.0};
        double[] b25 = {0.0, 0.0, 0.0};
        double[] b26 = {0.0, 0.0, 0.0};
        double[] b27 = {0.0, 0.0, 0.0};
        double[] b28 = {0.0, 0.0, 0.0};
        double[] b29 = {0.0, 0.0, 0.0};
        double[] b30 = {0.0, 0.0, 0.0};
        double[] b31 = {0.0, 0.0, 0.0};
        double[] b32 = {0.0, 0.0, 0.0};
        double[] b33 = {0.0, 0.0, 0.0};
        double[] b34 = {0.0, 0.0, 0.0};
        double[] b35 = {0.0, 0.0, 0.0};
        double[] b36 = {0.0, 0.0, 0.0};
        double[] b37 = {0.0, 0.0, 0.0};
        double[] b38 = {0.0, 0.0, 0.0};
        double[] b39 = {0.0, 0.0, 0.0};
        double[] b40 = {0.0, 0.0, 0.0};
        double[] b41 = {0.0, 0.0, 0.0};
        double[] b42 = {0.0, 0.0, 0.0};
        double[] b43 = {0.0, 0.0, 0.0};
        double[] b44 = {0.0, 0.0, 0.0};
        double[] b45 = {0.0, 0.0, 0.0};
        double[] b46 = {0.0, 0.0, 0.0};
        double[] b47 = {0.0, 0.0, 0.0};
        double[] b48 = {0.0, 0.0, 0.0};
        double[] b49 = {0.0, 0.0, 0.0};
        double[] b50 = {0.0, 0.0, 0.0};
        double[] b51 = {0.0, 0.0, 0.0};
        double[] b52 = {0.0, 0.0, 0.0};
        double[] b53 = {0.0, 0.0, 0.0};
        double[] b54 = {0.0, 0.0, 0.0};
        double[] b55 = {0.0, 0.0, 0.0};
        double[] b82 = {0.0, 0.0, 0.0};
        double[] b56 = {0.0, 0.0, 0.0};
        double[] b57 = {0.0, 0.0, 0.0};
        double[] b58 = {0.0, 0.0, 0.0};
        double[] b59 = {0.0, 0.0, 0.0};
        double[] b60 = {0.0, 0.0, 0.0};
        double[] b61 = {0.0, 0.0, 0.0};
        double[] b62 = {0.0, 0.0, 0.0};
        double[] b63 = {0.0, 0.0, 0.0};
        double[] b84 = {0.0, 0.0, 0.0};
        double[] b85 = {0.0, 0.0, 0.0};
        double[] b86 = {0.0, 0.0, 0.0};
        double[] b87 = {0.0, 0.0, 0.0};
        double[] b88 = {0.0, 0.0, 0.0};
        double[] b89 = {0.0, 0.0, 0.0};
        double[] b90 = {0.0, 0.0, 0.0};
        double[] b91 = {0.0, 0.0, 0.0};
        double[] b92 = {0.0, 0.0, 0.0};
        double[] b98 = {0.0, 0.0, 0.0};
        double[] b93 = {0.0, 0.0, 0.0};
        double[] b94 = {0.0, 0.0, 0.0};
        double[] b95 = {0.0, 0.0, 0.0};
        double[] b96 = {0.0, 0.0, 0.0};
        double[] b97 = {0.0, 0.0, 0.0};
        double[] b99 = {0.0, 0.0, 0.0};
        double[] b100 = {0.0, 0.0, 0.0};
        double[] b101 = {0.0, 0.0, 0.0};
        double[] b102 = {0.0, 0.0, 0.0};
        double[] b103 = {0.0, 0.0, 0.0};
        double[] b104 = {0.0, 0.0, 0.0};
        double[] b105 = {0.0, 0.0, 0.0};
        double[] b106 = {0.0, 0.0, 0.0};
        double[] b107 = {0.0, 0.0, 0.0};
        double[] b108 = {0.0, 0.0, 0.0};
        double[] b109 = {0.0, 0.0, 0.0};
        // Slot 1 holds the first-pass candidate, which is compared against epoch[1]. Slot 2 holds
        // the final result that is formatted into moonDate.
        long[] newMoonEpoch = new long[3];

        // First pass: new moon near the start date
        epoch[1] = calendar.toEpochMillis(0, 0, 0, d[1], m[1], baseDay);
        // b5 is 1 when y divides by 4 and b6 is 1 when it divides by 100. b11 becomes 1 when
        // either is set and 2 otherwise. Example: 2024 gives b5=1, b6=0, b11=1, while 2023 gives
        // b11=2.
        b5[1] = y[1] % 4 == 0 ? 1 : 0;
        b6[1] = y[1] % 100 == 0 ? 1 : 0;
        b7[1] = b5[1] + b6[1];
        b11[1] = b7[1] > 0 ? 1 : 2;
        // m * 275 / 9 is int division done before truncate; for m=5 this is 1375 / 9 = 152.
        b15[1] = calendar.truncate(m[1] * 275 / 9);
        // (m + 9) / 12 is also int division. It gives 0 for months 1 and 2 and 1 for months 3 to
        // 12, so b11 is subtracted only from March on.
        b16[1] = calendar.truncate((m[1] + 9) / 12) * b11[1];
        // For day 5, month 5 this gives 152 - 2 + 5 - 30 = 125 when b11 is 2, or 126 when b11 is
        // 1. That is the count of days from the start of the year.
        b17[1] = b15[1] - b16[1] + d[1] - 30;
        // Adds that day count as a fraction of 365.25 to the years since 1900. Example: year 2023
        // with b17 = 125 gives about 123.342.
        b18[1] = b17[1] / 365.25 + (y[1] - 1900);
        b19[1] = b18[1] * 12.3685;
        b21[1] = b19[1] - calendar.truncate(b19[1]);
        // b21 is the fraction left after truncating b19. Only a fraction strictly above 0.5 takes
        // the b19 + 1 branch, so exactly 0.5 goes down.
        b22[1] = b21[1] > 0.5 ? calendar.truncate(b19[1] + 1) : calendar.truncate(b19[1] + 0);
        b23[1] = flag[1] == 1 ? b22[1] - 0 : b22[1] - 0.5;
        // b24 only feeds the squared and cubed correction terms below. b23 alone drives the large
        // linear terms.
        b24[1] = b23[1] / 1236.85;
        b25[1] = 29.10535608 * b23[1];
        b26[1] = -3.3e-05 * b24[1] * b24[1];
        b27[1] = -3.47e-06 * b24[1] * b24[1] * b24[1];
        // b28, b32 and b36 are angles in degrees. Each is a linear term in b23 plus small powers
        // of b24, reduced by calendar.remainder against 360. Every later use converts them to
        // radians with PI / 180 inside Math.sin.
        b28[1] = calendar.remainder(359.2242 + b25[1] + b26[1] + b27[1], 360);
        b29[1] = 385.81691806 * b23[1];
        b30[1] = 0.0107306 * b24[1] * b24[1];
        b31[1] = 1.236e-05 * b24[1] * b24[1] * b24[1];
        b32[1] = calendar.remainder(306.0253 + b29[1] + b30[1] + b31[1], 360);
        b33[1] = 390.67050646 * b23[1];
        b34[1] = -0.0016528 * b24[1] * b24[1];
        b35[1] = -2.39e-06 * b24[1] * b24[1] * b24[1];
        b36[1] = calendar.remainder(21.2964 + b33[1] + b34[1] + b35[1], 360);
        b37[1] = 0.1734 - 0.000393 * b24[1];
        b38[1] = b37[1] * Math.sin(b28[1] * Math.PI / 180);
        b39[1] = -0.4068 * Math.sin(b32[1] * Math.PI / 180);
        b40[1] = 0.0021 * Math.sin(2.0 * b28[1] * Math.PI / 180);
        b41[1] = 0.0161 * Math.sin(2.0 * b32[1] * Math.PI / 180);
        b42[1] = -0.0004 * Math.sin(3.0 * b32[1] * Math.PI / 180);
        // b43, b49 and b54 group the periodic corrections. Only their sum in b82 reaches the date
        // below.
        b43[1] = b38[1] + b39[1] + b40[1] + b41[1] + b42[1];
        b44[1] = -0.0051 * Math.sin((b28[1] + b32[1]) * Math.PI / 180);
        b45[1] = -0.0074 * Math.sin((b28[1] - b32[1]) * Math.PI / 180);
        b46[1] = 0.0004 * Math.sin((2.0 * b36[1] + b28[1]) * Math.PI / 180);
        b47[1] = -0.0004 * Math.sin((2.0 * b36[1] - b28[1]) * Math.PI / 180);
        b48[1] = 0.0104 * Math.sin(2.0 * b36[1] * Math.PI / 180);
        b49[1] = b44[1] + b45[1] + b46[1] + b47[1] + b48[1];
        b50[1] = -0.0051 * Math.sin((b28[1] + b32[1]) * Math.PI / 180)
                + -0.0074 * Math.sin((b28[1] - b32[1]) * Math.PI / 180)
                + 0.0004 * Math.sin((2.0 * b36[1] + b28[1]) * Math.PI / 180)
                + -0.0004 * Math.sin((2.0 * b36[1] - b28[1]) * Math.PI / 180)
                + 0.0104 * Math.sin(2.0 * b36[1] * Math.PI / 180);
        b51[1] = -0.0006 * Math.sin((2.0 * b36[1] + b32[1]) * Math.PI / 180);
        b52[1] = 0.0010 * Math.sin((2.0 * b36[1] - b32[1]) * Math.PI / 180);
        b53[1] = 0.0005 * Math.sin((b28[1] + 2.0 * b32[1]) * Math.PI / 180);
        b54[1] = b51[1] + b52[1] + b53[1];
        b55[1] = -0.0006 * Math.sin((2.0 * b36[1] + b32[1]) * Math.PI / 180)
                + 0.0010 * Math.sin((2.0 * b36[1] - b32[1]) * Math.PI / 180)
                + 0.0005 * Math.sin((b28[1] + 2.0 * b32[1]) * Math.PI / 180);
        b82[1] = b43[1] + b49[1] + b54[1];
        b56[1] = 29.53058868 * b23[1];
        b57[1] = 0.0001178 * b24[1] * b24[1] * b24[1];
        b58[1] = -1.55e-07 * b24[1] * b24[1] * b24[1];
        b59[1] = 132.87 * b24[1];
        b60[1] = 0.009173 * b24[1] * b24[1];
        b61[1] = 166.56 + b59[1] - b60[1];
        b62[1] = 0.00033 * Math.sin(b61[1] * Math.PI / 180);
        // b63 is the day count built from b23, plus small b24 power terms and the periodic term
        // b62 whose argument is b61.
        b63[1] = b56[1] + b57[1] + b58[1] + b62[1];
        b84[1] = 2415020.75933 + b63[1];
        // The added 0.5 shifts the Julian day boundary so that b87, the fraction left after
        // truncation, counts from the start of a calendar day. b82 adds the periodic corrections.
        b85[1] = b84[1] + 0.5 + b82[1];
        // Julian day to calendar date
        b86[1] = calendar.truncate(b85[1]);
        b87[1] = b85[1] - b86[1];
        b88[1] = calendar.truncate((b86[1] - 1867216.25) / 36524.25);
        // Day numbers at or above 2299161 get the correction 1 + b88 - truncate(b88 / 4). Smaller
        // ones are used as they are.
        b89[1] = b86[1] < 2299161 ? b86[1] : b86[1] + 1 + b88[1] - calendar.truncate(b88[1] / 4);
        b90[1] = b89[1] + 1524;
        b91[1] = calendar.truncate((b90[1] - 122.1) / 365.25);
        b92[1] = calendar.truncate(365.25 * b91[1]);
        // b98 is a month index measured in 30.6001-day steps. b93 is the remaining day of the
        // month plus the fraction b87.
        b98[1] = calendar.truncate((b90[1] - b92[1]) / 30.6001);
        b93[1] = b90[1] - b92[1] - calendar.truncate(30.6001 * b98[1]) + b87[1];
        b94[1] = calendar.truncate(b93[1]);
        b95[1] = b93[1] - b94[1];
        // b95 is the part of a day left after the whole day b94. Multiplying by 24 gives hours:
        // 0.75 becomes 18.0, which after the +7 below is 25 and takes the next-day branch.
        b96[1] = b95[1] * 24;
        // Shift to local time (UTC+7)
        b97[1] = b96[1] + 7;
        // When the local hour passes 24, the event falls on the next local day, so the day number
        // is incremented. This can give a day one past the month's end, for example 32, which is
        // then handed straight to toEpochMillis.
        b99[1] = b97[1] <= 24 ? b94[1] : b94[1] + 1;
        b100[1] = (b18[1] - 100) / 100;
        b101[1] = 123.5 * b100[1];
        b102[1] = 32.5 * b100[1] * b100[1];
        b103[1] = (102.3 + b101[1] + b102[1]) / 3600;
        b104[1] = b97[1] <= 24 ? b86[1] + 2 : b86[1] + 3;
        // b98 values 4 to 13 become months 3 to 12, and 14 or 15 become months 1 or 2. b106 then
        // subtracts 4715 for months 1 and 2 and 4716 for the rest.
        b105[1] = b98[1] < 13.5 ? b98[1] - 1 : b98[1] - 13;
        b106[1] = b105[1] < 2.5 ? calendar.truncate(b91[1] - 4715) : calendar.truncate(b91[1] - 4716);
        b107[1] = b104[1] - calendar.truncate(b104[1] / 7) * 7;
        b108[1] = b104[1] - calendar.truncate(b104[1] / 5) * 5;
        b109[1] = b97[1] > 24 ? b97[1] - 24 : b97[1];
        // year, b105 as the month and b99 as the day are the only first-pass values used after
        // this point. The int casts drop any fraction.
        int year = (int) b106[1];
        // Built with zeros for the first three arguments, like epoch[1], so the comparison below
        // is between dates with the same time fields.
        newMoonEpoch[1] = calendar.toEpochMillis(0, 0, 0, (int) b99[1], (int) b105[1], year);
        // The same date is formatted twice, with 0 and with 29 added, and each is parsed back into
        // an epoch. This relies on addDateFromParts returning "year-month-day" with a hyphen separator.
        String mDate = calendar.addDateFromParts("d", 0, year, (int) b105[1], (int) b99[1]);
        String mdate = calendar.addDateFromParts("d", 29, year, (int) b105[1], (int) b99[1]);
        // Index 0 is the year, 1 the month and 2 the day. They are passed to toEpochMillis in day,
        // month, year order, like every other call here.
        String[] parts = calendar.split2("-", mDate);
        long sameDayEpoch = calendar.toEpochMillis(0, 0, 0, Integer.parseInt(parts[2]), Integer.parseInt(parts[1]), Integer.parseInt(parts[0]));
        String[] laterParts = calendar.split2("-", mdate);
        long laterEpoch = calendar.toEpochMillis(0, 0, 0, Integer.parseInt(laterParts[2]), Integer.parseInt(laterParts[1]), Integer.parseInt(laterParts[0]));
        // Use the found new moon if it falls after the start date, else the one 29 days later
        epoch[2] = newMoonEpoch[1] > epoch[1] ? sameDayEpoch : laterEpoch;

        // Second pass: new moon near the chosen date
        String[] startParts = calendar.split2("-", calendar.formatDefault(epoch[2]));
        // The indexes below hold only if formatDefault returns year-month-day separated by "-",
        // the same layout the split of mDate expects.
        flag[2] = 0;
        d[2] = calendar.parseInt(startParts[2]);
        m[2] = calendar.parseInt(startParts[1]);
        y[2] = calendar.parseInt(startParts[0]);
        // From here to b109 the steps repeat the first pass term by term on slot 2. A change to a
        // formula in one pass must also be made in the other, or the two passes give different
        // dates.
        b5[2] = y[2] % 4 == 0 ? 1 : 0;
        b6[2] = y[2] % 100 == 0 ? 1 : 0;
        b7[2] = b5[2] + b6[2];
        b11[2] = b7[2] > 0 ? 1 : 2;
        b15[2] = calendar.truncate(m[2] * 275 / 9);
        b16[2] = calendar.truncate((m[2] + 9) / 12) * b11[2];
        b17[2] = b15[2] - b16[2] + d[2] - 30;
        b18[2] = b17[2] / 365.25 + (y[2] - 1900);
        b19[2] = b18[2] * 12.3685;
        b21[2] = b19[2] - calendar.truncate(b19[2]);
        b22[2] = b21[2] > 0.5 ? calendar.truncate(b19[2] + 1) : calendar.truncate(b19[2] + 0);
        b23[2] = flag[2] == 1 ? b22[2] - 0 : b22[2] - 0.5;
        b24[2] = b23[2] / 1236.85;
        b25[2] = 29.10535608 * b23[2];
        b26[2] = -3.3e-05 * b24[2] * b24[2];
        b27[2] = -3.47e-06 * b24[2] * b24[2] * b24[2];
        b28[2] = calendar.remainder(359.2242 + b25[2] + b26[2] + b27[2], 360);
        b29[2] = 385.81691806 * b23[2];
        b30[2] = 0.0107306 * b24[2] * b24[2];
        b31[2] = 1.236e-05 * b24[2] * b24[2] * b24[2];
        b32[2] = calendar.remainder(306.0253 + b29[2] + b30[2] + b31[2], 360);
        b33[2] = 390.67050646 * b23[2];
        b34[2] = -0.0016528 * b24[2] * b24[2];
        b35[2] = -2.39e-06 * b24[2] * b24[2] * b24[2];
        b36[2] = calendar.remainder(21.2964 + b33[2] + b34[2] + b35[2], 360);
        b37[2] = 0.1734 - 0.000393 * b24[2];
        b38[2] = b37[2] * Math.sin(b28[2] * Math.PI / 180);
        b39[2] = -0.4068 * Math.sin(b32[2] * Math.PI / 180);
        b40[2] = 0.0021 * Math.sin(2.0 * b28[2] * Math.PI / 180);
        b41[2] = 0.0161 * Math.sin(2.0 * b32[2] * Math.PI / 180);
        b42[2] = -0.0004 * Math.sin(3.0 * b32[2] * Math.PI / 180);
        b43[2] = b38[2] + b39[2] + b40[2] + b41[2] + b42[2];
        b44[2] = -0.0051 * Math.sin((b28[2] + b32[2]) * Math.PI / 180);
        b45[2] = -0.0074 * Math.sin((b28[2] - b32[2]) * Math.PI / 180);
        b46[2] = 0.0004 * Math.sin((2.0 * b36[2] + b28[2]) * Math.PI / 180);
        b47[2] = -0.0004 * Math.sin((2.0 * b36[2] - b28[2]) * Math.PI / 180);
        b48[2] = 0.0104 * Math.sin(2.0 * b36[2] * Math.PI / 180);
        b49[2] = b44[2] + b45[2] + b46[2] + b47[2] + b48[2];
        b50[2] = -0.0051 * Math.sin((b28[2] + b32[2]) * Math.PI / 180)
                + -0.0074 * Math.sin((b28[2] - b32[2]) * Math.PI / 180)
                + 0.0004 * Math.sin((2.0 * b36[2] + b28[2]) * Math.PI / 180)
                + -0.0004 * Math.sin((2.0 * b36[2] - b28[2]) * Math.PI / 180)
                + 0.0104 * Math.sin(2.0 * b36[2] * Math.PI / 180);
        b51[2] = -0.0006 * Math.sin((2.0 * b36[2] + b32[2]) * Math.PI / 180);
        b52[2] = 0.0010 * Math.sin((2.0 * b36[2] - b32[2]) * Math.PI / 180);
        b53[2] = 0.0005 * Math.sin((b28[2] + 2.0 * b32[2]) * Math.PI / 180);
        b54[2] = b51[2] + b52[2] + b53[2];
        b55[2] = -0.0006 * Math.sin((2.0 * b36[2] + b32[2]) * Math.PI / 180)
                + 0.0010 * Math.sin((2.0 * b36[2] - b32[2]) * Math.PI / 180)
                + 0.0005 * Math.sin((b28[2] + 2.0 * b32[2]) * Math.PI / 180);
        b82[2] = b43[2] + b49[2] + b54[2];
        b56[2] = 29.53058868 * b23[2];
        b57[2] = 0.0001178 * b24[2] * b24[2] * b24[2];
        b58[2] = -1.55e-07 * b24[2] * b24[2] * b24[2];
        b59[2] = 132.87 * b24[2];
        b60[2] = 0.009173 * b24[2] * b24[2];
        b61[2] = 166.56 + b59[2] - b60[2];
        b62[2] = 0.00033 * Math.sin(b61[2] * Math.PI / 180);
        b63[2] = b56[2] + b57[2] + b58[2] + b62[2];
        b84[2] = 2415020.75933 + b63[2];
        b85[2] = b84[2] + 0.5 + b82[2];
        b86[2] = calendar.truncate(b85[2]);
        b87[2] = b85[2] - b86[2];
        b88[2] = calendar.truncate((b86[2] - 1867216.25) / 36524.25);
        b89[2] = b86[2] < 2299161 ? b86[2] : b86[2] + 1 + b88[2] - calendar.truncate(b88[2] / 4);
        b90[2] = b89[2] + 1524;
        b91[2] = calendar.truncate((b90[2] - 122.1) / 365.25);
        b92[2] = calendar.truncate(365.25 * b91[2]);
        b98[2] = calendar.truncate((b90[2] - b92[2]) / 30.6001);
        b93[2] = b90[2] - b92[2] - calendar.truncate(30.6001 * b98[2]) + b87[2];
        b94[2] = calendar.truncate(b93[2]);
        b95[2] = b93[2] - b94[2];
        b96[2] = b95[2] * 24;
        // The same fixed seven-hour shift as in the first pass.
        b97[2] = b96[2] + 7;
        // As in the first pass, the rollover can produce a day number past the month's end, which
        // toEpochMillis then receives directly.
        b99[2] = b97[2] <= 24 ? b94[2] : b94[2] + 1;
        b100[2] = (b18[2] - 100) / 100;
        b101[2] = 123.5 * b100[2];
        b102[2] = 32.5 * b100[2] * b100[2];
        b103[2] = (102.3 + b101[2] + b102[2]) / 3600;
        b104[2] = b97[2] <= 24 ? b86[2] + 2 : b86[2] + 3;
        b105[2] = b98[2] < 13.5 ? b98[2] - 1 : b98[2] - 13;
        b106[2] = b105[2] < 2.5 ? calendar.truncate(b91[2] - 4715) : calendar.truncate(b91[2] - 4716);
        b107[2] = b104[2] - calendar.truncate(b104[2] / 7) * 7;
        b108[2] = b104[2] - calendar.truncate(b104[2] / 5) * 5;
        b109[2] = b97[2] > 24 ? b97[2] - 24 : b97[2];
        // Unlike the first pass, there is no comparison with the start date here; this result is
        // final.
        int resultYear = (int) b106[2];
        newMoonEpoch[2] = calendar.toEpochMillis(0, 0, 0, (int) b99[2], (int) b105[2], resultYear);
        // Uses the same formatDefault that produced the seed string for this pass, so moonDate has
        // the same layout as that seed.
        moonDate = calendar.formatDefault(newMoonEpoch[2]);
        // Depends only on baseDay, not on the moon calculation. Example: baseDay 1400 gives 1944.
        offset = baseDay + 544;

    }

    /**
     * Returns the value fixed in the constructor; repeated calls do no work.
     */
    public String getMoonDate() {
        return moonDate;
    }

    /**
     * Returns baseDay + 544 as stored at construction.
     */
    public int getOffset() {
        return offset;
    }
}
