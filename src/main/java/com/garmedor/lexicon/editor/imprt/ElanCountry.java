/*
 * Enumerates countries, each with a numeric value and a display name, and resolves them either
 * from that number or from a language code. A static initializer builds both lookup maps once the
 * constants exist. fromInt rejects unknown numbers, while fromCode falls back to
 * SYC_UNKNOWN_COUNTRY.
 */
package com.garmedor.lexicon.editor.imprt;

import java.util.HashMap;
import java.util.Map;

public enum ElanCountry {
	SYC_UNKNOWN_COUNTRY(0, "Unknown"), SYC_BEL(56, "Belgium"), SYC_BRA(76, "Brazil"), SYC_CAN(124, "Canada"), SYC_CZE(
			203, "Czech Republic"), SYC_DEU(276, "Germany"), SYC_DNK(208, "Denmark"), SYC_ESP(724, "Spain"), SYC_FRA(
			250, "France"), SYC_GBR(826, "United Kingdom"), SYC_GRC(300, "Greece"), SYC_IND(356, "India"),
	SYC_ITA(380, "Italy"), SYC_NLD(528, "Netherland"), SYC_NOR(578, "Norway"), SYC_POL(616, "Poland"), SYC_PRT(620,
			"Portugal"), SYC_RUS(643, "Russia"), SYC_SWE(752, "Sweden"), SYC_TUR(792, "Turkey"), SYC_USA(840,
			"U.S.A."), SYC_FIN(246, "Finland");

	private int value;
	private String name;
	private static final Map<Integer, ElanCountry> lookup;
	private static final Map<String, ElanCountry> codesMap;

	static {
		lookup = new HashMap<Integer, ElanCountry>(ElanCountry.values().length);
		for (ElanCountry dm : ElanCountry.values()) {
			lookup.put(dm.getValue(), dm);
		}

		// Mapping from language codes to ElanCountry
		final Map<String, ElanCountry> m = new HashMap<String, ElanCountry>(25);
		// Several codes share a country: "usa" and "spu" both give SYC_USA, and "ara" maps
		// explicitly to the unknown entry.
		m.put("fre", SYC_FRA);
		m.put("usa", SYC_USA);
		m.put("eng", SYC_GBR);
		m.put("ger", SYC_DEU);
		m.put("spa", SYC_ESP);
		m.put("ita", SYC_ITA);
		m.put("ara", SYC_UNKNOWN_COUNTRY);
		m.put("nld", SYC_NLD);
		m.put("nlb", SYC_BEL);
		m.put("swe", SYC_SWE);
		m.put("caf", SYC_CAN);
		m.put("spu", SYC_USA);
		m.put("nor", SYC_NOR);
		m.put("pol", SYC_POL);
		m.put("por", SYC_PRT);
		m.put("tur", SYC_TUR);
		m.put("cze", SYC_CZE);
		m.put("dan", SYC_DNK);
		m.put("fin", SYC_FIN);
		// Other codes
		m.put("cat", SYC_ESP);
		m.put("enin", SYC_IND);
		m.put("svfi", SYC_FIN);
		m.put("grk", SYC_GRC);
		m.put("rus", SYC_RUS);
		m.put("bra", SYC_BRA);
		codesMap = m;

	}

	private ElanCountry(int value, String name) {
		this.value = value;
		this.name = name;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		return name;
	}

	/**
	 * fromInt(250) returns SYC_FRA, while a value with no constant, such as 1, throws
	 * IllegalArgumentException.
	 */
	public static ElanCountry fromInt(int i) {
		ElanCountry ec = lookup.get(i);
		if (ec == null)
			throw new IllegalArgumentException(i + " is not a valid ElanCountry");
		return ec;
	}

	/**
	 * Matching is exact and case-sensitive, so "FRE" or null yields SYC_UNKNOWN_COUNTRY.
	 */
	public static ElanCountry fromCode(String code) {
		ElanCountry ec = codesMap.get(code);
		if (ec == null)
			ec = SYC_UNKNOWN_COUNTRY;
		return ec;
	}

	/**
	 * Prints each code with its country's display name; the order follows the HashMap and is not
	 * fixed.
	 */
	public static void printCodes() {
		for (String s : codesMap.keySet())
			System.out.println(s + "\t" + codesMap.get(s));

	}

}
