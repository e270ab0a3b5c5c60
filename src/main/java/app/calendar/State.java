/*
 * Seventeen regions, GENERAL first, each holding a numeric code from 0 to 16 that matches
 * declaration order until setCode changes it.
 */
package app.calendar;

public enum State {
	GENERAL(0),
	JOHOR(1),
	KEDAH(2),
	KELANTAN(3),
	MELAKA(4),
	NEGERI_SEMBILAN(5),
	PAHANG(6),
	PERAK(7),
	PERLIS(8),
	PENANG(9),
	SELANGOR(10),
	TERENGGANU(11),
	PUTRAJAYA(12),
	KUALA_LUMPUR(13),
	SABAH(14),
	SARAWAK(15),
	LABUAN(16);
	
	private int code;
	
	private State(int code){
		this.setCode(code);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
