/*
 * Builds lookup tables that map enum ordinals to small consecutive case numbers for switches over
 * OrderField, FieldKind and EntryType. Each table is sized to its enum's value count, and every
 * slot not written stays 0. Each write sits in its own try block that catches NoSuchFieldError, so
 * a failing entry does not stop the writes that follow.
 */
package app.ui.util;

import appConfig.fields.FieldKind;
import app.model.OrderField;
import appConfig.types.EntryType;

public final class OrderFieldSwitchMap {
    /**
     * Sized from OrderField.values() when the class loads; for example, ordinal 181 maps to 1 and
     * ordinal 119 to 15, while any unlisted ordinal reads 0.
     */
    public static final int[] $SwitchMap$app$fields$OrderField = new int[OrderField.values().length];
    /**
     * Assigned in the static block after the OrderField entries, not at declaration.
     */
    public static final int[] $SwitchMap$app$fields$FieldKind;
    public static final int[] $SwitchMap$app$types$EntryType;

    static {
        // indices are the enums' ordinal values
        try {
            $SwitchMap$app$fields$OrderField[181] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[185] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[331] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[332] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[247] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[290] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[291] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[236] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[240] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[292] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[305] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[294] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[295] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[293] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$fields$OrderField[119] = 15;
        } catch (NoSuchFieldError e) {}
        // Only ordinal 3 of FieldKind gets a case number, which is 1.
        $SwitchMap$app$fields$FieldKind = new int[FieldKind.values().length];
        try {
            $SwitchMap$app$fields$FieldKind[3] = 1;
        } catch (NoSuchFieldError e) {}
        // EntryType ordinals 20, 19 and 11 map to 1, 2 and 3, in that order.
        $SwitchMap$app$types$EntryType = new int[EntryType._values().length];
        try {
            $SwitchMap$app$types$EntryType[20] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$types$EntryType[19] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$app$types$EntryType[11] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
