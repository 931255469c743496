/*
 * Copies generated R colour IDs into static fields so other code can read them under these names.
 * Each field takes its R value once, when the class is initialized.
 */
package app;

import com.norvefen.additionmemorizer.R;

/**
 * Colour resource IDs of the interstitial entries, as NumberRanges.buttonColors lists them.
 */
public abstract class ButtonRes {
    public static int buttonFirst = R.color.buttonFirst;
    public static int buttonSecond = R.color.buttonSecond;
    public static int buttonThird = R.color.buttonThird;
    public static int buttonFourth = R.color.buttonFourth;
    public static int buttonSixth = R.color.buttonSixth;
    public static int buttonSeventh = R.color.buttonSeventh;
    public static int buttonEighth = R.color.buttonEighth;
    public static int buttonNinth = R.color.buttonNinth;
    public static int buttonTenth = R.color.buttonTenth;
    public static int buttonEleventh = R.color.buttonEleventh;
}
