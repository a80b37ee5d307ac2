/*
 * Checks a citizen identity number of 15 or 18 characters and reports the outcome as a returned
 * string instead of throwing. validateIdNumber builds a body from the input and checks its format
 * with matchesBodyFormat. It then takes the birth date from fixed offsets and checks it with
 * matchesBirthDateFormat and range tests, looks up the first two characters in the table from
 * getRegionCodes, and for 18-character input recomputes the final check character. Each failed
 * step returns its own message at once, so later steps rely on the earlier ones having passed.
 * Nothing is kept between calls: the table and patterns are rebuilt each time.
 */
package app.identity.citizen.idnumber;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdCardValidator {

	/**
	 * Returns one of several message strings, so callers can tell success apart only by comparing
	 * with the message at the end. Any exception inside the try is returned as its toString text
	 * rather than propagated, including the NullPointerException from a null idNumber.
	 */
	public static String validateIdNumber(String idNumber) {
		// Eleven check characters, indexed by the weighted sum modulo 11, so each remainder from 0
		// to 10 has an entry.
		String[] checkCodes = { 
				HexDecryptUtils.decrypt(new byte[] {}, 194),
				HexDecryptUtils.decrypt(new byte[] {}, 190),
				Base64DecryptUtils.decrypt(new byte[] {}, 58),
				HexDecryptUtils.decrypt(new byte[] {}, 164),
				HexDecryptUtils.decrypt(new byte[] {}, 51),
				HexDecryptUtils.decrypt(new byte[] {}, 238),
				Base64DecryptUtils.decrypt(new byte[] {}, 147),
				HexDecryptUtils.decrypt(new byte[] {}, 18),
				Base64DecryptUtils.decrypt(new byte[] {}, 74),
				HexDecryptUtils.decrypt(new byte[] {}, 132),
				Base64DecryptUtils.decrypt(new byte[] {}, 195) };
		// 加权因子
		String[] weights = {};
		try {
			// Only these two lengths go on, so the substring calls below never run past the end of
			// the input.
			if (idNumber.length() != 15 && idNumber.length() != 18) {
				return Base64DecryptUtils.decrypt(new byte[] {}, 66);
			}
			// 取号码本体（前17位）
			String body = "";
			if (idNumber.length() == 18) {
				body = idNumber.substring(0, 17);
			} else if (idNumber.length() == 15) {
				// The inserted text sits between the first six characters and the other nine, and
				// the fixed offsets used later read into this combined body.
				body = idNumber.substring(0, 6) + HexDecryptUtils.decrypt(new byte[] {}, 89) + idNumber.substring(6, 15);
			}
			// If a later Integer.parseInt call fails on characters this pattern lets through, the
			// catch below returns the exception text.
			if (!matchesBodyFormat(body)) {
				return Base64DecryptUtils.decrypt(new byte[] {}, 250);
			}
			// =====================出生日期部分====================
			String year = body.substring(6, 10);
			String month = body.substring(10, 12);
			String day = body.substring(12, 14);
			// The parts are joined with separator strings and checked as a whole before any
			// numeric range test.
			String birthday = year + HexDecryptUtils.decrypt(new byte[] {}, 156) + month + Base64DecryptUtils.decrypt(new byte[] {}, 81) + day;
			if (!matchesBirthDateFormat(birthday)) {
				return HexDecryptUtils.decrypt(new byte[] {}, 179);
			}
			// Rejects a birth year more than 150 years before the current year, or a parsed birth
			// date later than now (a negative millisecond difference). If the current year is Y, a
			// birth year of Y-151 gives 151 and fails. A ParseException from the parse is caught
			// and returned as text.
			GregorianCalendar today = new GregorianCalendar();
			SimpleDateFormat sdf = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[] {}, 60));
			// 年龄超过150岁或生日在当前日期之后
			if (today.get(Calendar.YEAR) - Integer.parseInt(year) > 150
					|| (today.getTime().getTime() - sdf.parse(
							year + HexDecryptUtils.decrypt(new byte[] {}, 119) + month + HexDecryptUtils.decrypt(new byte[] {}, 4) + day)
							.getTime()) < 0) {
				return HexDecryptUtils.decrypt(new byte[] {}, 59);
			}
			// 月份越界
			if (Integer.parseInt(month) > 12 || Integer.parseInt(month) == 0) {
				// Month must be 1 to 12, so both "00" and "13" end here.
				return HexDecryptUtils.decrypt(new byte[] {}, 78);
			}
			// 日期越界
			if (Integer.parseInt(day) > 31 || Integer.parseInt(day) == 0) {
				// Day is checked only against 1 to 31, without regard to the month.
				return HexDecryptUtils.decrypt(new byte[] {}, 29);
			}
			// =====================省市县（区）部分===============
			String provinceId = body.substring(0, 2);
			// 非法地区
			if ((getRegionCodes().get(provinceId)) == null) {
				// Only the first two characters are looked up. A key not in the table makes get
				// return null, which gives this message.
				return Base64DecryptUtils.decrypt(new byte[] {}, 59);
			}
			// =================判断最后一位部分===================
			int weightedSum = 0;
			// Each of the 17 body characters is read as one digit, multiplied by the weight at the
			// same index, and added to the sum.
			for (int i = 0; i < 17; i++) {
				weightedSum = weightedSum
						+ Integer.parseInt(String.valueOf(body.charAt(i))) * Integer.parseInt(weights[i]);
			}
			// The remainder picks the check character. For example, a sum of 100 gives 100 % 11 =
			// 1, so checkCodes[1] is appended.
			int modValue = weightedSum % 11;
			body += checkCodes[modValue];

			// Only 18-character input is compared with the rebuilt number, using exact,
			// case-sensitive equals. A 15-character number that passed the checks above goes
			// straight to success.
			if (idNumber.length() == 18) {
				if (!body.equals(idNumber)) {
					return Base64DecryptUtils.decrypt(new byte[] {}, 12);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The exception text takes the place of a message, so callers see it as one more
			// non-success result.
			return e.toString();
		}
		// Reached only when every check above passed.
		return HexDecryptUtils.decrypt(new byte[] {}, 81);
	}

	/**
	 * Compiles the pattern on every call, and Matcher.matches requires the whole body to match,
	 * not just a prefix.
	 */
	public static boolean matchesBodyFormat(String body) {
		String regularExpression = HexDecryptUtils.decrypt(new byte[] {}, 134);
		Pattern pattern = Pattern.compile(regularExpression);
		Matcher matcher = pattern.matcher(body);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Uses the same whole-string matching as matchesBodyFormat, applied to the joined birth date
	 * with its own pattern.
	 */
	public static boolean matchesBirthDateFormat(String birthday) {
		String regularExpression = HexDecryptUtils.decrypt(new byte[] {}, 155);
		Pattern pattern = Pattern.compile(regularExpression);
		Matcher matcher = pattern.matcher(birthday);
		if (matcher.matches()) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Builds a new table on each call. validateIdNumber only tests whether get returns null, so
	 * only the keys affect validation. A repeated key would replace the earlier entry, since
	 * Hashtable.put overwrites.
	 */
	@SuppressWarnings("rawtypes")
	public static Hashtable getRegionCodes() {
		// 省市县（区）
		Hashtable regionCodes = new Hashtable();
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 85), HexDecryptUtils.decrypt(new byte[] {}, 151));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 195), HexDecryptUtils.decrypt(new byte[] {}, 116));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 221), Base64DecryptUtils.decrypt(new byte[] {}, 143));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 173), Base64DecryptUtils.decrypt(new byte[] {}, 119));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 29), HexDecryptUtils.decrypt(new byte[] {}, 244));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 21), HexDecryptUtils.decrypt(new byte[] {}, 107));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 8), Base64DecryptUtils.decrypt(new byte[] {}, 134));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 4), HexDecryptUtils.decrypt(new byte[] {}, 45));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 143), Base64DecryptUtils.decrypt(new byte[] {}, 250));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 252), Base64DecryptUtils.decrypt(new byte[] {}, 93));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 80), HexDecryptUtils.decrypt(new byte[] {}, 53));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 228), Base64DecryptUtils.decrypt(new byte[] {}, 212));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 104), Base64DecryptUtils.decrypt(new byte[] {}, 42));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 166), Base64DecryptUtils.decrypt(new byte[] {}, 170));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 135), Base64DecryptUtils.decrypt(new byte[] {}, 106));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 38), Base64DecryptUtils.decrypt(new byte[] {}, 196));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 14), Base64DecryptUtils.decrypt(new byte[] {}, 120));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 85), Base64DecryptUtils.decrypt(new byte[] {}, 52));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 44), Base64DecryptUtils.decrypt(new byte[] {}, 111));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 36), HexDecryptUtils.decrypt(new byte[] {}, 101));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 63), HexDecryptUtils.decrypt(new byte[] {}, 34));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 221), Base64DecryptUtils.decrypt(new byte[] {}, 97));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 15), Base64DecryptUtils.decrypt(new byte[] {}, 206));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 79), HexDecryptUtils.decrypt(new byte[] {}, 113));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 189), HexDecryptUtils.decrypt(new byte[] {}, 65));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 196), HexDecryptUtils.decrypt(new byte[] {}, 52));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 235), Base64DecryptUtils.decrypt(new byte[] {}, 84));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 103), HexDecryptUtils.decrypt(new byte[] {}, 176));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 102), HexDecryptUtils.decrypt(new byte[] {}, 10));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 105), Base64DecryptUtils.decrypt(new byte[] {}, 11));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 223), HexDecryptUtils.decrypt(new byte[] {}, 15));
		regionCodes.put(HexDecryptUtils.decrypt(new byte[] {}, 100), HexDecryptUtils.decrypt(new byte[] {}, 202));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 218), Base64DecryptUtils.decrypt(new byte[] {}, 217));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 180), HexDecryptUtils.decrypt(new byte[] {}, 242));
		regionCodes.put(Base64DecryptUtils.decrypt(new byte[] {}, 110), HexDecryptUtils.decrypt(new byte[] {}, 133));
		return regionCodes;
	}
}
