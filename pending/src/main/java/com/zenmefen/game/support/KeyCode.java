/*
 * Wraps a key code held as a long and compares it by value. On first use of the class, a static
 * initializer calls ObjectEquality.code once per single code and IntHashMixer.codes once per run
 * of five codes. Fourteen of the results are kept in named static fields. Equality and hashing use
 * only the stored long, and isSameKey compares two raw longs without wrapping them in KeyCode
 * objects.
 */
package com.zenmefen.game.support;

public final class KeyCode {
    /**
     * Created during class initialization before the static block runs, since static initializers
     * execute in textual order.
     */
    public static final KeyCodeCompanion Companion = new KeyCodeCompanion();
    /**
     * Each named constant is assigned exactly once in the static block, from what
     * ObjectEquality.code returns for its number; these hold raw longs, not KeyCode objects.
     */
    public static final long BACK;
    public static final long NAVIGATE_PREVIOUS;
    public static final long NAVIGATE_NEXT;
    public static final long DPAD_UP;
    public static final long DPAD_DOWN;
    public static final long DPAD_LEFT;
    public static final long DPAD_RIGHT;
    public static final long DPAD_CENTER;
    public static final long TAB;
    public static final long ENTER;
    public static final long ESCAPE;
    public static final long PAGE_UP;
    public static final long PAGE_DOWN;
    public static final long NUMPAD_ENTER;
    /**
     * The raw code this instance compares, hashes and prints by.
     */
    public final long keyCode;

    // Builds the whole key table; only the codes the app needs are kept in fields.
    static {
        // Every call runs once, in this order, during class initialization; results not stored in
        // a field are discarded.
        ObjectEquality.code(0);
        ObjectEquality.code(1);
        ObjectEquality.code(2);
        ObjectEquality.code(3);
        BACK = ObjectEquality.code(4);
        ObjectEquality.code(259);
        NAVIGATE_PREVIOUS = ObjectEquality.code(260);
        NAVIGATE_NEXT = ObjectEquality.code(261);
        // IntHashMixer.codes takes five codes per call and its return value is never kept, so no
        // named field comes from a grouped code.
        IntHashMixer.codes(262, 263, 280, 281, 282);
        ObjectEquality.code(283);
        ObjectEquality.code(5);
        ObjectEquality.code(6);
        DPAD_UP = ObjectEquality.code(19);
        DPAD_DOWN = ObjectEquality.code(20);
        DPAD_LEFT = ObjectEquality.code(21);
        DPAD_RIGHT = ObjectEquality.code(22);
        DPAD_CENTER = ObjectEquality.code(23);
        IntHashMixer.codes(268, 269, 270, 271, 24);
        IntHashMixer.codes(25, 26, 27, 28, 7);
        IntHashMixer.codes(8, 9, 10, 11, 12);
        IntHashMixer.codes(13, 14, 15, 16, 81);
        IntHashMixer.codes(69, 17, 70, 18, 29);
        IntHashMixer.codes(30, 31, 32, 33, 34);
        IntHashMixer.codes(35, 36, 37, 38, 39);
        IntHashMixer.codes(40, 41, 42, 43, 44);
        IntHashMixer.codes(45, 46, 47, 48, 49);
        IntHashMixer.codes(50, 51, 52, 53, 54);
        IntHashMixer.codes(55, 56, 57, 58, 59);
        ObjectEquality.code(60);
        TAB = ObjectEquality.code(61);
        ObjectEquality.code(62);
        ObjectEquality.code(63);
        ObjectEquality.code(64);
        ObjectEquality.code(65);
        ENTER = ObjectEquality.code(66);
        ObjectEquality.code(67);
        ObjectEquality.code(112);
        // ESCAPE is assigned after the call for 112, so the calls follow listing order, not
        // numeric order.
        ESCAPE = ObjectEquality.code(111);
        IntHashMixer.codes(113, 114, 115, 116, 117);
        IntHashMixer.codes(118, 119, 120, 121, 122);
        IntHashMixer.codes(123, 124, 277, 278, 279);
        IntHashMixer.codes(68, 71, 72, 76, 73);
        IntHashMixer.codes(74, 75, 77, 78, 79);
        ObjectEquality.code(80);
        ObjectEquality.code(82);
        ObjectEquality.code(83);
        ObjectEquality.code(84);
        PAGE_UP = ObjectEquality.code(92);
        PAGE_DOWN = ObjectEquality.code(93);
        IntHashMixer.codes(94, 95, 96, 97, 98);
        IntHashMixer.codes(99, 100, 101, 102, 103);
        IntHashMixer.codes(104, 105, 106, 107, 108);
        IntHashMixer.codes(109, 110, 188, 189, 190);
        IntHashMixer.codes(191, 192, 193, 194, 195);
        IntHashMixer.codes(196, 197, 198, 199, 200);
        IntHashMixer.codes(201, 202, 203, 125, 131);
        IntHashMixer.codes(132, 133, 134, 135, 136);
        IntHashMixer.codes(137, 138, 139, 140, 141);
        IntHashMixer.codes(142, 143, 144, 145, 146);
        IntHashMixer.codes(147, 148, 149, 150, 151);
        IntHashMixer.codes(152, 153, 154, 155, 156);
        ObjectEquality.code(157);
        ObjectEquality.code(158);
        ObjectEquality.code(159);
        // NUMPAD_ENTER is the last named field assigned; every code after it is only passed
        // through the calls.
        NUMPAD_ENTER = ObjectEquality.code(160);
        IntHashMixer.codes(161, 162, 163, 126, 127);
        IntHashMixer.codes(85, 86, 130, 87, 88);
        IntHashMixer.codes(89, 90, 128, 222, 129);
        IntHashMixer.codes(226, 272, 273, 274, 275);
        IntHashMixer.codes(91, 164, 165, 166, 167);
        IntHashMixer.codes(168, 169, 170, 171, 172);
        IntHashMixer.codes(173, 174, 175, 176, 177);
        IntHashMixer.codes(178, 179, 180, 181, 182);
        IntHashMixer.codes(183, 184, 185, 186, 187);
        IntHashMixer.codes(204, 205, 206, 207, 208);
        IntHashMixer.codes(209, 210, 211, 212, 213);
        IntHashMixer.codes(214, 215, 216, 217, 218);
        IntHashMixer.codes(219, 220, 221, 223, 224);
        IntHashMixer.codes(276, 225, 229, 230, 231);
        IntHashMixer.codes(232, 233, 234, 235, 236);
        IntHashMixer.codes(237, 238, 239, 240, 241);
        IntHashMixer.codes(242, 243, 244, 245, 246);
        IntHashMixer.codes(247, 248, 249, 250, 251);
        IntHashMixer.codes(252, 253, 254, 255, 256);
        IntHashMixer.codes(257, 258, 264, 265, 266);
        IntHashMixer.codes(267, 284, 285, 286, 287);
        ObjectEquality.code(288);
    }

    /**
     * Stores the code as given with no range check, so any long is accepted.
     */
    public KeyCode(long j) {
        this.keyCode = j;
    }

    /**
     * Compares two raw codes directly, giving the same answer equals would give for KeyCode
     * objects holding j and j2.
     */
    public static final boolean isSameKey(long j, long j2) {
        return j == j2;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two KeyCode objects are equal only when both hold the same long; null or any other type
        // gives false.
        return (obj instanceof KeyCode) && this.keyCode == ((KeyCode) obj).keyCode;
    }

    @Override
    public final int hashCode() {
        // Hashes only keyCode, so equal instances always share a hash, as equals requires.
        return Long.hashCode(this.keyCode);
    }

    @Override
    public final String toString() {
        // Text comes from IntHashMixer.withPrefix applied to the raw code with the "Key code: "
        // prefix.
        return IntHashMixer.withPrefix(this.keyCode, "Key code: ");
    }
}
