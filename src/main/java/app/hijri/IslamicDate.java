/*
 * Computes a yyyy-MM-dd date within a given Gregorian year from day-count arithmetic and a
 * cumulative table, and stores it with a year-derived offset. All work runs once in the
 * constructor through computeDate, using DateUtils for truncation, epoch conversion and date
 * addition; the getters only read the results.
 */
package app.hijri;

import app.calendar2.DateUtils;

public class IslamicDate {
    private String hijriDate;
    public DateUtils calc;
    private int offset;
    private int year;

    public IslamicDate(int year) {
        calc = new DateUtils();
        this.year = year;
        computeDate();
    }
    private void computeDate() {
        int foundvalue, result, offy;
        long TabGreg, TabHijr, TabIsy, TabNext, total;
        String Tab_Hijr, Tab_Isy;
        String[] ValPas;
        // lookup table of cumulative day counts
        int[] LenTab = new int[34];
        LenTab[2] = 30;
        LenTab[3] = 60;
        LenTab[4] = 89;
        LenTab[5] = 119;
        LenTab[6] = 148;
        LenTab[7] = 178;
        LenTab[8] = 207;
        LenTab[9] = 237;
        LenTab[10] = 266;
        LenTab[11] = 296;
        LenTab[12] = 325;
        LenTab[13] = 355;
        LenTab[14] = 384;
        LenTab[15] = 414;
        LenTab[16] = 443;
        LenTab[17] = 473;
        LenTab[18] = 502;
        LenTab[19] = 532;
        LenTab[20] = 562;
        LenTab[21] = 591;
        LenTab[22] = 621;
        LenTab[23] = 650;
        LenTab[24] = 680;
        LenTab[25] = 709;
        LenTab[26] = 739;
        LenTab[27] = 768;
        LenTab[28] = 798;
        LenTab[29] = 827;
        LenTab[30] = 857;
        LenTab[31] = 886;
        LenTab[32] = 916;
        LenTab[33] = 945;

        // toInt(30.60001 * 4) is 122, so value1 is floor(365.25 * year) - 278; for 2024 that is
        // 738988, above the threshold, so msk = 2 - 20 + 5 = -13.
        int value1 = calc.toInt(365.25 * this.year) + calc.toInt(30.60001 * 4) + 28 - 428;
        int msk = 0;
        if (value1 >= 577748) {
            msk = 2 - calc.identity(this.year / 100) +
                    calc.identity(calc.identity(this.year / 100) / 4);
        }
        foundvalue = calc.toInt(365.25 * this.year) +
                calc.toInt(30.60001 * 4) + 28 + msk - 428;
        int taildata = calc.mod(foundvalue, 945);
        // Values below 351 rise by 594 and the rest drop by 351, so taildata lands in 0..944 and
        // the table's last entry 945 guarantees the loop breaks.
        if (taildata < 351) {
            foundvalue = taildata + 945;
            taildata = foundvalue - 351;
        } else {
            taildata = taildata - 351;
        }
        result = 0;
        offy = 0;
        // For 2024, 738975 mod 945 is 930, so taildata is 579; the first entry at or above it is
        // 591 at index 21, giving result 13 and offy 562.
        for (int i = 1; i <= 33; i++) {
            if (LenTab[i] >= taildata) {
                result = LenTab[i] - taildata + 1;
                offy = LenTab[i - 1];
                break;
            }
        }
        TabGreg = calc.toEpochMillis(0,0,0, 31, 3, this.year);
        TabHijr = calc.toEpochMillis(0,0,0, 2, 3, this.year);

        Tab_Hijr = calc.addDateFromParts("d", result - 1, this.year, 3, 28);
        Tab_Isy = calc.addDateFromParts("d", -(-offy + taildata), this.year, 3, 28);
        ValPas = calc.split2("-", Tab_Hijr);
        TabNext = calc.toEpochMillis(0,0,0, Integer.parseInt((ValPas[2])),   Integer.parseInt((ValPas[1])),   Integer.parseInt((ValPas[0])));
        ValPas = calc.split2("-", Tab_Isy);
        TabIsy = calc.toEpochMillis(0,0,0, Integer.parseInt((ValPas[2])),   Integer.parseInt((ValPas[1])),   Integer.parseInt((ValPas[0])));
        // For 2024, Tab_Hijr is 2024-04-09 and Tab_Isy 2024-03-11; only Tab_Isy passes its test,
        // so total is 2024-03-11.
        total = (TabIsy < TabHijr ? 0L : TabIsy) + (TabNext >= TabGreg ? 0L : TabNext);
        hijriDate = calc.formatDefault(total);
        String[] temp = calc.split2("-", hijriDate);
        if (temp.length>1) {
            int val1 = calc.parseInt(temp[1]);
            int val2 = calc.parseInt(temp[2]);
            // A first result in January, or on 2 or 6 March, is replaced by TabNext.
            if (val1 == 1) total = TabNext;
            else if (val1 == 3) {
                switch (val2) {
                    case 2:
                        total = TabNext;
                        break;
                    case 6:
                        total = TabNext;
                        break;
                }
            }
        }
        this.hijriDate = calc.formatDefault(total);
        // For example, 2024 gives 1946.
        this.offset = year - 78;
    }

    public String getHijriDate() {
        return this.hijriDate;
    }

    public int getOffset() {
        return this.offset;
    }
}
