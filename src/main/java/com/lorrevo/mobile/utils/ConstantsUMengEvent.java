/*
 * Names a list of event identifiers, each a string of digits that the constant's name repeats, so
 * callers pass a named constant instead of a bare literal. There are no methods and no state.
 * Every member is a static final compile-time constant, so a changed value reaches callers only
 * after they are recompiled. The blocks are not sorted, so the only way to check whether a code
 * already exists is to search the whole file, not scan a range.
 */
package com.lorrevo.mobile.utils;

/**
 * Members are grouped in loose blocks, and their order carries no meaning. Adding an entry
 * anywhere does not affect the others.
 */
public class ConstantsUMengEvent {


    /**
     * The block runs 10013 to 10030 but skips 10016. It also includes 40001 and 40002 between
     * 10030 and 10031, so its values are not one unbroken numeric range.
     */
    public static final String event10013="10013";
    public static final String event10014="10014";
    public static final String event10015="10015";
    public static final String event10017="10017";
    public static final String event10018="10018";
    public static final String event10019="10019";
    public static final String event10020="10020";
    public static final String event10021="10021";
    public static final String event10022="10022";
    public static final String event10023="10023";
    public static final String event10024="10024";
    public static final String event10025="10025";
    public static final String event10026="10026";
    public static final String event10027="10027";
    public static final String event10028="10028";
    public static final String event10029="10029";
    public static final String event10030="10030";
    public static final String event40001="40001";
    public static final String event40002="40002";
    public static final String event10031="10031";
    public static final String event10032="10032";
    public static final String event10033="10033";
    public static final String event10034="10034";

    /**
     * 10159 is declared before 10158; the order in the file does not follow the numbers.
     */
    public static final String event10159="10159";
    public static final String event10158="10158";
    /**
     * At six digits, this value stands apart from the five-digit codes around it. Integer.parseInt
     * still handles it, since 999999 fits easily in an int.
     */
    public static final String eventUnknown999999="999999";

    /**
     * event10090 sits alone between the groups above and below it.
     */
    public static final String event10090 = "10090";

    /**
     * This block mixes 20035 with 10091 to 10093 and 10147 to 10149, listed as 10149, 10147,
     * 10148.
     */
    public static final String event20035="20035";
    public static final String event10091="10091";
    public static final String event10092="10092";
    public static final String event10093="10093";
    public static final String event10149="10149";
    public static final String event10147="10147";
    public static final String event10148="10148";

    /**
     * 10120 to 10137 form an unbroken run of eighteen values.
     */
    public static final String event10120="10120";
    public static final String event10121="10121";
    public static final String event10122="10122";
    public static final String event10123="10123";
    public static final String event10124="10124";
    public static final String event10125="10125";
    public static final String event10126="10126";
    public static final String event10127="10127";
    public static final String event10128="10128";
    public static final String event10129="10129";
    public static final String event10130="10130";
    public static final String event10131="10131";
    public static final String event10132="10132";
    public static final String event10133="10133";
    public static final String event10134="10134";
    public static final String event10135="10135";
    public static final String event10136="10136";
    public static final String event10137="10137";

    /**
     * This block runs 10035 to 10059, interrupted by 10087 between 10052 and 10053, and then 10138
     * to 10146.
     */
    public static final String event10035="10035";
    public static final String event10036="10036";
    public static final String event10037="10037";
    public static final String event10038="10038";
    public static final String event10039="10039";
    public static final String event10040="10040";
    public static final String event10041="10041";
    public static final String event10042="10042";
    public static final String event10043="10043";
    public static final String event10044="10044";
    public static final String event10045="10045";
    public static final String event10046="10046";
    public static final String event10047="10047";
    public static final String event10048="10048";
    public static final String event10049="10049";
    public static final String event10050="10050";
    public static final String event10051="10051";
    public static final String event10052="10052";
    public static final String event10087="10087";
    public static final String event10053="10053";
    public static final String event10054="10054";
    public static final String event10055="10055";
    public static final String event10056="10056";
    public static final String event10057="10057";
    public static final String event10058="10058";
    public static final String event10059="10059";
    public static final String event10138="10138";
    public static final String event10139="10139";
    public static final String event10140="10140";
    public static final String event10141="10141";
    public static final String event10142="10142";
    public static final String event10143="10143";
    public static final String event10144="10144";
    public static final String event10145="10145";
    public static final String event10146="10146";

    /**
     * 10060 to 10079 run without gaps, followed by 10114 to 10117 and two codes beginning with 7.
     */
    public static final String event10060="10060";
    public static final String event10061="10061";
    public static final String event10062="10062";
    public static final String event10063="10063";
    public static final String event10064="10064";
    public static final String event10065="10065";
    public static final String event10066="10066";
    public static final String event10067="10067";
    public static final String event10068="10068";
    public static final String event10069="10069";
    public static final String event10070="10070";
    public static final String event10071="10071";
    public static final String event10072="10072";
    public static final String event10073="10073";
    public static final String event10074="10074";
    public static final String event10075="10075";
    public static final String event10076="10076";
    public static final String event10077="10077";
    public static final String event10078="10078";
    public static final String event10079="10079";
    public static final String event10114="10114";
    public static final String event10115="10115";
    public static final String event10116="10116";
    public static final String event10117="10117";
    public static final String event70001="70001";
    public static final String event70002="70002";

    /**
     * 10110 to 10113 are declared after 10114 to 10117 above, although they are lower numbers.
     */
    public static final String event10110="10110";
    public static final String event10111="10111";
    public static final String event10112="10112";
    public static final String event10113="10113";


    /**
     * 10080 to 10086 run without gaps.
     */
    public static final String event10080="10080";
    public static final String event10081="10081";
    public static final String event10082="10082";
    public static final String event10083="10083";
    public static final String event10084="10084";
    public static final String event10085="10085";
    public static final String event10086="10086";


    /**
     * 10101 to 10109 run without gaps.
     */
    public static final String event10101="10101";
    public static final String event10102="10102";
    public static final String event10103="10103";
    public static final String event10104="10104";
    public static final String event10105="10105";
    public static final String event10106="10106";
    public static final String event10107="10107";
    public static final String event10108="10108";
    public static final String event10109="10109";

    /**
     * The order here is 10157, 10153, 80006, 80007, 10152 and then 10154 to 10156. Anyone looking
     * up a value must search, not rely on position.
     */
    public static final String event10157="10157";
    public static final String event10153="10153";
    public static final String event80006="80006";
    public static final String event80007="80007";
    public static final String event10152="10152";
    public static final String event10154="10154";
    public static final String event10155="10155";
    public static final String event10156="10156";

    /**
     * 20001 to 20003 are strings, like the rest of the class.
     */
    public static final String event20001="20001";
    public static final String event20002="20002";
    public static final String event20003="20003";
    /**
     * Unlike every other member, event20004 and event20027 are ints. A caller that expects a
     * String must convert them first, since String.valueOf(event20004) gives "20004".
     */
    public static final int event20004=20004;
    public static final int event20027=20027;

    /**
     * 20033 comes first, then 20010 to 20026 without gaps, then 20034. Together with 20035 above,
     * this spreads the 200xx codes over two places.
     */
    public static final String event20033="20033";
    public static final String event20010="20010";
    public static final String event20011="20011";
    public static final String event20012="20012";
    public static final String event20013="20013";
    public static final String event20014="20014";
    public static final String event20015="20015";
    public static final String event20016="20016";
    public static final String event20017="20017";
    public static final String event20018="20018";
    public static final String event20019="20019";
    public static final String event20020="20020";
    public static final String event20021="20021";
    public static final String event20022="20022";
    public static final String event20023="20023";
    public static final String event20024="20024";
    public static final String event20025="20025";
    public static final String event20026="20026";
    public static final String event20034="20034";

    /**
     * 70003 follows 70001 and 70002 from the earlier block. 50001 to 50003 are split by a blank
     * line but stay consecutive.
     */
    public static final String event70003="70003";
    public static final String event50001="50001";
    public static final String event50002="50002";

    public static final String event50003="50003";

    public static final String event10168="10168";

    /**
     * event60001 and event60001Alt hold the same text. Any equality check treats them as one
     * identifier.
     */
    public static final String event60001="60001";

    public static final String event60001Alt="60001";

    /**
     * 60003 to 60006 follow; there is no constant named event60002.
     */
    public static final String event60003="60003";

    public static final String event60004="60004";

    public static final String event60005="60005";

    public static final String event60006="60006";

    /**
     * event10165 stands between the two 10168 entries.
     */
    public static final String event10165="10165";

    /**
     * event10168Alt has the same text as event10168 above, so the two are indistinguishable once
     * compared.
     */
    public static final String event10168Alt="10168";
    public static final String event10169="10169";

    /**
     * These six-digit values begin with 10 and should not be confused with the five-digit 10xxx
     * codes. "100001" and "10001" are different strings.
     */
    public static final String event100001="100001";

    public static final String event100002="100002";


    /**
     * The 90xxx codes are listed out of order; for example, 90051 comes before 90050 and 90022
     * before 90021. Finding one means searching for it.
     */
    public static final String event90013 = "90013";
    public static final String event90014 = "90014";
    public static final String event90015 = "90015";
    public static final String event90016 = "90016";
    public static final String event90017 = "90017";
    public static final String event90018 = "90018";
    public static final String event90019 = "90019";
    public static final String event90020 = "90020";
    public static final String event90051 = "90051";
    public static final String event90050 = "90050";
    public static final String event90031 = "90031";
    public static final String event90032 = "90032";
    public static final String event90042 = "90042";
    public static final String event90043 = "90043";
    public static final String event90044 = "90044";
    public static final String event90045 = "90045";
    public static final String event90046 = "90046";
    public static final String event90047 = "90047";
    public static final String event90048 = "90048";
    public static final String event90001 = "90001";
    public static final String event90002 = "90002";
    public static final String event90022 = "90022";
    public static final String event90021 = "90021";
    public static final String event90023 = "90023";
    public static final String event90024 = "90024";
    public static final String event90025 = "90025";
    public static final String event90026 = "90026";
    public static final String event90027 = "90027";
    public static final String event90028 = "90028";
    public static final String event90029 = "90029";
    public static final String event90038 = "90038";
    public static final String event90039 = "90039";
    public static final String event90040 = "90040";
    public static final String event90049 = "90049";
    public static final String event90003 = "90003";
    public static final String event90012 = "90012";
    public static final String event90006 = "90006";
    public static final String event90007 = "90007";
    public static final String event90008 = "90008";
    public static final String event90009 = "90009";
    public static final String event90010 = "90010";
    public static final String event90011 = "90011";
    public static final String event90033 = "90033";
    public static final String event90034 = "90034";

    /**
     * This block mixes codes starting with 13 and 10 that have six digits, separate from the
     * five-digit series.
     */
    public static final String event130001 = "130001";
    public static final String event100006 = "100006";
    public static final String event130005 = "130005";

    /**
     * 90035 to 90037 sit apart from the main 90xxx block above.
     */
    public static final String event90035 = "90035";
    public static final String event90036 = "90036";
    public static final String event90037 = "90037";

    public static final String event120001 = "120001";



    /**
     * eventTenThousand holds "10000", the lowest value in the 10xxx series here.
     */
    public static final String eventTenThousand="10000";

    /**
     * 10001 to 10012 run without gaps, followed by 10088 and 10089.
     */
    public static final String event10001="10001";
    public static final String event10002="10002";
    public static final String event10003="10003";
    public static final String event10004="10004";
    public static final String event10005="10005";
    public static final String event10006="10006";
    public static final String event10007="10007";
    public static final String event10008="10008";
    public static final String event10009="10009";
    public static final String event10010="10010";
    public static final String event10011="10011";
    public static final String event10012="10012";
    public static final String event10088="10088";
    public static final String event10089="10089";

    /**
     * 10094 to 10100 run without gaps, then 10150, 10151, 10163 and 10164 close the list.
     */
    public static final String event10094="10094";
    public static final String event10095="10095";
    public static final String event10096="10096";
    public static final String event10097="10097";
    public static final String event10098="10098";
    public static final String event10099="10099";
    public static final String event10100="10100";
    public static final String event10150="10150";
    public static final String event10151="10151";
    public static final String event10163="10163";
    public static final String event10164="10164";

}
