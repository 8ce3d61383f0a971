/*
 * Holds fixed data for reading styled attributes: int positions and int arrays of attribute ids,
 * all static and built once when the class is initialized. A caller passes one attrIdList array
 * when obtaining styled attributes, then reads the result at a position taken from an attrIndex
 * constant. A position is therefore meaningful only against the list it was written for. No code
 * here links a constant to a list; that pairing exists only where callers use them. Every member
 * is static and the class is abstract, so it cannot be instantiated directly, and callers reach
 * the members through the class name.
 */
package app.ui.attrs;

/**
 * Styleable attribute tables: index constants into the attribute arrays, and the attribute id arrays
 * passed when obtaining styled attributes.
 */
public abstract class StyleableAttrIds {

    /**
     * Each attrIndex value is a zero-based position into an attrIdList array, so for a list of n
     * ids only 0 to n-1 are in range; attrIndex001, at 14, needs a list of at least 15 ids. These
     * fields are compile-time constants, and Java copies their values into every class that reads
     * them. After a value here changes, the classes using it must be recompiled, or they keep the
     * old number.
     */
    public static final int attrIndex001 = 14;
    public static final int attrIndex002 = 1;
    /**
     * Holds 14, the same as attrIndex001, but equal values do not mean the same attribute.
     * Position 14 of attrIdList001 is 0x7F030281, while attrIdList018 has 0x7F0301F8 at position
     * 14. So two constants with one value can stand in for each other only when they are used
     * against the same list.
     */
    public static final int attrIndex003 = 14;
    public static final int attrIndex004 = 7;
    public static final int attrIndex005 = 20;
    /**
     * From here one rising sequence of values runs through the constants, one step every few
     * fields: 28 here, 29 at attrIndex011, 30 at attrIndex017, and on up to 61 at attrIndex187,
     * then 64 at attrIndex193 through 73 at attrIndex253. Other values fall between them. Each
     * constant is a separate literal, so editing one never shifts any other.
     */
    public static final int attrIndex006 = 28;
    public static final int attrIndex007 = 15;
    public static final int attrIndex008 = 15;
    public static final int attrIndex009 = 8;
    public static final int attrIndex010 = 21;
    public static final int attrIndex011 = 29;
    public static final int attrIndex012 = 16;
    public static final int attrIndex013 = 16;
    /**
     * A value of 0 selects the first id of whatever list it is used with. That is in range for
     * every list here except the two empty ones, attrIdList004 and attrIdList014, which have no
     * position at all.
     */
    public static final int attrIndex014 = 0;
    public static final int attrIndex015 = 9;
    public static final int attrIndex016 = 22;
    public static final int attrIndex017 = 30;
    public static final int attrIndex018 = 17;
    public static final int attrIndex019 = 0;
    public static final int attrIndex020 = 19;
    public static final int attrIndex021 = 1;
    public static final int attrIndex022 = 23;
    public static final int attrIndex023 = 31;
    public static final int attrIndex024 = 18;
    public static final int attrIndex025 = 20;
    public static final int attrIndex026 = 2;
    public static final int attrIndex027 = 24;
    public static final int attrIndex028 = 32;
    public static final int attrIndex029 = 19;
    public static final int attrIndex030 = 21;
    public static final int attrIndex031 = 2;
    public static final int attrIndex032 = 25;
    public static final int attrIndex033 = 33;
    public static final int attrIndex034 = 20;
    public static final int attrIndex035 = 0;
    public static final int attrIndex036 = 3;
    public static final int attrIndex037 = 26;
    public static final int attrIndex038 = 34;
    public static final int attrIndex039 = 21;
    public static final int attrIndex040 = 0;
    public static final int attrIndex041 = 1;
    public static final int attrIndex042 = 4;
    public static final int attrIndex043 = 35;
    public static final int attrIndex044 = 22;
    public static final int attrIndex045 = 0;
    public static final int attrIndex046 = 1;
    public static final int attrIndex047 = 2;
    public static final int attrIndex048 = 5;
    public static final int attrIndex049 = 0;
    public static final int attrIndex050 = 36;
    public static final int attrIndex051 = 23;
    public static final int attrIndex052 = 1;
    public static final int attrIndex053 = 2;
    public static final int attrIndex054 = 6;
    public static final int attrIndex055 = 1;
    public static final int attrIndex056 = 37;
    public static final int attrIndex057 = 0;
    public static final int attrIndex058 = 24;
    public static final int attrIndex059 = 2;
    public static final int attrIndex060 = 3;
    public static final int attrIndex061 = 2;
    public static final int attrIndex062 = 38;
    public static final int attrIndex063 = 1;
    public static final int attrIndex064 = 25;
    public static final int attrIndex065 = 0;
    public static final int attrIndex066 = 3;
    public static final int attrIndex067 = 39;
    public static final int attrIndex068 = 2;
    public static final int attrIndex069 = 26;
    public static final int attrIndex070 = 1;
    public static final int attrIndex071 = 1;
    public static final int attrIndex072 = 4;
    public static final int attrIndex073 = 40;
    public static final int attrIndex074 = 3;
    public static final int attrIndex075 = 27;
    public static final int attrIndex076 = 2;
    public static final int attrIndex077 = 2;
    public static final int attrIndex078 = 0;
    public static final int attrIndex079 = 5;
    public static final int attrIndex080 = 41;
    public static final int attrIndex081 = 4;
    public static final int attrIndex082 = 28;
    public static final int attrIndex083 = 3;
    public static final int attrIndex084 = 3;
    public static final int attrIndex085 = 1;
    public static final int attrIndex086 = 6;
    public static final int attrIndex087 = 42;
    public static final int attrIndex088 = 5;
    public static final int attrIndex089 = 29;
    public static final int attrIndex090 = 4;
    public static final int attrIndex091 = 4;
    public static final int attrIndex092 = 2;
    public static final int attrIndex093 = 7;
    public static final int attrIndex094 = 43;
    public static final int attrIndex095 = 6;
    public static final int attrIndex096 = 30;
    public static final int attrIndex097 = 5;
    public static final int attrIndex098 = 3;
    public static final int attrIndex099 = 8;
    public static final int attrIndex100 = 44;
    public static final int attrIndex101 = 7;
    public static final int attrIndex102 = 31;
    public static final int attrIndex103 = 7;
    public static final int attrIndex104 = 4;
    public static final int attrIndex105 = 9;
    public static final int attrIndex106 = 45;
    public static final int attrIndex107 = 8;
    public static final int attrIndex108 = 32;
    public static final int attrIndex109 = 8;
    public static final int attrIndex110 = 5;
    public static final int attrIndex111 = 10;
    public static final int attrIndex112 = 46;
    public static final int attrIndex113 = 9;
    public static final int attrIndex114 = 33;
    public static final int attrIndex115 = 9;
    public static final int attrIndex116 = 6;
    public static final int attrIndex117 = 12;
    public static final int attrIndex118 = 47;
    public static final int attrIndex119 = 10;
    public static final int attrIndex120 = 34;
    public static final int attrIndex121 = 10;
    public static final int attrIndex122 = 7;
    public static final int attrIndex123 = 14;
    public static final int attrIndex124 = 48;
    public static final int attrIndex125 = 11;
    public static final int attrIndex126 = 35;
    public static final int attrIndex127 = 8;
    public static final int attrIndex128 = 49;
    public static final int attrIndex129 = 12;
    public static final int attrIndex130 = 36;
    public static final int attrIndex131 = 0;
    public static final int attrIndex132 = 9;
    public static final int attrIndex133 = 0;
    public static final int attrIndex134 = 50;
    public static final int attrIndex135 = 13;
    public static final int attrIndex136 = 37;
    public static final int attrIndex137 = 1;
    public static final int attrIndex138 = 51;
    public static final int attrIndex139 = 14;
    public static final int attrIndex140 = 39;
    public static final int attrIndex141 = 2;
    public static final int attrIndex142 = 0;
    public static final int attrIndex143 = 52;
    public static final int attrIndex144 = 15;
    public static final int attrIndex145 = 40;
    public static final int attrIndex146 = 3;
    public static final int attrIndex147 = 1;
    public static final int attrIndex148 = 53;
    public static final int attrIndex149 = 16;
    public static final int attrIndex150 = 41;
    public static final int attrIndex151 = 4;
    public static final int attrIndex152 = 2;
    public static final int attrIndex153 = 54;
    public static final int attrIndex154 = 17;
    public static final int attrIndex155 = 5;
    public static final int attrIndex156 = 3;
    public static final int attrIndex157 = 55;
    public static final int attrIndex158 = 18;
    public static final int attrIndex159 = 6;
    public static final int attrIndex160 = 4;
    public static final int attrIndex161 = 56;
    public static final int attrIndex162 = 19;
    public static final int attrIndex163 = 7;
    public static final int attrIndex164 = 5;
    public static final int attrIndex165 = 57;
    public static final int attrIndex166 = 20;
    public static final int attrIndex167 = 0;
    public static final int attrIndex168 = 0;
    public static final int attrIndex169 = 8;
    public static final int attrIndex170 = 6;
    public static final int attrIndex171 = 58;
    public static final int attrIndex172 = 21;
    public static final int attrIndex173 = 1;
    public static final int attrIndex174 = 1;
    public static final int attrIndex175 = 9;
    public static final int attrIndex176 = 7;
    public static final int attrIndex177 = 59;
    public static final int attrIndex178 = 23;
    public static final int attrIndex179 = 2;
    public static final int attrIndex180 = 0;
    public static final int attrIndex181 = 8;
    public static final int attrIndex182 = 60;
    public static final int attrIndex183 = 0;
    public static final int attrIndex184 = 3;
    public static final int attrIndex185 = 1;
    public static final int attrIndex186 = 9;
    public static final int attrIndex187 = 61;
    public static final int attrIndex188 = 1;
    public static final int attrIndex189 = 4;
    public static final int attrIndex190 = 0;
    public static final int attrIndex191 = 2;
    public static final int attrIndex192 = 10;
    public static final int attrIndex193 = 64;
    public static final int attrIndex194 = 2;
    public static final int attrIndex195 = 5;
    public static final int attrIndex196 = 1;
    public static final int attrIndex197 = 0;
    public static final int attrIndex198 = 3;
    public static final int attrIndex199 = 11;
    public static final int attrIndex200 = 65;
    public static final int attrIndex201 = 6;
    public static final int attrIndex202 = 2;
    public static final int attrIndex203 = 4;
    public static final int attrIndex204 = 12;
    public static final int attrIndex205 = 66;
    public static final int attrIndex206 = 0;
    public static final int attrIndex207 = 3;
    public static final int attrIndex208 = 5;
    public static final int attrIndex209 = 13;
    public static final int attrIndex210 = 67;
    public static final int attrIndex211 = 1;
    public static final int attrIndex212 = 0;
    public static final int attrIndex213 = 0;
    public static final int attrIndex214 = 4;
    public static final int attrIndex215 = 6;
    public static final int attrIndex216 = 14;
    public static final int attrIndex217 = 68;
    public static final int attrIndex218 = 2;
    public static final int attrIndex219 = 1;
    public static final int attrIndex220 = 1;
    public static final int attrIndex221 = 6;
    public static final int attrIndex222 = 7;
    public static final int attrIndex223 = 15;
    public static final int attrIndex224 = 69;
    public static final int attrIndex225 = 3;
    public static final int attrIndex226 = 2;
    public static final int attrIndex227 = 2;
    public static final int attrIndex228 = 7;
    public static final int attrIndex229 = 8;
    public static final int attrIndex230 = 16;
    public static final int attrIndex231 = 70;
    public static final int attrIndex232 = 4;
    public static final int attrIndex233 = 3;
    public static final int attrIndex234 = 3;
    public static final int attrIndex235 = 8;
    public static final int attrIndex236 = 0;
    public static final int attrIndex237 = 9;
    public static final int attrIndex238 = 17;
    public static final int attrIndex239 = 71;
    public static final int attrIndex240 = 5;
    public static final int attrIndex241 = 4;
    public static final int attrIndex242 = 4;
    public static final int attrIndex243 = 9;
    public static final int attrIndex244 = 10;
    public static final int attrIndex245 = 18;
    public static final int attrIndex246 = 72;
    public static final int attrIndex247 = 6;
    public static final int attrIndex248 = 5;
    public static final int attrIndex249 = 5;
    public static final int attrIndex250 = 10;
    public static final int attrIndex251 = 11;
    public static final int attrIndex252 = 19;
    /**
     * Holds 73, the largest value among the position constants. It is in range only for lists with
     * at least 74 ids, such as attrIdList066 with 76 ids, or attrIdList132 with 74 ids, where 73
     * is exactly the last position.
     */
    public static final int attrIndex253 = 73;
    public static final int attrIndex254 = 7;
    public static final int attrIndex255 = 6;
    public static final int attrIndex256 = 6;
    public static final int attrIndex257 = 12;
    public static final int attrIndex258 = 20;
    public static final int attrIndex259 = 8;
    public static final int attrIndex260 = 7;
    public static final int attrIndex261 = 7;
    public static final int attrIndex262 = 0;
    public static final int attrIndex263 = 13;
    public static final int attrIndex264 = 21;
    public static final int attrIndex265 = 0;
    public static final int attrIndex266 = 8;
    public static final int attrIndex267 = 8;
    public static final int attrIndex268 = 1;
    public static final int attrIndex269 = 14;
    public static final int attrIndex270 = 22;
    public static final int attrIndex271 = 1;
    public static final int attrIndex272 = 9;
    public static final int attrIndex273 = 9;
    public static final int attrIndex274 = 0;
    public static final int attrIndex275 = 2;
    public static final int attrIndex276 = 15;
    public static final int attrIndex277 = 23;
    public static final int attrIndex278 = 2;
    public static final int attrIndex279 = 0;
    public static final int attrIndex280 = 10;
    public static final int attrIndex281 = 10;
    public static final int attrIndex282 = 1;
    public static final int attrIndex283 = 3;
    public static final int attrIndex284 = 16;
    public static final int attrIndex285 = 24;
    public static final int attrIndex286 = 1;
    public static final int attrIndex287 = 11;
    public static final int attrIndex288 = 11;
    public static final int attrIndex289 = 4;
    public static final int attrIndex290 = 17;
    public static final int attrIndex291 = 25;
    public static final int attrIndex292 = 2;
    public static final int attrIndex293 = 12;
    public static final int attrIndex294 = 12;
    public static final int attrIndex295 = 0;
    public static final int attrIndex296 = 5;
    public static final int attrIndex297 = 18;
    public static final int attrIndex298 = 26;
    public static final int attrIndex299 = 13;
    public static final int attrIndex300 = 0;
    public static final int attrIndex301 = 13;
    public static final int attrIndex302 = 1;
    public static final int attrIndex303 = 6;
    public static final int attrIndex304 = 19;
    /**
     * Last position constant, value 27. Adding a new constant leaves existing ones unchanged.
     * Inserting an id into the middle of a list, though, shifts every later position in that list
     * up by one. Each constant used with that list past the insertion point must then rise by one
     * to keep naming the same attribute.
     */
    public static final int attrIndex305 = 27;



    /**
     * 29 ids, so positions run 0 to 28; position 12 holds 0x7F0301F4, 26 holds 0x7F0304DD and 28
     * holds 0x7F03057F. The values rise in numeric order from first to last. The field is final
     * but the array it refers to is not, so a write to any element would be seen by every reader;
     * callers are expected only to read it.
     */
    public static final int[] attrIdList001 = {
            0x7F03007C,  0x7F030083,  0x7F030084,  0x7F03017F,  0x7F030180,  0x7F030181,  0x7F030182,  0x7F030183,
            0x7F030184,  0x7F0301AD,  0x7F0301CC,  0x7F0301CD,  0x7F0301F4,  0x7F030279,  0x7F030281,  0x7F030287,
            0x7F030288,  0x7F03028C,  0x7F0302A0,  0x7F0302BC,  0x7F03034A,  0x7F0303EE,  0x7F030430,  0x7F030445,
            0x7F030446,  0x7F0304D9,  0x7F0304DD,  0x7F030571,  0x7F03057F,
    };

    /**
     * Single-id list, so only position 0 is in range. Its id, 0x010100B3, is also the first entry
     * of attrIdList043, attrIdList068 and attrIdList101. A position-0 read on any of those four
     * lists concerns the same id, but no other position carries over between them.
     */
    public static final int[] attrIdList002 = {
            0x010100B3,
    };

    /**
     * Single id, position 0 only. The same id, 0x0101013F, is at position 0 of attrIdList027, 11
     * of attrIdList038 and 3 of attrIdList132, which shows how one attribute gets a different
     * position in each list.
     */
    public static final int[] attrIdList003 = {
            0x0101013F,
    };

    /**
     * Holds no ids, so every position constant, even 0, falls outside it. Code using this list can
     * rely only on its length, which is zero.
     */
    public static final int[] attrIdList004 = {
            //empty
    };

    /**
     * Six ids, positions 0 to 5. Its first two ids match attrIdList001 at the same positions, 0
     * and 1, but the rest do not line up. 0x7F030279 is at 3 here and 13 there, 0x7F0304DD at 4
     * here and 26 there, and 0x7F03057F at 5 here and 28 there.
     */
    public static final int[] attrIdList005 = {
            0x7F03007C,  0x7F030083,  0x7F030127,  0x7F030279,  0x7F0304DD,  0x7F03057F,
    };

    public static final int[] attrIdList006 = {
            0x7F030215,  0x7F0302A6,
    };

    /**
     * Eight ids, positions 0 to 7. The first, 0x010100F2, also appears at position 1 of
     * attrIdList128 and of attrIdList142, so a constant chosen for those lists does not pick it
     * out here.
     */
    public static final int[] attrIdList007 = {
            0x010100F2,  0x7F0300C7,  0x7F0300CA,  0x7F03033E,  0x7F03033F,  0x7F0303E9,  0x7F030497,  0x7F03049F,
    };

    /**
     * Six ids, positions 0 to 5, with exactly the same ids in the same order as attrIdList123, so
     * a position in one names the same id in the other. They are still two separate arrays: ==
     * between them is false, and a change to one leaves the other as it was.
     */
    public static final int[] attrIdList008 = {
            0x0101011C,  0x01010194,  0x01010195,  0x01010196,  0x0101030C,  0x0101030D,
    };

    public static final int[] attrIdList009 = {
            0x010100D0,  0x01010199,
    };

    /**
     * Four ids. Its first, 0x01010199, is the second entry (position 1) of attrIdList009 and the
     * only entry of attrIdList124. The same id is therefore at position 1 in one list and at 0 in
     * the other two.
     */
    public static final int[] attrIdList010 = {
            0x01010199,  0x01010449,  0x0101044A,  0x0101044B,
    };

    public static final int[] attrIdList011 = {
            0x010100D4,  0x0101048F,  0x01010540,  0x7F0301F4,  0x7F030216,  0x7F030330,  0x7F030331,  0x7F030332,
            0x7F0304CE,
    };

    public static final int[] attrIdList012 = {
            0x7F0304C5,  0x7F0304C6,  0x7F0304CA,  0x7F0304CB,
    };

    public static final int[] attrIdList013 = {
            0x7F03032C,  0x7F03032D,  0x7F03032E,
    };

    /**
     * A second empty list, a separate array object from attrIdList004 even though both hold
     * nothing, so comparing the two with == gives false. As with that one, no position is in range
     * and only its zero length can be read.
     */
    public static final int[] attrIdList014 = {
            //empty
    };

    public static final int[] attrIdList015 = {
            0x01010119,  0x7F0304B9,  0x7F03056E,  0x7F03056F,
    };

    public static final int[] attrIdList016 = {
            0x01010142,  0x7F030568,  0x7F030569,  0x7F03056A,
    };

    /**
     * Seven ids, positions 0 to 6, all from the 0x0101 range. Its first id, 0x01010034, also opens
     * attrIdList018, attrIdList029, attrIdList086, attrIdList113, attrIdList114, attrIdList133 and
     * attrIdList135 at position 0. Only that position agrees across these lists.
     */
    public static final int[] attrIdList017 = {
            0x01010034,  0x0101016D,  0x0101016E,  0x0101016F,  0x01010170,  0x01010392,  0x01010393,
    };

    /**
     * 22 ids, positions 0 to 21. Its last ids 0x7F030261, 0x7F03026A, 0x7F030512 and 0x7F03054B
     * sit at 16, 17, 20 and 21 here. The same four ids appear at 12, 13, 14 and 15 in
     * attrIdList130. A constant written for one of these lists would read a different attribute
     * from the other.
     */
    public static final int[] attrIdList018 = {
            0x01010034,  0x7F030075,  0x7F030076,  0x7F030077,  0x7F030078,  0x7F030079,  0x7F0301DD,  0x7F0301DE,
            0x7F0301DF,  0x7F0301E0,  0x7F0301E2,  0x7F0301E3,  0x7F0301E4,  0x7F0301E5,  0x7F0301F8,  0x7F03023A,
            0x7F030261,  0x7F03026A,  0x7F0302D9,  0x7F030335,  0x7F030512,  0x7F03054B,
    };

    /**
     * 127 ids, positions 0 to 126, beginning with two 0x0101 ids and then 0x7F03 ids in rising
     * order. No position constant in this class exceeds 73, so positions 74 to 126 of this list
     * have no named constant here.
     */
    public static final int[] attrIdList019 = {
            0x01010057,  0x010100AE,  0x7F030003,  0x7F030004,  0x7F030005,  0x7F030006,  0x7F030007,  0x7F030008,
            0x7F030009,  0x7F03000A,  0x7F03000B,  0x7F03000C,  0x7F03000D,  0x7F03000E,  0x7F03000F,  0x7F030011,
            0x7F030012,  0x7F030013,  0x7F030014,  0x7F030015,  0x7F030016,  0x7F030017,  0x7F030018,  0x7F030019,
            0x7F03001A,  0x7F03001B,  0x7F03001C,  0x7F03001D,  0x7F03001E,  0x7F03001F,  0x7F030020,  0x7F030021,
            0x7F030022,  0x7F030023,  0x7F030029,  0x7F030057,  0x7F030058,  0x7F030059,  0x7F03005A,  0x7F030073,
            0x7F0300AC,  0x7F0300BF,  0x7F0300C0,  0x7F0300C1,  0x7F0300C2,  0x7F0300C3,  0x7F0300CC,  0x7F0300CD,
            0x7F0300EF,  0x7F0300FA,  0x7F030135,  0x7F030136,  0x7F030137,  0x7F030139,  0x7F03013A,  0x7F03013B,
            0x7F03013C,  0x7F030155,  0x7F030157,  0x7F03016D,  0x7F03018E,  0x7F0301C3,  0x7F0301C8,  0x7F0301C9,
            0x7F0301CF,  0x7F0301D4,  0x7F0301EA,  0x7F0301EC,  0x7F0301F0,  0x7F0301F1,  0x7F0301F3,  0x7F030287,
            0x7F03029A,  0x7F03033A,  0x7F03033B,  0x7F03033C,  0x7F03033D,  0x7F030340,  0x7F030341,  0x7F030342,
            0x7F030343,  0x7F030344,  0x7F030345,  0x7F030346,  0x7F030347,  0x7F030348,  0x7F030412,  0x7F030413,
            0x7F030414,  0x7F03042F,  0x7F030431,  0x7F03044F,  0x7F030451,  0x7F030452,  0x7F030453,  0x7F030473,
            0x7F030478,  0x7F03047B,  0x7F03047C,  0x7F0304AC,  0x7F0304AD,  0x7F0304E9,  0x7F03052A,  0x7F03052C,
            0x7F03052D,  0x7F03052E,  0x7F030530,  0x7F030531,  0x7F030532,  0x7F030533,  0x7F03053F,  0x7F030540,
            0x7F030587,  0x7F030588,  0x7F03058A,  0x7F03058B,  0x7F0305BF,  0x7F0305CE,  0x7F0305CF,  0x7F0305D0,
            0x7F0305D1,  0x7F0305D2,  0x7F0305D3,  0x7F0305D4,  0x7F0305D5,  0x7F0305D6,  0x7F0305D7,
    };

    public static final int[] attrIdList020 = {
            0x7F030071,  0x7F03007D,  0x7F030087,  0x7F030088,  0x7F030089,  0x7F03008A,  0x7F03008B,  0x7F03008D,
            0x7F03008E,  0x7F03008F,  0x7F030090,  0x7F030091,  0x7F030092,  0x7F030093,  0x7F030094,  0x7F030095,
            0x7F030096,  0x7F030097,  0x7F030289,  0x7F03028A,  0x7F0302D8,  0x7F03038A,  0x7F03038E,  0x7F0303F6,
            0x7F0303F8,  0x7F0305BD,  0x7F0305BE,
    };

    public static final int[] attrIdList021 = {
            0x01010139,  0x7F03027E,  0x7F0302A1,  0x7F0303AB,  0x7F03048E,  0x7F030490,  0x7F030593,  0x7F030596,
            0x7F03059B,
    };

    /**
     * 17 ids, positions 0 to 16. 0x7F0301F4 is at position 2 here, compared with 12 in
     * attrIdList001 and 0 in attrIdList046.
     */
    public static final int[] attrIdList022 = {
            0x7F03002E,  0x7F030085,  0x7F0301F4,  0x7F03022A,  0x7F03022B,  0x7F03022C,  0x7F03022D,  0x7F03022E,
            0x7F03022F,  0x7F030230,  0x7F030282,  0x7F0303A5,  0x7F0303ED,  0x7F03040A,  0x7F03040C,  0x7F03040D,
            0x7F03045D,
    };

    public static final int[] attrIdList023 = {
            0x01010140,  0x7F030175,  0x7F0302B6,  0x7F030480,  0x7F030488,
    };

    /**
     * 24 ids, positions 0 to 23. 0x7F030480 and 0x7F030488 are at 21 and 22 here. The same pair
     * sits at 3 and 4 in attrIdList023 and at 0 and 1 in attrIdList083, which is why positions are
     * looked up per list and not per id.
     */
    public static final int[] attrIdList024 = {
            0x0101011F,  0x01010120,  0x01010440,  0x7F030085,  0x7F03009E,  0x7F03009F,  0x7F0300A0,  0x7F0300A1,
            0x7F0300A2,  0x7F0300A4,  0x7F0300A5,  0x7F0300A6,  0x7F0300A7,  0x7F030272,  0x7F030353,  0x7F030354,
            0x7F030355,  0x7F03040A,  0x7F03040C,  0x7F03040D,  0x7F030411,  0x7F030480,  0x7F030488,  0x7F03048D,
    };

    public static final int[] attrIdList025 = {
            0x7F03005F,
    };

    public static final int[] attrIdList026 = {
            0x7F03044E,  0x7F03048B,
    };

    public static final int[] attrIdList027 = {
            0x0101013F,  0x01010140,  0x7F0300D7,  0x7F0300D8,  0x7F0300D9,  0x7F0300DB,  0x7F0300DC,  0x7F0300DD,
            0x7F030185,  0x7F030186,  0x7F030188,  0x7F030189,  0x7F03018B,
    };

    public static final int[] attrIdList028 = {
            0x01010108,  0x7F0300EC,  0x7F0300ED,  0x7F0300EE,
    };

    /**
     * 42 ids, positions 0 to 41, opening with seven 0x0101 ids. That opening puts 0x7F030480 at 37
     * and 0x7F030488 at 38, and the list ends with 0x7F030551 at 41.
     */
    public static final int[] attrIdList029 = {
            0x01010034,  0x01010095,  0x01010098,  0x010100AB,  0x0101011F,  0x0101014F,  0x010101E5,  0x7F0300F2,
            0x7F0300F3,  0x7F0300F7,  0x7F0300F8,  0x7F0300FB,  0x7F0300FC,  0x7F0300FD,  0x7F0300FF,  0x7F030100,
            0x7F030101,  0x7F030102,  0x7F030103,  0x7F030104,  0x7F030105,  0x7F03010A,  0x7F03010B,  0x7F03010C,
            0x7F03010E,  0x7F030120,  0x7F030121,  0x7F030122,  0x7F030123,  0x7F030124,  0x7F030125,  0x7F030126,
            0x7F030206,  0x7F03027F,  0x7F03028D,  0x7F030292,  0x7F030463,  0x7F030480,  0x7F030488,  0x7F030493,
            0x7F030541,  0x7F030551,
    };

    public static final int[] attrIdList030 = {
            0x7F0300F1,  0x7F030106,  0x7F030107,  0x7F030108,  0x7F03047D,  0x7F0304A0,  0x7F0304A2,
    };

    public static final int[] attrIdList031 = {
            0x7F0302A2,  0x7F0302A4,  0x7F0302A5,
    };

    public static final int[] attrIdList032 = {
            0x7F03011C,  0x7F03011F,
    };

    public static final int[] attrIdList033 = {
            0x7F03011D,  0x7F030374,  0x7F03047E,
    };

    public static final int[] attrIdList034 = {
            0x7F03012B,  0x7F03012C,  0x7F03012D,  0x7F03018C,  0x7F030218,  0x7F030219,  0x7F03021A,  0x7F03021B,
            0x7F03021C,  0x7F03021D,  0x7F03021E,  0x7F03021F,  0x7F030229,  0x7F03026C,  0x7F03038D,  0x7F03046D,
            0x7F03046F,  0x7F0304CF,  0x7F030571,  0x7F030573,  0x7F030574,  0x7F03057B,  0x7F03057E,  0x7F030586,
    };

    public static final int[] attrIdList035 = {
            0x7F0302E7,  0x7F0302E8,
    };

    public static final int[] attrIdList036 = {
            0x010101A5,  0x0101031F,  0x01010647,  0x7F030060,  0x7F0302D4,
    };

    public static final int[] attrIdList037 = {
            0x01010107,  0x7F0300C4,  0x7F0300CE,  0x7F0300CF,
    };

    /**
     * 124 ids, positions 0 to 123. It shares a long rising run of 0x7F0302EC to 0x7F030323 ids
     * with attrIdList039, attrIdList041 and attrIdList066. The run starts at a different place in
     * each because each list opens with a different number of ids. 0x7F0302EC is at 55 here and
     * only 16 in attrIdList066.
     */
    public static final int[] attrIdList038 = {
            0x010100C4,  0x010100D0,  0x010100DC,  0x010100F4,  0x010100F5,  0x010100F7,  0x010100F8,  0x010100F9,
            0x010100FA,  0x0101011F,  0x01010120,  0x0101013F,  0x01010140,  0x0101031F,  0x01010320,  0x01010321,
            0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,  0x01010327,  0x01010328,  0x010103B5,
            0x010103B6,  0x010103FA,  0x01010440,  0x7F030065,  0x7F030068,  0x7F030099,  0x7F03009A,  0x7F03009B,
            0x7F0300EA,  0x7F03017A,  0x7F03017B,  0x7F0301DC,  0x7F03024D,  0x7F03024E,  0x7F03024F,  0x7F030250,
            0x7F030251,  0x7F030252,  0x7F030253,  0x7F030254,  0x7F030255,  0x7F030256,  0x7F030257,  0x7F030258,
            0x7F030259,  0x7F03025B,  0x7F03025C,  0x7F03025D,  0x7F03025E,  0x7F03025F,  0x7F030275,  0x7F0302EC,
            0x7F0302ED,  0x7F0302EE,  0x7F0302EF,  0x7F0302F0,  0x7F0302F1,  0x7F0302F2,  0x7F0302F3,  0x7F0302F4,
            0x7F0302F5,  0x7F0302F6,  0x7F0302F7,  0x7F0302F8,  0x7F0302F9,  0x7F0302FA,  0x7F0302FB,  0x7F0302FC,
            0x7F0302FD,  0x7F0302FE,  0x7F0302FF,  0x7F030300,  0x7F030301,  0x7F030302,  0x7F030303,  0x7F030304,
            0x7F030305,  0x7F030306,  0x7F030307,  0x7F030308,  0x7F030309,  0x7F03030A,  0x7F03030B,  0x7F03030C,
            0x7F03030D,  0x7F03030E,  0x7F03030F,  0x7F030310,  0x7F030311,  0x7F030312,  0x7F030313,  0x7F030314,
            0x7F030315,  0x7F030316,  0x7F030317,  0x7F030318,  0x7F030319,  0x7F03031B,  0x7F03031C,  0x7F03031D,
            0x7F03031E,  0x7F03031F,  0x7F030320,  0x7F030321,  0x7F030322,  0x7F030323,  0x7F030327,  0x7F03032F,
            0x7F0303DD,  0x7F0303DE,  0x7F03041A,  0x7F030422,  0x7F030428,  0x7F030449,  0x7F03044A,  0x7F03044B,
            0x7F03059F,  0x7F0305A1,  0x7F0305A3,  0x7F0305C4,
    };

    /**
     * 115 ids, positions 0 to 114. It begins with 25 ids from the 0x0101 range, where
     * attrIdList038 has 27, so ids the two share after that point sit at different positions. For
     * example, 0x7F0302EC is at 57 here and 55 there.
     */
    public static final int[] attrIdList039 = {
            0x010100C4,  0x010100D5,  0x010100D6,  0x010100D7,  0x010100D8,  0x010100D9,  0x010100DC,  0x010100F4,
            0x010100F5,  0x010100F6,  0x010100F7,  0x010100F8,  0x010100F9,  0x010100FA,  0x0101011F,  0x01010120,
            0x0101013F,  0x01010140,  0x010103B3,  0x010103B4,  0x010103B5,  0x010103B6,  0x01010440,  0x0101053B,
            0x0101053C,  0x7F030099,  0x7F03009A,  0x7F03009B,  0x7F0300EA,  0x7F030113,  0x7F030114,  0x7F030115,
            0x7F030116,  0x7F030117,  0x7F030177,  0x7F03017A,  0x7F03017B,  0x7F03024D,  0x7F03024E,  0x7F03024F,
            0x7F030250,  0x7F030251,  0x7F030252,  0x7F030253,  0x7F030254,  0x7F030255,  0x7F030256,  0x7F030257,
            0x7F030258,  0x7F030259,  0x7F03025B,  0x7F03025C,  0x7F03025D,  0x7F03025E,  0x7F03025F,  0x7F030275,
            0x7F0302E1,  0x7F0302EC,  0x7F0302ED,  0x7F0302EE,  0x7F0302EF,  0x7F0302F0,  0x7F0302F1,  0x7F0302F2,
            0x7F0302F3,  0x7F0302F4,  0x7F0302F5,  0x7F0302F6,  0x7F0302F7,  0x7F0302F8,  0x7F0302F9,  0x7F0302FA,
            0x7F0302FB,  0x7F0302FC,  0x7F0302FD,  0x7F0302FE,  0x7F0302FF,  0x7F030300,  0x7F030301,  0x7F030302,
            0x7F030303,  0x7F030304,  0x7F030305,  0x7F030306,  0x7F030307,  0x7F030308,  0x7F030309,  0x7F03030A,
            0x7F03030B,  0x7F03030C,  0x7F03030D,  0x7F03030E,  0x7F03030F,  0x7F030310,  0x7F030311,  0x7F030312,
            0x7F030313,  0x7F030314,  0x7F030315,  0x7F030316,  0x7F030317,  0x7F030318,  0x7F030319,  0x7F03031B,
            0x7F03031C,  0x7F03031D,  0x7F03031E,  0x7F03031F,  0x7F030320,  0x7F030321,  0x7F030322,  0x7F030323,
            0x7F030327,  0x7F030328,  0x7F03032F,
    };

    public static final int[] attrIdList040 = {
            0x7F03017D,  0x7F030427,
    };

    /**
     * 122 ids, positions 0 to 121. The 29 ids from the 0x0101 range come first, which puts
     * 0x7F0302EC at 59 here, further along than in any of the other lists that share that run.
     */
    public static final int[] attrIdList041 = {
            0x010100C4,  0x010100D0,  0x010100DC,  0x010100F4,  0x010100F5,  0x010100F7,  0x010100F8,  0x010100F9,
            0x010100FA,  0x0101011F,  0x01010120,  0x0101013F,  0x01010140,  0x010101B5,  0x010101B6,  0x0101031F,
            0x01010320,  0x01010321,  0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,  0x01010327,
            0x01010328,  0x010103B5,  0x010103B6,  0x010103FA,  0x01010440,  0x7F030065,  0x7F030068,  0x7F030099,
            0x7F03009A,  0x7F03009B,  0x7F0300EA,  0x7F030176,  0x7F03017A,  0x7F03017B,  0x7F0301C1,  0x7F0301DC,
            0x7F03024D,  0x7F03024E,  0x7F03024F,  0x7F030250,  0x7F030251,  0x7F030252,  0x7F030253,  0x7F030254,
            0x7F030255,  0x7F030256,  0x7F030257,  0x7F030258,  0x7F030259,  0x7F03025B,  0x7F03025C,  0x7F03025D,
            0x7F03025E,  0x7F03025F,  0x7F030275,  0x7F0302EC,  0x7F0302ED,  0x7F0302EE,  0x7F0302EF,  0x7F0302F0,
            0x7F0302F1,  0x7F0302F2,  0x7F0302F3,  0x7F0302F4,  0x7F0302F5,  0x7F0302F6,  0x7F0302F7,  0x7F0302F8,
            0x7F0302F9,  0x7F0302FA,  0x7F0302FB,  0x7F0302FC,  0x7F0302FD,  0x7F0302FF,  0x7F030300,  0x7F030301,
            0x7F030302,  0x7F030303,  0x7F030304,  0x7F030305,  0x7F030306,  0x7F030307,  0x7F030308,  0x7F030309,
            0x7F03030A,  0x7F03030B,  0x7F03030C,  0x7F03030D,  0x7F03030E,  0x7F03030F,  0x7F030310,  0x7F030311,
            0x7F030312,  0x7F030313,  0x7F030314,  0x7F030316,  0x7F030317,  0x7F030318,  0x7F030319,  0x7F03031B,
            0x7F03031C,  0x7F03031D,  0x7F03031E,  0x7F03031F,  0x7F030320,  0x7F030321,  0x7F030322,  0x7F030323,
            0x7F030327,  0x7F03032F,  0x7F0303DD,  0x7F0303DE,  0x7F03041A,  0x7F030422,  0x7F030428,  0x7F03044B,
            0x7F0305A1,  0x7F0305A3,
    };

    public static final int[] attrIdList042 = {
            0x7F0302D3,  0x7F0304CD,
    };

    public static final int[] attrIdList043 = {
            0x010100B3,  0x7F0302E4,  0x7F0302E5,  0x7F0302E6,  0x7F03031A,  0x7F030325,  0x7F030326,
    };

    public static final int[] attrIdList044 = {
            0x7F030070,  0x7F0301A7,  0x7F0301A8,  0x7F0301A9,  0x7F0301AA,  0x7F0301AB,  0x7F0301AC,  0x7F0301AE,
            0x7F0301AF,  0x7F0301B0,  0x7F0303A7,
    };

    public static final int[] attrIdList045 = {
            0x7F03006E,  0x7F03006F,  0x7F030098,  0x7F030134,  0x7F0301E1,  0x7F030271,  0x7F0304AB,  0x7F030557,
    };

    /**
     * Single id, 0x7F0301F4, so only position 0 is in range.
     */
    public static final int[] attrIdList046 = {
            0x7F0301F4,
    };

    /**
     * Seven ids, positions 0 to 6. 0x7F0301F4 is at position 1 here, against 0 in attrIdList046, 2
     * in attrIdList022 and 12 in attrIdList001.
     */
    public static final int[] attrIdList047 = {
            0x7F03012A,  0x7F0301F4,  0x7F030220,  0x7F030221,  0x7F03027F,  0x7F030493,  0x7F030498,
    };

    public static final int[] attrIdList048 = {
            0x7F03009C,  0x7F03009D,
    };

    public static final int[] attrIdList049 = {
            0x0101000E,  0x7F030085,  0x7F030086,  0x7F0300AB,  0x7F0301F4,  0x7F030206,  0x7F030231,  0x7F030232,
            0x7F03027F,  0x7F03028B,  0x7F03038C,  0x7F030442,  0x7F030463,  0x7F030480,  0x7F030488,  0x7F030493,
            0x7F0305B5,
    };

    /**
     * Single id, 0x7F03009C, which is also the first entry of attrIdList048. Position 0 matches
     * between the two lists; position 1, which holds 0x7F03009D in attrIdList048, is out of range
     * here.
     */
    public static final int[] attrIdList050 = {
            0x7F03009C,
    };

    public static final int[] attrIdList051 = {
            0x7F0302C7,  0x7F030338,
    };

    public static final int[] attrIdList052 = {
            0x7F030262,  0x7F030263,  0x7F030264,  0x7F030265,  0x7F030266,  0x7F030267,  0x7F030268,
    };

    public static final int[] attrIdList053 = {
            0x01010532,  0x01010533,  0x0101053F,  0x0101056F,  0x01010570,  0x7F030260,  0x7F030269,  0x7F03026A,
            0x7F03026B,  0x7F0305A8,
    };

    public static final int[] attrIdList054 = {
            0x01010109,  0x01010200,  0x7F03026E,
    };

    public static final int[] attrIdList055 = {
            0x01010003,  0x010100D0,  0x010100D1,
    };

    /**
     * Two ids: the first and last of attrIdList055, without its middle id 0x010100D0. So
     * 0x010100D1 is at position 1 here but at 2 in attrIdList055. Past position 0, a constant
     * written for one of these lists does not carry over to the other.
     */
    public static final int[] attrIdList056 = {
            0x01010003,  0x010100D1,
    };

    public static final int[] attrIdList057 = {
            0x0101019D,  0x0101019E,  0x010101A1,  0x010101A2,  0x010101A3,  0x010101A4,  0x01010201,  0x0101020B,
            0x01010510,  0x01010511,  0x01010512,  0x01010513,
    };

    public static final int[] attrIdList058 = {
            0x010101A5,  0x01010514,
    };

    public static final int[] attrIdList059 = {
            0x7F030062,  0x7F0300A8,  0x7F0300BE,  0x7F03018D,  0x7F0301A2,  0x7F03029B,  0x7F03029C,  0x7F03029D,
            0x7F03029E,  0x7F030408,  0x7F030465,  0x7F030466,  0x7F03046A,  0x7F0305C6,
    };

    public static final int[] attrIdList060 = {
            0x7F030353,  0x7F030354,  0x7F030355,  0x7F03040A,  0x7F03040C,  0x7F03040D,  0x7F03040F,  0x7F030411,
    };

    public static final int[] attrIdList061 = {
            0x0101031F,  0x01010320,  0x01010321,  0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,
            0x01010327,  0x01010328,  0x010103FA,  0x01010440,  0x7F0301A6,  0x7F030270,  0x7F0303DD,  0x7F0303DF,
            0x7F03059F,  0x7F0305A1,  0x7F0305A3,
    };

    public static final int[] attrIdList062 = {
            0x0101031F,  0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,  0x01010327,  0x01010328,
            0x010103FA,  0x01010440,  0x7F0301A6,  0x7F030270,  0x7F0303DD,  0x7F0303DF,  0x7F0305A1,  0x7F0305A3,
            0x7F0305C8,  0x7F0305C9,  0x7F0305CA,  0x7F0305CB,  0x7F0305CC,
    };

    public static final int[] attrIdList063 = {
            0x7F0301A6,  0x7F0301DC,  0x7F030270,  0x7F0302D1,  0x7F0303DF,  0x7F03041A,  0x7F03041C,  0x7F03041D,
            0x7F03041E,  0x7F03041F,  0x7F0304A3,  0x7F0305A1,
    };

    /**
     * 21 ids, identical to attrIdList062 in positions 0 to 15. Its tail begins with 0x7F0305C7,
     * which moves the shared ids up by one: 0x7F0305C8 is at 17 here and 16 there. 0x7F0305CC, at
     * 20 in attrIdList062, does not appear here.
     */
    public static final int[] attrIdList064 = {
            0x0101031F,  0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,  0x01010327,  0x01010328,
            0x010103FA,  0x01010440,  0x7F0301A6,  0x7F030270,  0x7F0303DD,  0x7F0303DF,  0x7F0305A1,  0x7F0305A3,
            0x7F0305C7,  0x7F0305C8,  0x7F0305C9,  0x7F0305CA,  0x7F0305CB,
    };

    public static final int[] attrIdList065 = {
            0x7F030270,  0x7F0303DF,  0x7F0303E0,  0x7F0303E1,  0x7F0303F9,  0x7F0303FB,  0x7F0303FC,  0x7F0305A5,
            0x7F0305A6,  0x7F0305A7,  0x7F0305C1,  0x7F0305C2,  0x7F0305C3,
    };

    public static final int[] attrIdList066 = {
            0x010100C4,  0x010100F4,  0x010100F5,  0x010100F7,  0x010100F8,  0x010100F9,  0x010100FA,  0x010103B5,
            0x010103B6,  0x7F030099,  0x7F03009A,  0x7F03009B,  0x7F0300EA,  0x7F03017A,  0x7F03017B,  0x7F030275,
            0x7F0302EC,  0x7F0302ED,  0x7F0302EE,  0x7F0302EF,  0x7F0302F0,  0x7F0302F1,  0x7F0302F2,  0x7F0302F3,
            0x7F0302F4,  0x7F0302F5,  0x7F0302F6,  0x7F0302F7,  0x7F0302F8,  0x7F0302F9,  0x7F0302FA,  0x7F0302FB,
            0x7F0302FC,  0x7F0302FD,  0x7F0302FE,  0x7F0302FF,  0x7F030300,  0x7F030301,  0x7F030302,  0x7F030303,
            0x7F030304,  0x7F030305,  0x7F030306,  0x7F030307,  0x7F030308,  0x7F030309,  0x7F03030A,  0x7F03030B,
            0x7F03030C,  0x7F03030D,  0x7F03030F,  0x7F030310,  0x7F030311,  0x7F030312,  0x7F030313,  0x7F030314,
            0x7F030315,  0x7F030316,  0x7F030317,  0x7F030318,  0x7F030319,  0x7F03031B,  0x7F03031C,  0x7F03031D,
            0x7F03031E,  0x7F03031F,  0x7F030320,  0x7F030321,  0x7F030322,  0x7F030323,  0x7F030327,  0x7F03032F,
            0x7F03038B,  0x7F030390,  0x7F0303AA,  0x7F0303AE,
    };

    public static final int[] attrIdList067 = {
            0x010100AF,  0x010100C4,  0x01010126,  0x01010127,  0x01010128,  0x7F0301CD,  0x7F0301D2,  0x7F030392,
            0x7F030491,
    };

    public static final int[] attrIdList068 = {
            0x010100B3,  0x010100F4,  0x010100F5,  0x01010181,
    };

    public static final int[] attrIdList069 = {
            0x7F03029F,  0x7F0302A3,
    };

    public static final int[] attrIdList070 = {
            0x010102AC,  0x010102AD,
    };

    public static final int[] attrIdList071 = {
            0x7F03007E,  0x7F03007F,  0x7F030080,  0x7F030081,  0x7F030085,
    };

    public static final int[] attrIdList072 = {
            0x7F030358,  0x7F030359,  0x7F03035A,  0x7F03035B,  0x7F03035C,  0x7F03035D,
    };

    public static final int[] attrIdList073 = {
            0x01010220,  0x0101048C,  0x7F0301E9,  0x7F03049B,  0x7F03049C,  0x7F03049D,  0x7F03049E,
    };

    public static final int[] attrIdList074 = {
            0x010100D4,  0x010101B7,  0x010101B8,  0x010101B9,  0x010101BA,  0x010101E5,  0x7F030085,  0x7F030086,
            0x7F030196,  0x7F0301F4,  0x7F03028C,  0x7F03028E,  0x7F03028F,  0x7F030290,  0x7F030293,  0x7F030294,
            0x7F030463,  0x7F030480,  0x7F030488,  0x7F0304D0,  0x7F0304D1,  0x7F030585,
    };

    public static final int[] attrIdList075 = {
            0x0101000E,  0x7F0300F0,  0x7F03047D,  0x7F0304A2,
    };

    public static final int[] attrIdList076 = {
            0x0101020D,  0x7F030085,  0x7F0301B3,  0x7F0301B4,  0x7F0301B5,  0x7F0301B6,  0x7F0303F4,  0x7F030450,
            0x7F0305DC,  0x7F0305DD,  0x7F0305DE,
    };

    public static final int[] attrIdList077 = {
            0x010101B7,  0x010101B8,  0x010101B9,  0x010101BA,  0x7F0302B4,  0x7F0302C0,  0x7F0302C1,  0x7F0302C8,
            0x7F0302C9,  0x7F0302CE,
    };

    public static final int[] attrIdList078 = {
            0x010101E5,  0x7F0300DA,  0x7F0300F2,  0x7F0300F4,  0x7F0300F5,  0x7F0300F6,  0x7F0300F7,  0x7F030463,
            0x7F030480,  0x7F030488,  0x7F0304C7,  0x7F0304D0,  0x7F0304D1,
    };

    public static final int[] attrIdList079 = {
            0x01010107,  0x7F0300C4,  0x7F0300C6,  0x7F0300C8,  0x7F0300C9,  0x7F0300CE,  0x7F0300E9,  0x7F0300F9,
            0x7F03020A,  0x7F030211,  0x7F0305B8,
    };

    public static final int[] attrIdList080 = {
            0x7F0304C8,  0x7F0304C9,
    };

    public static final int[] attrIdList081 = {
            0x7F0301CE,  0x7F0301D0,  0x7F0301D1,  0x7F0301D3,  0x7F0302DA,
    };

    public static final int[] attrIdList082 = {
            0x7F0300CE,  0x7F0305B8,
    };

    /**
     * Just the pair of ids that also appear side by side in many longer lists here. In this list
     * they take positions 0 and 1, which are its only valid positions.
     */
    public static final int[] attrIdList083 = {
            0x7F030480,  0x7F030488,
    };

    public static final int[] attrIdList084 = {
            0x7F03055A,  0x7F03055B,  0x7F03055C,  0x7F03055D,  0x7F030597,  0x7F030598,  0x7F030599,
    };

    public static final int[] attrIdList085 = {
            0x010104B6,  0x0101057F,  0x7F030335,
    };

    /**
     * Three ids that match attrIdList085 except at position 0. Positions 1 and 2 name the same ids
     * in both lists; position 0 does not.
     */
    public static final int[] attrIdList086 = {
            0x01010034,  0x0101057F,  0x7F030335,
    };

    public static final int[] attrIdList087 = {
            0x7F030085,  0x7F03011E,  0x7F0302D2,
    };

    public static final int[] attrIdList088 = {
            0x7F03034B,  0x7F03034E,  0x7F0303ED,  0x7F0304DA,  0x7F030572,
    };

    public static final int[] attrIdList089 = {
            0x0101000E,  0x010100D0,  0x01010194,  0x010101DE,  0x010101DF,  0x010101E0,
    };

    /**
     * 23 ids, positions 0 to 22. Thirteen are from the 0x0101 range and ten from 0x7F03, and the
     * whole list rises in numeric order.
     */
    public static final int[] attrIdList090 = {
            0x01010002,  0x0101000E,  0x010100D0,  0x01010106,  0x01010194,  0x010101DE,  0x010101DF,  0x010101E1,
            0x010101E2,  0x010101E3,  0x010101E4,  0x010101E5,  0x0101026F,  0x7F030010,  0x7F030024,  0x7F030026,
            0x7F030061,  0x7F03017E,  0x7F030293,  0x7F030294,  0x7F0303F7,  0x7F03048F,  0x7F03058D,
    };

    public static final int[] attrIdList091 = {
            0x010100AE,  0x0101012C,  0x0101012D,  0x0101012E,  0x0101012F,  0x01010130,  0x01010131,  0x7F030441,
            0x7F0304D3,
    };

    public static final int[] attrIdList092 = {
            0x7F0303AF,  0x7F0303B0,  0x7F0303B1,  0x7F0303B2,  0x7F0303B3,  0x7F0303B4,
    };

    public static final int[] attrIdList093 = {
            0x7F030065,  0x7F030068,  0x7F0301DC,  0x7F0303DC,  0x7F0303DE,  0x7F03041A,  0x7F030449,  0x7F03044A,
            0x7F03044B,  0x7F0305A1,
    };

    public static final int[] attrIdList094 = {
            0x7F0303FA,  0x7F0303FD,
    };

    public static final int[] attrIdList095 = {
            0x7F03006B,  0x7F0301A3,  0x7F0302E1,  0x7F0303B5,  0x7F0303DD,  0x7F030494,
    };

    public static final int[] attrIdList096 = {
            0x7F0301B7,  0x7F0302E2,
    };

    public static final int[] attrIdList097 = {
            0x7F03050D,  0x7F03050E,  0x7F03050F,
    };

    public static final int[] attrIdList098 = {
            0x01010155,  0x01010159,  0x010101A5,  0x7F030352,  0x7F030480,
    };

    public static final int[] attrIdList099 = {
            0x7F030027,  0x7F030085,  0x7F0301F4,  0x7F0302B2,  0x7F0302B3,  0x7F0302B8,  0x7F0302B9,  0x7F0302BD,
            0x7F0302BE,  0x7F0302BF,  0x7F0302CB,  0x7F0302CC,  0x7F0302CD,  0x7F0302CE,  0x7F0302D7,  0x7F0303A4,
    };

    public static final int[] attrIdList100 = {
            0x7F030278,  0x7F0302BB,  0x7F0303A6,  0x7F03040A,  0x7F03040F,  0x7F030411,  0x7F030480,  0x7F030488,
    };

    public static final int[] attrIdList101 = {
            0x010100B3,  0x010100D4,  0x010100DD,  0x0101011F,  0x7F0300AE,  0x7F0301D0,  0x7F0301D1,  0x7F0301E7,
            0x7F0301F4,  0x7F030278,  0x7F0302B3,  0x7F0302B5,  0x7F0302B7,  0x7F0302B8,  0x7F0302B9,  0x7F0302BA,
            0x7F0302BF,  0x7F0302C0,  0x7F0302C1,  0x7F0302C2,  0x7F0302C3,  0x7F0302C4,  0x7F0302C5,  0x7F0302C6,
            0x7F0302CA,  0x7F0302CC,  0x7F0302CE,  0x7F0302CF,  0x7F0303A4,  0x7F030480,  0x7F030488,  0x7F0304D4,
            0x7F0304D5,  0x7F0304D6,  0x7F0304D7,  0x7F03058E,
    };

    public static final int[] attrIdList102 = {
            0x7F03011A,  0x7F03050B,
    };

    public static final int[] attrIdList103 = {
            0x7F030072,  0x7F0301D5,  0x7F0301D6,  0x7F0301D7,  0x7F030333,  0x7F030387,  0x7F03038F,  0x7F0303E2,
            0x7F0303F2,  0x7F0303FF,  0x7F030464,  0x7F0304B4,  0x7F0304B5,  0x7F0304B6,  0x7F0304B7,  0x7F0304B8,
            0x7F03058F,  0x7F030590,  0x7F030591,
    };

    public static final int[] attrIdList104 = {
            0x01010176,  0x010102C9,  0x7F030407,
    };

    public static final int[] attrIdList105 = {
            0x7F0304C4,
    };

    public static final int[] attrIdList106 = {
            0x010100DC,  0x0101031F,  0x7F03030E,  0x7F0303DD,  0x7F0305C4,
    };

    /**
     * Single id, position 0; the same id is at position 1 of attrIdList033.
     */
    public static final int[] attrIdList107 = {
            0x7F030374,
    };

    public static final int[] attrIdList108 = {
            0x7F0303AC,  0x7F0305BC,
    };

    public static final int[] attrIdList109 = {
            0x7F030409,  0x7F030410,
    };

    public static final int[] attrIdList110 = {
            0x010100C4,  0x010100EB,  0x010100F1,  0x7F030233,  0x7F030234,  0x7F030235,  0x7F030236,  0x7F030237,
            0x7F0302E3,  0x7F030462,  0x7F0304AA,  0x7F0304BA,
    };

    public static final int[] attrIdList111 = {
            0x7F0302AC,
    };

    public static final int[] attrIdList112 = {
            0x7F0300A3,
    };

    public static final int[] attrIdList113 = {
            0x01010034,  0x0101014F,  0x01010150,  0x7F030085,  0x7F0301B8,  0x7F0301BB,  0x7F0301F4,  0x7F03026D,
            0x7F030280,  0x7F0303ED,  0x7F0304D0,  0x7F0304D1,  0x7F030570,
    };

    public static final int[] attrIdList114 = {
            0x01010034,  0x010100DA,  0x0101011F,  0x0101014F,  0x01010150,  0x01010220,  0x01010264,  0x7F030066,
            0x7F030067,  0x7F030074,  0x7F03007B,  0x7F030085,  0x7F030120,  0x7F030174,  0x7F0301BA,  0x7F030273,
            0x7F030278,  0x7F030280,  0x7F030295,  0x7F0302E0,  0x7F03044C,  0x7F03044D,  0x7F030470,  0x7F030471,
            0x7F030472,  0x7F0304D8,  0x7F0304E1,  0x7F0305B7,  0x7F0305C5,
    };

    public static final int[] attrIdList115 = {
            0x7F030191,  0x7F030192,  0x7F030193,  0x7F030194,  0x7F030195,  0x7F030197,  0x7F030198,  0x7F030199,
            0x7F03019A,  0x7F03019B,
    };

    public static final int[] attrIdList116 = {
            0x7F030185,  0x7F030186,  0x7F030187,  0x7F030188,  0x7F030189,  0x7F03018A,  0x7F03018B,  0x7F030480,
            0x7F030488,  0x7F0304D0,  0x7F0304D1,
    };

    public static final int[] attrIdList117 = {
            0x0101011F,  0x01010120,  0x01010440,  0x7F030085,  0x7F03009E,  0x7F030190,  0x7F030480,  0x7F030488,
    };

    public static final int[] attrIdList118 = {
            0x0101000E,  0x01010024,  0x01010146,  0x010102DE,  0x010102DF,  0x7F030276,  0x7F030277,  0x7F0302D5,
            0x7F0302D6,  0x7F0303AD,  0x7F030558,  0x7F030559,  0x7F03055E,  0x7F03055F,  0x7F030560,  0x7F030565,
            0x7F030566,  0x7F030567,  0x7F03056B,  0x7F03056C,  0x7F03056D,  0x7F030593,  0x7F030594,  0x7F030595,
            0x7F03059A,
    };

    public static final int[] attrIdList119 = {
            0x7F0304A6,  0x7F0304A7,  0x7F0304A8,
    };

    public static final int[] attrIdList120 = {
            0x0101011F,  0x7F030025,  0x7F030069,  0x7F030082,  0x7F030085,  0x7F030086,  0x7F0301F4,  0x7F030388,
            0x7F030480,  0x7F030488,
    };

    public static final int[] attrIdList121 = {
            0x010100B2,  0x01010176,  0x0101017B,  0x01010262,  0x7F030430,
    };

    public static final int[] attrIdList122 = {
            0x010100D0,  0x7F03017C,
    };

    /**
     * Element for element equal to attrIdList008, but a separate array object. Arrays.equals
     * reports them equal, while == does not.
     */
    public static final int[] attrIdList123 = {
            0x0101011C,  0x01010194,  0x01010195,  0x01010196,  0x0101030C,  0x0101030D,
    };

    public static final int[] attrIdList124 = {
            0x01010199,
    };

    public static final int[] attrIdList125 = {
            0x7F0301BC,
    };

    public static final int[] attrIdList126 = {
            0x01010124,  0x01010125,  0x01010142,  0x7F030496,  0x7F0304B3,  0x7F0304E5,  0x7F0304E6,  0x7F0304EA,
            0x7F030561,  0x7F030562,  0x7F030563,  0x7F030592,  0x7F03059C,  0x7F03059D,
    };

    /**
     * Single id, 0x7F0305B8, which is also the last id of attrIdList079 (position 10) and of
     * attrIdList082 (position 1). Only position 0 is in range here.
     */
    public static final int[] attrIdList127 = {
            0x7F0305B8,
    };

    public static final int[] attrIdList128 = {
            0x01010002,  0x010100F2,  0x0101014F,
    };

    public static final int[] attrIdList129 = {
            0x7F0304ED,  0x7F0304EE,  0x7F0304F0,  0x7F0304F1,  0x7F0304F2,  0x7F0304F3,  0x7F0304F4,  0x7F0304F5,
            0x7F0304F6,  0x7F0304F7,  0x7F0304F8,  0x7F0304F9,  0x7F0304FA,  0x7F0304FB,  0x7F0304FC,  0x7F0304FD,
            0x7F0304FE,  0x7F0304FF,  0x7F030500,  0x7F030501,  0x7F030502,  0x7F030503,  0x7F030505,  0x7F030506,
            0x7F030508,  0x7F030509,  0x7F03050A,
    };

    public static final int[] attrIdList130 = {
            0x01010095,  0x01010096,  0x01010097,  0x01010098,  0x0101009A,  0x0101009B,  0x01010161,  0x01010162,
            0x01010163,  0x01010164,  0x010103AC,  0x01010585,  0x7F030261,  0x7F03026A,  0x7F030512,  0x7F03054B,
    };

    public static final int[] attrIdList131 = {
            0x7F030546,
    };

    /**
     * 74 ids, positions 0 to 73. 0x7F030480 and 0x7F030488 sit at positions 62 and 63 here, far
     * from where the same pair sits in the shorter lists that carry it.
     */
    public static final int[] attrIdList132 = {
            0x0101000E,  0x0101009A,  0x0101011F,  0x0101013F,  0x01010150,  0x01010157,  0x0101015A,  0x7F0300B3,
            0x7F0300B4,  0x7F0300B5,  0x7F0300B6,  0x7F0300B7,  0x7F0300B8,  0x7F0300B9,  0x7F0300BA,  0x7F0300BB,
            0x7F0300BC,  0x7F0300BD,  0x7F03019C,  0x7F03019D,  0x7F03019E,  0x7F03019F,  0x7F0301A0,  0x7F0301A1,
            0x7F0301A4,  0x7F0301A5,  0x7F0301FC,  0x7F0301FD,  0x7F0301FE,  0x7F0301FF,  0x7F030200,  0x7F030201,
            0x7F030202,  0x7F030203,  0x7F03020B,  0x7F03020C,  0x7F03020D,  0x7F03020E,  0x7F03020F,  0x7F030210,
            0x7F030212,  0x7F030213,  0x7F030217,  0x7F03027A,  0x7F03027B,  0x7F03027C,  0x7F03027D,  0x7F030283,
            0x7F030284,  0x7F030285,  0x7F030286,  0x7F030415,  0x7F030416,  0x7F030417,  0x7F030418,  0x7F030419,
            0x7F030424,  0x7F030425,  0x7F030426,  0x7F03043E,  0x7F03043F,  0x7F030440,  0x7F030480,  0x7F030488,
            0x7F0304BD,  0x7F0304BE,  0x7F0304BF,  0x7F0304C0,  0x7F0304C1,  0x7F0304C2,  0x7F0304C3,  0x7F0304DE,
            0x7F0304DF,  0x7F0304E0,
    };

    public static final int[] attrIdList133 = {
            0x01010034,  0x7F030204,  0x7F030205,
    };

    public static final int[] attrIdList134 = {
            0x010100AF,  0x01010140,  0x7F0300C5,  0x7F030128,  0x7F030129,  0x7F03017F,  0x7F030180,  0x7F030181,
            0x7F030182,  0x7F030183,  0x7F030184,  0x7F03034A,  0x7F03034D,  0x7F030389,  0x7F0303A4,  0x7F0303EB,
            0x7F0303EC,  0x7F030430,  0x7F0304D9,  0x7F0304DB,  0x7F0304DC,  0x7F030571,  0x7F030575,  0x7F030576,
            0x7F030577,  0x7F030578,  0x7F030579,  0x7F03057A,  0x7F03057C,  0x7F03057D,
    };

    public static final int[] attrIdList135 = {
            0x01010034,  0x01010098,  0x010100D5,  0x010100F6,  0x0101013F,  0x01010140,  0x0101014F,  0x7F030085,
    };

    /**
     * Twelve ids: attrIdList061 without its first id, plus 0x7F03059F at the end. Every shared id
     * is one position lower here: 0x01010320 is at 0 here and 1 there, and 0x01010440 is at 10
     * here and 11 there.
     */
    public static final int[] attrIdList136 = {
            0x01010320,  0x01010321,  0x01010322,  0x01010323,  0x01010324,  0x01010325,  0x01010326,  0x01010327,
            0x01010328,  0x010103FA,  0x01010440,  0x7F03059F,
    };

    public static final int[] attrIdList137 = {
            0x010100D0,  0x7F03007A,  0x7F030178,  0x7F030179,  0x7F0301EE,  0x7F0302E2,  0x7F0303DA,  0x7F03041A,
            0x7F0304BB,  0x7F0305A0,  0x7F0305A2,
    };

    public static final int[] attrIdList138 = {
            0x7F03017C,  0x7F030459,  0x7F03045A,  0x7F03045B,  0x7F03045C,
    };

    public static final int[] attrIdList139 = {
            0x01010000,  0x010100DA,  0x7F03040B,  0x7F03040E,  0x7F030556,
    };

    public static final int[] attrIdList140 = {
            0x010100D4,  0x7F030085,  0x7F030086,
    };

    public static final int[] attrIdList141 = {
            0x010100C4,
    };

    /**
     * Last list, three ids at positions 0 to 2. 0x010100D0 at position 0 also opens attrIdList122
     * and attrIdList137, and 0x010100F2 at position 1 has the same place in attrIdList128.
     */
    public static final int[] attrIdList142 = {
            0x010100D0,  0x010100F2,  0x010100F3,
    };

}
