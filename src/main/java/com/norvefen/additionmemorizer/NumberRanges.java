/*
 * Splits whole numbers from 0 to 99 into ten decades. getRangeIndex gives a number's decade,
 * getRemainderInDecade its offset within that decade, and getDecadeStart and getDecadeEnd turn a
 * decade index back into its bounds. Decade 9 ends at 99. Numbers outside 0 to 99, and indexes
 * outside 0 to 9, map to 0, so they look the same as the first decade to a caller. getCellId turns
 * a position on a 10 by 10 grid into a running cell number. buttonColors is a shared table of
 * button resources.
 */
package com.norvefen.additionmemorizer;

import android.content.Context;

import app.ButtonRes;

public class NumberRanges {
    /**
     * Each decade spans ten values. The last one has only a start field; its end, 99, is written
     * directly in the methods.
     */
    final int rangeStart0 = 0;
    final int rangeEnd0 = 9;
    final int rangeStart1 = 10;
    final int rangeEnd1 = 19;
    final int rangeStart2 = 20;
    final int rangeEnd2 = 29;
    final int rangeStart3 = 30;
    final int rangeEnd3 = 39;
    final int rangeStart4 = 40;
    final int rangeEnd4 = 49;
    final int rangeStart5 = 50;
    final int rangeEnd5 = 59;
    final int rangeStart6 = 60;
    final int rangeEnd6 = 69;
    final int rangeStart7 = 70;
    final int rangeEnd7 = 79;
    final int rangeStart8 = 80;
    final int rangeEnd8 = 89;
    final int rangeStart9 = 90;

    Context context;

    /**
     * Static, so all instances share one array of 13 entries.
     */
    static final int[] buttonColors = {
            ButtonRes.buttonFirst,
            ButtonRes.buttonSecond,
            ButtonRes.buttonThird,
            ButtonRes.buttonFourth,
            ButtonRes.buttonFirst,
            ButtonRes.buttonSixth,
            ButtonRes.buttonSeventh,
            ButtonRes.buttonEighth,
            ButtonRes.buttonNinth,
            ButtonRes.buttonTenth,
            ButtonRes.buttonEleventh,
            ButtonRes.buttonFirst,
            ButtonRes.buttonTenth
    };

    /**
     * Tests the decades in order and returns the tens digit, so 47 gives 4. Negative numbers and
     * anything above 99 fall through to 0, the same as 0 to 9.
     */
    public int getRangeIndex(int num) {
        if ((num >= rangeStart0) && (num <= rangeEnd0)) {
            return 0;
        } else if ((num >= rangeStart1) && (num <= rangeEnd1)) {
            return 1;
        } else if ((num >= rangeStart2) && (num <= rangeEnd2)) {
            return 2;
        } else if ((num >= rangeStart3) && (num <= rangeEnd3)) {
            return 3;
        } else if ((num >= rangeStart4) && (num <= rangeEnd4)) {
            return 4;
        } else if ((num >= rangeStart5) && (num <= rangeEnd5)) {
            return 5;
        } else if ((num >= rangeStart6) && (num <= rangeEnd6)) {
            return 6;
        } else if ((num >= rangeStart7) && (num <= rangeEnd7)) {
            return 7;
        } else if ((num >= rangeStart8) && (num <= rangeEnd8)) {
            return 8;
        } else if ((num >= rangeStart9) && (num <= 99)) {
            return 9;
        } else {
            return 0;
        }
    }

    /**
     * Subtracts the decade's start, so 47 gives 7. Numbers 0 to 9 are returned unchanged by the
     * empty first branch, and numbers outside 0 to 99 give 0.
     */
    public int getRemainderInDecade(int num) {
        int addend = num;
        if ((num >= rangeStart0) && (num <= rangeEnd0)) {
        } else if ((num >= rangeStart1) && (num <= rangeEnd1)) {
            addend = num - 10;
        } else if ((num >= rangeStart2) && (num <= rangeEnd2)) {
            addend = num - 20;
        } else if ((num >= rangeStart3) && (num <= rangeEnd3)) {
            addend = num - 30;
        } else if ((num >= rangeStart4) && (num <= rangeEnd4)) {
            addend = num - 40;
        } else if ((num >= rangeStart5) && (num <= rangeEnd5)) {
            addend = num - 50;
        } else if ((num >= rangeStart6) && (num <= rangeEnd6)) {
            addend = num - 60;
        } else if ((num >= rangeStart7) && (num <= rangeEnd7)) {
            addend = num - 70;
        } else if ((num >= rangeStart8) && (num <= rangeEnd8)) {
            addend = num - 80;
        } else if ((num >= rangeStart9) && (num <= 99)) {
            addend = num - 90;
        } else {
            addend = 0;
        }
        return addend;
    }

    /**
     * Each full row passed adds 10 to count, then the matching row adds y. For x and y from 0 to 9
     * the result is x * 10 + y; for example (2, 3) gives 20 + 3 = 23.
     */
    public int getCellId(int x, int y) {
        int x2 = 0;
        int count = 0;
        int y2 = 0;
        int foundy = 0;
        int foundx = 0;

        // Walks a 10 x 10 grid row by row until cell (x, y) is reached
        do {
            if (x == x2) {
                do {
                    if (y == y2) {
                        foundy = 1;
                    } else {
                        y2++;
                        count++;
                    }
                } while (foundy == 0);
                foundx = 1;
            } else {
                // A skipped row runs its inner loop for y2 from 0 to 9, adding exactly 10, then
                // resets y2 for the next row.
                do {
                    y2++;
                    count++;
                } while (y2 <= 9);
                x2++;
                y2 = 0;
            }
        } while ((foundx == 0) && (foundy == 0));

        return (count);
    }

    /**
     * Maps a decade index to its last number, so 4 gives 49 and 9 gives 99. Any index outside 0 to
     * 9 gives 0.
     */
    public int getDecadeEnd(int num) {
        if (num == 0) {
            return (rangeEnd0);
        } else if (num == 1) {
            return (rangeEnd1);
        } else if (num == 2) {
            return (rangeEnd2);
        } else if (num == 3) {
            return (rangeEnd3);
        } else if (num == 4) {
            return (rangeEnd4);
        } else if (num == 5) {
            return (rangeEnd5);
        } else if (num == 6) {
            return (rangeEnd6);
        } else if (num == 7) {
            return (rangeEnd7);
        } else if (num == 8) {
            return (rangeEnd8);
        } else if (num == 9) {
            return (99);
        } else {
            return (0);
        }
    }

    /**
     * Maps a decade index to its first number, so 4 gives 40. Indexes outside 0 to 9 give 0, the
     * same as index 0.
     */
    public int getDecadeStart(int num) {
        if (num == 0) {
            return (rangeStart0);
        } else if (num == 1) {
            return (rangeStart1);
        } else if (num == 2) {
            return (rangeStart2);
        } else if (num == 3) {
            return (rangeStart3);
        } else if (num == 4) {
            return (rangeStart4);
        } else if (num == 5) {
            return (rangeStart5);
        } else if (num == 6) {
            return (rangeStart6);
        } else if (num == 7) {
            return (rangeStart7);
        } else if (num == 8) {
            return (rangeStart8);
        } else if (num == 9) {
            return (rangeStart9);
        } else {
            return (0);
        }
    }

    public NumberRanges () {}

    /**
     * The context is only stored; the no-argument constructor leaves it null.
     */
    public NumberRanges (Context context) {
        this.context = context;
    }
}
