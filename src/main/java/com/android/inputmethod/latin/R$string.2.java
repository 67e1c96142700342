/*
 * Holds one int constant per name, and other code can refer to an entry by that number instead of
 * by its name. All members are public static final ints, so there is no mutable state, no method
 * and no call order to respect. The initialized values form one gapless run from 2131953322 to
 * 2131953584, with exactly one field per number. The values rise in the sorted character order of
 * the field names, not in declaration order, so the blocks declared near the end fill holes left
 * in the numbering above them.
 */
package com.android.inputmethod.latin;

/**
 * Every member is static, so readers use the class name and never need an instance. Each
 * initializer is a constant expression, which makes these fields compile-time constants that javac
 * copies into every class reading them. A changed value therefore reaches a caller only after that
 * caller is recompiled.
 */
public final class R$string {
    /**
     * This group of category fields has no initializer in its declaration, so unlike the
     * initialized fields below these are not constant variables. Code reading them gets the
     * field's value at run time instead of a number copied in at compile time.
     */
    public static final int spoken_descrption_emoji_category_flags;
    public static final int spoken_descrption_emoji_category_nature;
    public static final int spoken_descrption_emoji_category_objects;
    public static final int spoken_descrption_emoji_category_people;
    public static final int spoken_descrption_emoji_category_places;
    public static final int spoken_descrption_emoji_category_recents;
    public static final int spoken_descrption_emoji_category_symbols;
    /**
     * This is the lowest value in the run. The next number, 2131953323, goes to
     * spoken_emoji_002A_20E3 further down. In character order 0023 sorts before 002A because '3'
     * comes before 'A' at the fourth position, and 002A sorts before 0030 because '2' comes before
     * '3' at the third.
     */
    public static final int spoken_emoji_0023_20E3 = 2131953322;
    /**
     * The value jumps to 2131953331 because the seven names 0030 through 0036, declared near the
     * end, sort before 0037 and take 2131953324 to 2131953330. The names 0038 and 0039 then carry
     * on with 2131953332 and 2131953333.
     */
    public static final int spoken_emoji_0037_20E3 = 2131953331;
    public static final int spoken_emoji_0038_20E3 = 2131953332;
    public static final int spoken_emoji_0039_20E3 = 2131953333;
    /**
     * The names 00A9 and 00AE sort after 0039 because digits precede letters in character order,
     * so they take 2131953334 and 2131953335 straight after spoken_emoji_0039_20E3.
     */
    public static final int spoken_emoji_00A9 = 2131953334;
    public static final int spoken_emoji_00AE = 2131953335;
    /**
     * The names 1F004 and 1F0CF take 2131953336 and 2131953337. The fourteen numbers after them,
     * 2131953338 to 2131953351, belong to the 1F170 to 1F199 block declared at the very end, which
     * sorts between 1F0CF and 1F19A.
     */
    public static final int spoken_emoji_1F004 = 2131953336;
    public static final int spoken_emoji_1F0CF = 2131953337;
    /**
     * The value 2131953352 picks up the count right after that end block. There, 1F199 holds
     * 2131953351 and 1F19A sorts directly after it.
     */
    public static final int spoken_emoji_1F19A = 2131953352;
    /**
     * This starts the names that begin with 1F1E6_, seventeen fields holding 2131953353 to
     * 2131953369. Inside a block that shares a leading segment, each field is one higher than the
     * one before, in order of the part after the underscore. For example, the suffix 1F1E8 gets
     * 2131953353 and 1F1E9 gets 2131953354.
     */
    public static final int spoken_emoji_1F1E6_1F1E8 = 2131953353;
    public static final int spoken_emoji_1F1E6_1F1E9 = 2131953354;
    public static final int spoken_emoji_1F1E6_1F1EA = 2131953355;
    public static final int spoken_emoji_1F1E6_1F1EB = 2131953356;
    public static final int spoken_emoji_1F1E6_1F1EC = 2131953357;
    public static final int spoken_emoji_1F1E6_1F1EE = 2131953358;
    public static final int spoken_emoji_1F1E6_1F1F1 = 2131953359;
    public static final int spoken_emoji_1F1E6_1F1F2 = 2131953360;
    public static final int spoken_emoji_1F1E6_1F1F4 = 2131953361;
    public static final int spoken_emoji_1F1E6_1F1F6 = 2131953362;
    public static final int spoken_emoji_1F1E6_1F1F7 = 2131953363;
    public static final int spoken_emoji_1F1E6_1F1F8 = 2131953364;
    public static final int spoken_emoji_1F1E6_1F1F9 = 2131953365;
    public static final int spoken_emoji_1F1E6_1F1FA = 2131953366;
    public static final int spoken_emoji_1F1E6_1F1FC = 2131953367;
    public static final int spoken_emoji_1F1E6_1F1FD = 2131953368;
    public static final int spoken_emoji_1F1E6_1F1FF = 2131953369;
    /**
     * The leading segment moves to 1F1E7, and numbering carries on from 2131953369 with no gap.
     * The twenty-one fields in this block run from 2131953370 to 2131953390.
     */
    public static final int spoken_emoji_1F1E7_1F1E6 = 2131953370;
    public static final int spoken_emoji_1F1E7_1F1E7 = 2131953371;
    public static final int spoken_emoji_1F1E7_1F1E9 = 2131953372;
    public static final int spoken_emoji_1F1E7_1F1EA = 2131953373;
    public static final int spoken_emoji_1F1E7_1F1EB = 2131953374;
    public static final int spoken_emoji_1F1E7_1F1EC = 2131953375;
    public static final int spoken_emoji_1F1E7_1F1ED = 2131953376;
    public static final int spoken_emoji_1F1E7_1F1EE = 2131953377;
    public static final int spoken_emoji_1F1E7_1F1EF = 2131953378;
    public static final int spoken_emoji_1F1E7_1F1F1 = 2131953379;
    public static final int spoken_emoji_1F1E7_1F1F2 = 2131953380;
    public static final int spoken_emoji_1F1E7_1F1F3 = 2131953381;
    public static final int spoken_emoji_1F1E7_1F1F4 = 2131953382;
    public static final int spoken_emoji_1F1E7_1F1F6 = 2131953383;
    public static final int spoken_emoji_1F1E7_1F1F7 = 2131953384;
    public static final int spoken_emoji_1F1E7_1F1F8 = 2131953385;
    public static final int spoken_emoji_1F1E7_1F1F9 = 2131953386;
    public static final int spoken_emoji_1F1E7_1F1FB = 2131953387;
    public static final int spoken_emoji_1F1E7_1F1FC = 2131953388;
    public static final int spoken_emoji_1F1E7_1F1FE = 2131953389;
    public static final int spoken_emoji_1F1E7_1F1FF = 2131953390;
    /**
     * The 1F1E8 block holds twenty fields, 2131953391 to 2131953410. The suffixes skip some
     * values, but the numbers do not, so a missing suffix leaves no hole in the run.
     */
    public static final int spoken_emoji_1F1E8_1F1E6 = 2131953391;
    public static final int spoken_emoji_1F1E8_1F1E8 = 2131953392;
    public static final int spoken_emoji_1F1E8_1F1E9 = 2131953393;
    public static final int spoken_emoji_1F1E8_1F1EB = 2131953394;
    public static final int spoken_emoji_1F1E8_1F1EC = 2131953395;
    public static final int spoken_emoji_1F1E8_1F1ED = 2131953396;
    public static final int spoken_emoji_1F1E8_1F1EE = 2131953397;
    public static final int spoken_emoji_1F1E8_1F1F0 = 2131953398;
    public static final int spoken_emoji_1F1E8_1F1F1 = 2131953399;
    public static final int spoken_emoji_1F1E8_1F1F2 = 2131953400;
    public static final int spoken_emoji_1F1E8_1F1F3 = 2131953401;
    public static final int spoken_emoji_1F1E8_1F1F4 = 2131953402;
    public static final int spoken_emoji_1F1E8_1F1F5 = 2131953403;
    public static final int spoken_emoji_1F1E8_1F1F7 = 2131953404;
    public static final int spoken_emoji_1F1E8_1F1FA = 2131953405;
    public static final int spoken_emoji_1F1E8_1F1FB = 2131953406;
    public static final int spoken_emoji_1F1E8_1F1FC = 2131953407;
    public static final int spoken_emoji_1F1E8_1F1FD = 2131953408;
    public static final int spoken_emoji_1F1E8_1F1FE = 2131953409;
    public static final int spoken_emoji_1F1E8_1F1FF = 2131953410;
    public static final int spoken_emoji_1F1E9_1F1EA = 2131953411;
    public static final int spoken_emoji_1F1E9_1F1EC = 2131953412;
    public static final int spoken_emoji_1F1E9_1F1EF = 2131953413;
    public static final int spoken_emoji_1F1E9_1F1F0 = 2131953414;
    public static final int spoken_emoji_1F1E9_1F1F2 = 2131953415;
    public static final int spoken_emoji_1F1E9_1F1F4 = 2131953416;
    public static final int spoken_emoji_1F1E9_1F1FF = 2131953417;
    /**
     * The 1F1EA block covers nine fields, 2131953418 to 2131953426. It follows directly on
     * 2131953417 from the last 1F1E9 name.
     */
    public static final int spoken_emoji_1F1EA_1F1E6 = 2131953418;
    public static final int spoken_emoji_1F1EA_1F1E8 = 2131953419;
    public static final int spoken_emoji_1F1EA_1F1EA = 2131953420;
    public static final int spoken_emoji_1F1EA_1F1EC = 2131953421;
    public static final int spoken_emoji_1F1EA_1F1ED = 2131953422;
    public static final int spoken_emoji_1F1EA_1F1F7 = 2131953423;
    public static final int spoken_emoji_1F1EA_1F1F8 = 2131953424;
    public static final int spoken_emoji_1F1EA_1F1F9 = 2131953425;
    public static final int spoken_emoji_1F1EA_1F1FA = 2131953426;
    public static final int spoken_emoji_1F1EB_1F1EE = 2131953427;
    public static final int spoken_emoji_1F1EB_1F1EF = 2131953428;
    public static final int spoken_emoji_1F1EB_1F1F0 = 2131953429;
    public static final int spoken_emoji_1F1EB_1F1F2 = 2131953430;
    public static final int spoken_emoji_1F1EB_1F1F4 = 2131953431;
    public static final int spoken_emoji_1F1EB_1F1F7 = 2131953432;
    public static final int spoken_emoji_1F1EC_1F1E6 = 2131953433;
    public static final int spoken_emoji_1F1EC_1F1E7 = 2131953434;
    public static final int spoken_emoji_1F1EC_1F1E9 = 2131953435;
    public static final int spoken_emoji_1F1EC_1F1EA = 2131953436;
    public static final int spoken_emoji_1F1EC_1F1EB = 2131953437;
    public static final int spoken_emoji_1F1EC_1F1EC = 2131953438;
    public static final int spoken_emoji_1F1EC_1F1ED = 2131953439;
    public static final int spoken_emoji_1F1EC_1F1EE = 2131953440;
    public static final int spoken_emoji_1F1EC_1F1F1 = 2131953441;
    public static final int spoken_emoji_1F1EC_1F1F2 = 2131953442;
    public static final int spoken_emoji_1F1EC_1F1F3 = 2131953443;
    public static final int spoken_emoji_1F1EC_1F1F5 = 2131953444;
    public static final int spoken_emoji_1F1EC_1F1F6 = 2131953445;
    public static final int spoken_emoji_1F1EC_1F1F7 = 2131953446;
    public static final int spoken_emoji_1F1EC_1F1F8 = 2131953447;
    public static final int spoken_emoji_1F1EC_1F1F9 = 2131953448;
    public static final int spoken_emoji_1F1EC_1F1FA = 2131953449;
    public static final int spoken_emoji_1F1EC_1F1FC = 2131953450;
    public static final int spoken_emoji_1F1EC_1F1FE = 2131953451;
    /**
     * The 1F1ED block is short, six fields holding 2131953452 to 2131953457. The 1F1EE names then
     * start at 2131953458.
     */
    public static final int spoken_emoji_1F1ED_1F1F0 = 2131953452;
    public static final int spoken_emoji_1F1ED_1F1F2 = 2131953453;
    public static final int spoken_emoji_1F1ED_1F1F3 = 2131953454;
    public static final int spoken_emoji_1F1ED_1F1F7 = 2131953455;
    public static final int spoken_emoji_1F1ED_1F1F9 = 2131953456;
    public static final int spoken_emoji_1F1ED_1F1FA = 2131953457;
    public static final int spoken_emoji_1F1EE_1F1E8 = 2131953458;
    public static final int spoken_emoji_1F1EE_1F1E9 = 2131953459;
    public static final int spoken_emoji_1F1EE_1F1EA = 2131953460;
    public static final int spoken_emoji_1F1EE_1F1F1 = 2131953461;
    public static final int spoken_emoji_1F1EE_1F1F2 = 2131953462;
    public static final int spoken_emoji_1F1EE_1F1F3 = 2131953463;
    public static final int spoken_emoji_1F1EE_1F1F4 = 2131953464;
    public static final int spoken_emoji_1F1EE_1F1F6 = 2131953465;
    public static final int spoken_emoji_1F1EE_1F1F7 = 2131953466;
    public static final int spoken_emoji_1F1EE_1F1F8 = 2131953467;
    public static final int spoken_emoji_1F1EE_1F1F9 = 2131953468;
    public static final int spoken_emoji_1F1EF_1F1EA = 2131953469;
    public static final int spoken_emoji_1F1EF_1F1F2 = 2131953470;
    public static final int spoken_emoji_1F1EF_1F1F4 = 2131953471;
    public static final int spoken_emoji_1F1EF_1F1F5 = 2131953472;
    public static final int spoken_emoji_1F1F0_1F1EA = 2131953473;
    public static final int spoken_emoji_1F1F0_1F1EC = 2131953474;
    public static final int spoken_emoji_1F1F0_1F1ED = 2131953475;
    public static final int spoken_emoji_1F1F0_1F1EE = 2131953476;
    public static final int spoken_emoji_1F1F0_1F1F2 = 2131953477;
    public static final int spoken_emoji_1F1F0_1F1F3 = 2131953478;
    public static final int spoken_emoji_1F1F0_1F1F5 = 2131953479;
    public static final int spoken_emoji_1F1F0_1F1F7 = 2131953480;
    public static final int spoken_emoji_1F1F0_1F1FC = 2131953481;
    public static final int spoken_emoji_1F1F0_1F1FE = 2131953482;
    public static final int spoken_emoji_1F1F0_1F1FF = 2131953483;
    public static final int spoken_emoji_1F1F1_1F1E6 = 2131953484;
    public static final int spoken_emoji_1F1F1_1F1E7 = 2131953485;
    public static final int spoken_emoji_1F1F1_1F1E8 = 2131953486;
    public static final int spoken_emoji_1F1F1_1F1EE = 2131953487;
    public static final int spoken_emoji_1F1F1_1F1F0 = 2131953488;
    public static final int spoken_emoji_1F1F1_1F1F7 = 2131953489;
    public static final int spoken_emoji_1F1F1_1F1F8 = 2131953490;
    public static final int spoken_emoji_1F1F1_1F1F9 = 2131953491;
    public static final int spoken_emoji_1F1F1_1F1FA = 2131953492;
    public static final int spoken_emoji_1F1F1_1F1FB = 2131953493;
    public static final int spoken_emoji_1F1F1_1F1FE = 2131953494;
    /**
     * The 1F1F2 block is the largest, with twenty-three fields from 2131953495 to 2131953517.
     */
    public static final int spoken_emoji_1F1F2_1F1E6 = 2131953495;
    public static final int spoken_emoji_1F1F2_1F1E8 = 2131953496;
    public static final int spoken_emoji_1F1F2_1F1E9 = 2131953497;
    public static final int spoken_emoji_1F1F2_1F1EA = 2131953498;
    public static final int spoken_emoji_1F1F2_1F1EB = 2131953499;
    public static final int spoken_emoji_1F1F2_1F1EC = 2131953500;
    public static final int spoken_emoji_1F1F2_1F1ED = 2131953501;
    public static final int spoken_emoji_1F1F2_1F1F0 = 2131953502;
    public static final int spoken_emoji_1F1F2_1F1F1 = 2131953503;
    public static final int spoken_emoji_1F1F2_1F1F2 = 2131953504;
    public static final int spoken_emoji_1F1F2_1F1F3 = 2131953505;
    public static final int spoken_emoji_1F1F2_1F1F4 = 2131953506;
    public static final int spoken_emoji_1F1F2_1F1F5 = 2131953507;
    public static final int spoken_emoji_1F1F2_1F1F6 = 2131953508;
    public static final int spoken_emoji_1F1F2_1F1F7 = 2131953509;
    public static final int spoken_emoji_1F1F2_1F1F8 = 2131953510;
    public static final int spoken_emoji_1F1F2_1F1F9 = 2131953511;
    public static final int spoken_emoji_1F1F2_1F1FA = 2131953512;
    public static final int spoken_emoji_1F1F2_1F1FB = 2131953513;
    public static final int spoken_emoji_1F1F2_1F1FC = 2131953514;
    public static final int spoken_emoji_1F1F2_1F1FD = 2131953515;
    public static final int spoken_emoji_1F1F2_1F1FE = 2131953516;
    public static final int spoken_emoji_1F1F2_1F1FF = 2131953517;
    public static final int spoken_emoji_1F1F3_1F1E6 = 2131953518;
    public static final int spoken_emoji_1F1F3_1F1E8 = 2131953519;
    public static final int spoken_emoji_1F1F3_1F1EA = 2131953520;
    public static final int spoken_emoji_1F1F3_1F1EB = 2131953521;
    public static final int spoken_emoji_1F1F3_1F1EC = 2131953522;
    public static final int spoken_emoji_1F1F3_1F1EE = 2131953523;
    public static final int spoken_emoji_1F1F3_1F1F1 = 2131953524;
    public static final int spoken_emoji_1F1F3_1F1F4 = 2131953525;
    public static final int spoken_emoji_1F1F3_1F1F5 = 2131953526;
    public static final int spoken_emoji_1F1F3_1F1F7 = 2131953527;
    public static final int spoken_emoji_1F1F3_1F1FA = 2131953528;
    public static final int spoken_emoji_1F1F3_1F1FF = 2131953529;
    /**
     * A leading segment can hold a single field. Here 1F1F4 holds only 2131953530, and 1F1F6
     * further down holds only 2131953545.
     */
    public static final int spoken_emoji_1F1F4_1F1F2 = 2131953530;
    public static final int spoken_emoji_1F1F5_1F1E6 = 2131953531;
    public static final int spoken_emoji_1F1F5_1F1EA = 2131953532;
    public static final int spoken_emoji_1F1F5_1F1EB = 2131953533;
    public static final int spoken_emoji_1F1F5_1F1EC = 2131953534;
    public static final int spoken_emoji_1F1F5_1F1ED = 2131953535;
    public static final int spoken_emoji_1F1F5_1F1F0 = 2131953536;
    public static final int spoken_emoji_1F1F5_1F1F1 = 2131953537;
    public static final int spoken_emoji_1F1F5_1F1F2 = 2131953538;
    public static final int spoken_emoji_1F1F5_1F1F3 = 2131953539;
    public static final int spoken_emoji_1F1F5_1F1F7 = 2131953540;
    public static final int spoken_emoji_1F1F5_1F1F8 = 2131953541;
    public static final int spoken_emoji_1F1F5_1F1F9 = 2131953542;
    public static final int spoken_emoji_1F1F5_1F1FC = 2131953543;
    public static final int spoken_emoji_1F1F5_1F1FE = 2131953544;
    public static final int spoken_emoji_1F1F6_1F1E6 = 2131953545;
    public static final int spoken_emoji_1F1F7_1F1EA = 2131953546;
    public static final int spoken_emoji_1F1F7_1F1F4 = 2131953547;
    public static final int spoken_emoji_1F1F7_1F1F8 = 2131953548;
    public static final int spoken_emoji_1F1F7_1F1FA = 2131953549;
    public static final int spoken_emoji_1F1F7_1F1FC = 2131953550;
    /**
     * The 1F1F8 block holds twenty-one fields, 2131953551 to 2131953571.
     */
    public static final int spoken_emoji_1F1F8_1F1E6 = 2131953551;
    public static final int spoken_emoji_1F1F8_1F1E7 = 2131953552;
    public static final int spoken_emoji_1F1F8_1F1E8 = 2131953553;
    public static final int spoken_emoji_1F1F8_1F1E9 = 2131953554;
    public static final int spoken_emoji_1F1F8_1F1EA = 2131953555;
    public static final int spoken_emoji_1F1F8_1F1EC = 2131953556;
    public static final int spoken_emoji_1F1F8_1F1ED = 2131953557;
    public static final int spoken_emoji_1F1F8_1F1EE = 2131953558;
    public static final int spoken_emoji_1F1F8_1F1EF = 2131953559;
    public static final int spoken_emoji_1F1F8_1F1F0 = 2131953560;
    public static final int spoken_emoji_1F1F8_1F1F1 = 2131953561;
    public static final int spoken_emoji_1F1F8_1F1F2 = 2131953562;
    public static final int spoken_emoji_1F1F8_1F1F3 = 2131953563;
    public static final int spoken_emoji_1F1F8_1F1F4 = 2131953564;
    public static final int spoken_emoji_1F1F8_1F1F7 = 2131953565;
    public static final int spoken_emoji_1F1F8_1F1F8 = 2131953566;
    public static final int spoken_emoji_1F1F8_1F1F9 = 2131953567;
    public static final int spoken_emoji_1F1F8_1F1FB = 2131953568;
    public static final int spoken_emoji_1F1F8_1F1FD = 2131953569;
    public static final int spoken_emoji_1F1F8_1F1FE = 2131953570;
    public static final int spoken_emoji_1F1F8_1F1FF = 2131953571;
    /**
     * The 1F1F9 block runs thirteen fields, 2131953572 to 2131953584.
     */
    public static final int spoken_emoji_1F1F9_1F1E6 = 2131953572;
    public static final int spoken_emoji_1F1F9_1F1E8 = 2131953573;
    public static final int spoken_emoji_1F1F9_1F1E9 = 2131953574;
    public static final int spoken_emoji_1F1F9_1F1EB = 2131953575;
    public static final int spoken_emoji_1F1F9_1F1EC = 2131953576;
    public static final int spoken_emoji_1F1F9_1F1ED = 2131953577;
    public static final int spoken_emoji_1F1F9_1F1EF = 2131953578;
    public static final int spoken_emoji_1F1F9_1F1F0 = 2131953579;
    public static final int spoken_emoji_1F1F9_1F1F1 = 2131953580;
    public static final int spoken_emoji_1F1F9_1F1F2 = 2131953581;
    public static final int spoken_emoji_1F1F9_1F1F3 = 2131953582;
    public static final int spoken_emoji_1F1F9_1F1F4 = 2131953583;
    /**
     * This is the highest value in the class, 2131953584. Every field declared after it carries a
     * smaller number, because the remaining declarations fill holes lower in the run.
     */
    public static final int spoken_emoji_1F1F9_1F1F7 = 2131953584;
    /**
     * These fields are out of sorted order in the declarations, yet 0030 to 0036 hold 2131953324
     * to 2131953330, which fills the hole between 002A and 0037. A reader identifies each entry by
     * its number, not by where it is declared, so reordering these lines changes no value. A field
     * added by hand must take a number outside 2131953322 to 2131953584, because every number in
     * that range is already in use.
     */
    public static final int spoken_emoji_0030_20E3 = 2131953324;
    public static final int spoken_emoji_0031_20E3 = 2131953325;
    public static final int spoken_emoji_0032_20E3 = 2131953326;
    public static final int spoken_emoji_0033_20E3 = 2131953327;
    public static final int spoken_emoji_0034_20E3 = 2131953328;
    public static final int spoken_emoji_0035_20E3 = 2131953329;
    public static final int spoken_emoji_0036_20E3 = 2131953330;
    /**
     * The name 002A takes 2131953323, the single slot between 0023 at 2131953322 and 0030 at
     * 2131953324. This follows the character order traced at the top of the run.
     */
    public static final int spoken_emoji_002A_20E3 = 2131953323;
    /**
     * The names 1F170 to 1F199 fill 2131953338 to 2131953351, one per field in sorted suffix
     * order. The names 1F17E and 1F17F fall between 1F171 and 1F18E because letters sort after
     * digits at the same position.
     */
    public static final int spoken_emoji_1F170 = 2131953338;
    public static final int spoken_emoji_1F171 = 2131953339;
    public static final int spoken_emoji_1F17E = 2131953340;
    public static final int spoken_emoji_1F17F = 2131953341;
    public static final int spoken_emoji_1F18E = 2131953342;
    public static final int spoken_emoji_1F191 = 2131953343;
    public static final int spoken_emoji_1F192 = 2131953344;
    public static final int spoken_emoji_1F193 = 2131953345;
    public static final int spoken_emoji_1F194 = 2131953346;
    public static final int spoken_emoji_1F195 = 2131953347;
    public static final int spoken_emoji_1F196 = 2131953348;
    public static final int spoken_emoji_1F197 = 2131953349;
    public static final int spoken_emoji_1F198 = 2131953350;
    /**
     * The name 1F199 closes this block at 2131953351, one below spoken_emoji_1F19A at 2131953352.
     * That joins the block to the run resumed earlier, so the whole range holds no gap and no
     * repeated value.
     */
    public static final int spoken_emoji_1F199 = 2131953351;
}
