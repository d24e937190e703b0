package data;

/** Checks of the booking forms: the HKID check digit and the reference number. */
public class FormValidator
{
    /**
     * Checks an HKID given as a 2-character prefix (left-padded with a space), 6 digits and a check
     * digit ("A" for 10). Returns null when it is right, else the check digit it should have ("?"
     * when the parts are malformed). A prefix that the query lists is a pseudo ID and passes when
     * allowed.
     */
    public static String formatHkid(String prefix, String digits, String checkDigit, boolean allowPseudoId, String query)
    {
        String p = prefix == null ? "" : prefix.toUpperCase();
        // A one-letter prefix gets the leading space: "A" becomes " A".
        if (p.length() == 1) p = " " + p;
        if (!p.matches("[ A-Z][A-Z]") || digits == null || !digits.matches("\\d{6}") || checkDigit == null || !checkDigit.toUpperCase().matches("[0-9A]"))
            return "?";
        // The trimmed prefix is sought as a substring, so a one-letter prefix passes when any
        // listed code holds that letter.
        if (allowPseudoId && query != null && !query.isEmpty() && query.toUpperCase().contains(p.trim())) return null;
        // Letters weigh A=10 to Z=35 and a space 36; the prefix takes weights 9 and 8, the digits
        // 7 down to 2.
        int sum = (p.charAt(0) == ' ' ? 36 : p.charAt(0) - 'A' + 10) * 9 + (p.charAt(1) - 'A' + 10) * 8;
        for (int i = 0; i < 6; i++) sum += (digits.charAt(i) - '0') * (7 - i);
        // Example: " A" and "123456" give 324 + 80 + 77 = 481, and 481 mod 11 = 8, so the check
        // digit is 3. A remainder of 0 gives 0.
        int check = (11 - sum % 11) % 11;
        String expected = check == 10 ? "A" : String.valueOf(check);
        return expected.equals(checkDigit.toUpperCase()) ? null : expected;
    }

    /** Returns "" when the HKID parts are right, "Missing HKID" when a part is empty, else "Invalid HKID". */
    public String validate(String prefix, String digits, String checkDigit, boolean allowPseudoId, String query)
    {
        if (prefix == null || prefix.trim().isEmpty() || digits == null || digits.trim().isEmpty() || checkDigit == null || checkDigit.trim().isEmpty())
            return "Missing HKID";
        // The parts are trimmed here, so surrounding spaces never fail the check.
        return formatHkid(prefix.trim(), digits.trim(), checkDigit.trim(), allowPseudoId, query) == null ? "" : "Invalid HKID";
    }

    /** A reference number is 6 to 12 digits, optionally after one or two letters. */
    public static boolean isValidPrefix(String refNo)
    {
        return refNo != null && refNo.trim().toUpperCase().matches("[A-Z]{0,2}\\d{6,12}");
    }
}
