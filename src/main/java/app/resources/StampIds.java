/*
 * Declares a constants-only table of int identifiers: one app_name entry followed by prefix-named
 * groups, each numbered from _0001 upward. Values run from 0x7f0b0040 to 0x7f0b00b0 and rise by
 * exactly one per line in declaration order, so all 113 are distinct and the groups are sorted
 * alphabetically by prefix.
 */
package app.resources;

/**
 * Holds only static final fields; being compile-time constants, their values may be inlined into
 * code that reads them, so changing a value here means recompiling that code.
 */
public final class StampIds {
	/**
	 * Lowest value of the run; every other constant's offset from it equals its position in the
	 * list, e.g. hijri_0001 at 0x7f0b0065 sits 0x25, or 37, places later.
	 */
	public static final int app_name = 0x7f0b0040;
	/**
	 * Three brunei entries, 0x7f0b0041 through 0x7f0b0043.
	 */
	public static final int brunei_0001 = 0x7f0b0041;
	public static final int brunei_0002 = 0x7f0b0042;
	public static final int brunei_0003 = 0x7f0b0043;
	/**
	 * Single buddha entry between the brunei and china groups.
	 */
	public static final int buddha_0001 = 0x7f0b0044;
	/**
	 * Ten china entries, 0x7f0b0045 through 0x7f0b004e; the four-digit suffix counts from 0001
	 * within each group, independent of the hex value.
	 */
	public static final int china_0001 = 0x7f0b0045;
	public static final int china_0002 = 0x7f0b0046;
	public static final int china_0003 = 0x7f0b0047;
	public static final int china_0004 = 0x7f0b0048;
	public static final int china_0005 = 0x7f0b0049;
	public static final int china_0006 = 0x7f0b004a;
	public static final int china_0007 = 0x7f0b004b;
	public static final int china_0008 = 0x7f0b004c;
	public static final int china_0009 = 0x7f0b004d;
	public static final int china_0010 = 0x7f0b004e;
	/**
	 * Twelve chinese entries; the last, 0x7f0b005a, is directly followed by the first christ
	 * value.
	 */
	public static final int chinese_0001 = 0x7f0b004f;
	public static final int chinese_0002 = 0x7f0b0050;
	public static final int chinese_0003 = 0x7f0b0051;
	public static final int chinese_0004 = 0x7f0b0052;
	public static final int chinese_0005 = 0x7f0b0053;
	public static final int chinese_0006 = 0x7f0b0054;
	public static final int chinese_0007 = 0x7f0b0055;
	public static final int chinese_0008 = 0x7f0b0056;
	public static final int chinese_0009 = 0x7f0b0057;
	public static final int chinese_0010 = 0x7f0b0058;
	public static final int chinese_0011 = 0x7f0b0059;
	public static final int chinese_0012 = 0x7f0b005a;
	/**
	 * Ten christ entries, 0x7f0b005b through 0x7f0b0064.
	 */
	public static final int christ_0001 = 0x7f0b005b;
	public static final int christ_0002 = 0x7f0b005c;
	public static final int christ_0003 = 0x7f0b005d;
	public static final int christ_0004 = 0x7f0b005e;
	public static final int christ_0005 = 0x7f0b005f;
	public static final int christ_0006 = 0x7f0b0060;
	public static final int christ_0007 = 0x7f0b0061;
	public static final int christ_0008 = 0x7f0b0062;
	public static final int christ_0009 = 0x7f0b0063;
	public static final int christ_0010 = 0x7f0b0064;
	/**
	 * Fifteen hijri entries, 0x7f0b0065 through 0x7f0b0073.
	 */
	public static final int hijri_0001 = 0x7f0b0065;
	public static final int hijri_0002 = 0x7f0b0066;
	public static final int hijri_0003 = 0x7f0b0067;
	public static final int hijri_0004 = 0x7f0b0068;
	public static final int hijri_0005 = 0x7f0b0069;
	public static final int hijri_0006 = 0x7f0b006a;
	public static final int hijri_0007 = 0x7f0b006b;
	public static final int hijri_0008 = 0x7f0b006c;
	public static final int hijri_0009 = 0x7f0b006d;
	public static final int hijri_0010 = 0x7f0b006e;
	public static final int hijri_0011 = 0x7f0b006f;
	public static final int hijri_0012 = 0x7f0b0070;
	public static final int hijri_0013 = 0x7f0b0071;
	public static final int hijri_0014 = 0x7f0b0072;
	public static final int hijri_0015 = 0x7f0b0073;
	/**
	 * Three hindu entries, then single indo and inter entries at 0x7f0b0077 and 0x7f0b0078.
	 */
	public static final int hindu_0001 = 0x7f0b0074;
	public static final int hindu_0002 = 0x7f0b0075;
	public static final int hindu_0003 = 0x7f0b0076;
	public static final int indo_0001 = 0x7f0b0077;
	public static final int inter_0001 = 0x7f0b0078;
	/**
	 * Twenty-four malay entries, the largest group, spanning 0x7f0b0079 through 0x7f0b0090.
	 */
	public static final int malay_0001 = 0x7f0b0079;
	public static final int malay_0002 = 0x7f0b007a;
	public static final int malay_0003 = 0x7f0b007b;
	public static final int malay_0004 = 0x7f0b007c;
	public static final int malay_0005 = 0x7f0b007d;
	public static final int malay_0006 = 0x7f0b007e;
	public static final int malay_0007 = 0x7f0b007f;
	public static final int malay_0008 = 0x7f0b0080;
	public static final int malay_0009 = 0x7f0b0081;
	public static final int malay_0010 = 0x7f0b0082;
	public static final int malay_0011 = 0x7f0b0083;
	public static final int malay_0012 = 0x7f0b0084;
	public static final int malay_0013 = 0x7f0b0085;
	public static final int malay_0014 = 0x7f0b0086;
	public static final int malay_0015 = 0x7f0b0087;
	public static final int malay_0016 = 0x7f0b0088;
	public static final int malay_0017 = 0x7f0b0089;
	public static final int malay_0018 = 0x7f0b008a;
	public static final int malay_0019 = 0x7f0b008b;
	public static final int malay_0020 = 0x7f0b008c;
	public static final int malay_0021 = 0x7f0b008d;
	public static final int malay_0022 = 0x7f0b008e;
	public static final int malay_0023 = 0x7f0b008f;
	public static final int malay_0024 = 0x7f0b0090;
	/**
	 * Nine phil entries, 0x7f0b0091 through 0x7f0b0099.
	 */
	public static final int phil_0001 = 0x7f0b0091;
	public static final int phil_0002 = 0x7f0b0092;
	public static final int phil_0003 = 0x7f0b0093;
	public static final int phil_0004 = 0x7f0b0094;
	public static final int phil_0005 = 0x7f0b0095;
	public static final int phil_0006 = 0x7f0b0096;
	public static final int phil_0007 = 0x7f0b0097;
	public static final int phil_0008 = 0x7f0b0098;
	public static final int phil_0009 = 0x7f0b0099;
	/**
	 * Four singa entries, 0x7f0b009a through 0x7f0b009d.
	 */
	public static final int singa_0001 = 0x7f0b009a;
	public static final int singa_0002 = 0x7f0b009b;
	public static final int singa_0003 = 0x7f0b009c;
	public static final int singa_0004 = 0x7f0b009d;
	/**
	 * Thirteen usa entries, 0x7f0b009e through 0x7f0b00aa.
	 */
	public static final int usa_0001 = 0x7f0b009e;
	public static final int usa_0002 = 0x7f0b009f;
	public static final int usa_0003 = 0x7f0b00a0;
	public static final int usa_0004 = 0x7f0b00a1;
	public static final int usa_0005 = 0x7f0b00a2;
	public static final int usa_0006 = 0x7f0b00a3;
	public static final int usa_0007 = 0x7f0b00a4;
	public static final int usa_0008 = 0x7f0b00a5;
	public static final int usa_0009 = 0x7f0b00a6;
	public static final int usa_0010 = 0x7f0b00a7;
	public static final int usa_0011 = 0x7f0b00a8;
	public static final int usa_0012 = 0x7f0b00a9;
	public static final int usa_0013 = 0x7f0b00aa;
	/**
	 * Six vietnam entries; vietnam_0006 at 0x7f0b00b0 is the highest value in the table.
	 */
	public static final int vietnam_0001 = 0x7f0b00ab;
	public static final int vietnam_0002 = 0x7f0b00ac;
	public static final int vietnam_0003 = 0x7f0b00ad;
	public static final int vietnam_0004 = 0x7f0b00ae;
	public static final int vietnam_0005 = 0x7f0b00af;
	public static final int vietnam_0006 = 0x7f0b00b0;
}
