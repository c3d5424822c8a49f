/*
 * Builds four static lookup tables, each indexed by an enum constant's ordinal, whose entries give
 * the case number that a switch elsewhere uses for that constant. The static initializer fills all
 * of them once, when the class first loads. They are public and writable, so every caller shares
 * the same arrays. Each table is sized to its enum's constant count, so an ordinal that is never
 * written reads 0, which matches no numbered case and falls to the default branch. Each write sits
 * in its own try block, so a NoSuchFieldError in one entry does not stop the writes after it.
 */
package app.listeners;

import androidx.fragment.app.c2_2;

import network.NetworkEvent;
import app.types.ConnectionState;
import app.trade.message.MessageType;

public final class EnumSwitchMaps {
    /**
     * Maps ConnectionState ordinals 1, 4, 6, 5, 8 and 7 to cases 1 through 6 in that order; for
     * example, a constant with ordinal 6 reads 3. The array is created at declaration, before the
     * static block runs.
     */
    public static final int[] $SwitchMap$types$ConnectionState = new int[ConnectionState.values().length];
    /**
     * Holds three entries: ordinal 1 gives case 1, ordinal 2 gives case 2, and ordinal 0 gives
     * case 3. Its length comes from the array that c2_2.c(3) returns, not from an enum's values().
     */
    public static final int[] stateSwitchMap;
    /**
     * Maps 26 NetworkEvent ordinals to cases 1 to 26; for example, ordinal 25 reads 1 and ordinal
     * 34 reads 26, while ordinals such as 0 or 4 stay 0.
     */
    public static final int[] $SwitchMap$network$NetworkEvent;
    /**
     * Maps 20 MessageType ordinals to cases 1 to 20; for example, ordinal 3 reads 1 and ordinal 27
     * reads 20.
     */
    public static final int[] $SwitchMap$types$MessageType;

    static {
        // Indices are fixed ordinals, so the enum must have more constants than the largest index
        // written, which for ConnectionState means at least 9. A shorter enum raises
        // ArrayIndexOutOfBoundsException, which these catch blocks do not handle, so class loading
        // fails.
        try {
            $SwitchMap$types$ConnectionState[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$types$ConnectionState[4] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$types$ConnectionState[6] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$types$ConnectionState[5] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$types$ConnectionState[8] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$types$ConnectionState[7] = 6;
        } catch (NoSuchFieldError e) {
        }
        // Created here rather than at declaration, so it exists before the three writes below. The
        // highest index written is 2, so the array from c2_2.c(3) must have at least three
        // elements.
        stateSwitchMap = new int[c2_2.c(3).length];
        try {
            stateSwitchMap[1] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateSwitchMap[2] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            stateSwitchMap[0] = 3;
        } catch (NoSuchFieldError e) {
        }
        // Needs at least 44 NetworkEvent constants, since 43 is the highest ordinal written.
        $SwitchMap$network$NetworkEvent = new int[NetworkEvent.values().length];
        try {
            $SwitchMap$network$NetworkEvent[25] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[37] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[14] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[38] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[15] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[36] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[13] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[3] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[23] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[1] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[16] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[2] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[19] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[5] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[7] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[9] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[32] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[40] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[39] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[41] = 20;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[18] = 21;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[21] = 22;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[43] = 23;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[35] = 24;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[31] = 25;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$network$NetworkEvent[34] = 26;
        } catch (NoSuchFieldError e) {
        }
        // Needs at least 51 MessageType constants, since 50 is the highest ordinal written.
        $SwitchMap$types$MessageType = new int[MessageType.values().length];
        try {
            $SwitchMap$types$MessageType[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[38] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[31] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[35] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[46] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[36] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[37] = 7;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[50] = 8;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[45] = 9;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[34] = 10;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[32] = 11;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[33] = 12;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[47] = 13;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[24] = 14;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[29] = 15;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[30] = 16;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[28] = 17;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[25] = 18;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[26] = 19;
        } catch (NoSuchFieldError e) {
        }
        try {
            MessageType none = MessageType.None;
            $SwitchMap$types$MessageType[27] = 20;
        } catch (NoSuchFieldError e) {
        }
    }
}
